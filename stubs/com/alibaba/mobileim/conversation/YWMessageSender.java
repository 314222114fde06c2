// Stand-in for Alibaba IM SDK's message sender of a conversation: written from its callers in this
// app. Sending stores the message (YWStore), which delivers it to the peer account or the tribe.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWStore;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWMessageSender {
    private final YWConversation conversation;

    YWMessageSender(YWConversation conversation) {
        this.conversation = conversation;
    }

    /** The local store answers at once, so the timeout is not used. */
    public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
        IYWConversationService service = conversation.getService();
        YWMessageBody body = message.getMessageBody();
        String summary = body.getSummary() != null ? body.getSummary() : "";
        YWStore.Message stored = service.getStore().send(service.getUserId(), conversation.getConversationId(),
                message.getSubType(), body.getContent(), summary);
        service.succeed(callback, YWMessage.fromStore(stored, conversation.getConversationId()));
    }
}
