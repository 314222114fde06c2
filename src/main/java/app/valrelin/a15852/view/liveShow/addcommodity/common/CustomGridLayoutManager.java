/*
 * GridLayoutManager whose vertical scrolling can be switched off when it is built; nothing else
 * writes the flag, so the setting stays fixed for the manager's lifetime.
 */
package app.valrelin.a15852.view.liveShow.addcommodity.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class CustomGridLayoutManager extends GridLayoutManager {

    /**
     * Defaults to true, so the two-argument and attribute-based constructors keep normal
     * scrolling.
     */
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, boolean isScrollEnabled) {
        super(context, spanCount);
        this.isScrollEnabled = isScrollEnabled;
    }

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a false flag blocks vertical scrolling even when the base
        // manager could scroll.
        return isScrollEnabled && super.canScrollVertically();
    }

}
