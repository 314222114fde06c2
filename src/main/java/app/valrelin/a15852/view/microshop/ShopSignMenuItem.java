/*
 * Describes one menu entry: a title, a drawable resource and an optional class to open. The
 * two-argument constructor leaves targetClass null and the target unset.
 */
package app.valrelin.a15852.view.microshop;

import android.support.annotation.DrawableRes;

public class ShopSignMenuItem {
    String title = "";
    @DrawableRes
    int iconRes = 0;
    Class targetClass = null;

    public ShopSignMenuItem(String title, @DrawableRes int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public ShopSignMenuItem(String title, @DrawableRes int iconRes, Class targetClass) {
        this.title = title;
        this.iconRes = iconRes;
        this.targetClass = targetClass;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class getTargetClass() {
        return targetClass;
    }
}
