/*
 * Horizontal scroller that drives a GraphView child from its scroll position. It finds the child
 * with id gv_graph once the window gains focus. Each scroll offset becomes a section index that is
 * marked current on the graph, and touches are passed on in graph coordinates. Touch and scroll
 * handling both use graphView, which is only set after focus is gained.
 */
package app.valrelin.a15852.view.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.valrelin.guide.R;

import com.u1city.module.common.Logger;

public class GraphHorizontalScrollView extends HorizontalScrollView {
    private GraphView graphView;
    /**
     * Starting at -1 means the first non-negative index always counts as a change, so the first
     * qualifying scroll updates the graph.
     */
    private int oldIndex = -1;
    private int scrollX;
    private int screenWidth;
    private int scrollWidth;

    public GraphHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        screenWidth = outMetrics.widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adding the scroll offset turns the touch x from the visible window into the graph's full
        // width, e.g. a touch at 100 with scrollX 300 lands on graph x 400.
        graphView.onSectionTouch((int) (scrollX + event.getX()), (int) event.getY());
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            graphView = (GraphView) findViewById(R.id.gv_graph);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        scrollX = x;
        // The scrollable range is split evenly over count-1 gaps. For example, graph width 2080,
        // screen 1080 and 11 points give 1000 / 10 = 100 px per section, so x 250 selects index 2.
        // With one point, or a range smaller than the gap count, sectorMeasure is 0 and nothing is
        // selected.
        scrollWidth = graphView.getWidth() - screenWidth;
        int sectorMeasure = graphView.getCount() != 1 ? scrollWidth / (graphView.getCount() - 1) : 0;
        if (sectorMeasure == 0) {
            return;
        }
        int index = x / sectorMeasure;
        // The graph is redrawn only when the index changes, not on every scrolled pixel.
        if (oldIndex != index) {
            graphView.setCurrentIndex(index);
            graphView.invalidate();
            oldIndex = index;
        }
        Logger.debug("graph scroll", "scrollWidth:" + scrollWidth + " -- scrollScope:" + sectorMeasure + " -- x:" + x);

    }
}
