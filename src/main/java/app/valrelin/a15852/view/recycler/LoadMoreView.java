package app.valrelin.a15852.view.recycler;

import app.valrelin.guide.R;

/**
 * The app's load-more row under a paged RecyclerView list (view_load_more_common): "loading",
 * "failed, tap to retry" or "no more", as the adapter's load state says.
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_common;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
