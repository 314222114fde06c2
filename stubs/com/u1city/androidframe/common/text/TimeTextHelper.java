// Stand-in for the maker's framework class com.u1city.androidframe.common.text.TimeTextHelper:
// written from its callers in this app. A time "yyyy-MM-dd HH:mm:ss" is shown as "HH:mm" when it
// is today, "MM-dd HH:mm" in the same year, and "yyyy-MM-dd" otherwise.
package com.u1city.androidframe.common.text;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeTextHelper {

    private TimeTextHelper() {
    }

    public static void showFormattedTime(String time, TextView view) {
        if (view == null || time == null) {
            return;
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time.trim());
        } catch (ParseException e) {
            view.setText(time);
            return;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        view.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(date));
    }
}
