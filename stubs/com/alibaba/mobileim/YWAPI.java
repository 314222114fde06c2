// Stand-in for Alibaba IM SDK's entry point YWAPI: written from its callers in this app. Keeps one
// kit (YWIMKit) per account; every kit works on the IM store (YWStore).
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Context;

import com.alibaba.mobileim.channel.util.YWLog;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static Context appContext;
    private static String appKey;
    private static final Map<String, YWIMKit> kits = new HashMap<>();

    /** Kits of an earlier application (process) are dropped. */
    public static synchronized void init(Application application, String key) {
        if (appContext != application.getApplicationContext()) {
            kits.clear();
        }
        appContext = application.getApplicationContext();
        appKey = key;
        YWStore.get(appContext);
    }

    /** The kit of the account, made on first use; the app key is the same for every account here. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        if (appContext == null) {
            throw new IllegalStateException("YWAPI.init must run first");
        }
        YWIMKit kit = kits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(appContext, userId, key != null ? key : appKey);
            kits.put(userId, kit);
        }
        return kit;
    }

    public static void enableSDKLogOutput(boolean enabled) {
        YWLog.setEnabled(enabled);
    }

    /** The stand-in installs no crash handler of its own; the app's default handling stays. */
    public static void setEnableCrashHandler(boolean enabled) {
    }
}
