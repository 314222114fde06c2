// Stand-in for Alibaba IM SDK's conversation service of one account: written from its callers in
// this app. The SDK names it as an interface; here it is a plain class over the store (YWStore). It
// keeps one YWConversation object per conversation id, so listeners stay attached, and tells the
// listeners of new messages and changes on the main thread.
package com.alibaba.mobileim.conversation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWStore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.model.contact.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IYWConversationService {
    private final YWStore store;
    private final String userId;
    private final String appKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, YWConversation> conversations = new HashMap<>();
    private final List<IYWTribePushListener> tribePushListeners = new CopyOnWriteArrayList<>();
    private final List<IYWConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final YWConversationCreater creater = new YWConversationCreater(this);

    public IYWConversationService(Context context, String userId, String appKey) {
        this.store = YWStore.get(context);
        this.userId = userId;
        this.appKey = appKey;
        store.addListener(new YWStore.Listener() {
            @Override
            public void onMessage(String account, YWStore.Message message) {
                if (userId.equals(account)) {
                    dispatch(message);
                }
            }

            @Override
            public void onChanged() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (YWConversation conversation : cachedConversations()) {
                            conversation.getMessageLoader().fireItemUpdated();
                        }
                        fireConversationsChanged();
                    }
                });
            }
        });
    }

    public List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<>();
        for (YWStore.Conversation row : store.conversations(userId)) {
            list.add(obtain(row.peer));
        }
        return list;
    }

    public int getAllUnreadCount() {
        int count = 0;
        for (YWStore.Conversation row : store.conversations(userId)) {
            count += row.unreadCount;
        }
        return count;
    }

    public void deleteConversation(YWConversation conversation) {
        if (conversation != null) {
            store.deleteConversation(userId, conversation.getConversationId());
        }
    }

    /** The conversation, or null when this account has none with that id. */
    public YWConversation getConversationByConversationId(String conversationId) {
        synchronized (conversations) {
            if (conversations.containsKey(conversationId)) {
                return conversations.get(conversationId);
            }
        }
        return row(conversationId) != null ? obtain(conversationId) : null;
    }

    public YWConversation getTribeConversation(long tribeId) {
        return getConversationByConversationId(YWStore.TRIBE_PREFIX + tribeId);
    }

    public YWConversationCreater getConversationCreater() {
        return creater;
    }

    public void addTribePushListener(IYWTribePushListener listener) {
        tribePushListeners.add(listener);
    }

    public void removeTribePushListener(IYWTribePushListener listener) {
        tribePushListeners.remove(listener);
    }

    public void addConversationListener(IYWConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(IYWConversationListener listener) {
        conversationListeners.remove(listener);
    }

    YWStore getStore() {
        return store;
    }

    String getUserId() {
        return userId;
    }

    YWStore.Conversation row(String conversationId) {
        for (YWStore.Conversation row : store.conversations(userId)) {
            if (row.peer.equals(conversationId)) {
                return row;
            }
        }
        return null;
    }

    YWConversation obtain(String conversationId) {
        synchronized (conversations) {
            YWConversation conversation = conversations.get(conversationId);
            if (conversation == null) {
                YWStore.Profile profile = store.profile(conversationId);
                if (YWStore.isTribe(conversationId)) {
                    long tribeId = Long.parseLong(conversationId.substring(YWStore.TRIBE_PREFIX.length()));
                    String name = profile != null && profile.name != null ? profile.name : String.valueOf(tribeId);
                    conversation = new YWConversation(this, conversationId, YWConversationType.Tribe,
                            new YWTribeConversationBody(new YWTribe(tribeId, name)));
                } else {
                    Contact contact = new Contact(conversationId, appKey);
                    if (profile != null) {
                        contact.setShowName(profile.name);
                        contact.setIconUrl(profile.avatar);
                    }
                    conversation = new YWConversation(this, conversationId, YWConversationType.P2P,
                            new YWP2PConversationBody(contact));
                }
                conversations.put(conversationId, conversation);
            }
            return conversation;
        }
    }

    void succeed(final IWxCallback callback, final Object... result) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    void fail(final IWxCallback callback, final int code, final String info) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, info);
                }
            });
        }
    }

    private List<YWConversation> cachedConversations() {
        synchronized (conversations) {
            return new ArrayList<>(conversations.values());
        }
    }

    private void dispatch(final YWStore.Message message) {
        final String conversationId = message.peer;
        final boolean incoming = !userId.equals(message.from);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                YWConversation conversation = obtain(conversationId);
                if (incoming) {
                    conversation.getMessageLoader().fireItemComing();
                } else {
                    conversation.getMessageLoader().fireItemUpdated();
                }
                if (incoming && conversation.getConversationType() == YWConversationType.Tribe) {
                    YWTribe tribe = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe();
                    List<YWMessage> messages = Collections.singletonList(YWMessage.fromStore(message, conversationId));
                    for (IYWTribePushListener listener : tribePushListeners) {
                        listener.onPushMessage(tribe, messages);
                    }
                }
                fireConversationsChanged();
            }
        });
    }

    private void fireConversationsChanged() {
        for (IYWConversationListener listener : conversationListeners) {
            listener.onItemUpdated();
        }
    }
}
