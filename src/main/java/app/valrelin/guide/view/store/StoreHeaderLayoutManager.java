/*
 * Extends LinearLayoutManager so vertical scrolling can be switched off at runtime; when disabled,
 * canScrollVertically reports false whatever the parent would allow.
 */
package app.valrelin.guide.view.store;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class StoreHeaderLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public StoreHeaderLayoutManager(Context context) {
        super(context);
    }

    public StoreHeaderLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public StoreHeaderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Takes effect the next time the RecyclerView asks whether it can scroll; it starts enabled.
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return isScrollEnabled && super.canScrollVertically();
    }
}
