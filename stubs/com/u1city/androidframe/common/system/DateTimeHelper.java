// Stand-in for the maker's framework class com.u1city.androidframe.common.system.DateTimeHelper:
// written from its callers in this app: compares a date written in a pattern with now. The same
// helper was called DateUtil; that caller uses this class.
package com.u1city.androidframe.common.system;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    private String pattern = "yyyy-MM-dd HH:mm:ss";

    public DateTimeHelper() {
    }

    public DateTimeHelper(String pattern) {
        this.pattern = pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /** True when the time written in the pattern is still to come; false when unreadable. */
    public boolean isAfterNow(String time) {
        Date date = parse(time);
        return date != null && date.after(new Date());
    }

    /** True when now is still before the given time (the time has not come yet). */
    public boolean isBeforeNow(String time) {
        return isAfterNow(time);
    }

    private Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
