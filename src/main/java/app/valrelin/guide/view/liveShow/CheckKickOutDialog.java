/*
 * Asks the guide to confirm kicking one viewer out of a live, and sends the request once
 * confirmed. The constructor stores liveId and customerId, binds the views to this dialog, then
 * calls init. The view with id confirm is labelled cancel and only dismisses, while the view with
 * id cancel is labelled confirm and calls submitShotOff. The dialog closes whether the request
 * succeeds or fails. A resultCode of 1 posts the string KickOutSuccess on EventBus; any other code
 * shows a toast saying the viewer was already kicked out.
 */
package app.valrelin.guide.view.liveShow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;

import app.valrelin.a15852.api.ApiClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.widget.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class CheckKickOutDialog extends BaseDialog {

    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.cancel)
    TextView cancel;
    private String customerId;
    private String liveId;
    public CheckKickOutDialog(Activity context,String liveId, String customerId) {
        super(context, R.layout.dialog_confirm_and_cancel, R.style.dialog_common);
        this.liveId = liveId;
        this.customerId = customerId;
        // Views are bound before init runs, so the fields are set for anything that init triggers.
        ButterKnife.bind(this, this);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        tvContent.setText("将该观众踢出直播间后，将被禁止\n再次进入本场直播");
        confirm.setText("取消");
        cancel.setText("确定");
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                dismiss();
                break;
            case R.id.cancel:
                submitShotOff();
                break;
        }
    }

    /**
     * 踢出观众
     */
    private void submitShotOff() {
        // The guide id is turned into a String to match the String liveId and customerId sent with
        // it.
        ApiClient.getService().kickOutCustomer(AppSettings.guider.getGuiderId() + "", liveId, customerId, new ApiCallback(context, true, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                dismiss();
                if (response.getString("resultCode").equalsIgnoreCase("1")) {
                    EventBus.getDefault().post("KickOutSuccess");
                } else {
                    ToastUtil.showToast(context, "您已经踢出过该观众，无需重复操作");
                }
            }

            @Override
            public void onError(int code) {
                dismiss();
            }
        });
    }
}
