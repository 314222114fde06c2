// Stand-in for the maker's framework view com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout: written from its callers in this app.
package com.u1city.androidframe.customView.loading;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** The support library's pull-to-refresh layout, with a listener that may also be set as "mRefreshListener". */
public class MonCitySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    public MonCitySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MonCitySwipeRefreshLayout(Context context, AttributeSet attrs) {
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
}
