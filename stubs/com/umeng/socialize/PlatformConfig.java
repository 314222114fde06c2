// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig (Umeng is not rebuilt here): keeps the platform keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qzone", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    /**
     * The WeChat app id set by setWeixin, or null.
     */
    public static String getWeixinAppId() {
        String[] keys = KEYS.get("weixin");
        return keys == null ? null : keys[0];
    }
}
