/*
 * Attaches a message listener to each one-to-one conversation known to the conversation service.
 * While a preference flag marks the guider as live streaming, every incoming message gets an
 * automatic text reply. startPolling runs a background thread that rescans the list every 500 ms.
 * Conversations already in the listeners map, keyed by conversation id, are skipped, so each gets
 * one listener. Conversations found after the first scan also get the reply right away on the UI
 * thread. stopPolling ends the loop and detaches the stored listeners; the methods that touch the
 * map synchronize on this monitor.
 */
package app.valrelin.a15852.sdk.IM;

import android.app.Activity;
import android.os.SystemClock;

import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.u1city.androidframe.common.preference.PreferenceUtils;

import java.util.HashMap;

/**
 * Conversation信息列表监听器
 */
public class ConversationMonitor {
    /**
     * Volatile because stopPolling writes it on the caller's thread while the polling thread reads
     * it.
     */
    private volatile boolean polling;
    private Activity activity;
    private HashMap<String, IYWMessageListener> listeners = new HashMap<>();
    /**
     * The first scan only registers listeners. On later scans, a conversation not yet in the map
     * counts as new and is sent the notice.
     */
    private boolean firstRun = true;

    public ConversationMonitor(Activity activity) {
        this.activity = activity;
    }

    public synchronized void registerListeners() {
        final IYWConversationService conversationService = IMKitManager.getInstance().getConversationService();

        if (conversationService != null) {
            // The list is fetched from the service again for each size check and each index.
            for (int i = 0; i < conversationService.getConversationList().size(); i++) {
                final YWConversation conversation = conversationService.getConversationList().get(i);
                if (conversation != null && conversation.getConversationType() == YWConversationType.P2P) {
                    // A listener is created for every P2P conversation on every scan, but it is
                    // only attached when none is registered for that id.
                    IYWMessageListener listener = createListener(conversation);

                    if (listeners.get(conversation.getConversationId()) == null) {
                        // Posted through the activity to its UI thread, not run on the polling
                        // thread.
                        if (!firstRun)
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyLiveStreaming(conversation);
                                }
                            });

                        conversation.getMessageLoader().addMessageListener(listener);
                        listeners.put(conversation.getConversationId(), listener);
                    }
                }
            }
        }

        // Cleared even when the service was null, so a first pass with no service still ends the
        // first run.
        firstRun = false;
    }

    private IYWMessageListener createListener(final YWConversation conversation) {
        return new IYWMessageListener() {
            @Override
            public void onItemUpdated() {

            }

            @Override
            public void onItemComing() {
                // Fires on each incoming item, so every new message in this conversation triggers
                // the check below.
                notifyLiveStreaming(conversation);
            }

            @Override
            public void onInputStatus(byte b) {

            }
        };
    }

    private void notifyLiveStreaming(YWConversation conversation) {
        // The preference is read on each call, so turning the flag on or off takes effect without
        // re-registering. When the flag is set, AppSettings.guider must be non-null for the
        // nickname lookup.
        if (PreferenceUtils.getBoolean(App.getContext(), "EXTRA_LIVE_STREAMING_TAG", false)) {
            YWMessage msg = YWMessageChannel.createTextMessage(AppSettings.guider.getGuiderNick() + "正在直播，可能无法及时回复您的消息");
            conversation.getMessageSender().sendMessage(msg, 120, null);
        }
    }

    public void startPolling() {
        polling = true;
        // The thread holds the lock only while scanning and sleeps outside it, so stopPolling can
        // take the lock between scans.
        new Thread() {
            @Override
            public void run() {
                super.run();

                while (polling) {
                    synchronized (ConversationMonitor.this) {
                        // Checked again inside the lock, so no scan starts after stopPolling has
                        // set the flag while this thread waited for the lock.
                        if (polling)
                            registerListeners();
                    }
                    SystemClock.sleep(500);
                }
            }
        }.start();
    }

    /**
     * Detaches listeners only for P2P conversations that are still in the current list, removing
     * each from the map as it goes.
     */
    public synchronized void stopPolling() {
        polling = false;

        final IYWConversationService conversationService = IMKitManager.getInstance().getConversationService();
        if (conversationService != null) {
            for (int i = 0; i < conversationService.getConversationList().size(); i++) {
                final YWConversation conversation = conversationService.getConversationList().get(i);
                if (conversation != null && conversation.getConversationType() == YWConversationType.P2P) {
                    IYWMessageListener listener = listeners.get(conversation.getConversationId());

                    if (listener != null) {
                        conversation.getMessageLoader().removeMessageListener(listener);
                        listeners.remove(conversation.getConversationId());
                    }
                }
            }
        }
    }
}
