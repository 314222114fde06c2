package app.valrelin.a15852.sdk.IM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.PhoneCaller;
import app.valrelin.a15852.model.event.RefreshEvent;
import app.valrelin.a15852.model.javabean.ContactInfoBean;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.send.IMMessageBean;
import app.valrelin.a15852.view.customView.CallConfirmDialog;
import app.valrelin.guide.view.customer.CustomerInfoNewActivity;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.PhoneValidator;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class IMChatUICustomHelper extends IMChattingPageUI {

    private CallConfirmDialog confirmDialog;

    public IMChatUICustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * @param alreadyRead 为true表示当前消息已被阅读
     */
    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage msg, boolean alreadyRead) {
        boolean bCustomizeMessage = msg.getSubType() == 66 || msg.getSubType() == 17;
        IMMessageBean bean = bCustomizeMessage ? IMMessageFactory.parseCustomMessage(msg) : null;
        boolean isWarningIM = bCustomizeMessage && (bean.getType() == 0 || bean.getType() == 1);

        if (!alreadyRead)
            conversation.setMsgReadedStatusToServer(msg, null);

        return bCustomizeMessage ? (isWarningIM ? -1 : (alreadyRead ? R.drawable.img_im_guider_bg : R.drawable.img_im_customer_bg))
                : (alreadyRead ? R.drawable.img_im_guider_solid_bg : R.drawable.img_im_customer_bg);
    }

    @Override
    public boolean needRoundChattingImage() {
        return true;
    }

    @Override
    public float getRoundRadiusDps() {
        return 12.6f;
    }

    @Override
    public int getChattingBackgroundResId() {
        return 0;
    }

    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
        if (GuideTransState.isEnabled() && GuideTransState.isPending()) {
            GuideTransState.setPending(false);
            showGuideOfTransDialog(fragment);
        }

        super.onActivityCreated(savedInstanceState, fragment, conversation);
    }

    private void showGuideOfTransDialog(Fragment fragment) {
        BaseDialog dialog = new BaseDialog(fragment.getActivity()) {
            @Override
            public void initView() {
                super.initView();

                setContentView(R.layout.dialog_image_only);
                ImageView imageView = (ImageView) findViewById(R.id.dialog_image_only_iv);
                imageView.setOnClickListener(this);
                setCanceledOnTouchOutside(true);
                getWindow().setWindowAnimations(R.style.dialog_as_view);
                imageView.setImageResource(R.drawable.img_contact_serevice_over_lay);
                getWindow().setGravity(Gravity.BOTTOM);
            }

            @Override
            public void onClick(View view) {
                this.dismiss();
            }
        };
        dialog.init();
        dialog.show();
    }

    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        if (!isP2PChat(conversation)) {
            return null;
        }

        final View rootView = inflater.inflate(R.layout.title_im, null);

        new CustomerDetailInfoPresenter(fragment.getActivity(), new CustomerDetailInfoPresenter.CustomerDetailInfoListener() {
            @Override
            public void afterSuccess(CustomerBean customerBean) {

                // update customer info to contact local saved.
                ContactInfoManager.getInstance().updateCustomerContact(customerBean);
                // set local saved contact to be title bean to set title view.
                ContactInfoBean contactInfoBean = IMLoginHelper.getContactInfoById(1);
                setCustomerTitleView(fragment.getActivity(), conversation, rootView, contactInfoBean);
            }

            @Override
            public void afterFail(CustomerBean customerBean) {

                // update customer info to contact local saved.
                ContactInfoManager.getInstance().updateCustomerContact(customerBean);
                // set local saved contact to be title bean to set title view.
                ContactInfoBean contactInfoBean = IMLoginHelper.getContactInfoById(1);
                setCustomerTitleView(fragment.getActivity(), conversation, rootView, contactInfoBean);
            }
        }).loadCustomerDetail(((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId());

        return rootView;
    }

    private boolean isP2PChat(YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.P2P) {
            return true;
        }
        return false;
    }

    /**
     * 设置客户聊天的标题栏
     *
     * @param activity
     * @param conversation
     * @param rootView
     * @param contactInfoBean
     */
    private void setCustomerTitleView(final Activity activity, final YWConversation conversation,
                                      final View rootView, final ContactInfoBean contactInfoBean) {
        boolean hasAlreadyViewCustomer = false;
        if (null != activity && null != activity.getIntent()) {
            hasAlreadyViewCustomer = activity.getIntent().getBooleanExtra("FROM_CUSTOMER_INFO", false);
        }

        final String userId = contactInfoBean.getUserId();
        final String showName = StringUtils2.isEmpty(contactInfoBean.getShowName()) ? "游客" : contactInfoBean.getShowName();

        ImageButton ibtBack = (ImageButton) rootView.findViewById(R.id.ibt_back);
        ibtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText(showName);

        final CustomerBean customerBean = IMLoginHelper.getCustomerByConversation(conversation);

        ImageView ivCustomerInfo = (ImageView) rootView.findViewById(R.id.iv_customer_info);
        ivCustomerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, CustomerInfoNewActivity.class);
                intent.putExtra("nickName", contactInfoBean.getShowName());
                if (customerBean != null) {
                    intent.putExtra("isBelongGuiderCustomer", customerBean.getIsBelongGuiderCustomer());
                } else {
                    intent.putExtra("isBelongGuiderCustomer", 1);
                }
                intent.putExtra("customerId", Integer.valueOf(userId));
                intent.putExtra("FROM_IM", true);

                activity.startActivityForResult(intent, 1);
            }
        });
        // 对游客，屏蔽用户详情功能
        if (StringUtils2.isEmpty(contactInfoBean.getMobile())
                && contactInfoBean.getDistance() == 0
                &&  "游客".equals(contactInfoBean.getShowName())
                || hasAlreadyViewCustomer) {
            ivCustomerInfo.setVisibility(View.GONE);
        }

        TextView tvDistance = (TextView) rootView.findViewById(R.id.tv_distance);
        double distance = contactInfoBean.getDistance();
        if (distance > 0) {
            String distanceText = getDistanceText(distance);
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(distanceText);
        }

        ImageView ivCustomerCall = (ImageView) rootView.findViewById(R.id.iv_customer_call);
        final String mobile = contactInfoBean.getMobile();
        if (PhoneValidator.isMobile(mobile)) {
            ivCustomerCall.setVisibility(View.VISIBLE);
        }
        ivCustomerCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, "MyCustomersListContactPhoneEvent");// 联系电话
                PhoneCaller phoneCaller = new PhoneCaller(activity);
                phoneCaller.setCallMode(2);
                phoneCaller.call(mobile);
            }
        });

        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.setRefresh(true);
        EventBus.getDefault().post(refreshEvent);
    }

    private String getDistanceText(double distance) {
        final String DISTANCE_UNKOWN = "距您0m";

        String distanceText = DISTANCE_UNKOWN;
        if (distance > 0) {
            DecimalFormat df2 = new DecimalFormat("0.00");
            DecimalFormat df0 = new DecimalFormat("0");

            if (distance >= 1000) {
                try {
                    distanceText = "距您" + df2.format(distance / 1000.0) + "km";
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    distanceText = "距您" + df0.format(distance) + "m";
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return distanceText;
    }

    @Override
    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage message) {
        return false;
    }

}
