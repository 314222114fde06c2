// Stand-in for Umeng push's com.umeng.message.PushAgent (Umeng is not rebuilt here): no push service; the
// do-not-disturb period is kept in local preferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {
    private static final String PREFS = "umeng_push_agent";
    private static PushAgent instance;
    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * Sets the quiet period; all zeros turns it off.
     */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        prefs.edit()
                .putInt("noDisturbStartHour", startHour)
                .putInt("noDisturbStartMinute", startMinute)
                .putInt("noDisturbEndHour", endHour)
                .putInt("noDisturbEndMinute", endMinute)
                .apply();
    }
}
