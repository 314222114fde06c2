/*
 * A crop overlay that draws the box and takes touches over the picture. setRatioCropRect sets the
 * picture bounds and the starting box. onDraw dims everything outside the box and draws its frame
 * and corner marks. On ACTION_DOWN, findMode picks a corner, a move or nothing; each following
 * ACTION_MOVE goes to move or resize until ACTION_UP or ACTION_CANCEL. The mode, the last touch
 * point, the bounds and the box are state shared across these calls. Until setRatioCropRect runs,
 * the box is empty, so nothing is drawn and no touch is taken.
 */
package app.valrelin.a15852.view.microshop.cropview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop box drawn over an image view: the area outside the box is dimmed. The user moves the box
 * by dragging inside it and resizes it by dragging a corner; it stays inside the picture's rect
 * and, unless free, keeps its width / height ratio. Touches elsewhere go through to the view
 * below.
 */
public class CropImageView extends View {
    /**
     * Touch modes kept in mMode from ACTION_DOWN until the gesture ends; NONE means the gesture is
     * not handled here.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    /**
     * The picture's rect in view coordinates; move and resize keep the box inside it.
     */
    private final RectF mBounds = new RectF();
    private final RectF mCropRect = new RectF();
    /** Width over height, or not above 0 for a free box. */
    private float mRatio = -1f;
    private final Paint mMaskPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Grab distance around each edge, in px: 24dp, e.g. 72px at density 3. Half of it is also the
     * length of each corner mark.
     */
    private final float mTouchSlop;
    /**
     * Smallest side resize asks for, 48dp. resize applies it before clamping to the bounds, so
     * next to an edge a side can end up shorter.
     */
    private final float mMinSize;
    private int mMode = NONE;
    /**
     * Last touch point; move works on the difference from it, so it is refreshed on every move
     * event.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = 24 * density;
        mMinSize = 48 * density;
        // Translucent dark mask for the area outside the box.
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mCornerPaint.setColor(Color.WHITE);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(3 * density);
    }

    /**
     * Puts the biggest box of the given ratio (width over height; -1 for free) in the middle of
     * the picture's rect. A free box covers the whole rect.
     */
    public void setRatioCropRect(RectF bitmapRect, Float ratio) {
        mBounds.set(bitmapRect);
        // A null ratio becomes -1, i.e. a free box.
        mRatio = ratio == null ? -1f : ratio;
        float width = mBounds.width();
        float height = mBounds.height();
        // Shrinks the longer side to fit the ratio. For example, a 400x300 rect with ratio 1 gives
        // 400/300 > 1, so the width becomes 300 and the box is 300x300, centred. A zero-size rect
        // skips this step.
        if (mRatio > 0 && width > 0 && height > 0) {
            if (width / height > mRatio) {
                width = height * mRatio;
            } else {
                height = width / mRatio;
            }
        }
        float left = mBounds.centerX() - width / 2;
        float top = mBounds.centerY() - height / 2;
        mCropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    /**
     * The box in this view's coordinates (a copy).
     */
    public RectF getCropRect() {
        // A new RectF, so callers cannot change the box through it.
        return new RectF(mCropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect.isEmpty()) {
            return;
        }
        // Four strips: full-width strips above and below the box, and side strips only between its
        // top and bottom, so no area gets the translucent mask twice and turns darker.
        canvas.drawRect(0, 0, getWidth(), mCropRect.top, mMaskPaint);
        canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mMaskPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mMaskPaint);
        canvas.drawRect(mCropRect, mLinePaint);
        // Signed dx/dy point each corner's two arms into the box.
        float corner = mTouchSlop / 2;
        drawCorner(canvas, mCropRect.left, mCropRect.top, corner, corner);
        drawCorner(canvas, mCropRect.right, mCropRect.top, -corner, corner);
        drawCorner(canvas, mCropRect.left, mCropRect.bottom, corner, -corner);
        drawCorner(canvas, mCropRect.right, mCropRect.bottom, -corner, -corner);
    }

