package app.valrelin.a15852.core;

import android.app.Activity;

import com.u1city.androidframe.common.toast.ToastUtil;

/**
 * Taobao authorisation of the guider's account, and Taobao pages. Taobao's TAE sign-in is a service
 * that this build does not have: authorising tells the user so and reports failure to the
 * callback, and a Taobao page is not opened. The callers name the one authorising step
 * authorize, startAuth and startLogin.
 */
public class TBaoAuthUtil {

    private static final String NOT_AVAILABLE = "淘宝授权服务暂不可用";

    public interface TAuthCallBack {
        void onLoginTaobaoSucess(int code, int state, String message);

        void onLoginTaobaoFailure();
    }

    public static void authorize(Activity activity, int guiderId, TAuthCallBack callBack) {
        ToastUtil.show(activity, NOT_AVAILABLE);
        if (callBack != null) {
            callBack.onLoginTaobaoFailure();
        }
    }

    public static void authorize(Activity activity, TAuthCallBack callBack) {
        authorize(activity, 0, callBack);
    }

    public static void startAuth(Activity activity, int guiderId, TAuthCallBack callBack) {
        authorize(activity, guiderId, callBack);
    }

    public static void startLogin(Activity activity, int guiderId, TAuthCallBack callBack) {
        authorize(activity, guiderId, callBack);
    }

    /**
     * Would show the Taobao page at url; tells the user it is not available.
     */
    public static void openTaobaoPage(Activity activity, String url) {
        ToastUtil.show(activity, "淘宝页面暂不可用");
    }
}
