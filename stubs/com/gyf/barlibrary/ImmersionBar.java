// Stand-in for gyf barlibrary's com.gyf.barlibrary.ImmersionBar (library not served), written from its callers
// in this app. It makes no bar transparent: it colours the status bar, either with a given colour or with the
// title bar's background, so the two look as one.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

/** The status and navigation bar helper of an activity. */
public class ImmersionBar {
    private final Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Whether the screen shows a navigation bar: the display's usable size is smaller than its real size. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }

    /** Colours the status bar with the colour resource colorRes. */
    public ImmersionBar statusBarColor(int colorRes) {
        setColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    /**
     * Makes the status bar take the title bar's background colour (when that is a plain colour).
     * statusBarFlag is kept for the callers: the bar is never drawn over, so no padding is needed.
     */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        if (view != null) {
            Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                setColor(((ColorDrawable) background).getColor());
            }
        }
        return this;
    }

    /** Releases the helper when its screen is destroyed; this stand-in keeps nothing per screen. */
    public void destroy() {
    }

    private void setColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
