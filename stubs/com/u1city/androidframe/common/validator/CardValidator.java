// Stand-in for the maker's framework class com.u1city.androidframe.common.validator.CardValidator:
// written from its callers in this app.
package com.u1city.androidframe.common.validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class CardValidator {

    private static final Pattern OLD_ID = Pattern.compile("\\d{15}");
    private static final Pattern NEW_ID = Pattern.compile("\\d{17}[0-9Xx]");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private CardValidator() {
    }

    /**
     * A mainland resident ID number: 18 characters with a valid birth date and check character, or
     * the older 15 digits with a valid birth date.
     */
    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        String s = id.trim();
        if (OLD_ID.matcher(s).matches()) {
            return isDate("19" + s.substring(6, 12));
        }
        if (!NEW_ID.matcher(s).matches() || !isDate(s.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(s.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
