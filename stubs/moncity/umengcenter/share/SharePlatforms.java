// Stand-in for the maker's share wrapper moncity.umengcenter.share.SharePlatforms (Umeng share is not rebuilt here): the
// platform lists of the app's share types, in panel order.
package moncity.umengcenter.share;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list leaves out the platform families that the config turns off, except the default main
 * list: screens show it as a fixed grid of all seven entries and index into it by position.
 */
public final class SharePlatforms {

    private SharePlatforms() {
    }

    public static Platform[] getDefaultMainPlatforms(SharePlatformConfig config) {
        return new Platform[]{Platform.WECHAT, Platform.WECHAT_MOMENTS, Platform.QQ, Platform.QZONE,
                Platform.WEIBO, Platform.SMS, Platform.COPY_LINK};
    }

    public static Platform[] getDefaultValrelinPlatforms(SharePlatformConfig config) {
        return filter(config, Platform.WECHAT, Platform.WECHAT_MOMENTS, Platform.QQ, Platform.QZONE,
                Platform.WEIBO, Platform.SMS, Platform.COPY_LINK);
    }

    public static Platform[] getProDetailMultPlatforms(SharePlatformConfig config) {
        return filter(config, Platform.WECHAT, Platform.WECHAT_MOMENTS, Platform.QQ, Platform.QZONE,
                Platform.WEIBO, Platform.SMS, Platform.COPY_LINK, Platform.QR_CODE);
    }

    public static Platform[] getNoQrPlatforms(SharePlatformConfig config) {
        return filter(config, Platform.WECHAT, Platform.WECHAT_MOMENTS, Platform.QQ, Platform.QZONE,
                Platform.WEIBO, Platform.SMS, Platform.COPY_LINK);
    }

    public static Platform[] getNormalWithoutQrAndSmsPlatforms(SharePlatformConfig config) {
        return filter(config, Platform.WECHAT, Platform.WECHAT_MOMENTS, Platform.QQ, Platform.QZONE,
                Platform.WEIBO, Platform.COPY_LINK);
    }

    public static Platform[] getFocusWechatPlatforms(SharePlatformConfig config) {
        return filter(config, Platform.WECHAT, Platform.WECHAT_MOMENTS);
    }

    /**
     * With a mini-program user name, WeChat friends get the mini program instead of the link.
     */
    public static Platform[] getMicroShopPlatforms(String miniProgramUserName, SharePlatformConfig config) {
        Platform wechat = miniProgramUserName == null || miniProgramUserName.isEmpty()
                ? Platform.WECHAT : Platform.WECHAT_MINI_PROGRAM;
        return filter(config, wechat, Platform.WECHAT_MOMENTS, Platform.QQ, Platform.QZONE,
                Platform.WEIBO, Platform.COPY_LINK);
    }

    private static Platform[] filter(SharePlatformConfig config, Platform... platforms) {
        List<Platform> kept = new ArrayList<>();
        for (Platform platform : platforms) {
            if (isEnabled(config, platform)) {
                kept.add(platform);
            }
        }
        return kept.toArray(new Platform[0]);
    }

    private static boolean isEnabled(SharePlatformConfig config, Platform platform) {
        switch (platform) {
            case WECHAT:
            case WECHAT_MOMENTS:
            case WECHAT_MINI_PROGRAM:
                return config.isWechatEnabled();
            case QQ:
            case QZONE:
                return config.isQqEnabled();
            case WEIBO:
                return config.isWeiboEnabled();
            default:
                return true;
        }
    }
}
