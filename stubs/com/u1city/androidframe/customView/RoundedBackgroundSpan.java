// Stand-in for the maker's framework class com.u1city.androidframe.customView.RoundedBackgroundSpan: written from its callers in this app.
package com.u1city.androidframe.customView;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * Draws its text as a label: in its own text colour and size (sp) on a rounded box of the
 * background colour, with a corner radius and a side padding in dp.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final float textSize;
    private final float cornerRadius;
    private float padding;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, int textSizeSp, int cornerRadiusDp) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = toPixels(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        this.cornerRadius = toPixels(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp);
    }

    public void setPadding(int paddingDp) {
        this.padding = toPixels(TypedValue.COMPLEX_UNIT_DIP, paddingDp);
    }

    private static float toPixels(int unit, int value) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }

    private Paint labelPaint(Paint paint) {
        Paint label = new Paint(paint);
        label.setTextSize(textSize);
        return label;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(labelPaint(paint).measureText(text, start, end) + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint label = labelPaint(paint);
        Paint.FontMetrics metrics = label.getFontMetrics();
        float width = label.measureText(text, start, end) + 2 * padding;
        // The box is centred on the line's text, whatever the line's own size.
        float lineCenter = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
        float boxHeight = metrics.descent - metrics.ascent;
        RectF box = new RectF(x, lineCenter - boxHeight / 2, x + width, lineCenter + boxHeight / 2);
        label.setColor(backgroundColor);
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, label);
        label.setColor(textColor);
        float baseline = lineCenter - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, start, end, x + padding, baseline, label);
    }
}
