/*
 * Holds one page of past shows as an int total and a list of LiveTaskBean, the same task type the
 * task reply uses. The setter keeps the caller's list itself, so null stays null.
 */
package app.valrelin.a15852.model.javabean.liveShow;

import java.io.Serializable;
import java.util.List;

/** One page of the guider's past live shows. */
public class LiveShowHistoryResponse implements Serializable {

    private int total;
    private List<LiveTaskBean> liveList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<LiveTaskBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveTaskBean> liveList) {
        this.liveList = liveList;
    }
}
