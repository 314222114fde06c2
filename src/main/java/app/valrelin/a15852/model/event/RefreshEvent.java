package app.valrelin.a15852.model.event;

/** EventBus event asking the conversation list to refresh its unread count. */
public class RefreshEvent {

    private boolean refresh;
    private int count;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.refresh = needRefresh;
    }

    public int getCount() {
        return count;
    }
}
