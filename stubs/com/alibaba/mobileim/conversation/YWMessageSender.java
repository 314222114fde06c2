// Stand-in for Alibaba IM SDK's message sender of a conversation: written from its callers in this
// app. Sending stores the message on the server (YWStore), which delivers it to the peer account or the tribe.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWStore;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWMessageSender {
    private final YWConversation conversation;

    YWMessageSender(YWConversation conversation) {
        this.conversation = conversation;
    }

    /** The store's own timeout is used; the callback hears once the server stored the message, or did not. */
    public void sendMessage(YWMessage message, long timeout, final IWxCallback callback) {
        final IYWConversationService service = conversation.getService();
        YWMessageBody body = message.getMessageBody();
        String summary = body.getSummary() != null ? body.getSummary() : "";
        service.getStore().send(service.getUserId(), conversation.getConversationId(), message.getSubType(),
                body.getContent(), summary, stored -> {
                    if (stored != null) {
                        service.succeed(callback, YWMessage.fromStore(stored, conversation.getConversationId()));
                    } else {
                        service.fail(callback, -1, "not sent");
                    }
                });
    }
}
