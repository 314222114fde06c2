/*
 * Decides which sharing platforms appear for each share type. A single SharePlatformConfig is
 * built on first use and cached in a static field. WeChat, QQ and Weibo are each enabled only when
 * the app has its own credentials. getPlatforms maps a ShareTypeCode to the matching
 * SharePlatforms list built from that config.
 */
package app.valrelin.guide.center;

import android.text.TextUtils;

import app.valrelin.a15852.core.AppSettings;

import java.util.Locale;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.SharePlatformConfig;
import moncity.umengcenter.share.SharePlatforms;

/** 分享平台的相关配置 */
public final class ShareConfig {

    /** 默认的分享平台账号，应用配置与之相同时视为未单独配置 */
    private static final String WECHAT_APP_ID          = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_APP_SECRET      = "YOUR_WECHAT_APP_SECRET";
    private static final String QQ_APP_KEY             = "YOUR_QQ_APP_KEY";
    private static final String QQ_APP_ID              = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY          = "YOUR_WEIBO_APP_KEY";

    private static SharePlatformConfig shareConfig;

    private static SharePlatformConfig getShareConfig() {
        // Built once; later changes to AppSettings do not reach the cached config. Without any
        // store binding, the platform switches are left at the config's own defaults.
        if (shareConfig == null) {
            shareConfig = new SharePlatformConfig();
            if (AppSettings.hasAnyStoreBinding()) {
                shareConfig.setWechatEnabled(isWechatConfigured());
                shareConfig.setQqEnabled(isQqConfigured());
                shareConfig.setWeiboEnabled(isWeiboConfigured());
            }
        }

        return shareConfig;
    }

    private static boolean isWechatConfigured() {
        // Example: appId set but weichatSecret empty gives false. Both values must be non-empty
        // and differ from the default constants.
        return !TextUtils.isEmpty(AppSettings.appId) && !TextUtils.isEmpty(AppSettings.weichatSecret) &&
                !WECHAT_APP_SECRET.equals(AppSettings.weichatSecret) && !WECHAT_APP_ID.equals(AppSettings.appId);
    }

    private static boolean isQqConfigured() {
        // Both QQ values must be non-empty, and each must differ from its default constant.
        return !TextUtils.isEmpty(AppSettings.qqAppKey) && !TextUtils.isEmpty(AppSettings.qzAppId) &&
                !QQ_APP_KEY.equals(AppSettings.qqAppKey) && !QQ_APP_ID.equals(AppSettings.qzAppId);
    }

    private static boolean isWeiboConfigured() {
        // Weibo needs only its app key, non-empty and different from the default.
        return !TextUtils.isEmpty(AppSettings.xlAppKey) && !WEIBO_APP_KEY.equals(AppSettings.xlAppKey);
    }

    /**
     * shareMark is read only by MICRO_SHOP. Any code outside the seven ShareTypeCode values throws
     * IllegalArgumentException.
     */
    public static Platform[] getPlatforms(@ShareTypeCode int code, String shareMark) {
        Platform[] platforms;

        switch (code) {
            case ShareTypeCode.DEFAULT_MAIN:
                platforms = SharePlatforms.getDefaultMainPlatforms(getShareConfig());
                break;
            case ShareTypeCode.DEFAULT_VALRELIN:
                platforms = SharePlatforms.getDefaultValrelinPlatforms(getShareConfig());
                break;
            case ShareTypeCode.PRO_DETAIL_MULT:
                platforms = SharePlatforms.getProDetailMultPlatforms(getShareConfig());
                break;
            case ShareTypeCode.NO_QR:
                platforms = SharePlatforms.getNoQrPlatforms(getShareConfig());
                break;
            case ShareTypeCode.NORMAL_WITHOUT_QR_AND_SMS:
                platforms = SharePlatforms.getNormalWithoutQrAndSmsPlatforms(getShareConfig());
                break;
            case ShareTypeCode.FOCUS_WECHAT:
                platforms = SharePlatforms.getFocusWechatPlatforms(getShareConfig());
                break;
            case ShareTypeCode.MICRO_SHOP:
                platforms = SharePlatforms.getMicroShopPlatforms(shareMark, getShareConfig());
                break;
            default:
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "传入了非法code=%d", code));
        }

        return platforms;
    }

    public static Platform[] getPlatforms(@ShareTypeCode int code) {
        // Passes an empty shareMark, which only MICRO_SHOP reads.
        return getPlatforms(code, "");
    }

}
