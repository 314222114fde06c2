/*
 * Holds the single app-wide IM kit and its conversation service, and wraps their setup, login,
 * logout and connection monitoring. init starts the SDK with the app key and calls prepareIM,
 * which loads the guider, prepares the channel and creates the kit for the guider contact's user
 * id. Login, logout and the profile callback do nothing without that kit. Tribe pushes are
 * answered by deleting the tribe's conversation, and a disconnect with code -3 while the
 * IM_RELEASE string is "true" leads to a broadcast that asks for a logged-out dialog.
 */
package app.valrelin.a15852.sdk.IM;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.ContactInfoBean;

import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class IMKitManager {

    /**
     * Created eagerly; getImKit and getConversationService return null until createKit has run.
     */
    private static IMKitManager instance = new IMKitManager();
    private YWIMKit imKit;
    private IYWConversationService conversationService;
    private Context context;
    private IYWConnectionListener connectionListener;

    public static IMKitManager getInstance() {
        return instance;
    }


    public YWIMKit getImKit() {
        return imKit;
    }

    public void init(Application application) {
        YWAPI.init(application, AppSettings.openImAppKey);
        prepareIM();
    }

    /**
     * Loads the guider if it isn't loaded yet. With no guider, or a guider contact without a user
     * id, no kit is created, but the notification helper is still initialized.
     */
    public void prepareIM() {
        if (AppSettings.guider == null) {
            AppSettings.loadGuider(App.getContext());
        }
        if (AppSettings.guider != null) {
            YWChannel.prepare(App.getContext(), AppSettings.guider.getTargetAppKey());
            ContactInfoManager.getInstance().updateGuiderContact();
            ContactInfoBean contact = ContactInfoManager.getInstance().getGuiderContact();
            if (contact != null && !StringUtils2.isEmpty(contact.getUserId())) {
                createKit(contact.getUserId());
            }
        }
        if (imKit != null) {
            IMContactProfileHelper.registerContactProfileCallback();
        }
        IMNotificationInitHelper.init();
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public void createKit(String userId) {
        // Replaces any earlier kit and conversation service, and adds a new tribe push listener to
        // the new service on each call.
        imKit = YWAPI.getIMKitInstance(userId, AppSettings.openImAppKey);
        conversationService = imKit.getConversationService();
        conversationService.addTribePushListener(new IYWTribePushListener() {

            @Override
            public void onPushMessage(YWTribe tribe, List<YWMessage> messages) {
                //接受到群消息以后，会推送过来进行回调
                //如果不想接受对方发送过来的群消息，可以直接删除会话即可。
                YWConversation conversation = conversationService.getTribeConversation(tribe.getTribeId());
                conversationService.deleteConversation(conversation);
            }
        });
    }

    public void login(String userId, String pwd, IWxCallback callback) {
        if (imKit != null) {
            // The listener is attached before the login request, so disconnects from this session
            // are reported.
            addConnectionListener();
            YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, pwd);
            imKit.getLoginService().login(loginParam, callback);
        }
    }

    private void addConnectionListener() {
        if (imKit != null) {
            IYWConnectionListener listener = new IYWConnectionListener() {

                @Override
                public void onReConnecting() {
                }

                @Override
                public void onReConnected() {
                }

                @Override
                public void onDisconnect(int code, String message) {
                    if (code == -3 && "true".equals(App.getContext().getString(R.string.IM_RELEASE))) {
                        showLoginOutDialog(App.getContext());
                    }
                }
            };
            // Removes the listener added by an earlier login, so repeated logins leave only one
            // listener on the core.
            if (connectionListener != null) {
                imKit.getIMCore().removeConnectionListener(connectionListener);
            }
            connectionListener = listener;
            imKit.getIMCore().addConnectionListener(listener);
        }
    }

    public void logout() {
        if (imKit != null) {
            imKit.getLoginService().logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... args) {
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int errCode, String desc) {
                }
            });
        }
    }

    /**
     * Splits on single spaces only: "a  b" gives [a, "", b], "" gives one empty string, and null
     * gives null rather than an empty list.
     */
    public static List<String> splitToList(String src) {
        List<String> result = null;

        if (src != null) {
            String[] strings = src.split(" ");
            result = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                result.add(strings[i]);
            }
        }

        return result;
    }

    private void showLoginOutDialog(final Context context) {
        // new Handler() binds to the calling thread's Looper, so this has to run on a thread that
        // has one; the broadcast goes out about 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("ACTION_SHOW_LOGIN_OUT_DIALOG");
                context.sendBroadcast(intent);
            }
        }, 100);

    }
}
