/*
 * Customizes the IM SDK chat page for this app. getReplybarItems builds the buttons under the
 * input box, and onReplyBarItemClick routes a tap by item id to a chooser activity, a location
 * send, a transfer dialog or a VIP invite request. getCustomMessageView turns each custom message,
 * parsed by IMMessageFactory, into a layout picked by its type code, and onCustomMessageClick
 * handles taps on it. Geo and plain messages get their own click handlers. The reply bar item ids
 * and the MODEL_TYPE codes are the shared keys between builders and handlers, so a change to one
 * side has to be matched on the other.
 */
package app.valrelin.a15852.sdk.IM;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.ContactInfoBean;
import app.valrelin.a15852.model.javabean.send.IMMessageBean;
import app.valrelin.a15852.presenter.GuiderNameHelper;
import app.valrelin.a15852.view.BasicMapActivity;
import app.valrelin.guide.view.coupon.VoucherDetailNewActivity;
import app.valrelin.guide.view.send.ArticleChooseActivity;
import app.valrelin.guide.view.send.FastReplyActivity;
import app.valrelin.guide.view.send.GoodsChooseActivity;
import app.valrelin.guide.view.send.VouchersChooseActivity;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureSaver.RealImageDialog;
import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import moncity.amapcenter.LocationCenter;
import moncity.amapcenter.LocationInfo;
import moncity.amapcenter.OnceLocationBusiness;

/**
 * Each override is a callback the SDK chat page calls; the Pointcut given to the constructor is
 * passed straight to the superclass.
 */
public class IMChatOperationCustomHelper extends IMChattingPageOperateion {
    private static final String TAG = IMChatOperationCustomHelper.class.getSimpleName();

    /**
     * Type codes compared with IMMessageBean.getType(). getCustomMessageView and
     * onCustomMessageClick both switch on them, so a new code needs a case in each; without it the
     * view method returns null and a click does nothing.
     */
    public static final int MODEL_TYPE_COUPON              = 0;
    public static final int MODEL_TYPE_VOUCHER             = 1;
    public static final int MODEL_TYPE_ARTICLE             = 2;
    public static final int MODEL_TYPE_GOODS               = 3;
    public static final int MODEL_TYPE_TEXT                = 4;
    public static final int MODEL_TYPE_IMAGE               = 5;
    public static final int MODEL_TYPE_GOODS_LOOKING       = 6;
    public static final int MODEL_TYPE_CONTACT_SERVICE     = 7;  // 联系客服
    public static final int MODEL_TYPE_SVIP_RECOMMEND      = 8;

    private DecimalFormat   df = new DecimalFormat("0.00");

    /**
     * These are written by the location callback and read by the send that follows in the same
     * callback, so each send uses the fix that just arrived.
     */
    private String add;
    private double lat;
    private double lng;

    /**
     * Ids set on the reply bar buttons in getReplybarItems and compared again in
     * onReplyBarItemClick; both methods read these same fields, so they stay in step when one
     * changes.
     */
    private static int ITEM_ID_1 = 1;
    private static int ITEM_ID_2 = 2;
    private static int ITEM_ID_3 = 3;
    private static int ITEM_ID_4 = 4;
    private static int ITEM_ID_5 = 5;
    private static int ITEM_ID_6 = 6;
    private static int ITEM_ID_7 = 7;

    /**
     * Per instance and used only by the coupon and voucher click branch, so that a rapid double
     * tap opens the detail page once.
     */
    private ClickAvoider fastClickAvoider  = new ClickAvoider();
    /**
     * Private and only read in this class, so useInCallMode always returns false.
     */
    private static boolean mUserInCallMode = false;

    public IMChatOperationCustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 在聊天界面，点击url的回调方法，用系统浏览器打开链接
     */
    @Override
    public boolean onUrlClick(final Fragment fragment, final YWMessage message, String url, YWConversation conversation) {
        // The URL is parsed as is and opened with ACTION_VIEW from the fragment; the method
        // returns true in every case.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        fragment.startActivity(intent);
        return true;
    }

