// Stand-in for the maker's framework class com.u1city.androidframe.common.display.DimensUtils:
// written from its callers in this app. The same helper was imported from common.dimen,
// common.dimens, common.screen and common.util, and called DisplayUtil, DisplayUtils and
// PixelUtils; those callers use this class.
package com.u1city.androidframe.common.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimensUtils {

    private DimensUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the system navigation bar, or 0 when the system declares none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
