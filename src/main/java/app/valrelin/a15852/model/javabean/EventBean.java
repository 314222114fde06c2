package app.valrelin.a15852.model.javabean;

/** EventBus event asking the home page to reload; event type 0 means a full refresh. */
public class EventBean {

    private int eventType;

    public int getEventType() {
        return eventType;
    }
}
