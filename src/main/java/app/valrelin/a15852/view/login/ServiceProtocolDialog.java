/*
 * A modal dialog that the guider must answer after logging in. Agreeing sends the guider's id to
 * the server through ApiClient; only after a success reply does the dialog close and the main page
 * open. Disagreeing just closes the dialog.
 */
package app.valrelin.a15852.view.login;

import android.content.Context;
import android.view.View;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.homepage.MainActivity;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.widget.BaseDialog;

/**
 * 服务协议：登录后须同意协议才能进入主页面；同意后告知服务器，以后登录不再弹出。
 */
public class ServiceProtocolDialog extends BaseDialog {

    public ServiceProtocolDialog(Context context) {
        super(context, R.layout.dialog_service_protocol, R.style.dialog_common);
        // The back key and taps outside cannot close it, so the two buttons are the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        super.initView();
        // Both buttons report to this dialog's onClick, which tells them apart by view id.
        findViewById(R.id.protocol_agree_tv).setOnClickListener(this);
        findViewById(R.id.protocol_disagree_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocol_agree_tv:
                agree();
                break;
            case R.id.protocol_disagree_tv:
                // Without the agreement the guider stays on the login page.
                dismiss();
                break;
        }
    }

    private void agree() {
        // The guider id is read from AppSettings.guider at tap time, so a guider must already be
        // set when the user agrees.
        ApiClient.getInstance().agreeServiceProtocol(AppSettings.guider.getGuiderId(), new ApiCallback(context) {
            @Override
            public void onSuccess(ApiResponse response) {
                // Only onSuccess is overridden here, so the dialog stays up unless the server
                // reports success.
                dismiss();
                // MainActivity.open takes a BaseActivity; with any other context the dialog only
                // closes.
                if (context instanceof BaseActivity) {
                    MainActivity.open((BaseActivity) context);
                }
            }
        });
    }
}
