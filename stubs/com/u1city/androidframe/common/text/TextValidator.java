// Stand-in for the maker's framework class com.u1city.androidframe.common.text.TextValidator:
// written from its callers in this app. Names and nicknames may hold only Chinese characters,
// letters and digits, as the app's messages say. The same checks were called StringValidator,
// TextCheckUtils and TextChecker; those callers use this class.
package com.u1city.androidframe.common.text;

public final class TextValidator {

    private TextValidator() {
    }

    /** True when the text is not empty and each character is Chinese, a letter or a digit. */
    public static boolean isValidName(CharSequence text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || isChinese(c);
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidNickname(String text) {
        return isValidName(text);
    }

    /** Length with each Chinese character counted as two. */
    public static int getCharLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += isChinese(text.charAt(i)) ? 2 : 1;
        }
        return length;
    }

    private static boolean isChinese(char c) {
        return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }
}
