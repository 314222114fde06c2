// Stand-in for the maker's framework class com.u1city.androidframe.customView.alphabeticalList.PinyinUtils: written from its callers in this app.
package com.u1city.androidframe.customView.alphabeticalList;

import android.icu.text.Transliterator;

/** Spells Chinese text in pinyin, through ICU's Han-to-Latin transliteration. */
public class PinyinUtils {
    private static Transliterator transliterator;

    private PinyinUtils() {
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    /** The pinyin of the text without tones or spaces, e.g. "张三" gives "zhangsan". */
    public static String getPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return transliterator().transliterate(text).replace(" ", "");
    }

    /**
     * The upper-case initial of each character's pinyin, e.g. "张三" gives "ZS"; a character that
     * does not spell with a letter gives "#".
     */
    public static String getAlpha(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            if (Character.isWhitespace(codePoint)) {
                continue;
            }
            String pinyin = getPinyin(new String(Character.toChars(codePoint)));
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            initials.append(first >= 'a' && first <= 'z' ? Character.toUpperCase(first) : '#');
        }
        return initials.toString();
    }
}
