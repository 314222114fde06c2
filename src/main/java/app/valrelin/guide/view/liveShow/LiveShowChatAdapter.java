/*
 * List adapter that renders live-show chat and activity messages, one CustomMsgBean per row.
 * getView takes a recycled or newly inflated row and picks its layout by message type. Type 0 is
 * an ordinary chat line; types 1, 6, 7 and 8 are one-line notices for arrival, purchase,
 * add-to-cart and free-text events. Sender names are wrapped in SenderClickSpan, whose click posts
 * a sticky CustomerInfoEvent over EventBus for a subscriber to act on. Nicks that look like mobile
 * numbers are masked before display.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.event.CustomerInfoEvent;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.PhoneValidator;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.U1CityAdapter;

import moncity.aliSDK.bean.CustomMsgBean;
import moncity.aliSDK.util.SmileyUtils;

import org.greenrobot.eventbus.EventBus;

public class LiveShowChatAdapter extends U1CityAdapter<CustomMsgBean>{
    private Context context;
    private SmileyUtils smilyUtil;
    public LiveShowChatAdapter(Context context) {
        super(context);
        this.context = context;
        smilyUtil = new SmileyUtils(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView typeMsgOtherTv;
        TextView msgChatTv;
        TextView msgCustomerLevelTv;
        RelativeLayout msgChatRl;

        if (convertView == null) {
            // Rows are recycled, so the branches below set visibility and text explicitly instead
            // of relying on the inflated defaults.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_show_msg, null);
        }

        typeMsgOtherTv = ViewHolder.get(convertView, R.id.type_msg_other_tv);
        msgChatTv = ViewHolder.get(convertView, R.id.type_msg_chat_tv);
        msgCustomerLevelTv = ViewHolder.get(convertView, R.id.msg_customer_level_tv);
        msgChatRl = ViewHolder.get(convertView, R.id.msg_chat_rl);
        final CustomMsgBean message = getModels().get(position);
        if (message != null) {
            // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod, so
            // both text views need it before the sender spans are set.
            msgChatTv.setMovementMethod(LinkMovementMethod.getInstance());
            typeMsgOtherTv.setMovementMethod(LinkMovementMethod.getInstance());
            String levevStr;
            // Sender type "2", or an empty level, never shows a level badge. Other types show
            // "Lv.<level>", which later branches may hide again.
            if (message.getSenderType().equalsIgnoreCase("2") || StringUtils2.isEmpty(message.getLevel())) {
                msgCustomerLevelTv.setVisibility(View.GONE);
            } else {
                msgCustomerLevelTv.setVisibility(View.VISIBLE);
                levevStr = "Lv." + message.getLevel();
                msgCustomerLevelTv.setText(levevStr);
            }
            switch (message.getMessageType()) {
                case 0: {
                    typeMsgOtherTv.setVisibility(View.GONE);
                    msgChatTv.setVisibility(View.VISIBLE);
                    msgChatRl.setVisibility(View.VISIBLE);
                    // The whole "name: " prefix, colon included, becomes the clickable span; the
                    // message body appended after it is not clickable.
                    String sendName = filterPhoneNick(message.getNick()) + ": ";
                    SpannableString spannableString = smilyUtil.getSmiledText(message.getContent(), getContext(), 16);
                    SpannableString senderSpanStr = new SpannableString(sendName);
                    senderSpanStr.setSpan(new SenderClickSpan(message), 0, sendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only sender type "0" keeps the level badge. Any other or empty type hides it
                    // and shows the name with no indent.
                    if (StringUtils2.isEmpty(message.getSenderType()) || !message.getSenderType().equals("0")) {
                        msgCustomerLevelTv.setVisibility(View.GONE);
                        msgChatRl.setBackgroundResource(R.drawable.bg_chat_msg);
                        msgChatTv.setText(senderSpanStr);
                    } else {
                        msgCustomerLevelTv.setVisibility(View.VISIBLE);
                        if (StringUtils2.isEmpty(message.getLevel())) {
                            msgCustomerLevelTv.setVisibility(View.GONE);
                            msgChatTv.setText(senderSpanStr);
                        } else {
                            // Three full-width spaces indent the name whenever the level badge is
                            // shown beside it.
                            msgChatTv.setText("　　　");
                            msgChatTv.append(senderSpanStr);
                            msgCustomerLevelTv.setText("Lv." + message.getLevel());
                        }
                    }
                    if (spannableString != null) msgChatTv.append(spannableString);

                    // Own members ("1") get a distinct background. changeBg then swaps in the
                    // multi-line variant of the chosen background once the text wraps to two or
                    // more lines.
                    if (message.getIsOwnMember().equals("1")) {
                        msgChatRl.setBackgroundResource(R.drawable.bg_own_customer_chat);
                        changeBg(msgChatRl, msgChatTv, R.drawable.bg_own_customer_chat_mul);
                    } else {
                        msgChatRl.setBackgroundResource(R.drawable.bg_chat_msg);
                        changeBg(msgChatRl, msgChatTv, R.drawable.bg_chat_msg_mul);
                    }
                    break;
                }
                case 1: {
                    typeMsgOtherTv.setVisibility(View.VISIBLE);
                    msgChatTv.setVisibility(View.GONE);
                    typeMsgOtherTv.setTextColor(Color.WHITE);
                    delWithOtherMsg(message," 来了",message.getSenderType(),filterPhoneNick(message.getNick()),typeMsgOtherTv,msgChatRl);
                    break;
                }
                case 6: {
                    msgChatTv.setVisibility(View.GONE);
                    typeMsgOtherTv.setVisibility(View.VISIBLE);
                    typeMsgOtherTv.setTextColor(Color.WHITE);
                    String name = filterPhoneNick(message.getNick());
                    delWithOtherMsg(message," 购买了商品",message.getSenderType(),name,typeMsgOtherTv,msgChatRl);
                    break;
                }
                case 7:{
                    msgChatTv.setVisibility(View.GONE);
                    typeMsgOtherTv.setVisibility(View.VISIBLE);
                    typeMsgOtherTv.setTextColor(Color.WHITE);
                    String name = filterPhoneNick(message.getNick());
                    delWithOtherMsg(message," 添加商品至购物车",message.getSenderType(),name,typeMsgOtherTv,msgChatRl);
                    break;
                }
                case 8: {
                    typeMsgOtherTv.setVisibility(View.VISIBLE);
                    msgChatTv.setVisibility(View.GONE);
                    // The nick is removed from the server text before the clickable nick is
                    // prepended. With nick "Amy", the content "Amy joined" becomes the clickable
                    // "Amy" followed by " joined".
                    String content = message.getContent().replace(message.getNick(), "");
                    delWithOtherMsg(message,content,message.getSenderType(),filterPhoneNick(message.getNick()),typeMsgOtherTv,msgChatRl);
                    break;
                }
            }
        }
        return convertView;
    }

    /**
     * Returns null for an empty nick. A nick that PhoneValidator accepts as a mobile keeps its
     * first 3 and last 4 characters with "****" between them, so an 11-character number still
     * shows as 11 characters.
     */
    private String filterPhoneNick(String nick) {
        if (StringUtils2.isEmpty(nick)) {
            nick = null;
        } else {
            if (PhoneValidator.isMobile(nick)) {
                nick = nick.substring(0, 3) + "****" + nick.substring(nick.length() - 4, nick.length());
            }
        }
        return nick;
    }

    /**
     * Builds a notice from an optional clickable nick and a fixed or server text. Sender type "2"
     * gets no indent; every other type gets the three full-width spaces used for the badge, even
     * when the badge is hidden. senderType must not be null here.
     */
    private void delWithOtherMsg(CustomMsgBean message,String commingStr,String senderType,String nick, TextView typeMsgOtherTv,RelativeLayout msgChatRl){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!StringUtils2.isEmpty(nick)) {
            SpannableString sendSpanStr = new SpannableString(nick);
            sendSpanStr.setSpan(new SenderClickSpan(message), 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(sendSpanStr);
        }
        spannableStringBuilder.append(commingStr);
        if (senderType.equals("2")) {
            typeMsgOtherTv.setText(spannableStringBuilder);

        } else {
            typeMsgOtherTv.setText("　　　");
            typeMsgOtherTv.append(spannableStringBuilder);
        }
        msgChatRl.setBackgroundResource(R.drawable.shape_bg_d49695);
        // An alpha of 200 out of 255 leaves the notice background about 78% opaque.
        msgChatRl.getBackground().setAlpha(200);
    }

    /**
     * TextView多行改变背景
     */
    private void changeBg(final View interactR, final TextView commtTv, final int drawableRid) {
        // Posting defers the check until after layout. Before layout, getLineCount can return 0,
        // so the single-line background would never be replaced.
        commtTv.post(new Runnable() {
            @Override
            public void run() {
                int commtLineCount = commtTv.getLineCount();//（一行时）=1;
                if (commtLineCount >= 2) {
                    interactR.setBackgroundResource(drawableRid);
                }
            }
        });
    }

    private class SenderClickSpan extends ClickableSpan implements View.OnClickListener{
        private CustomMsgBean message;

        SenderClickSpan(CustomMsgBean customMsgBean){
            this.message = customMsgBean;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FFF17D"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (message != null) {
                CustomerInfoEvent customerInfoEvent;
                // Sender type 2 gives an event with code -1 plus the message's nick and avatar.
                // Type "0" gives code 0 and any other type gives code 1, each carrying the sender
                // id.
                if (NumberParser.parseInt(message.getSenderType()) != 2) {
                    if (message.getSenderType().equalsIgnoreCase("0")) {
                        customerInfoEvent = new CustomerInfoEvent(0, message.getSenderId());
                    }else {
                        customerInfoEvent = new CustomerInfoEvent(1, message.getSenderId());
                    }
                } else {
                    customerInfoEvent = new CustomerInfoEvent(-1,message.getSenderId());
                    customerInfoEvent.setNick(message.getNick());
                    customerInfoEvent.setAvatar(message.getAvatar());
                }

                // A sticky post keeps the latest event, so a subscriber that registers afterwards
                // still receives it.
                EventBus.getDefault().postSticky(customerInfoEvent);
            }
        }
    }
}
