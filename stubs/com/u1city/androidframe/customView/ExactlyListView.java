// Stand-in for the maker's framework view com.u1city.androidframe.customView.ExactlyListView: written from its callers in this app.
package com.u1city.androidframe.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list view as tall as all its rows, for use inside a scroll view. */
public class ExactlyListView extends ListView {

    public ExactlyListView(Context context) {
        super(context);
    }

    public ExactlyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExactlyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
