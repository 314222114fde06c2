/*
 * Static launch helpers that open the app's screens. Each one either builds an explicit Intent for
 * one activity with its extras, or hands a URL or id to a new WebPageLauncher. Extras are keyed by
 * AppConstants or by string literals that the target activity must read back unchanged. The class
 * keeps no state of its own: it reads the current guider from AppSettings, reads and writes flags
 * through PreferenceUtils, and openCustomerNotifications also posts a RefreshEvent on the default
 * EventBus. Helpers that take a BaseActivity call its two-argument startActivity with false; the
 * rest use the plain Context call, and some add FLAG_ACTIVITY_NEW_TASK.
 */
package app.valrelin.guide.center;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.event.RefreshEvent;
import app.valrelin.a15852.model.javabean.achievement.AchievementDetailBean;
import app.valrelin.guide.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.presenter.H5.WebPageLauncher;
import app.valrelin.guide.view.commission.BindBankCardActivity;
import app.valrelin.guide.view.commission.NewOrderCommissionRecordActivity;
import app.valrelin.guide.view.coupon.VoucherDetailNewActivity;
import app.valrelin.guide.view.customer.CustomerInfoNewActivity;
import app.valrelin.guide.view.customerDevelop.InvitationRecordActivity;
import app.valrelin.guide.view.customerDevelop.InviteOpenCardActivity;
import app.valrelin.guide.view.message.CustomerNotificationsActivity;
import app.valrelin.guide.view.microshop.coupon.ChoiceCouponActivity;
import app.valrelin.guide.view.microshop.coupon.EditCouponActivity;
import app.valrelin.guide.view.microshop.goodsmodule.GoodsModuleActivty;
import app.valrelin.guide.view.microshop.goodsmodule.GoodsSelectActivity;
import app.valrelin.guide.view.microshop.groupbuy.GroupBuyEditActivity;
import app.valrelin.guide.view.microshop.groupbuy.GroupBuySelectActivity;
import app.valrelin.guide.view.order.OffLineOrderDetailActivity;
import app.valrelin.guide.view.order.OrderDetailActivity;
import app.valrelin.guide.view.order.OrdersActivity;
import app.valrelin.guide.view.order.RefundGoodsOrderDetailsActivity;
import app.valrelin.guide.view.order.RefundOrderDetailActivity;
import app.valrelin.guide.view.product.GoodsMoreListActivity;

