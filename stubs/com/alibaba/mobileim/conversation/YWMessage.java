// Stand-in for Alibaba IM SDK's YWMessage: written from its callers in this app. Made by
// YWMessageChannel before sending, and from the store (YWStore) for an account when read back.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWStore;

public class YWMessage {
    public static final int SUB_TYPE_TEXT = 0;
    public static final int SUB_TYPE_IMAGE = 1;
    public static final int SUB_TYPE_GEO = 8;
    public static final int SUB_TYPE_TRIBE_CUSTOM = 17;
    public static final int SUB_TYPE_CUSTOM = 66;

    private final int subType;
    private final YWMessageBody body;
    private long msgId;
    private String authorUserId;
    private String conversationId;
    private long time;
    private boolean read;

    public YWMessage(int subType, YWMessageBody body) {
        this.subType = subType;
        this.body = body;
    }

    /** The stored message as the account sees it, in the conversation with the given id. */
    public static YWMessage fromStore(YWStore.Message stored, String conversationId) {
        YWMessageBody body;
        if (stored.subType == SUB_TYPE_GEO) {
            body = YWGeoMessageBody.fromContent(stored.content);
        } else if (stored.subType == SUB_TYPE_CUSTOM || stored.subType == SUB_TYPE_TRIBE_CUSTOM) {
            body = new YWCustomMessageBody();
            body.setContent(stored.content);
            body.setSummary(stored.summary);
        } else {
            body = new YWMessageBody(stored.content, stored.summary);
        }
        YWMessage message = new YWMessage(stored.subType, body);
        message.msgId = stored.id;
        message.authorUserId = stored.from;
        message.conversationId = conversationId;
        message.time = stored.time;
        message.read = stored.read;
        return message;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getTimeInMillisecond() {
        return time;
    }

    /** For a received message: the account read it; for a sent one: the peer read it. */
    public boolean isRead() {
        return read;
    }
}
