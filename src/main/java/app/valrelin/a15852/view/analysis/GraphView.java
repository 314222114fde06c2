/*
 * Draws a horizontal line chart, one point per day, and marks the selected point with a filled
 * dot, a vertical line and its value. setData copies labels and values into the view's own lists
 * and selects the last point. onMeasure sizes the view from the point count. onDraw and
 * onSectionTouch share one x formula, half the screen width plus index times the section width, so
 * a touch maps back to a point. setCurrentIndex does not redraw by itself; onSectionTouch and
 * setData invalidate.
 */
package app.valrelin.a15852.view.analysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Line graph of one value per day, drawn inside a GraphHorizontalScrollView. The graph is one
 * screen wider than its points need: point i sits at half a screen plus i sections, so scrolling
 * by one section moves the selection to the next point, and the selected point is then in the
 * middle of the screen.
 */
public class GraphView extends View {

    private final List<String> labels = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();
    /**
     * Stays within 0 to count - 1, or is 0 when there are no points.
     */
    private int currentIndex;

    /**
     * Gap of 80dp between neighbouring points.
     */
    private final float sectionWidth;
    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat df = new DecimalFormat("0.##");

    public GraphView(Context context) {
        this(context, null);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        sectionWidth = 80 * density;
        linePaint.setColor(0xfff25d56);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(0xfff25d56);
        gridPaint.setColor(0xffe5e5e5);
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(0xff666666);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the points, one label (e.g. a date) and one value each, and selects the last one. */
    public void setData(List<String> labels, List<Double> values) {
        this.labels.clear();
        this.values.clear();
        // Entries beyond the shorter list are dropped, so labels and values stay the same length.
        int count = Math.min(labels.size(), values.size());
        for (int i = 0; i < count; i++) {
            this.labels.add(labels.get(i));
            this.values.add(values.get(i));
        }
        // With no points this is 0, not -1.
        currentIndex = Math.max(0, count - 1);
        // A new layout is needed because the width depends on the point count.
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return values.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        if (values.isEmpty()) {
            currentIndex = 0;
            return;
        }
        // Clamped: with 7 points, 9 gives 6 and -1 gives 0.
        currentIndex = Math.max(0, Math.min(index, values.size() - 1));
    }

    /** Selects the point nearest to a touch at (x, y), x measured from the graph's left edge. */
    public void onSectionTouch(int x, int y) {
        if (values.isEmpty()) {
            return;
        }
        // Rounding picks the nearest point. With a 160 px section and the first point at 540, x
        // 790 gives 250 / 160 = 1.56, which rounds to 2.
        int index = Math.round((x - firstPointX()) / sectionWidth);
        if (index != currentIndex) {
            setCurrentIndex(index);
            invalidate();
        }
    }

    private float firstPointX() {
        return getResources().getDisplayMetrics().widthPixels / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // At density 2 on a 1080 px screen with 7 points, sections are 160 px and the width is
        // 1080 + 6 × 160 = 2040, so the last point, at 1500, sits half a screen from the right
        // edge. max(1, ...) keeps one section of extra width for 0 or 1 point.
        int width = screenWidth + (int) (Math.max(1, values.size() - 1) * sectionWidth);
        // 200dp unless the parent's height spec fixes or limits it.
        int height = resolveSize((int) (200 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 30dp margins leave room for the value text above the plot and the date labels below it.
        float top = 30 * density;
        float bottom = getHeight() - 30 * density;
        // Five evenly spaced grid lines, drawn even when there is no data.
        for (int i = 0; i <= 4; i++) {
            float y = top + (bottom - top) * i / 4;
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        if (values.isEmpty()) {
            return;
        }
        // Starting at 0 keeps the scale's top at or above zero.
        double max = 0;
        for (Double value : values) {
            max = Math.max(max, value);
        }
        if (max <= 0) {
            // Avoids dividing by zero when every value is zero, which puts all points on the
            // bottom line.
            max = 1;
        }
        Path path = new Path();
        float[] xs = new float[values.size()];
        float[] ys = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            xs[i] = firstPointX() + i * sectionWidth;
            // Scaled so max reaches top and 0 reaches bottom; with max 20, a value of 5 lands a
            // quarter of the way up.
            ys[i] = (float) (bottom - (bottom - top) * values.get(i) / max);
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
            canvas.drawText(labels.get(i), xs[i], getHeight() - 10 * density, textPaint);
        }
        canvas.drawPath(path, linePaint);
        // A second pass draws the dots over the finished line.
        for (int i = 0; i < values.size(); i++) {
            boolean selected = i == currentIndex;
            // Set for each point because one paint is shared by selected and unselected dots.
            pointPaint.setColor(selected ? 0xfff25d56 : Color.WHITE);
            canvas.drawCircle(xs[i], ys[i], (selected ? 5 : 4) * density, pointPaint);
            if (!selected) {
                canvas.drawCircle(xs[i], ys[i], 4 * density, linePaint);
            } else {
                canvas.drawLine(xs[i], top, xs[i], bottom, linePaint);
                // Shows at most two decimals: 12.5 shows as "12.5" and 3.0 as "3".
                canvas.drawText(df.format(values.get(i)), xs[i], top - 8 * density, textPaint);
            }
        }
    }
}
