package app.valrelin.a15852.view.customer.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Layout manager of the member list. The list's rows are changed in place by its screen (the
 * divider row is added while pages come in), so a layout that finds the adapter out of step with
 * the recycled rows starts over instead of ending the app.
 */
public class MemberLinearLayoutManager extends LinearLayoutManager {

    public MemberLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            removeAndRecycleAllViews(recycler);
            super.onLayoutChildren(recycler, state);
        }
    }
}
