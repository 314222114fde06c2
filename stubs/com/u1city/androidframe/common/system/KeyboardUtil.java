// Stand-in for the maker's framework class com.u1city.androidframe.common.system.KeyboardUtil:
// written from its callers in this app. The keyboard watcher was called KeyboardControlMnanager;
// that caller uses this class.
package com.u1city.androidframe.common.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtil {

    public interface OnKeyboardStateChangeListener {
        void onKeyboardChange(int keyboardHeight, boolean isShow);
    }

    private KeyboardUtil() {
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Tells the listener when the soft keyboard opens or closes, judged by how much of the window
     * the visible area loses (more than a fifth of the screen counts as the keyboard).
     */
    public static void observeKeyboard(Activity activity, final OnKeyboardStateChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screen = root.getRootView().getHeight();
                int keyboard = screen - visible.bottom;
                boolean show = keyboard > screen / 5;
                if (show != shown) {
                    shown = show;
                    listener.onKeyboardChange(show ? keyboard : 0, show);
                }
            }
        });
    }
}
