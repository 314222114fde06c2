// Stand-in for the maker's framework class com.u1city.module.pulltorefresh.PullToRefreshBase: written from its
// callers in this app.
//
// A vertical layout around a scrolling view (the refreshable view). When that view is at its top, pulling down
// beyond the header's size starts a refresh from the start; when it is at its end, pulling up starts one from the
// end (load more). The listeners hear of it; the caller ends it with onRefreshComplete(). setMode limits the
// directions. The header sits above the view and the footer below it; subclasses may place the header elsewhere.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Hears of a refresh from either direction. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Hears of a refresh from the start (pull down) and from the end (pull up) apart. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Hears when the last item of a list comes into view. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final int NONE = 0;
    private static final int FROM_START = 1;
    private static final int FROM_END = 2;

    private final T refreshableView;
    private LoadingLayoutBase headerLayout;
    private LoadingLayoutBase footerLayout;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private final int touchSlop;
    private final int defaultPullDistance;
    private float initialX;
    private float initialY;
    private int pullDirection = NONE;
    private int refreshDirection = NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultPullDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context);
        headerLayout = new DefaultLoadingLayout(context, false);
        headerLayout.setVisibility(GONE);
        addHeaderLayout(headerLayout);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footerLayout = new DefaultLoadingLayout(context, true);
        footerLayout.setVisibility(GONE);
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the scrolling view this layout wraps. */
    protected abstract T createRefreshableView(Context context);

    /** Places the header; by default above the refreshable view. */
    protected void addHeaderLayout(LoadingLayoutBase header) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The header's indicator, to set its labels. */
    public LoadingLayoutBase getLoadingLayoutProxy() {
        return headerLayout;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    /** Replaces the indicator shown below the content while loading more. */
    public void setFooterLayout(LoadingLayoutBase footer) {
        int index = indexOfChild(footerLayout);
        removeView(footerLayout);
        footerLayout = footer;
        footerLayout.setVisibility(GONE);
        addView(footerLayout, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Ends a refresh: hides the indicators. */
    public void onRefreshComplete() {
        refreshDirection = NONE;
        hide(headerLayout);
        hide(footerLayout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                pullDirection = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshDirection != NONE || pullDirection != NONE) {
                    return pullDirection != NONE;
                }
                float dy = event.getY() - initialY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - initialX)) {
                    if (dy > 0 && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
                        pullDirection = FROM_START;
                    } else if (dy < 0 && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
                        pullDirection = FROM_END;
                    }
                }
                return pullDirection != NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullDirection == NONE) {
            return false;
        }
        LoadingLayoutBase indicator = pullDirection == FROM_START ? headerLayout : footerLayout;
        float distance = Math.abs(event.getY() - initialY);
        int needed = indicator.getContentSize() > 0 ? indicator.getContentSize() : defaultPullDistance;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                indicator.setVisibility(VISIBLE);
                indicator.onPull(distance / needed);
                if (distance >= needed) {
                    indicator.releaseToRefresh();
                } else {
                    indicator.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int direction = pullDirection;
                pullDirection = NONE;
                if (distance >= needed) {
                    startRefresh(direction);
                } else {
                    hide(indicator);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pullDirection = NONE;
                hide(indicator);
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(int direction) {
        refreshDirection = direction;
        LoadingLayoutBase indicator = direction == FROM_START ? headerLayout : footerLayout;
        indicator.setVisibility(VISIBLE);
        indicator.refreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (onRefreshListener2 != null) {
            if (direction == FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void hide(LoadingLayoutBase indicator) {
        indicator.reset();
        indicator.setVisibility(GONE);
    }
}
