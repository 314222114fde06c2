// Stand-in for the maker's framework class com.u1city.androidframe.common.text.StringUtils2:
// written from its callers in this app. The same helper was called StringUtils, StringUtil,
// TextUtil and (obfuscated) common.text.f; those callers use this class.
package com.u1city.androidframe.common.text;

import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public final class StringUtils2 {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] DATE_PATTERNS = {DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss"};

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True for null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String toSafeString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /** Shows the text, or nothing for null; a missing view is ignored. */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /** Shows label followed by value; with hideWhenEmpty an empty value hides the view. */
    public static void setLabelText(TextView view, String label, String value, boolean hideWhenEmpty) {
        if (view == null) {
            return;
        }
        if (hideWhenEmpty && isEmpty(value)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(nullToEmpty(label) + nullToEmpty(value));
    }

    /** Gives a text shown over video a dark shadow, so it stays readable; null is ignored. */
    public static void applyTextStyle(TextView view) {
        if (view != null) {
            view.setShadowLayer(2f, 1f, 1f, 0x99000000);
        }
    }

    /** The date read by the first pattern that fits it, or null. */
    public static Date parseDate(String text) {
        if (isBlank(text)) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** The date written in the from pattern, rewritten in the to pattern; unreadable text as is. */
    public static String formatDate(String text, String fromPattern, String toPattern) {
        if (isBlank(text)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(text.trim());
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (ParseException | IllegalArgumentException e) {
            return text;
        }
    }

    /** The date and time as yyyy-MM-dd HH:mm:ss; text that is no known date is returned as is. */
    public static String formatDateTime(String text) {
        Date date = parseDate(text);
        return date == null ? nullToEmpty(text) : new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(date);
    }

    /** The amount with two decimals, e.g. "12.5" gives "12.50"; text that is no number as is. */
    public static String formatAmount(String amount) {
        if (isBlank(amount)) {
            return "0.00";
        }
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
