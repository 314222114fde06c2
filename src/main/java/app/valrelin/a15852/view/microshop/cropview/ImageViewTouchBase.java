package app.valrelin.a15852.view.microshop.cropview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that places its picture with a matrix: a base matrix fits the picture into the view
 * as the display type says, and a second matrix holds the user's zoom and pan on top of it. The
 * matrices only scale and translate, so Matrix3.invert can undo them.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        /** Picture at its own size, centred. */
        NONE,
        /** Picture scaled to fit the view, centred. */
        FIT_TO_SCREEN,
        /** Picture scaled down to fit the view if bigger, centred. */
        FIT_IF_BIGGER
    }

    protected Matrix mBaseMatrix = new Matrix();
    protected Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != mDisplayType) {
            mDisplayType = type;
            resetMatrix();
        }
    }

    public DisplayType getDisplayType() {
        return mDisplayType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetMatrix();
        }
    }

    /**
     * Fits the picture anew and drops the user's zoom and pan.
     */
    protected void resetMatrix() {
        if (mSuppMatrix == null) {
            // Called from ImageView's constructor, before the fields are set.
            return;
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            float scale = 1f;
            float fit = Math.min(viewWidth / width, viewHeight / height);
            if (mDisplayType == DisplayType.FIT_TO_SCREEN) {
                scale = fit;
            } else if (mDisplayType == DisplayType.FIT_IF_BIGGER) {
                scale = Math.min(1f, fit);
            }
            mBaseMatrix.setScale(scale, scale);
            mBaseMatrix.postTranslate(getPaddingLeft() + (viewWidth - width * scale) / 2,
                    getPaddingTop() + (viewHeight - height * scale) / 2);
        }
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * The matrix that maps picture pixels to view coordinates (fit, then zoom and pan).
     */
    public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return new Matrix(mDisplayMatrix);
    }

    /**
     * Where the picture lies in the view, or an empty rect without picture.
     */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    /**
     * The zoom the user added to the fitted picture.
     */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    protected void postScale(float scale, float centerX, float centerY) {
        mSuppMatrix.postScale(scale, scale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
    }

    protected void postTranslate(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
}
