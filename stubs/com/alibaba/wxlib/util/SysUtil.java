// Stand-in for Alibaba's wxlib SysUtil (process helpers of the IM SDK): written from its callers in
// this app. The local IM replacement runs no separate TCMS service process and needs no share
// channel, so the setters keep nothing and every call comes from the app's main process.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

    public static void setApplication(Application application) {
    }

    public static void setShareChannelDomain(int domain) {
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    public static boolean isMainProcess() {
        return true;
    }
}
