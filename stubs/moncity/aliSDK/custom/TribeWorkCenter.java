// Stand-in for the maker's live-show group chat centre (moncity.aliSDK): written from its caller
// (LiveShowStreamingBaseActivity). Joins the account to the live show's tribe in the local IM
// replacement (com.alibaba.mobileim over YWStore), sends CustomMsgBean messages there as JSON custom
// messages, and tells the NotifyDataListener of its own sends and of the messages others send.
package moncity.aliSDK.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWStore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import moncity.aliSDK.bean.CustomMsgBean;

public class TribeWorkCenter {
    private final Gson gson = new Gson();
    private Activity activity;
    private YWIMKit kit;
    private YWConversation conversation;
    private long tribeId;
    private String userId;
    private String nick;
    private String logo;
    private String anchorNick;
    private String anchorLogo;
    private NotifyDataListener notifyDataListener;

    public void init(Activity activity, String appKey, String userId, long tribeId, String nick, String logo) {
        this.activity = activity;
        this.userId = userId;
        this.tribeId = tribeId;
        this.nick = nick;
        this.logo = logo;
        YWAPI.init(activity.getApplication(), appKey);
        kit = YWAPI.getIMKitInstance(userId, appKey);
        YWStore.get(activity).saveProfile(userId, nick, logo);
        conversation = kit.getConversationService().getConversationCreater().createTribeConversation(tribeId);
        kit.getConversationService().addTribePushListener(new IYWTribePushListener() {
            @Override
            public void onPushMessage(YWTribe tribe, List<YWMessage> messages) {
                if (TribeWorkCenter.this.activity.isFinishing()) {
                    kit.getConversationService().removeTribePushListener(this);
                    return;
                }
                if (tribe.getTribeId() == TribeWorkCenter.this.tribeId) {
                    for (YWMessage message : messages) {
                        notifyListener(parse(message), false);
                    }
                }
            }
        });
    }

    public void setNotifyDataListener(NotifyDataListener listener) {
        notifyDataListener = listener;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public void setAnchorLogo(String anchorLogo) {
        this.anchorLogo = anchorLogo;
    }

    /** Tells the tribe that this account entered (message type 1). */
    public void sendLoginMessage(String senderId, String senderType, String level, String isOwnMember) {
        CustomMsgBean bean = new CustomMsgBean();
        bean.setMessageType(1);
        bean.setSenderId(senderId);
        bean.setSenderType(senderType);
        bean.setLevel(level);
        bean.setIsOwnMember(isOwnMember);
        send(bean, false);
    }

    public void sendMessage(CustomMsgBean bean) {
        send(bean, false);
    }

    /** A chat line typed by this account (message type 0). */
    public void sendTextMessage(String text, String senderType) {
        CustomMsgBean bean = new CustomMsgBean();
        bean.setMessageType(0);
        bean.setSenderType(senderType);
        bean.setContent(text);
        send(bean, true);
    }

    private void send(final CustomMsgBean bean, final boolean fromInput) {
        if (TextUtils.isEmpty(bean.getSenderId())) {
            bean.setSenderId(userId);
        }
        if (TextUtils.isEmpty(bean.getNick())) {
            bean.setNick(!TextUtils.isEmpty(anchorNick) ? anchorNick : nick);
        }
        if (TextUtils.isEmpty(bean.getAvatar())) {
            bean.setAvatar(!TextUtils.isEmpty(anchorLogo) ? anchorLogo : logo);
        }
        YWCustomMessageBody body = new YWCustomMessageBody();
        body.setContent(gson.toJson(bean));
        body.setSummary(bean.getContent());
        conversation.getMessageSender().sendMessage(YWMessageChannel.createTribeCustomMessage(body), 120, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                notifyListener(bean, fromInput);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
                if (notifyDataListener != null) {
                    notifyDataListener.sendMessageError();
                }
            }
        });
    }

    /** A custom message's bean, or a plain chat line from its sender for any other message. */
    private CustomMsgBean parse(YWMessage message) {
        String content = message.getMessageBody().getContent();
        if (message.getSubType() == YWMessage.SUB_TYPE_CUSTOM || message.getSubType() == YWMessage.SUB_TYPE_TRIBE_CUSTOM) {
            try {
                CustomMsgBean bean = gson.fromJson(content, CustomMsgBean.class);
                if (bean != null) {
                    return bean;
                }
            } catch (JsonSyntaxException e) {
                // not the live chat's JSON: shown as text below
            }
        }
        CustomMsgBean bean = new CustomMsgBean();
        bean.setMessageType(0);
        bean.setSenderId(message.getAuthorUserId());
        bean.setNick(message.getAuthorUserId());
        bean.setContent(message.getMessageBody().getSummary());
        return bean;
    }

    private void notifyListener(CustomMsgBean bean, boolean fromInput) {
        if (notifyDataListener != null) {
            notifyDataListener.updateMessageNotify(bean, fromInput, fromInput ? View.GONE : View.VISIBLE);
        }
    }
}
