// Stand-in for the maker's framework class com.u1city.androidframe.common.event.EventSender:
// written from its callers in this app. It posts the event code on the default EventBus.
package com.u1city.androidframe.common.event;

import org.greenrobot.eventbus.EventBus;

public class EventSender {

    public void send(int eventCode) {
        EventBus.getDefault().post(Integer.valueOf(eventCode));
    }
}
