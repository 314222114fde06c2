// Stand-in for the maker's framework class com.u1city.androidframe.common.number.NumberParser:
// written from its callers in this app. Text that is empty or not a number reads as 0 (or as the
// given default). The same helper was imported from common.util and common.utils, and called
// NumberUtil, NumberUtils and (obfuscated) common.b.b; those callers use this class.
package com.u1city.androidframe.common.number;

import java.math.BigDecimal;

public final class NumberParser {

    private NumberParser() {
    }

    private static BigDecimal decimal(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int parseInt(String text) {
        return parseIntOrDefault(0, text);
    }

    public static int toInt(String text) {
        return parseIntOrDefault(0, text);
    }

    public static int parse(String text) {
        return parseIntOrDefault(0, text);
    }

    /** The whole-number part of the text, or defaultValue when it is not a number. */
    public static int parseIntOrDefault(int defaultValue, String text) {
        BigDecimal value = decimal(text);
        return value == null ? defaultValue : value.intValue();
    }

    public static int toIntWithDefault(int defaultValue, String text) {
        return parseIntOrDefault(defaultValue, text);
    }

    public static long parseLong(String text) {
        BigDecimal value = decimal(text);
        return value == null ? 0L : value.longValue();
    }

    public static double parseDouble(String text) {
        BigDecimal value = decimal(text);
        return value == null ? 0d : value.doubleValue();
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }
}
