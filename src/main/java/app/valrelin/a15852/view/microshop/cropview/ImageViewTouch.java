/*
 * Passes each touch to a ScaleGestureDetector for pinch zoom and to a GestureDetector for pan and
 * double tap. Both change the base class's zoom-and-pan matrix through postScale, postTranslate
 * and resetMatrix. With no drawable, touches are not taken.
 */
package app.valrelin.a15852.view.microshop.cropview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase that the user zooms with two fingers (1x to MAX_SCALE of the fitted size),
 * pans with one, and puts back to the fitted size with a double tap.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    private static final float MAX_SCALE = 4f;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                // Clamps the total zoom, then posts only the relative step, since postScale
                // multiplies. For example, zoom 3.5 with factor 1.5 gives 5.25, clamped to 4, so
                // the step is 4/3.5.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                postScale(target / current, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped while a pinch is running, so moving fingers do not also shift
                // the picture.
                if (!mScaleDetector.isInProgress()) {
                    // distanceX/Y is the previous point minus the current one, so it is negated to
                    // follow the finger.
                    postTranslate(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Drops all zoom and pan, back to the fitted picture.
                resetMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // The scale detector sees each event first, so isInProgress is already current when
        // onScroll reads it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
