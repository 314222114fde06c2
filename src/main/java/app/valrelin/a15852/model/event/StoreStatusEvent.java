package app.valrelin.a15852.model.event;

/** EventBus event telling the ranking screen whether the store rank page is shown ("IN") or left ("OUT"). */
public class StoreStatusEvent {

    private final String status;

    public StoreStatusEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
