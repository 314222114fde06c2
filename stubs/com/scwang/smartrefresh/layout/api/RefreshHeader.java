// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshHeader (library not served): written
// from its callers in this app.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view above the content of a SmartRefreshLayout that follows the pull and shows the refresh. */
public interface RefreshHeader {
    View getView();

    /** The pulled distance as a share of the header's height (1 = far enough to refresh). */
    void onMoving(float percent);

    void onRefreshStart();

    void onRefreshFinish();
}
