/*
 * Holds app-wide configuration as static state. A static initializer picks service base addresses
 * from the API_SETTING and H5_SETTING string resources, and the final fields read further resource
 * strings when the class loads, so App.getContext() must already return a usable context by then.
 * Getter and setter pairs keep flags, labels and JSON-serialized beans through PreferenceUtils,
 * and the getters supply a default when a key is absent. The shared guider field is filled by
 * loadGuider from the first customerinfo row of the DataCache database. isGuiderIncomplete and
 * getShopLogoUrl both call loadGuider, so each of their calls re-reads that row and replaces
 * guider.
 */
package app.valrelin.a15852.core;

import android.content.Context;
import android.database.Cursor;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.a15852.model.javabean.login.GuiderBean;

import com.u1city.androidframe.common.text.StringUtils2;

/**
 * app设置信息
 */
public class AppSettings {

    public static final String ALIAS_TYPE_TAOBAO = "kUMessageAliasTypeTaobao";

    public static final String VALRELIN_PATH = "/VALRELIN";

    /**
     * These two addresses are public and not final: the static block below assigns them, but any
     * code can overwrite them later.
     */
    public static String shopSupportUrl;
    public static String liveServerUrl;
    /**
     * Fallback H5 base address. getH5Url returns it directly unless H5_SETTING is "1", in which
     * case a value stored under H5_URL_KEY takes precedence.
     */
    private static String h5BaseUrl;

    /**
     * Preference key written by setH5Url and read by getH5Url.
     */
    private static final String H5_URL_KEY = "ldy_h5_url";

    public static String defaultBannerImageUrl = "http://media.example/2016/fa910f65-df93-4934-a05a-6bc0ff8c9fd5.png";
    public static String defaultShopImageUrl = "http://media.example/2016/66722fd9-d6ef-4da3-ad25-ab05e5aea2f4.png";

    static {
        // API_SETTING values "1", "2" and "3" each select a fixed pair of addresses. Any other
        // resource value falls to the last branch. Example: "3" assigns the third pair to both
        // fields together, so the two addresses always come from the same branch.
        if ("1".equals(App.getContext().getString(R.string.API_SETTING))) {
            shopSupportUrl = "http://shopsupport.shop.example/shopSupport";
            liveServerUrl = "http://liveserver.shop.example/live/";
        } else if ("2".equals(App.getContext().getString(R.string.API_SETTING))) {
            shopSupportUrl = "http://shopsupport-1.shop.example/shopSupport";
            liveServerUrl = "http://liveserver-1.shop.example/live/";
        } else if ("3".equals(App.getContext().getString(R.string.API_SETTING))) {
            shopSupportUrl = "http://shopsupport-test.shop.example/shopSupport";
            liveServerUrl = "http://liveserver-test.shop.example/live/";
        } else {
            shopSupportUrl = "http://192.168.1.28:8089/shopSupport";
            liveServerUrl = "http://192.168.1.28:8089/liveServer/live/";
        }

        // H5_SETTING chooses h5BaseUrl in the same way. Here the fallback branch assigns the same
        // address as value "2".
        if ("1".equals(App.getContext().getString(R.string.H5_SETTING))) {
            h5BaseUrl = "http://m.shop.example";
        } else if ("2".equals(App.getContext().getString(R.string.H5_SETTING))) {
            h5BaseUrl = "http://m-1.shop.example";
        } else if ("3".equals(App.getContext().getString(R.string.H5_SETTING))) {
            h5BaseUrl = "http://m-test.shop.example";
        } else {
            h5BaseUrl = "http://m-1.shop.example";
        }
    }

    /**
     * This and the final fields below run in textual order after the static block. Each reads its
     * string resource exactly once, when the class loads.
     */
    public final static String appId = App.getContext().getString(R.string.APP_ID);

    // 微信
    public final static String weichatSecret = App.getContext().getString(R.string.WEICHAT_SECRET);