import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class AppNavigator {

    /**
     * Passes selectTab unchecked under EXTRA_ORDER_TAB_ID_KEY, so any range rule belongs to the
     * orders screen.
     */
    public static void openOrdersByTab(BaseActivity activity, int selectTab/*缺省标识*/) {
        Intent intent = new Intent(activity, OrdersActivity.class);
        intent.putExtra(AppConstants.EXTRA_ORDER_TAB_ID_KEY, selectTab);
        activity.startActivity(intent, false);
    }


    public static void openWebPageWithLocation(Context context, String url, boolean isBack){
        // The back flag goes into preferences rather than the intent, so it stays stored after
        // this call until another helper overwrites it. openWebPageHome and the other launchers
        // below do not write it.
        PreferenceUtils.putBoolean(context,AppConstants.IS_BACK_KEY,isBack);
        WebPageLauncher launcher = new WebPageLauncher(context);

        // The location is not a parameter: it is whatever string was last saved under
        // CURRENT_LOCATION_KEY.
        launcher.openWithLocation(url, PreferenceUtils.getString(context,AppConstants.CURRENT_LOCATION_KEY));
    }


    public static void openWebPage(Context context, String url, boolean isBack) {
        // Makes the same preference write as openWebPageWithLocation, but the url goes to
        // openArticleDetail with no location.
        PreferenceUtils.putBoolean(context, AppConstants.IS_BACK_KEY, isBack);
        WebPageLauncher launcher = new WebPageLauncher(context);
        launcher.openArticleDetail(url);
    }

    public static void openWebPageHome(Context activity) {
        WebPageLauncher launcher = new WebPageLauncher(activity);
        launcher.openDefaultPage();
    }

    public static void openStoreWebPage(@NonNull Context context) {
        WebPageLauncher launcher = new WebPageLauncher(context);
        // Both ids start as empty strings, so with no guider in AppSettings the launcher still
        // gets two non-null values. Otherwise each id is turned into text with String.valueOf.
        String businessId = "";
        String storeId = "";
        if (AppSettings.guider != null) {
            storeId = String.valueOf(AppSettings.guider.getStoreId());
            businessId = String.valueOf(AppSettings.guider.getBusinessId());
        }
        launcher.openStore(businessId, storeId);
    }

    public static void openWebPageCategory(BaseActivity activity) {
        WebPageLauncher launcher = new WebPageLauncher(activity);
        launcher.openPresetPage();
    }

    public static void openWebPageDetail(Activity activity) {
        WebPageLauncher launcher = new WebPageLauncher(activity);
        launcher.openFixedPage();
    }

    /**
     * @param mode 0-普通商品，1-批发商品
     * @param goodId
     */
    public static void openWebPageByMode(Context context, int mode, String goodId) {
        WebPageLauncher launcher = new WebPageLauncher(context);
        // Only 0 selects the ordinary product page; 1 and every other value open the wholesale
        // page.
        if (mode == 0)
            launcher.openProduct(goodId);
        else
            launcher.openWholesaleGoods(goodId);
    }

    public static void openWebPageWithParams(Context context, String url, String Url) {
        WebPageLauncher launcher = new WebPageLauncher(context);
        launcher.openTitledPage(url, Url);
    }

    public static void openOrderDetail(BaseActivity activity, OrderBean orderBean) {
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        // The order id is the bean's tid, and a null orderBean throws here before anything starts.
        intent.putExtra(AppConstants.DETAIL_ORDER_ID_KEY, orderBean.getTid());
        activity.startActivity(intent, false);
    }

    public static void openOrderDetailById(BaseActivity activity, String orderId) {
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        intent.putExtra(AppConstants.DETAIL_ORDER_ID_KEY, orderId);
        activity.startActivity(intent, false);
    }

    public static void openOfflineOrderDetail(BaseActivity activity, OrderBean orderBean) {
        Intent intent = new Intent();
        intent.setClass(activity, OffLineOrderDetailActivity.class);
        // The type is 2 when the item array has at least one entry, and 1 when it is null or
        // empty; for example, an order with three items is sent as 2. The null check has to come
        // first, or reading length would throw.
        int orderType = orderBean.getItemList() != null && orderBean.getItemList().length > 0? 2 : 1;
        // These two extras use literal keys rather than AppConstants, so the detail screen must
        // read exactly "key_order_type" and "key_record_id".
        intent.putExtra("key_order_type", orderType);
        intent.putExtra("key_record_id", orderBean.getRecordId());

        activity.startActivity(intent, false);
    }

    public static void openAchievementOrderDetail(BaseActivity activity, AchievementDetailBean orderBean) {
        Intent intent = new Intent();
        intent.setClass(activity, OffLineOrderDetailActivity.class);
        // Applies the same 2-or-1 rule as openOfflineOrderDetail to the achievement bean's item
        // list, using ListUtil.isNotEmpty.
        int orderType = ListUtil.isNotEmpty(orderBean.getItemList()) ? 2 : 1;
        intent.putExtra("key_order_type", orderType);
        intent.putExtra("key_record_id", orderBean.getRecordId());

        activity.startActivity(intent, false);
    }

    public static void openRefundGoodsDetail(BaseActivity activity, OrderBean orderBean) {
        // Delegates with the bean's goods id, which the refund goods screen receives under
        // GOODS_ID_KEY.
        openRefundGoodsDetailById(activity, orderBean.getGoodsId());
    }

    public static void openRefundGoodsDetailById(Activity activity, String goodId) {
        Intent intent = new Intent();
        intent.setClass(activity, RefundGoodsOrderDetailsActivity.class);
        intent.putExtra(AppConstants.GOODS_ID_KEY, goodId);
        activity.startActivity(intent);
    }

    public static void openRefundOrderDetail(BaseActivity activity, OrderBean orderBean) {
        openRefundOrderDetailById(activity, orderBean.getMoneyId());
    }

    public static void openRefundOrderDetailById(Context context, String moneyId) {
        Intent intent = new Intent();
        intent.setClass(context, RefundOrderDetailActivity.class);
        // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start. An activity context starts the screen in its current task
        // without the flag.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(AppConstants.MONEY_ID_KEY, moneyId);
        context.startActivity(intent);
    }

    /**
     * 打开顾客信息
     *
     * @param context
     * @param customerId
     * @param nickName
     */
    public static void openCustomerInfo(Context context, int customerId, String nickName) {
        Intent intent = new Intent(context, CustomerInfoNewActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra(AppConstants.CUSTOMER_ID_KEY, customerId);
        // setFlags replaces any earlier flags with NEW_TASK alone, and the flag is set for every
        // caller, not only non-activity contexts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 打开佣金列表
     *
     * @param context
     * @param onLineType
     */
    public static void openCommissionRecord(Context context, int onLineType, int title, int commissionType) {
        Intent intent = new Intent(context, NewOrderCommissionRecordActivity.class);
        // The extra names do not follow the parameter names: title is stored as "commissionType",
        // onLineType as "type", and commissionType as "openOutLineCommission". Keep this mapping
        // when changing either side.
        intent.putExtra("commissionType", title);
        intent.putExtra("type", onLineType);
        intent.putExtra("openOutLineCommission", commissionType);
        context.startActivity(intent);

    }


    public static void openBindBankCard(Context context, PerformanceAndCommissionBean model) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable serializes the bean into the Intent. The bean must therefore stay
        // Serializable and small enough for the binder transaction that carries the Intent.
        bundle.putSerializable("PerformanceAndCommissionBean", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openCustomerNotifications(Context context) {
        Intent intent = new Intent(context, CustomerNotificationsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The refresh event is posted right after the start request, while Android creates the new
        // screen later. Subscribers that already exist receive it, but the screen being opened may
        // not yet be registered.
        RefreshEvent event = new RefreshEvent();
        event.setRefresh(true);
        EventBus.getDefault().post(event);
    }

    public static void openOrderDetailNoBack(Context context, String orderId) {
        openOrderDetailWithBack(context, orderId, false);
    }

    public static void openOrderDetailWithBack(Context context, String orderId, boolean isBack) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConstants.DETAIL_ORDER_ID_KEY, orderId);
        // Unlike openWebPage, the back flag travels in the intent under IS_BACK_KEY and is not
        // written to preferences.
        intent.putExtra(AppConstants.IS_BACK_KEY, isBack);
        context.startActivity(intent);
    }


    /**
     * 打开代金券详情页面
     *
     * @param context
     */
    public static void openVoucherDetail(BaseActivity context, String recordId) {
        Intent intent = new Intent(context, VoucherDetailNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConstants.RECORD_ID_KEY, recordId);
        // The list type is fixed to VOUCHER_TYPE_ONE and no coupon type is sent, which is what
        // separates this call from openCouponDetail.
        intent.putExtra(AppConstants.VOUCHER_LIST_TYPE_KEY, AppConstants.VOUCHER_TYPE_ONE);
        context.startActivity(intent, false);
    }

    /**
     * 打开优惠券详情页面
     *
     * @param context
     * @param recordId
     * @param type
     */
    public static void openCouponDetail(Activity context, String recordId, int type) {
        Intent intent = new Intent(context, VoucherDetailNewActivity.class);
        intent.putExtra(AppConstants.RECORD_ID_KEY, recordId);
        // Adds the caller's type under COUPON_TYPE_KEY. No NEW_TASK flag is set, since the
        // parameter is always an Activity.
        intent.putExtra(AppConstants.COUPON_TYPE_KEY, type);
        intent.putExtra(AppConstants.VOUCHER_LIST_TYPE_KEY, AppConstants.VOUCHER_TYPE_ONE);
        context.startActivity(intent);
    }

    /**
     * 在文本的指定区间显示预售图标
     *
     * @param activity activity
     * @param textView textView
     * @param value    文本
     * @param level    图标起始位置
     * @param unit     图标结束位置
     */
    public static void setPreSaleText(Activity activity, TextView textView, String value, int level, int unit) {
        SpannableString spannableString = new SpannableString(value);
        Drawable d = activity.getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
        // The icon is drawn at five sixths of its intrinsic size using integer division; for
        // example, a 60 by 36 drawable becomes 50 by 30 (60 - 10, 36 - 6).
        d.setBounds(0, 0, d.getIntrinsicWidth() - d.getIntrinsicWidth() / 6, d.getIntrinsicHeight() - d.getIntrinsicHeight() / 6);
        ImageSpan imageSpan = new ImageSpan(d);
        // level and unit are the span's start and end, and the characters in that range are drawn
        // as the icon. setSpan throws if the two are out of order or reach past value's length.
        spannableString.setSpan(imageSpan, level, unit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // The movement method is set on every call and only affects clickable spans the text may
        // contain.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 邀请开卡记录
     *
     * @param context
     */
    public static void openInvitationRecord(BaseActivity context) {
        Intent intent = new Intent(context, InvitationRecordActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开模块链接所指向的页面
     *
     * @param activity   activity
     * @param baseModule 模块
     */
    public static void openModelLink(BaseActivity activity, BaseModel baseModule) {
        // Type 1 opens the link id as an article, type 2 opens it with the saved location, and
        // type 3 opens the module's url; any other type does nothing. Types 1 and 2 also store
        // false under IS_BACK_KEY, and linkId + "" turns the id into the url text.
        switch (baseModule.getType()) {
            case 1://商品
                openWebPage(activity, baseModule.getLinkId() + "", false);
                break;
            case 2://商家店铺
                openWebPageWithLocation(activity, baseModule.getLinkId() + "", false);
                break;
            case 3://外链
                WebPageLauncher launcher = new WebPageLauncher(activity);
                launcher.openLinkPage(baseModule.getUrl());
                break;
        }
    }

    /**
     * 打开商品更多列表
     *
     * @param activity   页面对象
     * @param modularId  模块id
     */
    public static void openGoodsMoreList(BaseActivity activity, String modularId) {
        Intent intent = new Intent(activity, GoodsMoreListActivity.class);
        // The literal key "modularId" is also used by openGoodsModule, openChoiceCoupon and
        // openEditCoupon.
        intent.putExtra("modularId", modularId);
        activity.startActivity(intent, false);
    }

    /**
     * 打开商品模块
     *
     * @param context
     * @param modularId 模块id
     */
    public static void openGoodsModule(Context context, String modularId, boolean isNewModular) {
        Intent intent = new Intent(context, GoodsModuleActivty.class);
        intent.putExtra("modularId", modularId);
        // isNewModular is sent as "newModule", the same key the coupon helpers use.
        intent.putExtra("newModule", isNewModular);
        context.startActivity(intent);
    }

    /**
     * 商品选择
     *
     * @param context
     * @param productInfoJSON
     * @param isChangeGood
     */
    public static void openGoodsSelect(Context context, String productInfoJSON, boolean isChangeGood, boolean isCloseParent) {
        Intent intent = new Intent(context, GoodsSelectActivity.class);
        // The product JSON goes under "selectedItemId" and isCloseParent under
        // "isCloseModuleWhenExit". The receiver reads these names, not the parameter names.
        intent.putExtra("selectedItemId", productInfoJSON);
        intent.putExtra("isChangeGood", isChangeGood);
        intent.putExtra("isCloseModuleWhenExit", isCloseParent);
        context.startActivity(intent);
    }

    /**
     * 拼团的商品或RichText选择。
     *
     * @param context          打开拼团的商品或RichText选择，看type是什么参数
     * @param id               拼团id
     * @param type             商品选择or富文本选择，选择类型，1：商品选择（编辑）2：商品选择（新建） 3：富文本选择
     * @param size             选择商品的位置，只有商品使用，RichText不使用
     * @param isNewModular     是否新建
     * @param belowFunModularId 在哪个模块下新建，或编辑哪个模块
     *
     */
    public static void openGroupBuySelect(Context context, String id, String type, int size, boolean isNewModular, String belowFunModularId) {
        Intent intent = new Intent(context, GroupBuySelectActivity.class);
        // The literal "groupId" is the same string as AppConstants.GROUP_ID_KEY. type is a string
        // code, documented above as 1 edit, 2 new and 3 rich text, and size only matters for goods
        // selection.
        intent.putExtra("groupId", id);
        intent.putExtra("type", type);
        intent.putExtra("size", size);
        intent.putExtra("isNewModular", isNewModular);
        intent.putExtra("belowModularId", belowFunModularId);
        context.startActivity(intent);
    }


    /**
     * 打开拼团编辑或新建
     *
     * @param context
     * @param isNewModular     是否新建
     * @param belowFunModularId 在哪个模块下新建，编辑时或是哪个模块
     */
    public static void openGroupBuyEdit(Context context, boolean isNewModular, String belowFunModularId) {
        Intent intent = new Intent(context, GroupBuyEditActivity.class);
        intent.putExtra("isNewModular", isNewModular);
        // Uses the same "isNewModular" and "belowModularId" keys as openGroupBuySelect, so
        // renaming one means changing both helpers and both readers.
        intent.putExtra("belowModularId", belowFunModularId);
        context.startActivity(intent);
    }

    /**
     * 优惠券选择
     *
     * @param context
     * @param couponIds
     * @param isNewModular
     * @param modularId//编辑模块id，锚点模块id
     * @param modularStyle//模块样式
     * @param modularTitle//模块标题
     * @param modularIcon//模块icon
     */
    public static void openChoiceCoupon(Context context, String couponIds, boolean isNewModular, String modularId, String modularStyle, String modularTitle, String modularIcon) {
        Intent intent = new Intent(context, ChoiceCouponActivity.class);
        // couponIds goes under "jsonCouponIds". openEditCoupon sends the same six extras to a
        // different screen, so the two helpers must be kept in step.
        intent.putExtra("jsonCouponIds", couponIds);
        intent.putExtra("newModule", isNewModular);
        intent.putExtra("modularId", modularId);
        intent.putExtra("modularStyle", modularStyle);
        intent.putExtra("modularTitle", modularTitle);
        intent.putExtra("modularIcon", modularIcon);
        context.startActivity(intent);
    }

    /**
     * 优惠券编辑
     *
     * @param context
     * @param couponIds
     * @param isNewModular
     * @param modularId//编辑模块id，锚点模块id
     * @param modularStyle//模块样式
     * @param modularTitle//模块标题
     * @param modularIcon//模块icon
     */
    public static void openEditCoupon(Context context, String couponIds, boolean isNewModular, String modularId, String modularStyle, String modularTitle, String modularIcon) {
        Intent intent = new Intent(context, EditCouponActivity.class);
        // Sends the same extras as openChoiceCoupon; only the target activity differs.
        intent.putExtra("jsonCouponIds", couponIds);
        intent.putExtra("newModule", isNewModular);
        intent.putExtra("modularId", modularId);
        intent.putExtra("modularStyle", modularStyle);
        intent.putExtra("modularTitle", modularTitle);
        intent.putExtra("modularIcon", modularIcon);
        context.startActivity(intent);
    }

    /**
     * 打开h5小程序的品牌要闻、商学院、关于查客
     *
     * @param context
     */
    public static void openWebPageExtra(Context context) {
        WebPageLauncher launcher = new WebPageLauncher(context);
        // This helper and the two after it only delegate to a fixed WebPageLauncher page, and the
        // launcher decides which content appears.
        launcher.openStaticPage();
    }

    /**
     * 打开客户支持,用户反馈，产品经理反馈
     *
     * @param context
     */
    public static void openWebPageSupport(Context context) {
        WebPageLauncher launcher = new WebPageLauncher(context);
        launcher.openBuiltInPage();
    }

    /**
     * 常见问题
     *
     * @param context
     */
    public static void openWebPageHelp(Context context) {
        WebPageLauncher launcher = new WebPageLauncher(context);
        launcher.openStandardPage();
    }

    /**
     * 打开邀请开卡
     *
     * @param context
     */
    public static void openInviteOpenCard(Context context) {
        // No NEW_TASK flag is set, so the context must be an activity for the start to succeed.
        context.startActivity(new Intent(context, InviteOpenCardActivity.class));
    }
}
