// Stand-in for the maker's framework class com.u1city.androidframe.common.util.ListUtil: written
// from its callers in this app. The same emptiness checks were imported as ListUtil from
// common.collection and common.list, and as CollectionUtils and ArrayUtils; those callers use
// this class.
package com.u1city.androidframe.common.util;

import java.util.Collection;

public final class ListUtil {

    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }
}
