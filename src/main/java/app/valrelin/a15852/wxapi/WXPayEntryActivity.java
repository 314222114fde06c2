/*
 * Receives the result of a WeChat payment and passes it on. initView creates the API object with
 * AppSettings.appId and hands it the launching intent. onNewIntent does the same for a reused
 * instance, and either way the SDK calls back onResp. onResp acts only on payment replies. It
 * shows a toast on cancel or failure, reduces the error code to status 0, -1 or -2, passes it to
 * the callback held by WxPayHelper, and closes the screen.
 */
package app.valrelin.a15852.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.sdk.pay.IPayCallBack;
import app.valrelin.a15852.sdk.pay.WxPayHelper;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u1city.androidframe.common.toast.ToastUtil;

import org.apache.commons.lang.StringUtils;

public class WXPayEntryActivity extends ValrelinBaseActivity implements IWXAPIEventHandler {

    private Context context;
    /**
     * Created in initView; onNewIntent uses it, so initView must have run first.
     */
    private IWXAPI m_WXApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_wxpay_entry, R.layout.title_default);
	}

	@Override
	public void initView() {
		context = this;

		m_WXApi = WXAPIFactory.createWXAPI(this, AppSettings.appId);
		m_WXApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this one.
		setIntent(intent);
		m_WXApi.handleIntent(intent, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wxpay_entry, menu);
		return true;
	}

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type are ignored and the screen stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int status;
            //resp.errCode == 0 支付成功,-1 错误，-2 用户取消
            if (resp.errCode == -2) {
                ToastUtil.show(context, "您取消了支付");
                status = -2;
            }else{
                // Codes other than 0 and -2, for example -3, become -1 here but get no toast,
                // because the check below matches only -1.
                status = resp.errCode == 0 ? 0 : -1;
            }

            // A reply with no reason text gets a fixed placeholder in the toast.
            if (resp.errCode == -1) {
                String msg = StringUtils.isEmpty(resp.errStr) ? "未返回具体原因" : resp.errStr;
                ToastUtil.show(context, "支付失败:" + msg);
                status = -1;
            }

            // With no callback registered, the result is shown only by the toasts above.
            IPayCallBack callback = WxPayHelper.getCallback();
            if(callback != null){
                callback.payCallBack(status);
            }


            // Runs whether or not a callback was present.
            finishAnimation();
        }
    }
}
