// Stand-in for the maker's framework view com.u1city.androidframe.customView.ExactlyGridView: written from its callers in this app.
package com.u1city.androidframe.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid view as tall as all its rows, for use inside a scroll view. */
public class ExactlyGridView extends GridView {

    public ExactlyGridView(Context context) {
        super(context);
    }

    public ExactlyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExactlyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
