package app.valrelin.guide.view.achievement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that keeps its left or right drawable next to the text and centres the two together,
 * where a plain TextView puts the drawable at the view's edge.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        if (left != null || right != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawableWidth = 0;
            if (left != null) {
                drawableWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
            }
            if (right != null) {
                drawableWidth += right.getIntrinsicWidth() + getCompoundDrawablePadding();
            }
            float bodyWidth = textWidth + drawableWidth;
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            // The block is laid out against one edge (left for a left drawable, right for a right
            // one), then the canvas is moved by half of the free space to centre it.
            int gravity = (left != null ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            if (getGravity() != gravity) {
                setGravity(gravity);
            }
            if (free > 0) {
                canvas.save();
                canvas.translate(left != null ? free / 2 : -free / 2, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
