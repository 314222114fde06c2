/*
 * Carries one page of tasks together with its total as an int and totalLiveNum as text. The two
 * counts are set separately, and nothing here keeps them in agreement.
 */
package app.valrelin.a15852.model.javabean.liveShow;

import java.io.Serializable;
import java.util.List;

/** One page of the guider's live show tasks, with the count of open tasks. */
public class LiveShowTaskRespose implements Serializable {

    private int total;
    /**
     * Text, not an int like total, so it needs parsing before any arithmetic.
     */
    private String totalLiveNum;
    private List<LiveTaskBean> liveTaskList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalLiveNum() {
        return totalLiveNum;
    }

    public void setTotalLiveNum(String totalLiveNum) {
        this.totalLiveNum = totalLiveNum;
    }

    public List<LiveTaskBean> getLiveTaskList() {
        return liveTaskList;
    }

    public void setLiveTaskList(List<LiveTaskBean> liveTaskList) {
        // Keeps the given list itself rather than a copy, so null stays null and later changes
        // show through the getter.
        this.liveTaskList = liveTaskList;
    }
}
