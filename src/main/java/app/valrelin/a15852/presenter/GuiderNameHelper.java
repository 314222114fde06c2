/*
 * Picks display text by falling back through candidates: either the first non-empty of three
 * strings, or the guider's nick, then real name, then mobile from AppSettings.
 */
package app.valrelin.a15852.presenter;

import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.common.text.StringUtils2;

public class GuiderNameHelper {

    /**
     * Returns "" rather than s1 when all three are empty; e.g. ("", "b", "c") gives "b".
     */
    public static String firstNonEmpty(String s1, String s2, String s3) {
        String result = s1;
        if (StringUtils2.isEmpty(s1)) {
            if (!StringUtils2.isEmpty(s2)) {
                result = s2;
            } else if (!StringUtils2.isEmpty(s3)) {
                result = s3;
            } else {
                result = "";
            }
        }

        return result;
    }

    public static String getGuiderDisplayName() {
        // Dereferences AppSettings.guider, so it must be loaded first. The mobile is returned
        // unchecked, even if empty.
        if (!StringUtils2.isEmpty(AppSettings.guider.getGuiderNick())) {
            return AppSettings.guider.getGuiderNick();
        } else if (!StringUtils2.isEmpty(AppSettings.guider.getGuiderRealName())) {
            return AppSettings.guider.getGuiderRealName();
        } else {
            return AppSettings.guider.getMobile();
        }
    }
}
