package app.valrelin.guide.view.commission;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.presenter.H5.WebPageLauncher;
import app.valrelin.guide.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.guide.model.javabean.commission.WithdrawMethodBean;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.widget.BaseDialog;

/**
 * Asks the guider to authorise the WeChat account that withdrawals are paid to. Confirming tells
 * the listener (the screen then reloads when the user comes back) and opens the authorisation page
 * set with setBindUrl, or else the one of the guider's WeChat withdraw method; the page sends the
 * user back to the app when binding succeeds.
 */
public class WithdrawWechatBindDialog extends BaseDialog {

    private Activity activity;
    private View.OnClickListener bindListener;
    private String bindUrl;

    public WithdrawWechatBindDialog(Activity activity, View.OnClickListener bindListener) {
        super(activity, R.layout.dialog_withdraw_single_prompt, R.style.dialog_common);
        this.activity = activity;
        this.bindListener = bindListener;
        setCanceledOnTouchOutside(true);
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("使用提现到微信功能，需要先到微信授权绑定");
        Button confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setText("去授权");
        confirmBtn.setOnClickListener(this);
        Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                dismiss();
                if (StringUtils2.isEmpty(bindUrl)) {
                    requestBindUrl(v);
                } else {
                    openBindPage(v, bindUrl);
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void openBindPage(View v, String url) {
        if (bindListener != null) {
            bindListener.onClick(v);
        }
        new WebPageLauncher(activity).openUrl(url);
    }

    /**
     * A screen that has not loaded the withdraw methods gives no address: it is then read from the
     * WeChat entry of the guider's withdraw methods.
     */
    private void requestBindUrl(final View v) {
        ApiClient.getInstance().getWithdrawCommissionInfo(AppSettings.guider.getGuiderId(), new ApiCallback(activity) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                WithdrawCommissionInfoBean info = JsonParser.fromJson(response.getData(), WithdrawCommissionInfoBean.class);
                if (info != null && info.getWithdrawMethodList() != null) {
                    for (WithdrawMethodBean method : info.getWithdrawMethodList()) {
                        // Withdraw method 2 is WeChat.
                        if (method.getWithdrawMethod() == 2 && !StringUtils2.isEmpty(method.getWechartAuthUrl())) {
                            bindUrl = method.getWechartAuthUrl();
                            openBindPage(v, bindUrl);
                            return;
                        }
                    }
                }
                ToastUtil.showToast(activity, "获取微信授权地址失败");
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }
}
