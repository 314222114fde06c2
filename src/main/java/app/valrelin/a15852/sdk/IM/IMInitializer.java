/*
 * Sets up the IM layer at app start: it binds the UI advices, loads the guider, and only when the
 * guider has a non-empty target app key initializes the kit and registers the coupon receiver. SDK
 * log output and the SDK crash handler are then switched on for non-release builds.
 */
package app.valrelin.a15852.sdk.IM;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;

import com.alibaba.mobileim.YWAPI;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.Logger;

public class IMInitializer {
    private static final String LOG_TAG = IMInitializer.class.getName();

    public static void initialize(Application application, BroadcastReceiver sendCouponReceiver) {
        IMAdviceRegistry.bindAdvices();
        AppSettings.loadGuider(App.getContext());
        if (AppSettings.guider != null && !StringUtils2.isEmpty(AppSettings.guider.getTargetAppKey())) {
            Logger.debug(LOG_TAG, "cust:" + AppSettings.guider.getTargetAppKey());
            IMKitManager.getInstance().init(application);
            // With no guider, or an empty target app key, the receiver is never registered.
            registerSendCouponReceiver(sendCouponReceiver);
        }
        Logger.debug(LOG_TAG, "cust:" + AppSettings.guider);
        // These run whether or not the kit was initialized above.
        YWAPI.enableSDKLogOutput(!App.getContext().isRelease());
        YWAPI.setEnableCrashHandler(!App.getContext().isRelease());
    }

    private static void registerSendCouponReceiver(BroadcastReceiver sendCouponReceiver) {
        IntentFilter sendCouponFilter = new IntentFilter();
        // The receiver only gets broadcasts carrying exactly this action string.
        sendCouponFilter.addAction("action_send_coupon_success");
        App.getContext().registerReceiver(sendCouponReceiver, sendCouponFilter);
    }
}
