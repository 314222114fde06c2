// Stand-in for Taobao TAE's com.taobao.tae.sdk.TaeSDK (TAE is not rebuilt here): there is no service to set up, so
// init reports success on the main thread.
package com.taobao.tae.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.InitResultCallback;

public class TaeSDK {

    /**
     * Chooses the TAE server environment; there is none here.
     */
    public static void setEnvIndex(int index) {
    }

    public static void asyncInit(Context context, final InitResultCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
