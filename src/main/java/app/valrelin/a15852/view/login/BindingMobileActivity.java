/*
 * Screen for binding a phone number, or for recovering a password when started with isTaoBao set
 * to "forget". The user enters a number and requests a code through getGuiderVerifyCode, then
 * types the code back. next compares it with the checkCode the server returned and opens
 * LoginPasswordSetActivity with the number and the mode. A broadcast with action
 * ACTION_CLOSE_BINDINGMOBILE closes the screen. Back sends an exit broadcast and, in bind mode,
 * clears the customerinfo table.
 */
package app.valrelin.a15852.view.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.api.ApiClient;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.PhoneValidator;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.CountTimer;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingMobileActivity extends ValrelinBaseActivity implements View.OnClickListener {
    private EditText phoneEt; // 手机号码
    private EditText verificationEt; // 验证码
    private TextView verificationCodeTv; // 验证码
    /**
     * Holds the checkCode returned by the server and stays empty until a request succeeds; next
     * relies on this to refuse to continue before any code was sent.
     */
    private String verifyCode = ""; // 验证码
    private TextView promptTv;//文字提示
    private TextView titleTv;


    /**
     * Set only in bind mode; when true, Back wipes customerinfo.
     */
    private boolean isDelete;

    /**
     * Carries the mode extra: "forget" means password recovery, and any other value means binding.
     */
    private String isTaoBao = "";

    /**
     * Throttles the code button so that rapid repeated taps do not send several requests.
     */
    private ClickAvoider fastClickAvoider = new ClickAvoider();
    private String mobile = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle, R.layout.activity_bindingmobile, R.layout.title_baike_details_new);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        initOther();
    }

    private void initOther() {
        phoneEt = (EditText) findViewById(R.id.activity_bindingmobilelogin_phone_et);
        verificationEt = (EditText) findViewById(R.id.activity_bindingmobilelogin_verification_et);
        promptTv = (TextView) findViewById(R.id.Prompt_tv);
        verificationCodeTv = (TextView) findViewById(R.id.activity_bindingmobilelogin_verification_code_tv);
        verificationCodeTv.setOnClickListener(this);
        findViewById(R.id.activity_bindingmobilelogin_next_tv).setOnClickListener(this);
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("绑定手机账号");
        findViewById(R.id.iv_head_share).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // The loading indicator is hidden after a fixed one-second delay, not when any request
        // completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoading();
            }
        }, 1000);
        Intent intent = getIntent();
        isTaoBao = intent.getStringExtra("isTaoBao");
        mobile = intent.getStringExtra("mobile");
        if (!StringUtils2.isEmpty(mobile)) {
            phoneEt.setText(mobile);
        }
        // The caller must supply the isTaoBao extra, since equals is called on it directly here
        // and in getVerifyCode.
        if (isTaoBao.equals("forget")) {
            promptTv.setVisibility(View.GONE);
            titleTv.setText("找回密码");
        } else {
            isDelete = true;
            titleTv.setText("绑定手机账号");
            promptTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证手机格式：11位数字且第一位为1
     */
    public static boolean isMobileNO(String mobiles) {
        // For example, "13800000000" passes because it has 11 digits and starts with 1.
        // "23800000000" fails on the first digit, and "1380000000a" fails the digits-only pattern.
        Pattern pattern = Pattern.compile("[0-9]*");
        return (mobiles.length() == 11 && "1".equals(mobiles.substring(0, 1)) && pattern.matcher(mobiles).matches());//matches():字符串是否在给定的正则表达式匹配
    }

    //校验手机号后获取验证码
    private void getVerificationCode() {
        // The checked number is kept in phones so next can confirm that the code was requested for
        // the same number still in the field.
        phones = phoneEt.getText().toString().trim();
        if (StringUtils2.isEmpty(phones)) {
            ToastUtil.showToast(this, "请输入手机号码");
        } else {
            if (isMobileNO(phones)) {
                getVerifyCode(phones);
            } else {
                ToastUtil.showToast(this, "您输入的手机号码有误");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.guider == null) {
            AppSettings.loadGuider(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_BINDINGMOBILE");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    //获取验证码
    private void getVerifyCode(String phone) {
        // Recovery mode sends uState "1" with Id "0". Bind mode sends "0" with the guider's id,
        // which onResume loads through AppSettings.loadGuider if it was missing.
        String uState = "0";
        String Id = "";

        if (isTaoBao.equals("forget")) {
            uState = "1";
            Id = "0";
        } else {
            uState = "0";
            Id = AppSettings.guider.getGuiderId() + "";
        }

        // The button is disabled for the request and re-enabled on every failure path; on success
        // it is left to the started CountTimer.
        verificationCodeTv.setEnabled(false);
        ApiClient.getInstance().getGuiderVerifyCode(phone, Id, uState, new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject responseObject) {
                Logger.debug(BaseActivity.TAG, "getGuiderVerifyCode");
                ApiResponse rp = new ApiResponse(responseObject);

                if (rp.isSuccess()) {
                    // If reading checkCode or starting the timer throws, the catch re-enables the
                    // button, so the user can ask again.
                    try {
                        verifyCode = rp.getString("checkCode");
                        CountTimer countTimer = new CountTimer(verificationCodeTv);
                        countTimer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        verificationCodeTv.setEnabled(true);
                    }

                } else if (rp.isFailure()) {
                    ToastUtil.showToast(BindingMobileActivity.this, rp.getMessage());
                    verificationCodeTv.setEnabled(true);
                } else {
                    ToastUtil.showToast(BindingMobileActivity.this, "获取验证码失败");
                    verificationCodeTv.setEnabled(true);
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.showNetworkError(BindingMobileActivity.this);
                verificationCodeTv.setEnabled(true);
            }
        });
    }

    private String phones;

    //下一步
    private void next() {
        // The checks run in order and stop at the first failure: empty field, bad format, no code
        // fetched yet, number changed since the request, blank code, wrong code. Because
        // verifyCode is set only after phones, phones is non-null whenever the fourth check runs.
        String phone = phoneEt.getText().toString().trim();
        if (StringUtils2.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号码");
        } else if (!PhoneValidator.isMobileNumber(phone)) {
            ToastUtil.showToast(this, "您输入的手机号码有误");
        } else if (StringUtils2.isEmpty(verifyCode)) {
            ToastUtil.showToast(this, "您输入的验证码有误，请重新输入");
        } else if (!phones.equals(phone)) {
            ToastUtil.showToast(this, "手机号码与验证码不匹配");
        } else if (StringUtils2.isBlank(verificationEt.getText().toString().trim())) {
            ToastUtil.showToast(this, "验证码不能为空");
        } else if (!verifyCode.equals(verificationEt.getText().toString().trim())) {
            ToastUtil.showToast(this, "验证码错误");
        } else {
            Intent it = new Intent(this, LoginPasswordSetActivity.class);
            it.putExtra("mobile", phone);
            // The mode is passed on under the key isState.
            it.putExtra("isState", isTaoBao);
            startActivity(it, false);
        }
    }

    /**
     * Lets another screen close this one by broadcasting ACTION_CLOSE_BINDINGMOBILE; the receiver
     * is registered in onResume.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_BINDINGMOBILE")) {
                finishAnimation();
            }

        }
    };

    public void Back() {
        Intent it = new Intent();
        // Result code 0 is set, then an exit broadcast carrying exit=true is sent before the
        // screen finishes.
        setResult(0, it);
        it.setAction("com.android.u1city.shop.exit.notification");
        it.putExtra("exit", true);
        sendBroadcast(it);
        if (isDelete) {
            // Runs only in bind mode and deletes every row of customerinfo.
            DataCache.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held Back key triggers Back; repeats are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Back();
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bindingmobilelogin_verification_code_tv:
                // Only the code button is throttled; the next and back buttons act on every tap.
                if (!fastClickAvoider.isFastClick()) {
                    getVerificationCode();
                }
                break;
            case R.id.activity_bindingmobilelogin_next_tv:
                next();
                break;
            case R.id.tv_back:
                Back();
                break;
        }
    }

}
