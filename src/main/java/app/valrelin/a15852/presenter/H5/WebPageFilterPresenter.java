/*
 * Classifies a web page by its URL into a numeric page type plus a share flag, and uses that type
 * to decide what back does. classifyWebPage must run on a bean before handleGoBack or isNavigable
 * read its type. Types 2, 4 and 8, the ORDER_CHECK_KEY, GEN_ORDER_KEY and PAY_FAILED_KEY pages,
 * block back navigation and call the listener's onShowCancelPay instead. Other pages finish the
 * activity unless the listener's onGoBack handles back itself. Type 7 also closes order screens
 * and opens the order list.
 */
package app.valrelin.a15852.presenter.H5;

import android.content.Intent;

import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.H5.WebPageBean;
import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.view.order.OrdersActivity;

import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

public class WebPageFilterPresenter {

    /**
     * These keys are matched with String.contains anywhere in the URL. The leading slash or
     * trailing question mark in some of them narrows which URLs match.
     */
    public static final String ARTICLE_DETAIL_KEY = "articleDetail";
    public static final String SHOP_DYNAMIC_LIST_KEY = "shop/dynamicList";
    public static final String DYNAMIC_DETAIL_KEY = "dynamicDetail";
    public static final String DYNAMIC_LIST_KEY = "/dynamicList?";
    public static final String ORDER_CHECK_KEY = "pay/orderCheck?";
    public static final String GEN_ORDER_KEY = "/genOrder?";
    public static final String TRADE_DETAIL_KEY = "tradeDetail";
    public static final String REFUND_KEY = "requestRefend?";
    public static final String PAY_SUCCESS_KEY = "/paySuccess?";
    public static final String PAY_FAILED_KEY = "/payFailed?";
    public static final String SERVICE_HOST = "95516.com";
    public static final String COUPON_USE_KEY = "pay/usecoupon";
    public static final String CLASSIC_NO_SEARCH_KEY = "/classicNoSearch?";

    public static final String SHOP_CART_KEY = "shopCart";
    public static final String BUSINESS_ITEM_DETAIL_KEY = "businessItemDetail";
    public static final String WHOLESALE_HOME_KEY = "wholeSaleHome";
    public static final String BRAND_ITEM_LIST_KEY = "brandItemList";
    public static final String CARD_DETAIL_KEY = "cardDetail?";
    public static final String PROMOTION_GROUP_KEY = "easyPromotionGroup?";
    public static final String PROMOTION_BARGAIN_KEY = "easyPromotionBargain?";
    public static final String BARGAIN_ITEM_DETAIL_KEY = "bargainItemDetail?";
    public static final String BARGAIN_DETAIL_KEY = "bargainDetail?";

    /**
     * Used only by classifyWebPage, for types 9 and 10.
     */
    private static final String GO_TO_MAP_KEY = "goToMap";
    private static final String ITEM_STORE_LIST_KEY = "itemStoreList";

    /**
     * onGoBack returns true when it handled back itself, leaving the activity open.
     * onShowCancelPay is called on back from a non-navigable page.
     */
    public interface OnGoBackListener {
        boolean onGoBack();
        void onShowCancelPay();
    }

    /**
     * The activity serves broadcasts, results and navigation. The listener is optional and is
     * null-checked on every use.
     */
    private BaseActivity activity;
    private OnGoBackListener goBackListener;

    public WebPageFilterPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnGoBackListener(OnGoBackListener onGoBackListener) {
        this.goBackListener = onGoBackListener;
    }

