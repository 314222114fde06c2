/*
 * Scales the side pages of a ViewPager down to 0.9 while the centred page stays at full size. The
 * pivot moves toward the edge that faces the centre page, so shrunk neighbours stay close to it.
 */
package app.valrelin.a15852.view.customized.viewHolder;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 横向滚动pager的样式
 * 适用于viewpager各pager大小不全使用
 */

public class ScaleInTransformer implements ViewPager.PageTransformer{

    private static final float DEFAULT_MIN_SCALE = 0.90f;
    public static final float DEFAULT_CENTER = 0.5f;
    private float mMinScale = DEFAULT_MIN_SCALE;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Both pivots start at the centre; each case below then overrides the horizontal pivot,
        // which keeps a page's inner edge in place.
        view.setPivotY(view.getHeight()/2);
        view.setPivotX(pageWidth/2);
        if (position < -1.0F) {
            view.setScaleX(this.mMinScale);
            view.setScaleY(this.mMinScale);
            view.setPivotX((float)pageWidth);
        } else if (position <= 1.0F) {
            if (position < 0.0F) {
                // Rises linearly from 0.9 at -1 to 1 at 0. At -0.5 the scale is 0.95 and the pivot
                // sits at three quarters of the width.
                float scaleFactor = this.mMinScale + (1.0F - this.mMinScale) * (1.0F + position);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                //控制view在画布中截取范围的距离
                view.setPivotX((float)pageWidth * (DEFAULT_CENTER * -position + DEFAULT_CENTER));
            } else {
                // Mirrors the left side: at 0.5 the scale is 0.95 and the pivot is at a quarter of
                // the width, reaching 0 at 1.
                float scaleFactor = this.mMinScale + (1.0F - this.mMinScale) * (1.0F - position);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                //控制view在画布中截取范围的距离
                view.setPivotX((float)pageWidth * ((1 - position) * DEFAULT_CENTER));
            }
        } else {
            view.setPivotX(0.0F);
            view.setScaleX(this.mMinScale);
            view.setScaleY(this.mMinScale);
        }
    }
}
