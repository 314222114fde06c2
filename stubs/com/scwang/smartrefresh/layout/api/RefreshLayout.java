// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout (library not served): written
// from its callers in this app.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A pull-to-refresh layout as its listeners and header creators see it. */
public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enable);

    /** Whether the content slides down with the header while pulled. */
    RefreshLayout setEnableHeaderTranslationContent(boolean enable);

    /** Whether the content takes no touches while a refresh runs. */
    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh as if pulled (once the layout is attached); false when refresh is off or running. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
