// Stand-in for the maker's framework class com.u1city.androidframe.customView.CountTimer: written from its callers in this app.
package com.u1city.androidframe.customView;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a "get verification code" key down for a minute: the key shows the seconds left and is
 * off until the count ends, then shows its own text again and is on.
 */
public class CountTimer extends CountDownTimer {
    private static final long DURATION_MS = 60000;
    private static final long TICK_MS = 1000;

    private final TextView view;
    private final CharSequence text;

    public CountTimer(TextView view) {
        super(DURATION_MS, TICK_MS);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText((millisUntilFinished + TICK_MS - 1) / TICK_MS + "s");
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setEnabled(true);
    }
}
