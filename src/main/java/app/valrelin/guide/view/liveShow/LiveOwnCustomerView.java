/*
 * Horizontal strip that announces a customer entering the live room: an optional level badge
 * followed by a message with the customer's name highlighted. setContent makes the strip visible,
 * fills both text views and restarts a 2-second timer that hides the whole strip again.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;

/**
 * 直播间内客户信息逐条显示View
 */

public class LiveOwnCustomerView extends LinearLayout{
    private TextView levelView;
    private TextView msgView;
    private final Handler hideHandler = new Handler();
    public LiveOwnCustomerView(Context context) {
        this(context, null);
    }

    public LiveOwnCustomerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveOwnCustomerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // These paddings are raw pixels, unlike the minimum height below, which is converted from
        // dp.
        setPadding(8,4,8,4);
        levelView = new TextView(context);
        levelView.setBackgroundResource(R.drawable.shape_level_bg);
        levelView.setTextColor(Color.WHITE);
        // setTextSize takes sp, so the badge uses 9sp and the message 12sp.
        levelView.setTextSize(9);
        levelView.setPadding(4,0,4,0);
        levelView.setMinHeight(DimensUtils.dpToPx(context,80));
        addView(levelView);

        msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(12);
        addView(msgView);
    }

    public void setContent(String level, String customerName){
        setVisibility(View.VISIBLE);
        // An empty level hides the badge; otherwise a level of "5" is shown as "Lv.5".
        if (StringUtils2.isEmpty(level)) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
            levelView.setText("Lv." + level);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(" 您的顾客 " + customerName + " 进来了");
        // The fixed prefix " 您的顾客 " is 6 characters long, so the name starts at index 6. For a
        // 3-character name, the end index is 9 and characters 6 to 8 are colored #fff17d.
        CharSequence spanString = SpanUtils.setTextColor(stringBuilder, "#fff17d", 6, 6 + customerName.length());
        msgView.setText(spanString);
        init();
    }

    // 2秒后隐藏
    private void init(){
        // The handler binds to the constructing thread's Looper, so construct and call this on the main thread.
        // Each call cancels any pending hide and schedules a new one 2000 ms later.
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        },2000);
    }

}
