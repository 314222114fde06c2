// Stand-in for the maker's framework class com.u1city.module.swipemenulistview.SwipeMenuItem: written from its
// callers in this app. One button of a row's swipe menu: its background, width (pixels) and title.
package com.u1city.module.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    final Context context;
    Drawable background;
    int width;
    String title;
    int titleSize = 14;
    int titleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The title's size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
