/*
 * Draws an image span whose drawable is stretched to fit a short label, then paints that label in
 * white, centred horizontally over it. All sizes come from a fixed 30px text size, and the span
 * caches the vertical text offset on its first draw.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

public class TextImageSpan extends ImageSpan {
    private String text;
    private float textHeight=0f;
    private float baseline=0f;
    public TextImageSpan(Context context, @DrawableRes int drawableId, String text) {
            super(context, drawableId);
            this.text = text;
        }
        @Override
        public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Rect bg=new Rect();
            paint.setTextSize(30f);
            paint.getTextBounds(text,0,text.length(),bg);

                int bgHeight=bg.height();
                int bgWidth=bg.width();

            Drawable drawable=getDrawable();
            // Example: a 40px-wide label on a line with top 10 and bottom 60 gives bounds
            // (0,5)-(52,78).
            drawable.setBounds(0,top/2,(int)(bgWidth*1.3),(int)(bottom*1.3));

            super.draw(canvas, text, start, end, x, top, y, bottom, paint);

            float x1 = x;
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
            Rect textBound = getDrawable().getBounds();
            int drawWidth = textBound.width();
            int drawHeight = textBound.height();
            int drawRadio =  drawWidth/ 2;
            // Centres the label over the drawable: with a 52px drawable and a 40px label, x1 = x +
            // 26 - 20 = x + 6.
            x1 = x1+drawRadio-(bgWidth/2);

            // baseline is computed once per span, below its line's top
            if(textHeight==0f){
                // With the 73px-high bounds above and a 22px label, baseline = 36 + 22 = 58, so
                // the text sits 58px below the line top on this draw and on every later one.
                textHeight=bg.height();
                baseline=+drawHeight/2+textHeight;
            }

            canvas.drawText(text, x1, top+baseline, paint);
        }

    }
