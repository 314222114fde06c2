// Stand-in for the maker's framework class com.u1city.androidframe.common.text.PhoneValidator:
// written from its callers in this app. A mobile number here is 11 digits starting with 1. The
// same check was called MobileValidator, PhoneUtil, PhoneUtils and ValidateUtils; those callers use
// this class.
package com.u1city.androidframe.common.text;

import java.util.regex.Pattern;

public final class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    private PhoneValidator() {
    }

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isMobileNumber(String text) {
        return isMobile(text);
    }
}
