/*
 * A dialog that cannot be cancelled and tells the guider the account is disabled. It offers a call
 * to the business's number when one is known, and a confirm button that deletes the saved login
 * data and clears the guider in memory. Callers use showStatus, which runs init before show so the
 * views are found and bound when the dialog appears.
 */
package app.valrelin.a15852.view.homepage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.PhoneCaller;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.widget.BaseDialog;

/**
 * 导购账号状态提示(登录时guiderStatus为2：账号已停用)。账号不能使用，关闭时清除本次登录保存的导购信息。
 */
public class GuiderStatusDialog extends BaseDialog {

    public GuiderStatusDialog(Context context) {
        super(context, R.layout.dialog_guider_status, R.style.dialog_common);
        // The back key and outside taps cannot close it; among the buttons, only confirm dismisses
        // it, and confirm also clears the login.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        super.initView();
        String mobile = AppSettings.getBusinessMobile(context);
        TextView callTv = (TextView) findViewById(R.id.guider_status_call_tv);
        // The call button is hidden when there is no business mobile or the context is not an
        // Activity, because the click handler casts the context to Activity for PhoneCaller.
        callTv.setVisibility(StringUtils2.isEmpty(mobile) || !(context instanceof Activity) ? View.GONE : View.VISIBLE);
        callTv.setText("联系店长 " + mobile);
        callTv.setOnClickListener(this);
        findViewById(R.id.guider_status_confirm_tv).setOnClickListener(this);
    }

    public void showStatus() {
        init();
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guider_status_call_tv:
                // Reads the number again at click time; the dialog stays open after the call
                // starts.
                new PhoneCaller((Activity) context).call(AppSettings.getBusinessMobile(context));
                break;
            case R.id.guider_status_confirm_tv:
                // The login that brought this dialog is undone, so the next start asks for a login.
                DataCache.getInstance(context).getDatabase().execSQL("delete from customerinfo ");
                AppSettings.guider = null;
                dismiss();
                break;
        }
    }
}
