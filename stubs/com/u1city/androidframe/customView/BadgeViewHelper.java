// Stand-in for the maker's framework class com.u1city.androidframe.customView.BadgeViewHelper (also called as BadgeHelper): written from its callers in this app.
package com.u1city.androidframe.customView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** Turns a text view into a red, round-ended count badge. */
public class BadgeViewHelper {
    private static final int BADGE_COLOR = 0xFFF25D56;

    private final TextView view;
    private final Activity activity;

    public BadgeViewHelper(TextView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /** Shows {@code text} at {@code textSizeSp}, with {@code paddingDp} either side. */
    public void showBadge(String text, int textSizeSp, int paddingDp) {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = Math.round(paddingDp * density);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setIncludeFontPadding(false);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        int height = Math.round(view.getPaint().getFontSpacing()) + padding;
        view.setMinWidth(height);
        view.setMinHeight(height);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BADGE_COLOR);
        background.setCornerRadius(height / 2f);
        view.setBackground(background);
    }

    public void setBadgeText(String text, int textSizeSp, int paddingDp) {
        showBadge(text, textSizeSp, paddingDp);
    }
}
