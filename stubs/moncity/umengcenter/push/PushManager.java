// Stand-in for the maker's push wrapper moncity.umengcenter.push.PushManager (Umeng push is not rebuilt here): there is
// no push service, so registration reports failure and no message ever arrives; whether push is on is kept in local
// preferences.
package moncity.umengcenter.push;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {
    private static final String PREFS = "umeng_push_manager";
    private static final String KEY_ENABLED = "pushEnabled";
    private final SharedPreferences prefs;

    public PushManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Listens for push messages; none arrive without a push service.
     */
    public void addPushEventListener(PushEventListener listener) {
    }

    /**
     * Registers this device for push, with push turned on or off.
     */
    public void register(PushRegisterCallback callback, boolean enable) {
        prefs.edit().putBoolean(KEY_ENABLED, enable).apply();
        if (callback != null) {
            callback.onFailure("-1", "no push service in this build");
        }
    }

    public void registerPushCallback(PushRegisterCallback callback, boolean enable) {
        register(callback, enable);
    }

    /**
     * Turns push back on when the app returns to the foreground.
     */
    public void resumePush() {
        prefs.edit().putBoolean(KEY_ENABLED, true).apply();
    }
}
