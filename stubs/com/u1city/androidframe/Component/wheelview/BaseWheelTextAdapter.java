// Stand-in for the maker's framework class com.u1city.androidframe.Component.wheelview.BaseWheelTextAdapter: written from its callers in this app.
package com.u1city.androidframe.Component.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a WheelView its rows: each row is the given layout (or a plain centred text view when
 * there is none) with the row's text put into its text view.
 */
public abstract class BaseWheelTextAdapter {
    private static final int TEXT_SIZE_SP = 18;
    private static final int PADDING_DP = 8;

    protected final Context context;
    private final int itemResource;
    private int itemTextResource;

    protected BaseWheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    /** {@code itemResource}: the row layout; {@code itemTextResource}: the text view in it (0: the row itself). */
    protected BaseWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newItemView(parent);
        View textView = itemTextResource != 0 ? view.findViewById(itemTextResource) : view;
        if (textView instanceof TextView) {
            ((TextView) textView).setText(getItemText(index));
        }
        return view;
    }

    private View newItemView(ViewGroup parent) {
        if (itemResource != 0) {
            return LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        text.setTextColor(Color.DKGRAY);
        text.setSingleLine();
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }
}
