package app.valrelin.a15852.view;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;

/**
 * The app's screen base: the u1city BaseActivity plus the toasts its screens show (the names of
 * the app's BaseView among them).
 */
public class ValrelinBaseActivity extends BaseActivity {

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    public void showToast(int resid) {
        showToast(getString(resid));
    }

    /**
     * Shows the string resid with message put into its format.
     */
    public void showToast(int resid, String message) {
        showToast(getString(resid, message));
    }

    public void showLongToast(String message) {
        ToastUtil.showLongToast(this, message);
    }
}
