// Stand-in for the maker's framework class com.u1city.module.pulltorefresh.LoadingLayoutBase: written from its
// callers in this app.
//
// The indicator a PullToRefreshBase shows above (header) or below (footer) its content while the user pulls and
// while it refreshes. The pull view drives it: onPull(scale) while pulling (1 = far enough), pullToRefresh() below
// that distance, releaseToRefresh() beyond it, refreshing() once the refresh runs, reset() when it is done.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /** The height the user must pull to start a refresh, in pixels (0: a default). */
    public abstract int getContentSize();

    public abstract void onPull(float scale);

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshing();

    public abstract void reset();

    /** A line of text shown under the state label. */
    public abstract void setNote(String note);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

    /** Shows when the content was last refreshed, as the note. */
    public void setLastUpdatedLabel(CharSequence label) {
        setNote(label == null ? null : label.toString());
    }
}
