// Stand-in for Alibaba IM SDK's YWConversation: written from its callers in this app. One
// conversation of the logged-in account with a peer account (P2P) or a tribe; its counts and
// messages are read from the store (YWStore) each time.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWStore;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWConversation {
    private final IYWConversationService service;
    private final String conversationId;
    private final YWConversationType type;
    private final YWConversationBody body;
    private final YWMessageLoader messageLoader;
    private final YWMessageSender messageSender;

    YWConversation(IYWConversationService service, String conversationId, YWConversationType type,
                   YWConversationBody body) {
        this.service = service;
        this.conversationId = conversationId;
        this.type = type;
        this.body = body;
        messageLoader = new YWMessageLoader(this);
        messageSender = new YWMessageSender(this);
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public int getUnreadCount() {
        YWStore.Conversation row = service.row(conversationId);
        return row != null ? row.unreadCount : 0;
    }

    public String getLatestContent() {
        YWStore.Conversation row = service.row(conversationId);
        return row != null ? row.latestContent : "";
    }

    public long getLatestTimeInMillisecond() {
        YWStore.Conversation row = service.row(conversationId);
        return row != null ? row.latestTime : 0;
    }

    /** Marks a received message, and all before it, read; sent messages are left as they are. */
    public void setMsgReadedStatusToServer(YWMessage message, IWxCallback callback) {
        if (!service.getUserId().equals(message.getAuthorUserId())) {
            service.getStore().markRead(service.getUserId(), conversationId, message.getTimeInMillisecond());
        }
        service.succeed(callback);
    }

    public YWMessageLoader getMessageLoader() {
        return messageLoader;
    }

    public YWMessageSender getMessageSender() {
        return messageSender;
    }

    IYWConversationService getService() {
        return service;
    }
}
