/*
 * Every public method builds a WebPageBean through createPage, which fixes its URL, title, page
 * type and whether it may be shared. Shop pages get their URL from h5Page, which adds the app and
 * guider parameters after any query the path already carries. Links given from outside
 * (createUrlPage, createLinkPage, createTitledPage) are kept as they are. Goods detail pages use
 * type 12, which ShareModel.getPlatforms reads to choose the goods-share platforms. Dynamic and
 * article pages use types 3 and 1 and are also marked shareable, while other pages use 0, 5, 22 or
 * 23.
 */
package app.valrelin.a15852.model.modelWork.webpage;

import android.app.Activity;
import android.net.Uri;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.H5.WebPageBean;

import com.u1city.androidframe.common.text.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 构建H5页面
 *
 * Each page of the shop's H5 site lies under AppSettings.getH5Url() and is opened with app=1 and
 * the guider's guideId and storeId, e.g. for guider 42 of store 3 the goods page of item 7 is
 * "<h5>/businessItemDetail?businessItemId=7&app=1&guideId=42&storeId=3".
 * U1CityWebViewNewActivity classifies every page again by its URL when it loads
 * (WebPageFilterPresenter.classifyWebPage); the type set here only holds until then.
 */
public class WebPageBeanFactory {

    /**
     * 商品详情，带经典订单号
     */
    public static WebPageBean createProductDetailPage(String productId, String classicTid) {
        // Extra parameters such as classicTid are appended with "&" after h5Page's query, so
        // classicTid T9 makes the URL end "...&storeId=3&classicTid=T9". productId and classicTid
        // go in unencoded.
        String url = h5Page("/businessItemDetail?businessItemId=" + productId);
        if (!StringUtils2.isEmpty(classicTid)) {
            url = url + "&classicTid=" + classicTid;
        }
        return createPage(url, "", 12, true);
    }

    /**
     * 商品详情
     */
    public static WebPageBean createProductPage(String productId) {
        return createPage(h5Page("/businessItemDetail?businessItemId=" + productId), "", 12, true);
    }

    /**
     * 商品详情，带当前位置（用于查看附近门店）
     */
    public static WebPageBean createLocatedProductPage(String productId, String location) {
        String url = h5Page("/businessItemDetail?businessItemId=" + productId);
        if (!StringUtils2.isEmpty(location)) {
            // Only the location is URL-encoded, so "30.1,120.2" is sent as "30.1%2C120.2". An
            // empty location leaves the parameter out.
            url = url + "&location=" + encode(location);
        }
        return createPage(url, "", 12, true);
    }

    /**
     * 批发商品详情
     */
    public static WebPageBean createWholesaleProductPage(String productId) {
        // Wholesale goods get type 0 and no share flag, so they do not get the goods-share
        // platforms that type 12 brings.
        return createPage(h5Page("/wholeSaleItemDetail?businessItemId=" + productId), "", 0, false);
    }

    /**
     * 商城首页
     */
    public static WebPageBean createDefaultPage() {
        return createPage(h5Page("/index"), "", 0, false);
    }

    /**
     * 商品搜索结果
     */
    public static WebPageBean createKeywordSearchPage(String keyword) {
        // encode turns a null keyword into "" and a space into "+", so "red dress" becomes
        // keyword=red+dress.
        return createPage(h5Page("/search?keyword=" + encode(keyword)), "", 0, false);
    }

    /**
     * 品牌商品列表
     */
    public static WebPageBean createKeywordPage(String keyword) {
        return createPage(h5Page("/brandItemList?keyword=" + encode(keyword)), "", 22, false);
    }

    /**
     * 导购站动态详情
     */
    public static WebPageBean createDynamicDetailPage(String dynamicId) {
        return createPage(h5Page("/dynamicDetail?id=" + dynamicId), "", 3, true);
    }

    /**
     * 资讯详情
     */
    public static WebPageBean createArticleDetailPage(String articleId) {
        return createPage(h5Page("/articleDetail?id=" + articleId), "", 1, true);
    }

    /**
     * 按页面名称和id打开，如 type "cardDetail"、id "5" 为 "<h5>/cardDetail?id=5&…"
     */
    public static WebPageBean createTypedPage(String type, String id) {
        // Here type and id are put into the path unencoded, so they must already be URL-safe.
        return createPage(h5Page("/" + type + "?id=" + id), "", 0, false);
    }