    // QQ
    public final static String qqAppKey = App.getContext().getString(R.string.QQ_APP_KEY);
    public final static String qzAppId = App.getContext().getString(R.string.QZ_APP_ID);

    public final static String xlAppKey = App.getContext().getString(R.string.XL_APPKEY);
    public final static String xlSecret = App.getContext().getString(R.string.XL_SECRET);

    // 导购
    public static GuiderBean guider = null;


    public final static String openImAppKey = App.getContext().getString(R.string.OPEN_IM_APPKEY);


    /**
     * Built on getH5Url, so the host follows a stored override whenever H5_SETTING is "1".
     */
    public static String getGuideLogoUrl() {
        return getH5Url() + "/resources/images/logoGuide_144.png";
    }

    public static String getLogoUrl() {
        return getH5Url() + "/resources/images/logo_144.png";
    }

    /**
     * Input that StringUtils2.isEmpty rejects is ignored and leaves the earlier stored value. The
     * stored value is only read back by getH5Url when H5_SETTING is "1".
     */
    public static void setH5Url(String h5Url) {

        if (!StringUtils2.isEmpty(h5Url)) {
            com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), H5_URL_KEY, h5Url);
        }
    }

    /**
     * Only under H5_SETTING "1" does the stored preference apply, with h5BaseUrl as the default
     * when nothing is stored. Every other setting returns h5BaseUrl.
     */
    public static String getH5Url() {
        if ("1".equals(App.getContext().getString(R.string.H5_SETTING))) {
            return com.u1city.androidframe.common.preference.PreferenceUtils.getString(App.getContext(), H5_URL_KEY, h5BaseUrl);
        }
        return h5BaseUrl;
    }

    /**
     * isGuiderIncomplete already calls loadGuider, so an incomplete guider makes the row load
     * twice. When the BUSINESS_ID resource is unset, the guide logo address is returned. Otherwise
     * the result is the loaded guider's app logo, or "" when no row exists. Example: BUSINESS_ID
     * "42" with an empty table gives "".
     */
    public static String getShopLogoUrl() {
        if (isGuiderIncomplete(App.getContext())) {
            loadGuider(App.getContext());
        }
        String shopLogoUrl = "";
        if (StringUtils2.isEmpty(AppSettings.getBusinessId())) {
            shopLogoUrl = AppSettings.getGuideLogoUrl();
        } else if (AppSettings.guider != null) {
            shopLogoUrl = AppSettings.guider.getAppLogo();
        }
        return shopLogoUrl;
    }

    public static String getAppVersion() {
        return App.getContext().getResources().getString(R.string.APP_VERSION);
    }


    /**
     * 加载缓存的导购信息
     */
    public static boolean loadGuider(Context context) {
        // Reset first, so an empty table leaves guider null rather than holding a bean from an
        // earlier call.
        guider = null;
        // "limit 0,1" means offset 0 and count 1, so the loop body runs at most once. The lowest
        // userid wins. SQLite table names are case-insensitive, so this matches the CustomerInfo
        // table.
        Cursor cursor = DataCache.getInstance(context).getDatabase().rawQuery(" select * from customerinfo order by userid limit 0,1 ", null);
        while (cursor.moveToNext()) {
            guider = new GuiderBean();
            // Each column name must exist in the customerinfo table that DatabaseHelper.onCreate
            // defines, including the column spelled bussinessInfo that is read below.
            guider.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
            guider.setShopId(cursor.getString(cursor.getColumnIndex("shopid")));
            guider.setUserNick(cursor.getString(cursor.getColumnIndex("usernick")));
            guider.setTopUserId(cursor.getString(cursor.getColumnIndex("topuserid")));
            guider.setName(cursor.getString(cursor.getColumnIndex("name")));
            guider.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            guider.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            guider.setRefreshToken(cursor.getString(cursor.getColumnIndex("refreshtoken")));
            guider.setAccessToken(cursor.getString(cursor.getColumnIndex("accesstoken")));
            guider.setBusinessId(cursor.getString(cursor.getColumnIndex("businessid")));
            guider.setCode(cursor.getString(cursor.getColumnIndex("code")));
            guider.setSession(cursor.getString(cursor.getColumnIndex("session")));
            guider.setLogourl(cursor.getString(cursor.getColumnIndex("logourl")));
            guider.setAuthenticated(cursor.getString(cursor.getColumnIndex("authenticated")));
            guider.setShopFrom(cursor.getString(cursor.getColumnIndex("shopFrom")));
            guider.setTmallShopName(cursor.getString(cursor.getColumnIndex("tmallShopName")));
            guider.setGuiderId(cursor.getInt(cursor.getColumnIndex("guiderId")));
            guider.setGuiderShopId(cursor.getInt(cursor.getColumnIndex("guiderShopId")));
            guider.setGuiderCode(cursor.getString(cursor.getColumnIndex("guiderCode")));
            guider.setGuiderShopLogo(cursor.getString(cursor.getColumnIndex("guiderShopLogo")));
            guider.setGuiderShopName(cursor.getString(cursor.getColumnIndex("guiderShopName")));
            guider.setGuiderShopNotice(cursor.getString(cursor.getColumnIndex("guiderShopNotice")));
            guider.setGuiderShopBack(cursor.getString(cursor.getColumnIndex("guiderShopBack")));
            guider.setGuiderRealName(cursor.getString(cursor.getColumnIndex("guiderRealName")));
            guider.setGuiderNick(cursor.getString(cursor.getColumnIndex("guiderNick")));
            guider.setGuiderLogo(cursor.getString(cursor.getColumnIndex("guiderLogo")));
            guider.setBusinessName(cursor.getString(cursor.getColumnIndex("businessName")));
            guider.setBusinessLogo(cursor.getString(cursor.getColumnIndex("businessLogo")));
            guider.setBusinessCode(cursor.getString(cursor.getColumnIndex("businessCode")));
            guider.setBusinessInfo(cursor.getString(cursor.getColumnIndex("bussinessInfo")));
            guider.setTargetAppKey(cursor.getString(cursor.getColumnIndex("targetAppKey")));
            guider.setAppLogo(cursor.getString(cursor.getColumnIndex("appLogo")));
            guider.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
            guider.setAppType(cursor.getInt(cursor.getColumnIndex("appType")));
            guider.setGuiderType(cursor.getInt(cursor.getColumnIndex("guiderType")));
            guider.setAppDownloadUrl(cursor.getString(cursor.getColumnIndex("appDownloadUrl")));
            guider.setStoreId(cursor.getInt(cursor.getColumnIndex("storeId")));
            guider.setStoreName(cursor.getString(cursor.getColumnIndex("storeName")));
            guider.setMajorBusines(cursor.getString(cursor.getColumnIndex("majorBusines")));
            guider.setDynamicContentLine(cursor.getInt(cursor.getColumnIndex("dynamicContentLine")));
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        // Returns true only when a row was found and its guiderId is positive. A row with guiderId
        // 0, the column default, still leaves guider set but returns false.
        return guider != null && guider.getGuiderId() > 0;
    }

    /**
     * 获取BusinessId
     */
    public static String getBusinessId() {
        // A resource value of "businessid" counts as unset and maps to "". hasBusiness and
        // getShopLogoUrl test for that empty result.
        String businessId = App.getContext().getString(R.string.BUSINESS_ID);
        return "businessid".equals(businessId) ? "" : businessId;
    }

    /**
     * 获取多号号码
     */
    public static String getMoreStoreId() {
        // Same rule: "morestoreid" is the unset value and maps to "".
        String moreStoreId = App.getContext().getString(R.string.MORE_STORE_ID);
        return "morestoreid".equals(moreStoreId) ? "" : moreStoreId;
    }

    public static boolean hasMoreStore() {
        return !getMoreStoreId().isEmpty();
    }

    /**
     * 判断是否有商家绑定
     */
    public static boolean hasBusiness() {
        return !getBusinessId().isEmpty();
    }

    /**
     * True when either the MORE_STORE_ID or the BUSINESS_ID resource holds a real value.
     */
    public static boolean hasAnyStoreBinding() {
        return hasMoreStore() || hasBusiness();
    }

    /**
     * 判断导购信息是否完整
     */
    public static boolean isGuiderIncomplete(Context context) {
        // Reloads guider before judging it. The guider is complete only when a row with guiderId >
        // 0 exists and its businessId parses to a number > 0. Example: guiderId 12 with businessId
        // "" leaves businesId at 0, so the result is true (incomplete).
        boolean incomplete = false;
        boolean load = loadGuider(context);
        if (load) {
            int guiderId = 0;
            int businesId = 0;
            if (AppSettings.guider != null) {
                guiderId = AppSettings.guider.getGuiderId();
                if (!StringUtils2.isEmpty(AppSettings.guider.getBusinessId())) {
                    businesId = com.u1city.androidframe.common.number.NumberParser.parseInt(AppSettings.guider.getBusinessId());
                }
            }

            if (guiderId <= 0 || businesId <= 0) {
                incomplete = true;
            }
        } else {
            incomplete = true;
        }
        return incomplete;
    }

    /**
     * 保存店主电话
     */
    public static void setBusinessMobile(Context context, String mobile) {
        com.u1city.androidframe.common.preference.PreferenceUtils.put(context, "businessmobile", mobile);
    }

    public static String getBusinessMobile(Context context) {
        return com.u1city.androidframe.common.preference.PreferenceUtils.getString(context, "businessmobile");
    }

    public static String getGuiderAlias(Context context) {
        return com.u1city.androidframe.common.preference.PreferenceUtils.getString(context, "guiderAlias");
    }

    public static void setGuiderAlias(Context context, String alias) {
        com.u1city.androidframe.common.preference.PreferenceUtils.put(context, "guiderAlias", alias);
    }

    private static final String EXTRA_GUIDE_INFO = "EXTRA_GUIDE_INFO";

    /**
     * Serializes the bean to JSON under EXTRA_GUIDE_INFO. getGuideInfo reverses this.
     */
    public static void saveGuideInfo(GuiderDetailInfoBean bean) {
        com.u1city.androidframe.utils.json.JsonHelper converter = com.u1city.androidframe.utils.json.JsonHelper.getInstance();
        String json = converter.toJson(bean);
        com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), EXTRA_GUIDE_INFO, json);
    }

    /**
     * Returns null when nothing is stored or the stored string is empty. Otherwise the JSON is
     * parsed back into a new bean on each call.
     */
    public static GuiderDetailInfoBean getGuideInfo() {
        String json = com.u1city.androidframe.common.preference.PreferenceUtils.getString(App.getContext(), EXTRA_GUIDE_INFO);
        com.u1city.androidframe.utils.json.JsonHelper converter = com.u1city.androidframe.utils.json.JsonHelper.getInstance();
        GuiderDetailInfoBean bean = null;
        if (!StringUtils2.isEmpty(json)) {
            bean = converter.fromJson(json, GuiderDetailInfoBean.class);
        }

        return bean;
    }

    /**
     * Defaults to true when the key was never written. If the read throws, the flag is overwritten
     * with false and false is returned, so later calls read false.
     */
    public static boolean isGuide() {
        boolean isGuide = false;
        try {
            isGuide = com.u1city.androidframe.common.preference.PreferenceUtils.getBoolean(App.getContext(), "isGuide", true);
        } catch (Exception e) {
            e.printStackTrace();
            setGuide(false);
        }
        return isGuide;
    }

    public static void setGuide(boolean isOpen) {
        com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), "isGuide", isOpen);
    }

    private static final String EXTRA_FB_LEVEL = "EXTRA_FB_LEVEL";

    public static void setFbLevel(int fbLevel) {
        com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), EXTRA_FB_LEVEL, fbLevel);
    }

    public static int getFbLevel() {
        // Returns 3 when nothing has been stored.
        return com.u1city.androidframe.common.preference.PreferenceUtils.getInt(App.getContext(), EXTRA_FB_LEVEL, 3);
    }


    private static final String EXTRA_ERROR_LIVE_SHOW = "EXTRA_ERROR_LIVE_SHOW";

    /**
     * A null bean stores an empty string, which getErrorLiveShow treats as absent and answers with
     * null. This is how the stored task is cleared.
     */
    public static void saveErrorLiveShow(LiveTaskBean liveTaskBean) {
        if (liveTaskBean == null) {
            com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), EXTRA_ERROR_LIVE_SHOW, "");
            return;
        }
        com.u1city.androidframe.utils.json.JsonHelper converter = com.u1city.androidframe.utils.json.JsonHelper.getInstance();
        String json = converter.toJson(liveTaskBean);
        com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), EXTRA_ERROR_LIVE_SHOW, json);
    }

    public static LiveTaskBean getErrorLiveShow() {
        String json = com.u1city.androidframe.common.preference.PreferenceUtils.getString(App.getContext(), EXTRA_ERROR_LIVE_SHOW);
        com.u1city.androidframe.utils.json.JsonHelper converter = com.u1city.androidframe.utils.json.JsonHelper.getInstance();
        LiveTaskBean liveTaskBean = null;
        if (!StringUtils2.isEmpty(json)) {
            liveTaskBean = converter.fromJson(json, LiveTaskBean.class);
        }

        return liveTaskBean;
    }

    /**
     * The int is stored as a boolean: only 1 maps to true, and 0, 2 or -1 all store false.
     */
    public static void setOpenCustomHome(int isOpen) {
        com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), "isOpenCustomHome", 1 == isOpen);
    }

    public static boolean isOpenCustomHome() {
        return com.u1city.androidframe.common.preference.PreferenceUtils.getBoolean(App.getContext(), "isOpenCustomHome", false);
    }

    public static void setJiFenYi(int isOpen) {
        com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), "isJiFenYi", isOpen);
    }

    public static int getJiFenYi() {
        // Returns 1 when nothing has been stored.
        return com.u1city.androidframe.common.preference.PreferenceUtils.getInt(App.getContext(), "isJiFenYi", 1);
    }

    public static String getVipLabel() {
        return com.u1city.androidframe.common.preference.PreferenceUtils.getString(App.getContext(), "vipLabel");
    }

    public static void setVipLabel(String key) {
        com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), "vipLabel", key);
    }

    public static void setOpenInviteOpenCard(int type) {
        com.u1city.androidframe.common.preference.PreferenceUtils.put(App.getContext(), "isOpenInviteOpenCard", type);
    }

    public static int getOpenInviteOpenCard() {
        // Returns 0 when nothing has been stored.
        return com.u1city.androidframe.common.preference.PreferenceUtils.getInt(App.getContext(), "isOpenInviteOpenCard", 0);
    }

    /**
     * Removes exactly three keys, so the getters return their defaults: isGuide true,
     * isOpenCustomHome false and getJiFenYi 1. The vip label, invite flag, fb level and stored
     * beans are kept.
     */
    public static void clearGuideSettings() {
        com.u1city.androidframe.common.preference.PreferenceUtils.remove(App.getContext(), "isGuide");
        com.u1city.androidframe.common.preference.PreferenceUtils.remove(App.getContext(), "isOpenCustomHome");
        com.u1city.androidframe.common.preference.PreferenceUtils.remove(App.getContext(), "isJiFenYi");
    }
}
