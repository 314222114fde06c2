// Stand-in for the maker's framework class com.u1city.androidframe.common.click.ClickAvoider:
// written from its callers in this app. It was also imported from common.util; that caller uses
// this class.
package com.u1city.androidframe.common.click;

public class ClickAvoider {

    private static final long DEFAULT_INTERVAL_MS = 500;

    private final long intervalMs;
    private long lastClick;
    private boolean clicked;

    public ClickAvoider() {
        this(DEFAULT_INTERVAL_MS);
    }

    public ClickAvoider(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * True when this tap comes within the interval after the last accepted one, so the caller
     * drops it; otherwise the tap is accepted and its time kept.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (clicked && now - lastClick < intervalMs) {
            return true;
        }
        clicked = true;
        lastClick = now;
        return false;
    }
}
