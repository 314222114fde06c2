// Stand-in for Alibaba IM SDK's YWIMKit: written from its callers in this app. The kit of one
// account: its services (YWIMCore over the local store YWStore), the chatting and conversation-list
// screens built in code (ui.chat, ui.conversation), and a system notification for each message that
// arrives while the account is logged in, notifications are on and the message is still unread.
package com.alibaba.mobileim;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.login.YWLoginService;
import com.alibaba.mobileim.ui.chat.ChattingActivity;
import com.alibaba.mobileim.ui.conversation.ConversationListActivity;
import com.alibaba.mobileim.ui.conversation.ConversationListFragment;

public class YWIMKit {
    private static final String CHANNEL_ID = "yw_im";

    private final Context context;
    private final YWIMCore core;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean notificationEnabled;
    private String appName;
    private int resId;

    YWIMKit(Context context, String userId, String appKey) {
        this.context = context.getApplicationContext();
        core = new YWIMCore(this.context, userId, appKey);
        YWStore.get(this.context).addListener(new YWStore.Listener() {
            @Override
            public void onMessage(String account, final YWStore.Message message) {
                if (core.getLoginUserId().equals(account) && !account.equals(message.from)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyIncoming(message);
                        }
                    });
                }
            }

            @Override
            public void onChanged() {
            }
        });
    }

    public String getUserId() {
        return core.getLoginUserId();
    }

    public String getAppKey() {
        return core.getAppKey();
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWConversationService getConversationService() {
        return core.getConversationService();
    }

    public YWLoginService getLoginService() {
        return core.getLoginService();
    }

    public YWContactService getContactService() {
        return core.getContactService();
    }

    /** Opens this account's chat with the given account. */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return ChattingActivity.createIntent(context, getUserId(), getAppKey(), userId, appKey);
    }

    public Intent getConversationActivityIntent() {
        return ConversationListActivity.createIntent(context, getUserId(), getAppKey());
    }

    public Fragment getConversationFragment() {
        return ConversationListFragment.newInstance(getUserId(), getAppKey());
    }

    public void setEnableNotification(boolean enabled) {
        notificationEnabled = enabled;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /** Removes the notification of a conversation, e.g. when its chat is shown. */
    public static void cancelNotification(Context context, String conversationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(conversationId.hashCode());
    }

    private void notifyIncoming(YWStore.Message message) {
        YWConversation conversation = getConversationService().getConversationByConversationId(message.from);
        if (!notificationEnabled || !getLoginService().isLoggedIn() || conversation == null || conversation.getUnreadCount() == 0) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = TextUtils.isEmpty(appName) ? context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() : appName;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Contact contact = getContactService().getContact(message.from, null);
        String name = TextUtils.isEmpty(contact.getShowName()) ? message.from : contact.getShowName();
        Intent intent = getChattingActivityIntent(message.from, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, message.from.hashCode(), intent, flags);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(resId != 0 ? resId : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(name + ": " + message.summary)
                .setNumber(conversation.getUnreadCount())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        manager.notify(message.from.hashCode(), notification);
    }
}
