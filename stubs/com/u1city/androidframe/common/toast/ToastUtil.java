// Stand-in for the maker's framework class com.u1city.androidframe.common.toast.ToastUtil:
// written from its callers in this app, which call it under many names. One toast shows at a time;
// a new one replaces the one before. Calls from other threads are posted to the main thread.
package com.u1city.androidframe.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {

    private static final String NETWORK_ERROR = "网络不可用，请检查网络设置";
    private static final String REQUEST_ERROR = "请求失败，请稍后重试";
    private static final String LOAD_ERROR = "加载失败，请稍后重试";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtil() {
    }

    private static void toast(final Context context, final CharSequence text, final int duration) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(app, text == null ? "" : text, duration);
                current.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShortToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showWarning(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showLong(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, CharSequence text) {
        showLong(context, text);
    }

    public static void showNetworkError(Context context) {
        show(context, NETWORK_ERROR);
    }

    public static void showNoNetwork(Context context) {
        show(context, NETWORK_ERROR);
    }

    public static void showError(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showDefaultError(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showRequestError(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showRequestFailed(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showFailToast(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showLoadError(Context context) {
        show(context, LOAD_ERROR);
    }

    /** Takes away the toast on screen, such as a loading notice, when a request ends in error. */
    public static void dismissLoading(Context context) {
        Runnable cancel = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                    current = null;
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancel.run();
        } else {
            MAIN.post(cancel);
        }
    }
}
