// Stand-in for the maker's framework class com.u1city.androidframe.customView.alphabeticalList.AlphabetHelper: written from its callers in this app.
package com.u1city.androidframe.customView.alphabeticalList;

import java.util.Locale;

/** Sort keys for lists in alphabetical (pinyin) order. */
public class AlphabetHelper {

    private AlphabetHelper() {
    }

    /** The text's pinyin in capitals, so that "张三" sorts under Z; null counts as "". */
    public static String getSortKey(String text) {
        return PinyinUtils.getPinyin(text).toUpperCase(Locale.ROOT);
    }
}
