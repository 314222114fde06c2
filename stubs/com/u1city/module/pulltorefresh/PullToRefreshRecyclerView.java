// Stand-in for the maker's framework class com.u1city.module.pulltorefresh.PullToRefreshRecyclerView: written from
// its callers in this app. A pull-to-refresh RecyclerView; the caller sets its layout manager and adapter.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        return new RecyclerView(context);
    }
}
