/*
 * Supplies LoadMoreView with the common load-more layout and the ids of the loading, load-failed
 * and load-ended views inside it, which the base class uses for those three states.
 */
package app.valrelin.guide.view.recycler;

import app.valrelin.guide.R;

import app.valrelin.a15852.view.recycler.LoadMoreView;

public class CommonLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_common;
    }

    /**
     * loading view id
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    /**
     * load failed view id
     */
    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    /**
     * load end view id
     */
    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
