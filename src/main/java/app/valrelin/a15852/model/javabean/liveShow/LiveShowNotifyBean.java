package app.valrelin.a15852.model.javabean.liveShow;

import java.io.Serializable;

/** A calendar reminder saved on this device for a live show: the show's id and the calendar event's id. */
public class LiveShowNotifyBean implements Serializable {

    private int liveId;
    private int calendarId;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(int calendarId) {
        this.calendarId = calendarId;
    }
}
