/*
 * Reads and writes small user settings. The "find" flag lives in the private SharedPreferences
 * file "cfg" and is saved with a blocking commit. Every other value goes through PreferenceUtils
 * under a fixed key. getCurrentCity and getGuideAchievementRanking use App.getContext(), so they
 * need no Context argument. The key strings are the stored names, so renaming one would make
 * values already saved unreadable.
 */
package app.valrelin.guide.center;

import android.content.Context;
import android.content.SharedPreferences;

import app.valrelin.a15852.core.App;

import com.u1city.androidframe.common.preference.PreferenceUtils;

public class AppPrefs {

    public static final String PREFS_NAME     = "cfg";
    public static final String DOWNLOAD_ID_KEY = "downloadId";

    public static final String DEFAULT_USER_ID = "000000";

    public static String getUserId(Context context) {
        return PreferenceUtils.getString(context, "user_id");
    }

    public static void setFindFlag(Context mContext, boolean find) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("find", find);
        editor.commit();
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean getFindFlag(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean("find", false);
    }

    public static void setFirstRemind(Context mContext, String x) {
        // The key is spelled "IsFristRemind" and must stay that way to match values already
        // stored.
        PreferenceUtils.putString(mContext, "IsFristRemind", x);
    }

    public static String getFirstRemind(Context mContext) {
        return PreferenceUtils.getString(mContext, "IsFristRemind");
    }

    public static String getCurrentCity() {
        return PreferenceUtils.getString(App.getContext(), "currentCity");
    }

    public static void setImLoggedIn(Context context, String value) {
        PreferenceUtils.putString(context, "IsLoginIM", value);
    }

    public static String getImLoggedIn(Context context) {
        return PreferenceUtils.getString(context, "IsLoginIM");
    }
    /**
     * 导购排名
     */
    public static int getGuideAchievementRanking(){
        // The key is spelled "guideAchivementRanking" and must stay that way to find the stored
        // value.
        return PreferenceUtils.getInt(App.getContext(), "guideAchivementRanking");
    }
}