    /**
     * 获取当前会话窗口下，输入文本框下侧的按钮列表
     */
    @Override
    public List<ReplyBarItem> getReplybarItems(final Fragment fragment, final YWConversation conversation) {
        // 创建返回的按钮对象列表
        List<ReplyBarItem> replyBarItems = new ArrayList<ReplyBarItem>();

        // List order follows the add calls: goods, coupon, quick reply, article, location, then
        // the VIP item (id 7), then the transfer item (id 6), even though replyBarItem is created
        // first.
        ReplyBarItem replyBarItem = new ReplyBarItem();
        ReplyBarItem barItem_1 = new ReplyBarItem();
        barItem_1.setItemId(ITEM_ID_1);
        barItem_1.setItemImageRes(R.drawable.ic_im_commodity);
        barItem_1.setItemLabel("商品");
        replyBarItems.add(barItem_1);

        replyBarItem.setItemId(ITEM_ID_2);
        replyBarItem.setItemImageRes(R.drawable.ic_im_send_coupons);
        replyBarItem.setItemLabel("发券");
        replyBarItems.add(replyBarItem);

        ReplyBarItem barItem_3 = new ReplyBarItem();
        barItem_3.setItemId(ITEM_ID_3);
        barItem_3.setItemImageRes(R.drawable.ic_im_reply);
        barItem_3.setItemLabel("快速回复");
        replyBarItems.add(barItem_3);

        ReplyBarItem barItem_4 = new ReplyBarItem();
        barItem_4.setItemId(ITEM_ID_4);
        barItem_4.setItemImageRes(R.drawable.ic_im_information);
        barItem_4.setItemLabel("资讯");
        replyBarItems.add(barItem_4);

        ReplyBarItem barItem_5 = new ReplyBarItem();
        barItem_5.setItemId(ITEM_ID_5);
        barItem_5.setItemImageRes(R.drawable.ic_im_location);
        barItem_5.setItemLabel("地址");
        replyBarItems.add(barItem_5);

        // The VIP invite item appears only when this setting equals 1, and its label is read from
        // AppSettings at build time.
        if (AppSettings.getOpenInviteOpenCard() == 1) {
            ReplyBarItem barItem_7 = new ReplyBarItem();
            barItem_7.setItemId(ITEM_ID_7);
            barItem_7.setItemImageRes(R.drawable.ic_heikah);
            barItem_7.setItemLabel(AppSettings.getVipLabel());
            replyBarItems.add(barItem_7);
        }

        // The transfer item is added only while GuideTransState.isEnabled() returns true when the
        // list is built.
        if (GuideTransState.isEnabled()) {
            ReplyBarItem barItem_6 = new ReplyBarItem();
            barItem_6.setItemId(ITEM_ID_6);
            barItem_6.setItemImageRes(R.drawable.ic_im_contact_service);
            barItem_6.setItemLabel("转接售后");
            replyBarItems.add(barItem_6);
        }
        return replyBarItems;

    }

    /**
     * 在聊天界面，点击电话号码的回调方法
     */
    @Override
    public boolean onNumberClick(Activity activity, String number, View v) {
        // Returns true without doing anything with the number or view.
        return true;
    }

