// Stand-in for the maker's framework class com.u1city.module.pinnedheaderlistview.PinnedHeaderListView: written
// from its callers in this app.
//
// A ListView over a SectionedBaseAdapter that draws the header of the section at the top of the list over the
// rows, pushed up by the next section's header. The rows before the adapter's (the list's header views) are not
// sections; inside a BaseAbsActivity/BaseAbsFragment list their number is given with setIgnoreCount, since the
// pull-to-refresh row counts too.
package com.u1city.module.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class PinnedHeaderListView extends ListView {
    private boolean inBaseAbsActivity;
    private int ignoreCount;
    private View pinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when the list sits in a BaseAbsActivity/BaseAbsFragment: the rows to skip are setIgnoreCount's. */
    public void setInBaseAbsActivity(boolean inBaseAbsActivity) {
        this.inBaseAbsActivity = inBaseAbsActivity;
    }

    /** The number of rows before the adapter's. */
    public void setIgnoreCount(int ignoreCount) {
        this.ignoreCount = ignoreCount;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = sectionedAdapter();
        int skipped = inBaseAbsActivity ? ignoreCount : getHeaderViewsCount();
        int first = getFirstVisiblePosition() - skipped;
        if (adapter == null || first < 0 || first >= adapter.getCount()) {
            return;
        }
        pinnedHeader = adapter.getSectionHeaderView(adapter.getSectionForPosition(first), pinnedHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedHeader.getMeasuredHeight();
        pinnedHeader.layout(0, 0, width, height);
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && adapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < height) {
                    offset = top - height;
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    private SectionedBaseAdapter sectionedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }
}
