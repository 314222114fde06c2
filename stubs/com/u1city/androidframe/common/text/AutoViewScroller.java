// Stand-in for the maker's framework class com.u1city.androidframe.common.text.AutoViewScroller:
// written from its callers in this app. It makes a one-line text view in a layout scroll its text
// sideways when the text is too long to fit.
package com.u1city.androidframe.common.text;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoViewScroller {

    private final TextView textView;

    public AutoViewScroller(ViewGroup parent, int textViewId) {
        View view = parent == null ? null : parent.findViewById(textViewId);
        this.textView = view instanceof TextView ? (TextView) view : null;
    }

    /** Sets the view up to scroll, and returns the text it should show ("" for null). */
    public String getScrollText(String text) {
        if (textView != null) {
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setMarqueeRepeatLimit(-1);
            textView.setHorizontallyScrolling(true);
            textView.setSelected(true);
        }
        return text == null ? "" : text;
    }
}
