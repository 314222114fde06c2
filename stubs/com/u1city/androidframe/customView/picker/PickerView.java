// Stand-in for the maker's framework view com.u1city.androidframe.customView.picker.PickerView: written from its callers in this app.
package com.u1city.androidframe.customView.picker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of texts: the selected text is drawn large in the middle, its neighbours
 * smaller and fainter; dragging moves the selection, and when the drag ends the picker settles
 * on a text and tells the onSelectListener.
 */
public class PickerView extends View {
    private static final int VISIBLE_ROWS = 5;
    private static final float MAX_TEXT_SP = 20;
    private static final float MIN_TEXT_SP = 14;
    private static final int TEXT_COLOR = 0xFF333333;

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;
    private final float rowHeight;
    private int selected;
    /** How far the texts are dragged down from their resting place, in pixels. */
    private float offset;
    private float lastY;
    private ValueAnimator settleAnimator;
    private onSelectListener selectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SP, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SP, getResources().getDisplayMetrics());
        rowHeight = maxTextSize * 2;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(TEXT_COLOR);
    }

    public void setData(List<String> texts) {
        data.clear();
        if (texts != null) {
            data.addAll(texts);
        }
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        stopSettling();
        selected = data.isEmpty() ? 0 : Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float reach = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * rowHeight + offset;
            float distance = Math.abs(y - centerY);
            if (distance > reach + rowHeight) {
                continue;
            }
            float closeness = Math.max(0, 1 - distance / reach);
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * closeness);
            paint.setAlpha(Math.round(80 + 175 * closeness));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(data.get(i), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float dy) {
        offset += dy;
        while (offset > rowHeight / 2 && selected > 0) {
            selected--;
            offset -= rowHeight;
        }
        while (offset < -rowHeight / 2 && selected < data.size() - 1) {
            selected++;
            offset += rowHeight;
        }
        float limit = rowHeight / 2;
        offset = Math.max(-limit, Math.min(offset, limit));
        invalidate();
    }

    private void settle() {
        settleAnimator = ValueAnimator.ofFloat(offset, 0);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
        if (selectListener != null) {
            selectListener.onSelect(data.get(selected));
        }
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
