// Stand-in for Alibaba IM SDK's IMNotification: the base of the app's IMNotificationInitHelper,
// written from its overrides. The app binds it to no point, so the stand-in's notifications
// (YWIMKit) never ask it.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMNotification {
    protected final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return false;
    }

    /** The notification text; null keeps the default "name: summary". */
    public String getNotificationTips(YWConversation conversation, YWMessage message, int unreadCount) {
        return null;
    }
}
