// Stand-in for the maker's framework class com.u1city.module.pulltorefresh.PullToRefreshPinnedHeaderListView:
// written from its callers in this app. A pull-to-refresh PinnedHeaderListView.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.u1city.module.pinnedheaderlistview.PinnedHeaderListView;

public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context) {
        return new PinnedHeaderListView(context);
    }
}
