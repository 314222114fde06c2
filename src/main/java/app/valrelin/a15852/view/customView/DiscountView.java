/*
 * Shows up to two bordered tags in a row for a goods item, built in code rather than from a
 * layout. Both tags start hidden, and so does the row. setData decides each tag's visibility and
 * then hides the whole row when neither shows.
 */
package app.valrelin.a15852.view.customView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;

import java.math.BigDecimal;

/**
 * The price tags of a goods item in a row: its discount (for example "8.5折", shown when it lies
 * between 0 and 10) and its price-cut label. The view is gone when there is neither.
 */
public class DiscountView extends LinearLayout {
    private final TextView discountTv;
    private final TextView reducePriceTv;

    public DiscountView(Context context) {
        this(context, null);
    }

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Added in this order, so the discount tag sits to the left of the price-cut tag.
        discountTv = addTag(context);
        reducePriceTv = addTag(context);
        setVisibility(GONE);
    }

    private TextView addTag(Context context) {
        int color = ContextCompat.getColor(context, R.color.main_color);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        // Half a dp rounded, never below 1 px: at density 3 it is round(1.5) = 2 px, and at
        // density 1 it is round(0.5) = 1 px.
        border.setStroke(Math.max(1, Math.round(density / 2)), color);
        border.setCornerRadius(2 * density);

        TextView tag = new TextView(context);
        tag.setTextColor(color);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tag.setSingleLine();
        tag.setBackground(border);
        tag.setPadding(Math.round(3 * density), 0, Math.round(3 * density), 0);
        tag.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right margin keeps the tags 4dp apart.
        params.rightMargin = Math.round(4 * density);
        addView(tag, params);
        return tag;
    }

    public void setData(String discount, String reducePriceLabel) {
        double value = NumberParser.toDouble(discount);
        // Both bounds are exclusive, so 0 and 10 hide the tag.
        boolean showDiscount = value > 0 && value < 10;
        if (showDiscount) {
            // Strips trailing zeros and avoids exponent notation: 8.5 shows as "8.5折" and 8.0 as
            // "8折".
            discountTv.setText(BigDecimal.valueOf(value).stripTrailingZeros().toPlainString() + "折");
        }
        discountTv.setVisibility(showDiscount ? VISIBLE : GONE);

        boolean showLabel = !StringUtils2.isEmpty(reducePriceLabel);
        // The text is cleared when hidden, so a reused view keeps no stale label.
        reducePriceTv.setText(showLabel ? reducePriceLabel : "");
        reducePriceTv.setVisibility(showLabel ? VISIBLE : GONE);

        // The row is visible only when at least one tag is.
        setVisibility(showDiscount || showLabel ? VISIBLE : GONE);
    }
}