    /**
     * 任意链接，原样打开
     */
    public static WebPageBean createUrlPage(String url) {
        return createPage(url, "", 0, false);
    }

    /**
     * 打开页面时带入的链接（Intent的data），没有则为商城首页
     */
    public static WebPageBean createActivityPage(Activity activity) {
        // When the Intent has a data URI, it is opened unchanged, without the app and guider
        // parameters.
        Uri data = activity.getIntent().getData();
        if (data == null) {
            return createDefaultPage();
        }
        return createUrlPage(data.toString());
    }

    /**
     * 商品分类
     */
    public static WebPageBean createPresetPage() {
        return createPage(h5Page("/category"), "分类", 0, false);
    }

    /**
     * 门店详情
     */
    public static WebPageBean createFixedPage() {
        return createPage(h5Page("/storeDetail"), "门店详情", 0, false);
    }

    /**
     * 品牌要闻、商学院、关于
     */
    public static WebPageBean createStaticPage() {
        return createPage(h5Page("/guideExtra"), "发现", 0, false);
    }

    /**
     * 自定义页面
     */
    public static WebPageBean createPageById(String id) {
        return createPage(h5Page("/customPage?id=" + id), "", 0, false);
    }

    /**
     * 客户支持、用户反馈
     */
    public static WebPageBean createBuiltInPage() {
        return createPage(h5Page("/guideFeedback"), "客户支持", 0, false);
    }

    /**
     * 常见问题
     */
    public static WebPageBean createStandardPage() {
        return createPage(h5Page("/guideHelp"), "常见问题", 0, false);
    }

    /**
     * 商家配置的自定义首页
     */
    public static WebPageBean createConfiguredPage() {
        String businessId = AppSettings.guider == null ? "" : String.valueOf(AppSettings.guider.getBusinessId());
        // With no guider the id is empty, which gives "...?tmallShopId=&app=1".
        return createPage(h5Page("/dgShopHomeCustom?tmallShopId=" + businessId), "", 0, false);
    }

    /**
     * 门店首页
     */
    public static WebPageBean createStorePage(String businessId, String storeId) {
        // This URL is built without h5Page because storeId is the given store rather than the
        // guider's. Only guideId is added, e.g.
        // "<h5>/storeHome?tmallShopId=8&storeId=3&app=1&guideId=42".
        return createPage(AppSettings.getH5Url() + "/storeHome?tmallShopId=" + businessId + "&storeId=" + storeId
                + "&app=1" + guideParam(), "", 0, false);
    }

    /**
     * 订单详情
     */
    public static WebPageBean createOrderDetailPage(String tid) {
        return createPage(h5Page("/tradeDetail?tid=" + tid), "订单详情", 5, false);
    }

    /**
     * 外部链接
     */
    public static WebPageBean createLinkPage(String url) {
        return createPage(url, "", 23, false);
    }

    public static WebPageBean createTitledPage(String url, String title) {
        return createPage(url, title, 0, false);
    }

    /**
     * Every builder passes through here, so each bean gets exactly these four values.
     */
    private static WebPageBean createPage(String url, String title, int webPageType, boolean sharePage) {
        WebPageBean webPageBean = new WebPageBean();
        webPageBean.setWebPageUrl(url);
        webPageBean.setTitle(title);
        webPageBean.setWebPageType(webPageType);
        webPageBean.setSharePage(sharePage);
        return webPageBean;
    }

    /**
     * The H5 page at path (which may hold its own query), with app=1, guideId and storeId added.
     */
    private static String h5Page(String path) {
        // Without a guider only app=1 is added, so "/index" gives "<h5>/index?app=1". A path that
        // already holds "?" gets "&" instead.
        String url = AppSettings.getH5Url() + path;
        String params = "app=1";
        if (AppSettings.guider != null) {
            params = params + "&guideId=" + AppSettings.guider.getGuiderId() + "&storeId=" + AppSettings.guider.getStoreId();
        }
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    private static String guideParam() {
        // Starts with "&" so it can follow app=1 directly, and is empty when there is no guider.
        return AppSettings.guider == null ? "" : "&guideId=" + AppSettings.guider.getGuiderId();
    }

    private static String encode(String text) {
        try {
            // null becomes "" so the URL never holds the text "null". The catch only satisfies the
            // checked exception, since every Java runtime supports UTF-8.
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
