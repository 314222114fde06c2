// Stand-in for Alibaba IM SDK's message loader of a conversation: written from its callers in this
// app. Lists the conversation's messages from the store and keeps the message listeners.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWMessageLoader {
    private final YWConversation conversation;
    private final List<IYWMessageListener> listeners = new CopyOnWriteArrayList<>();

    YWMessageLoader(YWConversation conversation) {
        this.conversation = conversation;
    }

    public void addMessageListener(IYWMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(IYWMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversation's messages, oldest first. */
    public List<YWMessage> loadMessages() {
        IYWConversationService service = conversation.getService();
        List<YWMessage> messages = new ArrayList<>();
        for (YWStore.Message stored : service.getStore().messages(service.getUserId(), conversation.getConversationId())) {
            messages.add(YWMessage.fromStore(stored, conversation.getConversationId()));
        }
        return messages;
    }

    /** Deletes the message for this account only. */
    public void deleteMessage(YWMessage message) {
        IYWConversationService service = conversation.getService();
        service.getStore().deleteMessage(service.getUserId(), message.getMsgId());
    }

    void fireItemComing() {
        for (IYWMessageListener listener : listeners) {
            listener.onItemComing();
        }
    }

    void fireItemUpdated() {
        for (IYWMessageListener listener : listeners) {
            listener.onItemUpdated();
        }
    }
}