    private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, mCornerPaint);
        canvas.drawLine(x, y, x, y + dy, mCornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for NONE lets touches away from the box and its corners reach
                // the views below; Android then sends this view nothing more for that gesture.
                mMode = findMode(x, y);
                mLastX = x;
                mLastY = y;
                return mMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    // Moves by the change since the last event, not since the gesture began.
                    move(x - mLastX, y - mLastY);
                } else if (mMode != NONE) {
                    resize(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return mMode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mMode != NONE;
                // Resetting here means a stray move event after the gesture changes nothing.
                mMode = NONE;
                return handled;
            default:
                return mMode != NONE;
        }
    }

    private int findMode(float x, float y) {
        if (mCropRect.isEmpty()) {
            return NONE;
        }
        // Each flag means the touch is within mTouchSlop of that edge, inside or outside the box.
        boolean left = Math.abs(x - mCropRect.left) < mTouchSlop;
        boolean right = Math.abs(x - mCropRect.right) < mTouchSlop;
        boolean top = Math.abs(y - mCropRect.top) < mTouchSlop;
        boolean bottom = Math.abs(y - mCropRect.bottom) < mTouchSlop;
        // Corners are checked before contains, so a touch just outside a corner still resizes. In
        // a box narrower than twice the slop, both left and right can be true, and the earlier
        // case wins, e.g. LEFT_TOP over RIGHT_TOP.
        if (left && top) {
            return LEFT_TOP;
        } else if (right && top) {
            return RIGHT_TOP;
        } else if (left && bottom) {
            return LEFT_BOTTOM;
        } else if (right && bottom) {
            return RIGHT_BOTTOM;
        } else if (mCropRect.contains(x, y)) {
            return MOVE;
        }
        return NONE;
    }

    private void move(float dx, float dy) {
        // Clamps the delta so the box stays in bounds. For example, if the box's left edge is 10px
        // inside the bounds and dx is -30, max(-10, …) gives -10.
        dx = Math.max(mBounds.left - mCropRect.left, Math.min(mBounds.right - mCropRect.right, dx));
        dy = Math.max(mBounds.top - mCropRect.top, Math.min(mBounds.bottom - mCropRect.bottom, dy));
        mCropRect.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to (x, y); the opposite corner stays put.
     */
    private void resize(float x, float y) {
        // Derives which corner is dragged; the opposite corner stays fixed.
        boolean leftSide = mMode == LEFT_TOP || mMode == LEFT_BOTTOM;
        boolean topSide = mMode == LEFT_TOP || mMode == RIGHT_TOP;
        float fixedX = leftSide ? mCropRect.right : mCropRect.left;
        float fixedY = topSide ? mCropRect.bottom : mCropRect.top;
        // Clamping the finger to the bounds first keeps the raw size within the picture.
        x = Math.max(mBounds.left, Math.min(mBounds.right, x));
        y = Math.max(mBounds.top, Math.min(mBounds.bottom, y));
        float width = Math.max(mMinSize, Math.abs(x - fixedX));
        float height = Math.max(mMinSize, Math.abs(y - fixedY));
        if (mRatio > 0) {
            // The ratio only enlarges the shorter side. For example, with ratio 1, 200x120 becomes
            // 200x200.
            if (width / height > mRatio) {
                height = width / mRatio;
            } else {
                width = height * mRatio;
            }
        }
        // Room between the fixed corner and the bounds edge on the dragged side.
        float maxWidth = leftSide ? fixedX - mBounds.left : mBounds.right - fixedX;
        float maxHeight = topSide ? fixedY - mBounds.top : mBounds.bottom - fixedY;
        // Width is capped first, then height, and each cap re-derives the other side. For example,
        // with ratio 2, width 300 and maxWidth 250, the box becomes 250x125; if maxHeight is 100,
        // it then becomes 200x100.
        if (width > maxWidth) {
            width = maxWidth;
            if (mRatio > 0) {
                height = width / mRatio;
            }
        }
        if (height > maxHeight) {
            height = maxHeight;
            if (mRatio > 0) {
                width = height * mRatio;
            }
        }
        // Builds the box outward from the fixed corner, toward the dragged side.
        float left = leftSide ? fixedX - width : fixedX;
        float top = topSide ? fixedY - height : fixedY;
        mCropRect.set(left, top, left + width, top + height);
    }
}