    /**
     * The first branch whose key matches wins, so order matters: a URL containing
     * shop/dynamicList? also contains /dynamicList? and gets type 13, not 3. Most branches also
     * require the H5 base URL from AppSettings; the SERVICE_HOST and BRAND_ITEM_LIST_KEY branches
     * do not. The share flag is reset to false first, so it ends up true only where a branch sets
     * it.
     */
    public void classifyWebPage(WebPageBean webPageBean, String url) {
        webPageBean.setWebPageUrl(url);
        String h5Url = AppSettings.getH5Url();
        webPageBean.setSharePage(false);
        if (url.contains(ARTICLE_DETAIL_KEY) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(1);
        } else if (url.contains(DYNAMIC_LIST_KEY) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(13);
        } else if ((url.contains(DYNAMIC_DETAIL_KEY) || url.contains(SHOP_DYNAMIC_LIST_KEY)) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(3);
        } else if (url.contains(DYNAMIC_LIST_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(13);
        } else if (url.contains(ORDER_CHECK_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(2);
        }  else if (url.contains(GEN_ORDER_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(4);
        } else if (url.contains(TRADE_DETAIL_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(5);
        } else if (url.contains(REFUND_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(6);
        } else if (url.contains(PAY_SUCCESS_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(7);
        } else if (url.contains(PAY_FAILED_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(8);
        } else if (url.contains(GO_TO_MAP_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(9);
        } else if (url.contains(ITEM_STORE_LIST_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(10);
        } else if (url.contains(COUPON_USE_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(14);
        } else if (url.contains(CLASSIC_NO_SEARCH_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(15);
        } else if (url.contains(SHOP_CART_KEY) && url.contains(h5Url)) {
            webPageBean.setWebPageType(11);
        } else if (url.contains(BUSINESS_ITEM_DETAIL_KEY) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(12);
        }  else if (url.contains(WHOLESALE_HOME_KEY) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(20);
        } else if (url.contains(SERVICE_HOST)) {
            webPageBean.setWebPageType(21);
        } else if (url.contains(BRAND_ITEM_LIST_KEY)) {
            webPageBean.setWebPageType(22);
        } else if (url.contains(CARD_DETAIL_KEY) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(27);
        } else if (url.contains(PROMOTION_GROUP_KEY) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(28);
        } else if (url.contains(PROMOTION_BARGAIN_KEY) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(30);
        } else if (url.contains(BARGAIN_ITEM_DETAIL_KEY) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(31);
        } else if (url.contains(BARGAIN_DETAIL_KEY) && url.contains(h5Url)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(32);
        } else {
            // 自定义链接
            if (StringUtils2.isEmpty(webPageBean.getFilterPageUrl())) {
                webPageBean.setWebPageType(23);
            }
        }
    }

    /**
     * 处理网页的返回操作
     */
    public void handleGoBack(WebPageBean webPageBean) {
        int webPageType = webPageBean.getWebPageType();
        if (isNavigable(webPageBean)) {
            // For the payment success page, broadcasts close the order list and order detail
            // screens, then OrdersActivity is opened before this activity finishes.
            if (webPageType == 7) {
                //关闭订单列表和订单详情页
                activity.sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_LIST"));
                activity.sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_DETAIL"));

                Intent intent = new Intent();
                intent.setClass(activity, OrdersActivity.class);
                activity.startActivity(intent);
                activity.finishAnimation();

            } else if (webPageType == 2) {
                activity.finishAnimation();
            } else if (goBackListener != null) {
                if (!goBackListener.onGoBack()) {
                    Intent extras = new Intent();
                    // Activity.setResult replaces any earlier result, so the caller receives code
                    // 7 with this empty intent.
                    activity.setResult(6, extras);
                    activity.setResult(5, extras);
                    activity.setResult(7, extras);

                    // Read before finishing. When isBack is set and App reports no login, the same
                    // intent is reused to open MainActivity after this activity finishes.
                    boolean isBack = PreferenceUtils.getBoolean(activity,
                            "isBack");

                    activity.finishAnimation();

                    if (isBack && !App.getContext().isHasLogin()) {
                        extras.setClass(activity, MainActivity.class);
                        activity.startActivity(extras);
                    }
                }
            } else {
                // Without a listener, back behaves as if onGoBack had returned false.
                Intent extras = new Intent();
                activity.setResult(6, extras);
                activity.setResult(5, extras);
                activity.setResult(7, extras);

                boolean isBack = PreferenceUtils.getBoolean(activity,
                        "isBack");

                activity.finishAnimation();

                if (isBack && !App.getContext().isHasLogin()) {
                    extras.setClass(activity, MainActivity.class);
                    activity.startActivity(extras);
                }
            }
        } else {
            // Non-navigable pages do nothing on back when no listener is set.
            if (goBackListener != null) {
                goBackListener.onShowCancelPay();
            }
        }
    }

    /**
     * False for types 4, 8 and 2, which classifyWebPage assigns to GEN_ORDER_KEY, PAY_FAILED_KEY
     * and ORDER_CHECK_KEY URLs; every other type is navigable.
     */
    public boolean isNavigable(WebPageBean webPageBean) {
        int webPageType = webPageBean.getWebPageType();
        return !(webPageType == 4 || webPageType == 8 || webPageType == 2);
    }

    /**
     * Finishes this activity and opens the order list at tab 0.
     */
    public void closeAndShowHome() {
        activity.finishAnimation();
        AppNavigator.openOrdersByTab(activity, 0);
    }
}
