package app.valrelin.a15852.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows one of its views at a time and rolls them upwards, one every three seconds. A tap on a
 * view tells the listener its position in the list given to setViews.
 */
public class RollingCarouselView extends ViewFlipper {
    private static final int INTERVAL_MILLIS = 3000;
    private static final int ROLL_MILLIS = 500;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public RollingCarouselView(Context context) {
        this(context, null);
    }

    public RollingCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MILLIS);
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
    }

    private static Animation roll(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ROLL_MILLIS);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the views shown; rolling runs while there is more than one.
     */
    public void setViews(List<View> views) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            final View view = views.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
