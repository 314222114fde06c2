/*
 * Styles views with corner radius, fill and border through one shared instance. Each method builds
 * a new ShapeStyleBean, sets a radius and either a fill color or a stroke color and width, and
 * applies it to the view. Card-style methods convert RADIUS_DP with DimensUtils.dpToPx against the
 * view's context. Methods that take a radius argument pass it on unconverted, except
 * applyRadiusMainFill, which converts it too.
 */
package app.valrelin.guide.center;

import android.support.annotation.ColorRes;
import android.view.View;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.javabean.ShapeStyleBean;
import com.u1city.androidframe.common.display.DimensUtils;

/**
 * 统一设置 View 的圆角、填充与边框样式
 */
public class ViewStyler {

    /**
     * Used as the stroke width by every border method in this class.
     */
    private static final int DEFAULT_STYLE = 1;
    private static final int RADIUS_DP     = 5;

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once, through JVM class initialisation.
     */
    public static ViewStyler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static ViewStyler INSTANCE = new ViewStyler();
    }

    private ViewStyler() {

    }

    /**
     * Despite the parameter name, the color becomes the solid fill as a color value, and no stroke
     * is set.
     */
    public void applyRadiusAndFill(View targetView, int radiusDp, int strokeColor) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(radiusDp);
        format.setSolidColor(strokeColor);

        format.applyTo(targetView);
    }

    /**
     * Despite the parameter name, the color resource becomes the solid fill, and no stroke is
     * drawn.
     */
    public void applyRadiusAndStroke(View targetView, int radiusDp, @ColorRes int strokeColor) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(radiusDp);
        format.setSolidColorRes(strokeColor);

        format.applyTo(targetView);
    }

    /**
     * Sets only a stroke, so no fill color is set.
     */
    public void applyRadiusStrokeFill(View targetView, int radiusDp, @ColorRes int strokeColor, int strokeWidth) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(radiusDp);
        format.setStrokeColorRes(strokeColor);
        format.setStrokeWidth(strokeWidth);

        format.applyTo(targetView);
    }

    /**
     * Fills with main_color at a RADIUS_DP corner converted to pixels.
     */
    public void applyDefaultCard(View targetView) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(DimensUtils.dpToPx(targetView.getContext(), RADIUS_DP));
        format.setSolidColorRes(R.color.main_color);

        format.applyTo(targetView);
    }

    /**
     * Outlines in main_color at width DEFAULT_STYLE, with no fill.
     */
    public void applyMainCard(View targetView) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(DimensUtils.dpToPx(targetView.getContext(), RADIUS_DP));
        format.setStrokeColorRes(R.color.main_color);
        format.setStrokeWidth(DEFAULT_STYLE);

        format.applyTo(targetView);
    }

    /**
     * Despite the name, this outlines in main_color rather than filling, and radiusDp goes through
     * dpToPx.
     */
    public void applyRadiusMainFill(View targetView, int radiusDp) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(DimensUtils.dpToPx(targetView.getContext(), radiusDp));
        format.setStrokeColorRes(R.color.main_color);
        format.setStrokeWidth(DEFAULT_STYLE);

        format.applyTo(targetView);
    }


    /**
     * Square corners with an ordinary_border_color outline.
     */
    public void applyGrayBorder(View targetView) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(0);
        format.setStrokeColorRes(R.color.ordinary_border_color);
        format.setStrokeWidth(DEFAULT_STYLE);

        format.applyTo(targetView);
    }

    /**
     * Square corners with a main_color outline.
     */
    public void applyMainBorder(View targetView) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(0);
        format.setStrokeColorRes(R.color.main_color);
        format.setStrokeWidth(DEFAULT_STYLE);

        format.applyTo(targetView);
    }

    /**
     * The radius is passed as given, without dp conversion.
     */
    public void applyWhiteFill(View targetView, int radiusDp) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(radiusDp);
        format.setSolidColorRes(android.R.color.white);

        format.applyTo(targetView);
    }

    /**
     * The radius is passed as given; fills with main_color.
     */
    public void applyMainFill(View targetView, int radiusDp) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(radiusDp);
        format.setSolidColorRes(R.color.main_color);

        format.applyTo(targetView);
    }

    /**
     * The radius is passed as given; outlines in main_color without fill.
     */
    public void applyMainStroke(View targetView, int radiusDp) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(radiusDp);
        format.setStrokeWidth(DEFAULT_STYLE);

        format.setStrokeColorRes(R.color.main_color);

        format.applyTo(targetView);
    }

    /**
     * Fills with disable_gray_color; the radius is passed as given.
     */
    public void applyDisabledFill(View targetView, int radiusDp) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(radiusDp);
        format.setSolidColorRes(R.color.disable_gray_color);

        format.applyTo(targetView);
    }

    /**
     * Outlines in light_text_color at a converted RADIUS_DP corner.
     */
    public void applyLightTextCard(View targetView) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(DimensUtils.dpToPx(targetView.getContext(), RADIUS_DP));
        format.setStrokeColorRes(R.color.light_text_color);
        format.setStrokeWidth(DEFAULT_STYLE);

        format.applyTo(targetView);
    }

    /**
     * The arguments come in the order fill color, then radius, which is the reverse of
     * applyRadiusAndFill. fillColor is a color value, not a resource ID.
     */
    public void applySwappedRadiusFill(View targetView, int fillColor, int radius) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(radius);
        format.setSolidColor(fillColor);

        format.applyTo(targetView);
    }

    /**
     * Square corners with an inner_border_goods_color outline.
     */
    public void applyInnerBorderGoods(View targetView) {
        ShapeStyleBean format = new ShapeStyleBean();
        format.setRadius(0);
        format.setStrokeColorRes(R.color.inner_border_goods_color);
        format.setStrokeWidth(DEFAULT_STYLE);

        format.applyTo(targetView);
    }

}
