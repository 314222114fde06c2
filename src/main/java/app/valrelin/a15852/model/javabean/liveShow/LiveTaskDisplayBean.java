package app.valrelin.a15852.model.javabean.liveShow;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the live task list: a header bean that carries the group's task status, then the
 * tasks. Position 0 is the header, so the item count includes it.
 */
public class LiveTaskDisplayBean {

    private final LiveTaskBean mCategoryName;
    private final List<LiveTaskBean> taskResponses = new ArrayList<>();

    public LiveTaskDisplayBean(LiveTaskBean categoryName) {
        this.mCategoryName = categoryName;
    }

    public LiveTaskBean getmCategoryName() {
        return mCategoryName;
    }

    public List<LiveTaskBean> getTaskResponses() {
        return taskResponses;
    }

    public void addItem(LiveTaskBean task) {
        taskResponses.add(task);
    }

    public void addAllItem(List<LiveTaskBean> tasks) {
        taskResponses.addAll(tasks);
    }

    public int getItemCount() {
        return taskResponses.size() + 1;
    }

    public LiveTaskBean getItem(int position) {
        return position == 0 ? mCategoryName : taskResponses.get(position - 1);
    }
}
