// Stand-in for the maker's framework class
// com.u1city.androidframe.common.javabean.ShapeStyleBean: written from its callers in this app: a
// rounded shape with an optional fill and border, set as a view's background.
package com.u1city.androidframe.common.javabean;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ShapeStyleBean {

    private float radius;
    private Integer solidColor;
    private int solidColorRes;
    private int strokeColorRes;
    private int strokeWidth;

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSolidColor(int color) {
        this.solidColor = color;
    }

    public void setSolidColorRes(int colorRes) {
        this.solidColorRes = colorRes;
    }

    public void setStrokeColorRes(int colorRes) {
        this.strokeColorRes = colorRes;
    }

    /** Border width in pixels. */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void applyTo(View view) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        if (solidColor != null) {
            shape.setColor(solidColor);
        } else if (solidColorRes != 0) {
            shape.setColor(ContextCompat.getColor(view.getContext(), solidColorRes));
        } else {
            shape.setColor(Color.TRANSPARENT);
        }
        if (strokeColorRes != 0 && strokeWidth > 0) {
            shape.setStroke(strokeWidth, ContextCompat.getColor(view.getContext(), strokeColorRes));
        }
        view.setBackground(shape);
    }
}
