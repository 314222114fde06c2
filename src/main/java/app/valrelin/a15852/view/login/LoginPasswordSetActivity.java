/*
 * Sets a password for a mobile number that an earlier screen verified, in one of two modes read
 * from the intent. submit checks the input locally, encodes the password and sends it. On success,
 * the forget mode logs in with the new password and routes the user as the login page does: first
 * the agreement dialog, then the disabled-account dialog, otherwise the main page. The bind mode
 * instead records the binding, updates the cached guider and opens the main page.
 */
package app.valrelin.a15852.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppConstants;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a15852.model.modelWork.login.LoginModelWork;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.homepage.GuiderStatusDialog;
import app.valrelin.a15852.view.homepage.MainActivity;

import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.encode.TextEncoder;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

/**
 * 设置登录密码(手机号已由BindingMobileActivity验证)。
 * 找回密码(isState为"forget")：设置后用新密码登录；绑定手机：设置后记下已绑定。两者都随后进入主页面。
 */
public class LoginPasswordSetActivity extends ValrelinBaseActivity implements View.OnClickListener {

    /**
     * The bounds apply to the trimmed length and are inclusive: 6 and 20 characters pass, 5 and 21
     * are rejected.
     */
    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 20;

    private EditText passwordEt;
    private EditText confirmEt;
    private String mobile = "";
    /**
     * Both values come from intent extras in initData with null turned into "", so a missing
     * isState means bind mode.
     */
    private String isState = "";
    /**
     * Keeps a quick double tap from sending two password requests.
     */
    private ClickAvoider fastClickAvoider = new ClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login_password_set, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.password_set_submit_tv).setOnClickListener(this);
        passwordEt = (EditText) findViewById(R.id.password_set_password_et);
        confirmEt = (EditText) findViewById(R.id.password_set_confirm_et);
    }

    @Override
    public void initData() {
        super.initData();
        mobile = StringUtils2.nullToEmpty(getIntent().getStringExtra("mobile"));
        isState = StringUtils2.nullToEmpty(getIntent().getStringExtra("isState"));
        ((TextView) findViewById(R.id.tv_title)).setText(isForget() ? "重置密码" : "设置密码");
        ((TextView) findViewById(R.id.password_set_mobile_tv)).setText(mobile);
    }

    private boolean isForget() {
        return "forget".equals(isState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.password_set_submit_tv:
                if (!fastClickAvoider.isFastClick()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // Both fields are trimmed, so leading and trailing spaces are ignored in the checks and
        // left out of the password that is sent.
        String password = passwordEt.getText().toString().trim();
        String confirm = confirmEt.getText().toString().trim();
        if (StringUtils2.isEmpty(password)) {
            ToastUtil.show(this, "密码不能为空");
            return;
        }
        if (password.length() < MIN_LENGTH || password.length() > MAX_LENGTH) {
            ToastUtil.show(this, "密码长度须为6到20位");
            return;
        }
        if (!password.equals(confirm)) {
            ToastUtil.show(this, "两次输入的密码不一致");
            return;
        }

        // Encoded once; the same string goes to the request and to the login that follows in
        // forget mode.
        final String encoded = TextEncoder.encode(password);
        // As for the verify code: "1" with id 0 sets a forgotten password, "0" with the guider's
        // id binds the mobile to the logged-in guider.
        String guiderId = isForget() || AppSettings.guider == null ? "0" : AppSettings.guider.getGuiderId() + "";
        // uState depends only on the mode; in bind mode with no guider in AppSettings, the id
        // above still falls back to "0".
        String uState = isForget() ? "1" : "0";
        ApiClient.getInstance().setGuiderPassword(mobile, encoded, guiderId, uState, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) {
                ToastUtil.show(LoginPasswordSetActivity.this, "密码设置成功");
                if (isForget()) {
                    login(encoded);
                } else {
                    onMobileBound();
                }
            }
        });
    }

    private void onMobileBound() {
        // Writing 1 stops MainActivity.initData from sending the guider back to the bind screen.
        PreferenceUtils.putInt(this, "isBindMobile", 1);
        if (AppSettings.guider != null) {
            AppSettings.guider.setMobile(mobile);
            // The cached guider is saved with the new mobile so the stored copy matches the one in
            // memory.
            DataCache.getInstance(this).saveGuider(AppSettings.guider);
        }
        MainActivity.open(this);
    }

    /**
     * Logs in with the new password, then goes on as the login page does. A failed login returns
     * to the login page.
     */
    private void login(String encodedPassword) {
        startLoading();
        LoginModelWork.login(this, mobile, encodedPassword, new LoginModelWork.Listener() {
            @Override
            public void onSuccessListener(ApiResponse apiResponse, GuiderDetailInfoBean bean) {
                stopLoading();
                // The order matters: the agreement check comes first, then a disabled account
                // (guiderStatus 2), and only then the main page.
                if (apiResponse.getJsonObject().optInt("isShowAgreement") == 1) {
                    new ServiceProtocolDialog(LoginPasswordSetActivity.this).show();
                } else if (bean != null && 2 == bean.getGuiderStatus()) {
                    new GuiderStatusDialog(LoginPasswordSetActivity.this).showStatus();
                } else {
                    MainActivity.open(LoginPasswordSetActivity.this);
                }
            }

            @Override
            public void onErrorListener(ApiResponse apiResponse) {
                stopLoading();
                ToastUtil.show(LoginPasswordSetActivity.this, StringUtils2.isEmpty(apiResponse.getMessage())
                        ? "登录失败，请重新登录" : apiResponse.getMessage());
                // Closes the bind-mobile screen by broadcast and then this screen itself.
                sendBroadcast(new Intent(AppConstants.ACTION_CLOSE_BINDING_MOBILE));
                finishAnimation();
            }
        });
    }
}