    /**
     * 点击ReplyBar某个Item的回调方法，根据itemId分别进行不同的处理
     */
    @Override
    public void onReplyBarItemClick(final Fragment fragment, ReplyBarItem replyBarItem, final YWConversation conversation) {
        // The contact is looked up with id 1 on every tap, before the branch on item id, and every
        // branch below reads contactInfo or customerId from it.
        final ContactInfoBean contactInfo = IMLoginHelper.getContactInfoById(1);

        final int customerId = NumberParser.parseInt(contactInfo.getUserId());
        final Activity activity = fragment.getActivity();
        if (replyBarItem.getItemId() == ITEM_ID_1) {
            MobclickAgent.onEvent(activity, "MyCustomersIMChatSendProductEvent");
            Intent intent = new Intent(activity, GoodsChooseActivity.class);
            intent.putExtra("customerId", customerId);
            // Every chooser starts with request code 1, so the result reaches the hosting
            // activity's onActivityResult, not this class.
            activity.startActivityForResult(intent, 1);

        } else if (replyBarItem.getItemId() == ITEM_ID_2) {
            MobclickAgent.onEvent(activity, "MyCustomersIMChatSendCouponsEvent");
            Intent intent = new Intent(activity, VouchersChooseActivity.class);
            intent.putExtra("customerId", customerId);
            activity.startActivityForResult(intent, 1);
        } else if (replyBarItem.getItemId() == ITEM_ID_3) {
            Intent intent = new Intent(activity, FastReplyActivity.class);
            activity.startActivityForResult(intent, 1);
            MobclickAgent.onEvent(fragment.getActivity(), "MyCustomersIMChatSendFastReplyEvent");
        } else if (replyBarItem.getItemId() == ITEM_ID_4) {
            Intent intent = new Intent(activity, ArticleChooseActivity.class);
            intent.putExtra("customerId", customerId);
            activity.startActivityForResult(intent, 1);
            MobclickAgent.onEvent(fragment.getActivity(), "MyCustomersIMChatSendArticleEvent");
        } else if (replyBarItem.getItemId() == ITEM_ID_5) {
            // 直接发送当前地址
            PermissionManager.getInstance().requestPermission(activity, new PermissionCallBack() {
                @Override
                public void onSuccess(String permission) {
                    // The callback runs once a fix arrives, stores the values and sends them.
                    LocationCenter.getInstance().requestLocation(App.getContext(), new OnceLocationBusiness.LocationInfoListener() {
                        @Override
                        public void getLocation(LocationInfo locationInfo) {
                            // The fix is stored in the fields and then sent. For example, latitude
                            // 0, longitude 0 and an empty address make sendGeoMessage show a toast
                            // instead of sending.
                            lat = locationInfo.getLatitude();
                            lng = locationInfo.getLongitude();
                            add = locationInfo.getAddress();
                            sendGeoMessage(conversation, lat, lng, add);
                        }
                    });
                }

                // On denied permission nothing is stored or sent.
                @Override
                public void onfail(String permission) {

                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);

        } else if (replyBarItem.getItemId() == ITEM_ID_6) {
            final ContactServiceDialog dialog = new ContactServiceDialog(fragment.getActivity());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Transfer is sent only when the user id string is non-empty and parses to a
                    // positive number. A user id of "0" gives customerId 0 and nothing is sent;
                    // 123 sends to "ldy_123".
                    if (!StringUtils2.isEmpty(contactInfo.getUserId()) && customerId > 0) {
                        IMMessageHelper.sendMessageToUser("ldy_" + customerId, IMMessageFactory.buildTransferMessage(fragment.getContext(), contactInfo.getUserId()));
                    }
                }
            });
            dialog.show();

        } else if (replyBarItem.getItemId() == ITEM_ID_7) {
            // Sends the guider id and customerId with the fixed arguments 0 and 2; the ApiCallback
            // is built with the fragment's activity and true.
            ApiClient.getService().inviteCustomer(AppSettings.guider.getGuiderId(), customerId, 0, 2, new ApiCallback(fragment.getActivity(), true) {
                @Override
                public void onSuccess(ApiResponse response) throws Exception {

                    // On success the notice is not sent here: it is put in the "SendMessageModel"
                    // extra and broadcast with action "action_send_coupon_success" for a receiver
                    // registered for that action.
                    IMMessageBean message = IMMessageFactory.buildNoticeMessage(GuiderNameHelper.getGuiderDisplayName() + " 邀请您加入" + AppSettings.getVipLabel());
                    Intent intent = new Intent();
                    intent.putExtra("SendMessageModel", message);
                    intent.setAction("action_send_coupon_success");
                    fragment.getActivity().sendBroadcast(intent);
                }

                @Override
                public void onFail(int errorCode) {

                }
            });
        }
    }

    /**
     * 获取快速回复按钮图标的res ID
     */
    @Override
    public int getFastReplyResId(YWConversation conversation) {
        // Returns 0 as the icon res id and false from the click callback below.
        return 0;
    }

    /**
     * 点击快速回复按钮的回调方法
     */
    @Override
    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /**
     * 获取录音按钮图标的res ID
     */
    @Override
    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    /**
     * 点击录音按钮的回调方法
     */
    @Override
    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;

    }

    private boolean isP2PChat(YWConversation conversation) {
        return conversation.getConversationType() == YWConversationType.P2P;
    }

    private boolean isShopChat(YWConversation conversation) {
        return conversation.getConversationType() == YWConversationType.SHOP;
    }

    /**
     * 创建自定义消息
     */
    public static YWMessage createTribeCustomMessage() {
        // Builds a tribe custom message around a new, empty YWCustomMessageBody.
        YWCustomMessageBody body = new YWCustomMessageBody();
        return YWMessageChannel.createTribeCustomMessage(body);
    }

    public static void sendTribeCustomMessage(YWConversation conversation) {
    }

    public void sendP2PCustomMessage(YWConversation conversation) {
    }

    /**
     * 发送地理位置消息
     */
    public static void sendGeoMessage(YWConversation conversation, double lat, double lng, String address) {
        // The toast shows only when all three are empty: lat 0, lng 0 and an empty address. Lat 0,
        // lng 0 with address "X" is still sent.
        if (lat == 0 && lng == 0 && StringUtils2.isEmpty(address)) {
            ToastUtil.showText(App.getContext(), "无法定位到精确位置");
        } else {
            // Sent through the conversation's message sender with 120 and no callback, so the
            // result of the send is not observed here.
            conversation.getMessageSender().sendMessage(YWMessageChannel.createGeoMessage(lat, lng, address), 120, null);
        }
    }

    /**
     * 获取自定义地理位置消息的view
     */
    @Override
    public View getCustomGeoMessageView(Fragment fragment, YWMessage message) {
        // The body is cast to YWGeoMessageBody, and the layout shows only the address text, not
        // the coordinates.
        YWGeoMessageBody geoMessageBody = (YWGeoMessageBody) message.getMessageBody();
        String address = geoMessageBody.getAddress();
        YWLog.i("test", address);
        LinearLayout v = (LinearLayout) View.inflate(App.getContext(), R.layout.im_geo_message_layout, null);
        TextView contentView = (TextView) v.findViewById(R.id.content);
        contentView.setText(address);
        return v;
    }

    /**
     * 自定义回复按钮列表中的某项properties及触发的动作
     */
    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation, List<ReplyBarItem> list) {
        // Each item gets a freshly inflated view with its label. Ids 6001 and 6002 get their icons
        // replaced before the icon is copied into the view. The same list is then passed to the
        // superclass.
        for (int i = 0; i < list.size(); i++) {
            ReplyBarItem barItem = list.get(i);
            Logger.debug("ReplyBarItem", "ReplyBarItem:" + barItem.getItemId() + " -- name:" + barItem.getItemLabel());
            View itemView;
            StringUtils2.setText((TextView) (itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_im_reply_bar, null)).findViewById(R.id.item_im_replay_tv), barItem.getItemLabel());
            if (barItem.getItemId() == 6001) {
                barItem.setItemImageRes(R.drawable.ic_im_take_photo);
            } else if (barItem.getItemId() == 6002) {
                barItem.setItemImageRes(R.drawable.ic_im_gallery);
            }
            ((ImageView) itemView.findViewById(R.id.item_im_replay_iv)).setImageResource(barItem.getItemImageRes());
            barItem.setView(itemView);
        }
        return super.getCustomReplyBarItemList(fragment, conversation, list);
    }

    /**
     * 获取自定义消息的view
     */
    @Override
    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        ViewGroup groups = null;
        // The parsed type picks the layout. A type with no case leaves groups null, and null is
        // returned.
        IMMessageBean messageBean = IMMessageFactory.parseCustomMessage(message);
        Logger.debug(TAG, "itemType:" + messageBean.getItemType());
        Logger.debug(TAG, "modelType:" + messageBean.getType());
        switch (messageBean.getType()) {
            // Coupon and voucher share one builder, which then branches on the type again for its
            // texts.
            case MODEL_TYPE_COUPON:
                groups = getCouponViewGroup(fragment, messageBean);
                break;
            case MODEL_TYPE_VOUCHER:
                groups = getCouponViewGroup(fragment, messageBean);
                break;
            case MODEL_TYPE_ARTICLE:
                groups = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_article, null);
                ImageView imageView = (ImageView) groups.findViewById(R.id.iv_article_pic);
                ImageLoader.getInstance().display(messageBean.getPicUrl(), R.drawable.ic_costomer_article, imageView);
                TextView tv_article_title = (TextView) groups.findViewById(R.id.tv_article_title);
                tv_article_title.setText(messageBean.getTitle());
                break;
            case MODEL_TYPE_GOODS:
                groups = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_goods, null);
                ImageView itemIv = (ImageView) groups.findViewById(R.id.iv_goods_pic);
                ImageLoader.getInstance().display(messageBean.getPicUrl(), R.drawable.list_nopic, itemIv);
                TextView tv_goods_title = (TextView) groups.findViewById(R.id.tv_goods_name);
                tv_goods_title.setText(messageBean.getTitle());
                TextView tv_goods_price = (TextView) groups.findViewById(R.id.tv_goods_price);
                // The price is concatenated after "¥" as the bean returns it, with no formatting
                // here.
                tv_goods_price.setText("¥" + messageBean.getPrice());
                break;
            case MODEL_TYPE_TEXT:
                groups = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_text, null);
                TextView textView = (TextView) groups.findViewById(R.id.item_im_message_text_tv);
                textView.setText(messageBean.getTitle());
                break;
            case MODEL_TYPE_IMAGE:
                groups = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_image, null);
                ImageView iv = (ImageView) groups.findViewById(R.id.im_imageview);
                ImageLoader.getInstance().display(messageBean.getPicUrl(), R.drawable.list_loading_goods2, iv);
                break;
            case MODEL_TYPE_GOODS_LOOKING:
                groups = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_goods_looking, null);
                ImageView iv2 = (ImageView) groups.findViewById(R.id.iv_goods_pic);
                ImageLoader.getInstance().display(messageBean.getPicUrl(), R.drawable.list_nopic, iv2);
                TextView tv_goods_name = (TextView) groups.findViewById(R.id.tv_goods_name);
                tv_goods_name.setText(messageBean.getTitle());
                break;
            case MODEL_TYPE_CONTACT_SERVICE:
                groups = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_contact_service, null);
                TextView tv = (TextView) groups.findViewById(R.id.item_im_message_contact_service_tv);
                ImageView iv_contact_service = (ImageView) groups.findViewById(R.id.item_im_message_contact_service_iv);
                // The contact service image is loaded only when picUrl is non-empty; otherwise the
                // layout's own image stays.
                if (!StringUtils2.isEmpty(messageBean.getPicUrl())) {
                    ImageLoader.getInstance().display(messageBean.getPicUrl(), R.drawable.list_loading_goods2, iv_contact_service);
                }
                StringUtils2.setText(tv, messageBean.getTitle());
                break;
            case MODEL_TYPE_SVIP_RECOMMEND:
                groups = getSvipView(fragment, messageBean);
                break;
        }
        return groups;
    }

    @NonNull
    private ViewGroup getSvipView(Fragment fragment, IMMessageBean messageBean) {
        ViewGroup groups;
        groups = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_svip_recommend, null);
        TextView viewById = (TextView) groups.findViewById(R.id.tv_svip_title);
        StringUtils2.setText(viewById, messageBean.getTitle());
        return groups;
    }

    @NonNull
    private ViewGroup getCouponViewGroup(Fragment fragment, IMMessageBean messageBean) {
        ViewGroup groups;
        groups = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_coupon, null);
        TextView priceTv = (TextView) groups.findViewById(R.id.notice_tips_tv);
        // The notice line is chosen by type; any other type leaves the layout's text.
        if (messageBean.getType() == MODEL_TYPE_COUPON) {
            priceTv.setText("送您一张代金券，快去看看吧~");
        } else if (messageBean.getType() == MODEL_TYPE_VOUCHER) {
            priceTv.setText("送您一张优惠券，快去看看吧~");
        }
        TextView price = (TextView) groups.findViewById(R.id.item_im_message_coupon_value_tv);
        TextView couponName = (TextView) groups.findViewById(R.id.item_im_message_coupon_name_tv);
        TextView couponUseRange = (TextView) groups.findViewById(R.id.item_im_message_coupon_userang_tv);
        // With an empty value the price view is INVISIBLE, so it keeps its space. Otherwise the
        // RMB string resource is prefixed, e.g. value "20" shows that resource text followed by
        // "20".
        if (StringUtils2.isEmpty(messageBean.getCouponValue())) {
            price.setVisibility(View.INVISIBLE);
        } else {
            price.setVisibility(View.VISIBLE);
            price.setText(price.getContext().getString(R.string.RMB) + messageBean.getCouponValue());
        }
        // The else branch runs only when the coupon value is empty and the title contains both
        // fixed phrases. In every other case the title and remark are shown as sent.
        if (!StringUtils2.isEmpty(messageBean.getCouponValue()) || !messageBean.getTitle().contains("赶紧来看看~") || !messageBean.getTitle().contains("给您赠送了一张")) {
            couponName.setText(messageBean.getTitle());
            StringUtils2.setText(couponUseRange, messageBean.getRemark());
        } else {
            // Fallback name by type. The use-range line always gets the fixed prompt text, for any
            // type.
            if (messageBean.getType() == MODEL_TYPE_COUPON)
                couponName.setText("代金券");
            else if (messageBean.getType() == MODEL_TYPE_VOUCHER)
                couponName.setText("优惠券");
            couponUseRange.setText("点击查看详情");
        }
        return groups;
    }

    /**
     * 在聊天界面，点击自定义消息的回调方法，根据消息类型分别进行不同的处理
     */
    @Override
    public void onCustomMessageClick(Fragment fragment, YWMessage message) {
        IMMessageBean messageBean = IMMessageFactory.parseCustomMessage(message);
        if (messageBean != null) {
            switch (messageBean.getType()) {
                case MODEL_TYPE_COUPON:
                case MODEL_TYPE_VOUCHER:
                    // A fast repeat click returns before any intent is built.
                    if (fastClickAvoider.isFastClick())
                        return;
                    Intent intent = new Intent(fragment.getActivity(), VoucherDetailNewActivity.class);
                    // The id is turned into a string for the "recordId" extra, with list type 1.
                    intent.putExtra("recordId", ("" + messageBean.getId()));
                    intent.putExtra("VOUCHER_LIST_TYPE", 1);
                    fragment.getActivity().startActivity(intent);
                    break;
                case MODEL_TYPE_ARTICLE:
                    // Article and goods ids are passed as strings. Goods and goods-looking
                    // messages use the location-aware page variant.
                    AppNavigator.openWebPage(fragment.getActivity(), "" + messageBean.getId(), false);
                    break;
                case MODEL_TYPE_GOODS:
                case MODEL_TYPE_GOODS_LOOKING:
                    AppNavigator.openWebPageWithLocation(fragment.getActivity(), "" + messageBean.getId(), false);
                    break;
                case MODEL_TYPE_IMAGE:
                    if (!StringUtils2.isEmpty(messageBean.getPicUrl())) {
                        // A full image dialog opens only for a non-empty picUrl, with "/VALRELIN"
                        // passed as its second argument.
                        RealImageDialog realImageDialog = new RealImageDialog(fragment.getActivity(), "/VALRELIN");
                        realImageDialog.show(messageBean.getPicUrl());
                    }
                    break;
                case MODEL_TYPE_CONTACT_SERVICE:
                    // Tapping a contact service card only shows a toast; the SVIP case below does
                    // nothing.
                    ToastUtil.show(fragment.getActivity(), "导购不能联系客服");
                    break;
                case MODEL_TYPE_SVIP_RECOMMEND:
                    break;
            }
        }

    }

    /**
     * 在聊天界面，长按自定义消息的回调方法
     */
    @Override
    public void onCustomMessageLongClick(Fragment fragment, YWMessage message) {

    }

    /**
     * 点击地理位置消息时，打开地图页面展示该位置
     */
    @Override
    public void onGeoMessageClick(Fragment fragment, YWMessage message) {
        // The map page receives the message's latitude, longitude and address as the AMAP_LAT,
        // AMAP_LNG and AMAP_ADDRESS extras.
        Intent intent = new Intent(fragment.getActivity(), BasicMapActivity.class);
        YWGeoMessageBody geoMessageBody = (YWGeoMessageBody) message.getMessageBody();
        intent.putExtra("AMAP_LAT", geoMessageBody.getLatitude());
        intent.putExtra("AMAP_LNG", geoMessageBody.getLongitude());
        intent.putExtra("AMAP_ADDRESS", geoMessageBody.getAddress());
        fragment.startActivity(intent);
    }

    /**
     * 在聊天界面，长按地理位置消息的回调方法
     */
    @Override
    public void onGeoMessageLongClick(Fragment fragment, YWMessage message) {

    }

    /**
     * 在聊天界面，点击非自定义消息和非地理位置消息的回调方法
     */
    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage message) {

        // Returns false without handling the click.
        return false;
    }

    /**
     * 在聊天界面，长按非自定义消息和非地理位置消息时，弹出删除消息的对话框
     */
    @Override
    public boolean onMessageLongClick(final Fragment fragment, final YWMessage message) {
        // The delete runs only on the positive button. It finds the conversation again by the
        // message's conversation id and deletes through its message loader. The method returns
        // true whatever the user picks.
        WxAlertDialog msgDialog = null;
        WxAlertDialog.Builder builder = new WxAlertDialog.Builder(fragment.getActivity());
        msgDialog = builder.setTitle("确定删除这条消息？").setPositiveButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IMKitManager.getInstance().getConversationService().getConversationByConversationId(message.getConversationId()).getMessageLoader().deleteMessage(message);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create();
        msgDialog.show();
        return true;

    }

    /**
     * 获取聊天窗口显示的联系人名称
     */
    public String getShowName(final YWConversation conversation) {
        // A null conversation gives an empty name. A tribe conversation gives the tribe name.
        // Otherwise the peer's user id is used unless a lookup below finds a non-empty show name.
        if (conversation == null)
            return "";
        String showName = "";

        if (conversation.getConversationType() == YWConversationType.Tribe) {
            showName = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
        } else {
            IYWContact ywContact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            showName = ywContact.getUserId();
            String appKey = ywContact.getAppKey();
            // The cross-contact callback takes precedence. The plain profile callback is consulted
            // only when the cross callback is null, not when it returns no name.
            IYWCrossContactProfileCallback crossContactProfileCallback = IMKitManager.getInstance().getImKit().getContactService().getCrossContactProfileCallback();
            if( crossContactProfileCallback != null) {
                IYWContact newIYWContact  = crossContactProfileCallback.onFetchContactInfo(showName,appKey);
                if( newIYWContact != null && !TextUtils.isEmpty(newIYWContact.getShowName())) {
                    return newIYWContact.getShowName();
                }
            } else {
                IYWContactProfileCallback profileCallback = IMKitManager.getInstance().getImKit().getContactService().getContactProfileCallback();
                if( profileCallback != null) {
                    IYWContact newIYWContact  = profileCallback.onFetchContactInfo(showName);
                    if( newIYWContact != null && !TextUtils.isEmpty(newIYWContact.getShowName())) {
                        return newIYWContact.getShowName();
                    }
                }
            }
            // Last fallback: the SDK's own contact record replaces the user id only if it has a
            // non-empty show name.
            IYWContact contact = IMKitManager.getInstance().getImKit().getContactService().getWXIMContact(showName);
            if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                showName = contact.getShowName();
            }
        }
        return showName;
    }

    @Override
    public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage ywMessage, String url, YWConversation conversation) {
        // Returns null here and in the two overrides below.
        return null;
    }

    @Override
    public View getCustomUrlView(Fragment fragment, YWMessage ywMessage, String url, YWConversation conversation) {
        return null;
    }

    @Override
    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage ywMessage, YWConversation conversation) {
        return null;
    }

    @Override
    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        // Returns the static flag, which is false.
        return mUserInCallMode;
    }

    /**
     * 获取当前会话窗口下打开时默认显示消息输入框的文字
     */
    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        // Returns null for both the default input text and the default message to send on open.
        return null;
    }

    /**
     * 获取当前会话窗口下 打开时默认要发送的消息内容
     */
    @Override
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }

}
