/*
 * Customises the IM conversation list screen: a title bar with an auto-reply button and an unread
 * badge, an empty-state view, and a custom row for one-to-one chats. The helper registers on the
 * default EventBus once the activity is created. From then until onDestroy unregisters it,
 * RefreshEvent posts update the title badge on the main thread. Each P2P row takes a customer id
 * from the part of the contact's user id after the first underscore. When that id is numeric and
 * not 0, details are fetched asynchronously and applied only if the row still shows that user.
 */
package app.valrelin.a15852.sdk.IM;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.model.event.RefreshEvent;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.guide.view.send.AutoReplyActivity;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMUtil;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.BadgeViewHelper;
import com.u1city.module.common.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationListUICustomHelper extends IMConversationListUI {

    public ConversationListUICustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Application instance, set each time onActivityCreated runs.
     */
    public App app;

    /**
     * Guards against a second EventBus registration, which EventBus rejects with an exception; it
     * is reset in onDestroy.
     */
    private boolean isRegister;

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
        super.onActivityCreated(savedInstanceState, fragment);
        app = (App) fragment.getActivity().getApplication();
        if (!isRegister) {
            EventBus.getDefault().register(this);
            isRegister = true;
            Logger.debug("register activity");
        }
    }

    @Override
    public View getCustomConversationListTitle(final Fragment fragment, final Context context, LayoutInflater inflater) {
        // The throwaway RelativeLayout only lets the root's layout params resolve; attachToRoot is
        // false, so nothing is added to it.
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.title_message, new RelativeLayout(context), false);

        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText("");

        TextView tvRight = (TextView) rootView.findViewById(R.id.tv_rightBtn);
        tvRight.setText("");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().startActivity(new Intent(fragment.getActivity(), AutoReplyActivity.class));
            }
        });

        /**** 未读消息数量 ****/
        messageCountView = (TextView) rootView.findViewById(R.id.tv_message_count);
        // The badge starts hidden until a RefreshEvent with a positive count arrives.
        messageCountView.setVisibility(View.GONE);

        RelativeLayout circleIcon = (RelativeLayout) rootView.findViewById(R.id.title_message_tips_rl);
        circleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the notifications hides the badge on screen only; no count is reset
                // here, so the next RefreshEvent can show it again.
                messageCountView.setVisibility(View.GONE);
                AppNavigator.openCustomerNotifications(context);
            }
        });

        return rootView;
    }

    /**
     * Title badge view; it must be assigned by getCustomConversationListTitle before any
     * RefreshEvent is handled, since getMessageCount uses it directly.
     */
    TextView messageCountView;

    /**
     * Counts above 99 show as 99+, so 150 gives "99+" and 42 gives "42"; zero or negative counts
     * hide the badge.
     */
    private void getMessageCount(int messageCount) {
        if (messageCount > 0) {
            messageCountView.setVisibility(View.VISIBLE);
            if (messageCount > 99) {
                messageCountView.setText("99+");
            } else {
                messageCountView.setText(String.valueOf(messageCount));
            }
        } else {
            messageCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean enableSearchConversations(Fragment fragment) {
        return false;
    }

    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(tvlp);

        String text = "暂时没有新消息";
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor(""));
        // A bottom padding of 64dp lifts the icon and text above the exact centre of the
        // container.
        tv.setPadding(0, 0, 0, DimensUtils.dip2px(context, 64));
        Drawable drawable = context.getResources().getDrawable(R.drawable.empty_image_article);
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // as its bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setCompoundDrawablePadding(15);
        rl.addView(tv);
        return rl;
    }

    /**
     * One custom view type is declared, and P2P rows use type 0.
     */
    private final int typeCount = 1;
    private final int typeP2P = 0;
    private final int typeOther = typeCount - typeP2P;

    @Override
    public int getCustomItemViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getCustomItemViewType(YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.P2P) {
            return typeP2P;
        }
        // Other conversation types fall back to the base class's view type.
        return super.getCustomItemViewType(conversation);
    }

    @Override
    public View getCustomItemView(final Fragment fragment, YWConversation conversation, View convertView, int viewType, YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        if (viewType == typeP2P) {
            if (null == convertView) {
                // Rows are recycled: an existing convertView is reused, and the fields below are
                // rewritten for the new conversation.
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_customer_massage, parent, false);
            }
            final TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
            final TextView tvMessage = ViewHolder.get(convertView, R.id.tv_message);
            final TextView tvMsgCount = ViewHolder.get(convertView, R.id.tv_msg_count);
            final ImageView ivPortrait = ViewHolder.get(convertView, R.id.iv_portrait);
            final TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
            final ImageView messageblackVip = ViewHolder.get(convertView, R.id.message_black_vip);

            /**** 未读消息数量设置 ***/
            final int messageCount = conversation.getUnreadCount();

            // Only positive counts show the badge; for example, 120 unread shows "99+" and 7 shows
            // "7".
            if (messageCount > 0) {
                tvMsgCount.setVisibility(View.VISIBLE);
            } else {
                tvMsgCount.setVisibility(View.GONE);
            }

            if (messageCount > 0) {
                String msgNum = messageCount > 99 ? "99+" : "" + messageCount;
                tvMsgCount.setText(msgNum);
                new BadgeViewHelper(tvMsgCount, fragment.getActivity()).setBadgeText(msgNum, 14, 6);
            }

            /*** 会话时间 ***/
            final YWIMKit kit = IMKitManager.getInstance().getImKit();
            tvTime.setVisibility(View.VISIBLE);
            // The time is formatted relative to the IM server's clock rather than the device
            // clock.
            tvTime.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(), kit.getIMCore().getServerTime()));
            /*** 会话内容 ***/
            tvMessage.setText(conversation.getLatestContent());
            // The default portrait is set first, so a recycled row does not keep showing the
            // previous customer's image while the detail request runs.
            ivPortrait.setImageResource(R.drawable.img_default_customer);
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            String userId = conversationBody.getContact().getUserId();
            Logger.debug("", "userId:" + userId);
            // The tag records which user this row currently shows; the async detail callbacks
            // compare against it and ignore results for a row that has since been recycled for
            // someone else.
            tvName.setTag(userId);

            String[] userIds;
            String customerId = null;
            // The customer id is the second underscore-separated part, so "abc_123_x" gives "123";
            // with no underscore it stays null.
            userIds = userId.split("_");
            if (userIds != null && userIds.length > 1) {
                customerId = userIds[1];
            }
            // Integer.parseInt throws on null or non-numeric text, and in that case customerId is
            // replaced by an empty string.
            try {
                int id = Integer.parseInt(customerId);
            } catch (Exception e) {
                customerId = "";
            }


            // Rows with no usable customer id, or with id 0, skip the network lookup entirely.
            if (StringUtils2.isEmpty(customerId) || "0".equals(customerId)) {
                tvName.setText("");
            } else {
                getGuiderCustomerDetailInfo(userId, ivPortrait, tvName, messageblackVip, fragment);
            }

        } else {
            convertView = super.getCustomItemView(fragment, conversation, convertView, viewType, headLoadHelper, parent);
        }
        return convertView;
    }

    /**
     * A new presenter is created each time a row is bound, and it gets the full user id, since the
     * presenter extracts the customer id again itself.
     */
    protected void getGuiderCustomerDetailInfo(final String userId, final ImageView portrait, final TextView name, final ImageView messageblackVip, Fragment fragment) {
        CustomerDetailInfoPresenter presenter = new CustomerDetailInfoPresenter(fragment.getActivity(), new CustomerDetailInfoPresenter.CustomerDetailInfoListener() {

            @Override
            public void afterSuccess(CustomerBean customer) {
                // Stale-result check: these views may by now belong to a recycled row for another
                // user.
                if (!userId.equals(name.getTag())) {
                    return;
                }
                String headUrl = customer.getPortrait();
                ImageLoader.getInstance().displayImage(headUrl, R.drawable.img_default_customer, portrait);
                // 名字
                if (!StringUtils2.isEmpty(customer.getCustomerId()) && !StringUtils2.isEmpty(customer.getNickName())) {
                    name.setText(customer.getNickName());
                } else {
                    name.setText("");
                }
                // The VIP mark is shown only when the customer has a non-empty svip label.
                if (!StringUtils2.isEmpty(customer.getSvipLabel())) {
                    messageblackVip.setVisibility(View.VISIBLE);
                } else {
                    messageblackVip.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterFail(CustomerBean customer) {
                if (!userId.equals(name.getTag())) {
                    return;
                }
                name.setText("");
            }
        });
        presenter.loadCustomerDetail(userId);
    }

    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Only events flagged as refresh update the title badge.
        if (event.isRefresh() == true) {
            getMessageCount(event.getCount());
        }
    }

    @Override
    public void onDestroy(Fragment fragment) {
        super.onDestroy(fragment);
        // Unregistering stops the bus from holding this helper after the fragment is gone.
        // Clearing the flag lets a later onActivityCreated register again.
        EventBus.getDefault().unregister(this);
        isRegister = false;
    }
}
