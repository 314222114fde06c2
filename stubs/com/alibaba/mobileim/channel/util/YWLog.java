// Stand-in for Alibaba IM SDK's YWLog: logs through android.util.Log while YWAPI.enableSDKLogOutput
// is on.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    private static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void i(String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
