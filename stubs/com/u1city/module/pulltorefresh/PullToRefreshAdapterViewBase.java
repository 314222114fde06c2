// Stand-in for the maker's framework class com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase: written
// from its callers in this app.
//
// A PullToRefreshBase around a list or grid. In a ListView the header is the list's first row (so item positions
// count one row ahead of the adapter's), elsewhere it sits above the view. It also tells a listener when the last
// item comes into view, and shows a note in the header.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    @Override
    protected void addHeaderLayout(LoadingLayoutBase header) {
        T view = getRefreshableView();
        if (view instanceof ListView) {
            FrameLayout row = new FrameLayout(getContext());
            row.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            ((ListView) view).addHeaderView(row, null, false);
        } else {
            super.addHeaderLayout(header);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    /** A line shown in the header under its label, e.g. what the list holds. */
    public void setNote(String note) {
        getLoadingLayoutProxy().setNote(note);
    }
}
