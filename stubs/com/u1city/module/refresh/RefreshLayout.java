// Stand-in for the maker's framework class com.u1city.module.refresh.RefreshLayout: written from its callers in this
// app. A SwipeRefreshLayout around one scrolling view: pulling it down calls the RefreshListener; finishRefresh
// stops the spinner (whether or not the reload worked).
package com.u1city.module.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class RefreshLayout extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }
}
