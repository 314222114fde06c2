// Stand-in for the maker's framework class com.u1city.androidframe.utils.ResourceUtils: written
// from its callers in this app. The same helper was imported from common.system and called
// ResUtils; those callers use this class.
package com.u1city.androidframe.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.u1city.androidframe.common.system.AppContext;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContext.get(), colorRes);
    }

    /** The id of the app's drawable of that name, or 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
