// Stand-in for the maker's framework class com.u1city.androidframe.common.text.SpanUtils:
// written from its callers in this app. Spans cover [start, end); a method without end runs to the
// end of the text. A SpannableStringBuilder passed in is changed and returned. The same helper was
// called TextSpanUtils and TextColorUtils; those callers use this class.
package com.u1city.androidframe.common.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public final class SpanUtils {

    /** Colour of highlighted and coloured amounts, the red used across the app. */
    private static final int HIGHLIGHT = 0xffff5252;
    private static final float ENLARGED = 1.3f;

    private SpanUtils() {
    }

    private static SpannableStringBuilder builder(CharSequence text) {
        return text instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) text : new SpannableStringBuilder(text == null ? "" : text);
    }

    private static SpannableStringBuilder span(CharSequence text, Object span, int start, int end) {
        SpannableStringBuilder sb = builder(text);
        int from = Math.max(0, Math.min(start, sb.length()));
        int to = Math.max(from, Math.min(end, sb.length()));
        sb.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static SpannableStringBuilder setColorSpan(CharSequence text, int color, int start) {
        return span(text, new ForegroundColorSpan(color), start, Integer.MAX_VALUE);
    }

    public static SpannableStringBuilder colorText(CharSequence text, String color, int start, int end) {
        return span(text, new ForegroundColorSpan(Color.parseColor(color)), start, end);
    }

    public static SpannableStringBuilder colorText(CharSequence text, String color, int start) {
        return colorText(text, color, start, Integer.MAX_VALUE);
    }

    public static SpannableStringBuilder colorSpan(CharSequence text, String color, int start) {
        return colorText(text, color, start);
    }

    public static SpannableStringBuilder setTextColor(CharSequence text, String color, int start, int end) {
        return colorText(text, color, start, end);
    }

    public static SpannableString getColoredSpan(CharSequence text, String color, int start, int end) {
        return new SpannableString(colorText(text, color, start, end));
    }

    public static SpannableStringBuilder setHighlightSpan(CharSequence text, int start, int end) {
        return span(text, new ForegroundColorSpan(HIGHLIGHT), start, end);
    }

    /** Sets the size of the range, in pixels. */
    public static SpannableStringBuilder setTextSize(CharSequence text, int px, int start, int end) {
        return span(text, new AbsoluteSizeSpan(px), start, end);
    }

    public static SpannableStringBuilder setTextSizeSpan(CharSequence text, int px, int start, int end) {
        return setTextSize(text, px, start, end);
    }

    public static SpannableStringBuilder setAbsoluteSize(CharSequence text, int px, int start, int end) {
        return setTextSize(text, px, start, end);
    }

    /** Shows the range larger than the rest of the text. */
    public static SpannableStringBuilder resizeSpan(CharSequence text, int start, int end) {
        return span(text, new RelativeSizeSpan(ENLARGED), start, end);
    }
}
