// Stand-in for the maker's framework class com.u1city.androidframe.customView.dialog.BaseConfirmDialog: written from its callers in this app.
package com.u1city.androidframe.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A white card with the caller's content above a cancel and a confirm key. Either key dismisses
 * the dialog until the caller gives it a listener of its own.
 */
public class BaseConfirmDialog extends Dialog {
    private static final int LINE_COLOR = 0xFFE5E5E5;
    private static final int KEY_TEXT_COLOR = 0xFF333333;

    private final FrameLayout contentContainer;
    private final TextView cancelKey;
    private final TextView confirmKey;

    public BaseConfirmDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        card.setBackground(background);

        contentContainer = new FrameLayout(activity);
        card.addView(contentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(line(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout keys = new LinearLayout(activity);
        keys.setOrientation(LinearLayout.HORIZONTAL);
        int keyHeight = Math.round(48 * density);
        cancelKey = key(activity, "取消");
        confirmKey = key(activity, "确定");
        keys.addView(cancelKey, new LinearLayout.LayoutParams(0, keyHeight, 1));
        keys.addView(line(activity), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        keys.addView(confirmKey, new LinearLayout.LayoutParams(0, keyHeight, 1));
        card.addView(keys, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        cancelKey.setOnClickListener(dismiss);
        confirmKey.setOnClickListener(dismiss);

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static View line(Activity activity) {
        View line = new View(activity);
        line.setBackgroundColor(LINE_COLOR);
        return line;
    }

    private static TextView key(Activity activity, String text) {
        TextView key = new TextView(activity);
        key.setText(text);
        key.setTextColor(KEY_TEXT_COLOR);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        key.setGravity(Gravity.CENTER);
        return key;
    }

    public void setBaseDialogContentView(int layoutResId) {
        setBaseDialogContentView(LayoutInflater.from(getContext()).inflate(layoutResId, contentContainer, false));
    }

    public void setBaseDialogContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    public void setCancelText(CharSequence text) {
        cancelKey.setText(text);
    }

    public void setConfirmText(CharSequence text) {
        confirmKey.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelKey.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmKey.setOnClickListener(listener);
    }
}
