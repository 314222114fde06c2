package app.valrelin.guide.view.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view kept at a set width / height ratio. With the width as base, the height follows the
 * measured width; otherwise the width follows the measured height. Without a ratio it measures
 * as a plain ImageView.
 */
public class CustomScaleImageView extends ImageView {
    private float ratio;
    private boolean widthBased = true;

    public CustomScaleImageView(Context context) {
        super(context);
    }

    public CustomScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param ratio      width over height; 0 or less drops the ratio
     * @param widthBased true: the height follows the width; false: the width follows the height
     */
    public void setRatio(float ratio, boolean widthBased) {
        this.ratio = ratio;
        this.widthBased = widthBased;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio <= 0) {
            return;
        }
        if (widthBased) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width / ratio));
        } else {
            int height = getMeasuredHeight();
            setMeasuredDimension(Math.round(height * ratio), height);
        }
    }
}
