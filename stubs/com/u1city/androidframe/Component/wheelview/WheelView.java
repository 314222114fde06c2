// Stand-in for the maker's framework view com.u1city.androidframe.Component.wheelview.WheelView: written from its callers in this app.
package com.u1city.androidframe.Component.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of rows from a BaseWheelTextAdapter: the current row sits in the middle band,
 * dragging or flinging turns the wheel, and it always comes to rest on a row.
 */
public class WheelView extends ViewGroup {
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final float FLING_SECONDS = 0.2f;
    private static final int SHADOW_COLOR = 0xFFEEEEEE;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private BaseWheelTextAdapter adapter;
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private int visibleItems = 5;
    private int currentItem;
    /** How far the wheel is turned past the current row, in pixels. */
    private float offset;
    private int itemHeight;
    private boolean drawShadows = true;
    private Drawable centerDrawable;
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{SHADOW_COLOR, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{SHADOW_COLOR, 0x00FFFFFF});
    private final Paint linePaint = new Paint();
    private VelocityTracker velocityTracker;
    private float lastY;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(BaseWheelTextAdapter adapter) {
        stopSettling();
        this.adapter = adapter;
        itemViews.clear();
        removeAllViews();
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** The band behind the current row. */
    public void setWheelForeground(int resource) {
        centerDrawable = getResources().getDrawable(resource);
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return clamp(currentItem);
    }

    public void setCurrentItem(int index) {
        stopSettling();
        offset = 0;
        moveTo(index);
        requestLayout();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The row index limited to the adapter's rows (kept as given while there are none). */
    private int clamp(int index) {
        int count = itemCount();
        return count == 0 ? index : Math.max(0, Math.min(index, count - 1));
    }

    private void moveTo(int index) {
        int old = getCurrentItem();
        currentItem = index;
        int now = getCurrentItem();
        if (now != old) {
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, now);
            }
        }
    }

    // ---- rows ----

    private void attachVisibleRows() {
        int count = itemCount();
        int current = getCurrentItem();
        int half = visibleItems / 2 + 1;
        int first = Math.max(0, current - half);
        int last = Math.min(count - 1, current + half);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            int index = indexOfRow(getChildAt(i));
            if (index < first || index > last) {
                removeViewInLayout(getChildAt(i));
            }
        }
        for (int index = first; index <= last; index++) {
            View row = itemViews.get(index);
            if (row == null) {
                row = adapter.getItem(index, null, this);
                itemViews.put(index, row);
            }
            if (row.getParent() == null) {
                LayoutParams params = row.getLayoutParams();
                addViewInLayout(row, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
    }

    private int indexOfRow(View row) {
        int at = itemViews.indexOfValue(row);
        return at < 0 ? -1 : itemViews.keyAt(at);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        attachVisibleRows();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, row.getMeasuredHeight());
        }
        if (rowHeight == 0) {
            rowHeight = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        itemHeight = rowHeight;
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        attachVisibleRows();
        int centerTop = (b - t) / 2 - itemHeight / 2;
        int current = getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row.isLayoutRequested() || row.getMeasuredWidth() == 0) {
                row.measure(MeasureSpec.makeMeasureSpec(r - l - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int top = centerTop + (indexOfRow(row) - current) * itemHeight - Math.round(offset)
                    + (itemHeight - row.getMeasuredHeight()) / 2;
            row.layout(getPaddingLeft(), top, getPaddingLeft() + row.getMeasuredWidth(), top + row.getMeasuredHeight());
        }
    }

    // ---- drawing ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int bandTop = getHeight() / 2 - itemHeight / 2;
        int bandBottom = bandTop + itemHeight;
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, bandTop, width, bandBottom);
            centerDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
        if (drawShadows) {
            topShadow.setBounds(0, 0, width, bandTop);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, bandBottom, width, getHeight());
            bottomShadow.draw(canvas);
        }
        canvas.drawLine(0, bandTop, width, bandTop, linePaint);
        canvas.drawLine(0, bandBottom, width, bandBottom, linePaint);
    }

    // ---- turning ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0 || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setPosition(position() + lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float fling = -velocityTracker.getYVelocity() * FLING_SECONDS;
                velocityTracker.recycle();
                velocityTracker = null;
                settleAt(Math.round((position() + fling) / itemHeight));
                break;
            default:
                break;
        }
        return true;
    }

    /** The wheel's turn from the first row, in pixels. */
    private float position() {
        return getCurrentItem() * itemHeight + offset;
    }

    private void setPosition(float position) {
        float max = (itemCount() - 1) * itemHeight;
        float p = Math.max(0, Math.min(position, max));
        int index = Math.round(p / itemHeight);
        offset = p - index * itemHeight;
        moveTo(index);
        requestLayout();
        invalidate();
    }

    private void settleAt(int index) {
        int target = Math.max(0, Math.min(index, itemCount() - 1));
        settleAnimator = ValueAnimator.ofFloat(position(), target * itemHeight);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.setDuration(250);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPosition((Float) animation.getAnimatedValue());
            }
        });
        settleAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSettling();
        super.onDetachedFromWindow();
    }
}
