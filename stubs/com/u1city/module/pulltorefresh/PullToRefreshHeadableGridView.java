// Stand-in for the maker's framework class com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView: written
// from its callers in this app. A pull-to-refresh grid of two columns; its header sits above the grid.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshHeadableGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshHeadableGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        GridView grid = new GridView(context);
        grid.setNumColumns(2);
        return grid;
    }
}
