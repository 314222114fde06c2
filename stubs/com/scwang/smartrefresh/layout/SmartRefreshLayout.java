// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.SmartRefreshLayout (library not served): written
// from its callers in this app.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one content view: pulling the content down past the header's height (while the content is at
 * its top) starts a refresh, which calls the OnRefreshListener and holds the header open until finishRefresh().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private static DefaultRefreshHeaderCreater defaultHeaderCreater;

    private final RefreshHeader header;
    private final int touchSlop;
    private int spinner;
    private boolean enableRefresh = true;
    private boolean headerTranslationContent = true;
    private boolean disableContentWhenRefresh;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private ValueAnimator animator;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = defaultHeaderCreater != null ? defaultHeaderCreater.createRefreshHeader(context, this)
                : new MaterialHeader(context);
        View headerView = header.getView();
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(headerView);
    }

    /** Sets the creator of the header of each SmartRefreshLayout made from now on. */
    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        defaultHeaderCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is drawn above the content it covers.
        bringChildToFront(header.getView());
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    private int getHeaderHeight() {
        return header.getView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View headerView = header.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                int headerWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, headerWidth), MeasureSpec.EXACTLY),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                                child.getLayoutParams().height));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View headerView = header.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        if (refreshing && spinner == 0 && (animator == null || !animator.isRunning())) {
            // A refresh started before the header was measured: open the header now.
            moveSpinner(getHeaderHeight());
        } else {
            applySpinner();
        }
    }

    private void moveSpinner(int value) {
        spinner = value;
        int headerHeight = getHeaderHeight();
        header.onMoving(headerHeight == 0 ? 0f : value / (float) headerHeight);
        applySpinner();
    }

    private void applySpinner() {
        header.getView().setTranslationY(spinner);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(headerTranslationContent ? spinner : 0);
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void startRefresh() {
        refreshing = true;
        header.onRefreshStart();
        animateSpinner(getHeaderHeight());
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshing && disableContentWhenRefresh) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean pulling = trackPull(ev);
        if (dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Here the pull grows in a straight line at DRAG_RATE and stops hard at two and a half
            // header heights; the library instead damps the pull along a curve that only
            // approaches its limit.
            int max = getHeaderHeight() * 5 / 2;
            moveSpinner((int) Math.min(max, Math.max(0, (ev.getY() - downY) * DRAG_RATE)));
        }
        return pulling || ev.getActionMasked() == MotionEvent.ACTION_DOWN && enableRefresh && !refreshing;
    }

    /** Follows a gesture; true while it is a pull of the header. */
    private boolean trackPull(MotionEvent ev) {
        // Only downward pulls from the top are followed here; the SmartRefreshLayout library can
        // also be pulled up at the bottom to load more through a footer, which this stub does not
        // have.
        if (!enableRefresh || refreshing) {
            dragging = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContent();
                if (!dragging && ev.getY() - downY > touchSlop
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                    downY += touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (spinner >= getHeaderHeight() && getHeaderHeight() > 0) {
                        startRefresh();
                    } else {
                        animateSpinner(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        headerTranslationContent = enable;
        applySpinner();
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.onRefreshFinish();
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }
}
