// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (Umeng is not rebuilt here): one instance per app, no service.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}
