// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.header.MaterialHeader (library not served): written from
// its callers in this app.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The Material pull-to-refresh header: a round spinner whose arc grows with the pull and spins while refreshing,
 * optionally over a curved wave in the first scheme colour.
 */
public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final CircularProgressDrawable progress;
    private final ImageView spinner;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private boolean showBezierWave;
    private float percent;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        // This stub reads none of the header's own XML attributes and only hands attrs to
        // FrameLayout, unlike SmartRefreshLayout's MaterialHeader, which takes settings such as
        // whether to show the wave from them; here the wave stays off until
        // setShowBezierWave(true) is called.
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (64 * density));
        wavePaint.setColor(Color.GRAY);

        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        progress.setArrowEnabled(true);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Color.WHITE);
        spinner = new ImageView(context);
        spinner.setBackground(circle);
        spinner.setImageDrawable(progress);
        spinner.setElevation(4 * density);
        int size = (int) (40 * density);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        progress.setColorSchemeColors(colors);
        if (colors.length > 0) {
            wavePaint.setColor(colors[0]);
        }
        return this;
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(float percent) {
        this.percent = percent;
        if (!progress.isRunning()) {
            float shown = Math.min(1f, percent);
            progress.setArrowScale(shown);
            progress.setStartEndTrim(0f, 0.8f * shown);
            progress.setProgressRotation(0.5f * percent);
            spinner.setScaleX(shown);
            spinner.setScaleY(shown);
        }
        invalidate();
    }

    @Override
    public void onRefreshStart() {
        progress.setArrowEnabled(false);
        spinner.setScaleX(1f);
        spinner.setScaleY(1f);
        progress.start();
    }

    @Override
    public void onRefreshFinish() {
        progress.stop();
        progress.setArrowEnabled(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showBezierWave || percent <= 0f) {
            return;
        }
        // A band along the top of the pulled area that bulges downwards as the pull grows.
        float width = getWidth();
        float base = getHeight() * 0.5f;
        float bulge = getHeight() * Math.min(1f, percent) * 0.5f;
        wavePath.reset();
        wavePath.moveTo(0, 0);
        wavePath.lineTo(width, 0);
        wavePath.lineTo(width, base);
        wavePath.quadTo(width / 2, base + 2 * bulge, 0, base);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }
}
