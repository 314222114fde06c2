// Stand-in for Alibaba IM SDK's YWIMCore: the services of one account over the IM store
// (YWStore). Written from the app's calls through YWIMKit.getIMCore().
package com.alibaba.mobileim;

import android.content.Context;

import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {
    private final String userId;
    private final String appKey;
    private final YWLoginService loginService;
    private final IYWConversationService conversationService;
    private final YWContactService contactService;
    /** Kept for the app; the local store never drops a connection, so none is ever told. */
    private final List<IYWConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    YWIMCore(Context context, String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        YWStore store = YWStore.get(context);
        loginService = new YWLoginService(store, userId);
        conversationService = new IYWConversationService(context, userId, appKey);
        contactService = new YWContactService(store, appKey);
    }

    public String getLoginUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public YWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public YWContactService getContactService() {
        return contactService;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The store runs on this machine, so its time is the local clock. */
    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
