package app.valrelin.a15852.sdk.push.callback;

import android.content.Context;

import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.module.common.Logger;

import moncity.umengcenter.push.PushRegisterCallback;

/**
 * Told the outcome of registering the device for push: on success the device token is kept in
 * the preferences under "deviceToken"; a failure is logged.
 */
public class PushCallback implements PushRegisterCallback {

    private static final String TAG = "PushCallback";

    private final Context context;

    public PushCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSuccess(String deviceToken) {
        PreferenceUtils.putString(context, "deviceToken", deviceToken);
    }

    @Override
    public void onFailure(String code, String message) {
        Logger.e(TAG, "push registration failed: " + code + " " + message);
    }
}
