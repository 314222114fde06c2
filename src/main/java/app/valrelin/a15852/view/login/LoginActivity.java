/*
 * Signs a user in by phone number and password and routes them onward. onCreate registers a
 * receiver that closes the screen on ACTION_CLOSE_LOGIN, and onDestroy unregisters it. initData
 * clears stored customer rows when the screen is opened with isState "logout". login validates the
 * fields locally, then sends the phone number and encoded password through LoginModelWork. On
 * success the response picks the next step: the agreement dialog, a status dialog or MainActivity.
 */
package app.valrelin.a15852.view.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.NotificationSettingsHelper;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a15852.model.modelWork.login.LoginModelWork;
import app.valrelin.a15852.sdk.push.callback.PushCallback;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.homepage.GuiderStatusDialog;
import app.valrelin.a15852.view.homepage.MainActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.encode.TextEncoder;
import com.u1city.module.common.ApiResponse;

import java.util.regex.Pattern;

import moncity.umengcenter.push.PushManager;

import org.json.JSONException;

public class LoginActivity extends ValrelinBaseActivity {

    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.activity_taobaologin_phone_et)
    EditText phoneEt;
    @Bind(R.id.activity_taobaologin_password_et)
    EditText passwordEt;
    @Bind(R.id.imageView3)
    ImageView imageView3;
    @Bind(R.id.layout2)
    RelativeLayout layout2;
    @Bind(R.id.activity_taobaologin_login_tv)
    TextView activityTaobaologinLoginTv;
    @Bind(R.id.activity_taobaologin_forget_tv)
    TextView activityTaobaologinForgetTv;
    @Bind(R.id.textview3)
    TextView textview3;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.activity_taobaologin_taobao_login_tv)
    TextView activityTaobaologinTaobaoLoginTv;

    /**
     * Read from the launch intent in initData; only "logout" changes behaviour.
     */
    private String isState = ""; //是否退出登录
    /**
     * Shared by every path into login, so a login button tap and the keyboard's go action count as
     * one stream of clicks.
     */
    private ClickAvoider fastClickAvoider = new ClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login, 0);
        IntentFilter i = new IntentFilter();
        i.addAction("ACTION_CLOSE_LOGIN");
        // Paired with the unregister in onDestroy.
        registerReceiver(broadcastReceiver, i);
        NotificationSettingsHelper.promptEnableNotifications(this);
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
        setFirstLoading(false);
        PushManager pushManager = new PushManager(this);
        pushManager.register(new PushCallback(LoginActivity.this), true);

        // The keyboard's go action on the password field submits; returning false leaves the
        // default editor handling in place.
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // On logout the saved customer info is deleted before the user can sign in again, the
        // in-memory guider is cleared, and MainActivity is told by broadcast to close.
        isState = getIntent().getStringExtra("isState");
        if (!StringUtils2.isEmpty(isState)) {
            if (isState.equals("logout")) {
                DataCache dh = DataCache.getInstance(getApplication());
                SQLiteDatabase db = dh.getDatabase();
                String del_sql_login = "delete from " + "customerinfo ";
                db.execSQL(del_sql_login);
                AppSettings.guider = null;
                sendBroadcast(new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN"));
            }
        }
    }

    @OnClick({R.id.activity_taobaologin_login_tv, R.id.activity_taobaologin_forget_tv, R.id.activity_taobaologin_taobao_login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_taobaologin_login_tv:
                login();
                break;
            case R.id.activity_taobaologin_forget_tv:
                forgetPassword();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, bad phone format, empty
     * password, then length, so a 6-character password passes.
     */
    private void login() {
        if (!fastClickAvoider.isFastClick()) {
            String mobilePhone = phoneEt.getText().toString().trim();
            if (StringUtils2.isEmpty(mobilePhone)) {
                ToastUtil.show(this, "请输入手机号码");
                return;
            }
            if (!isMobileNO(mobilePhone)) {
                ToastUtil.show(this, "您输入的手机号码格式有误");
                return;
            }

            String password = passwordEt.getText().toString().trim();
            if (StringUtils2.isEmpty(password)) {
                ToastUtil.show(this, "密码不能为空");
                return;
            }
            if (password.length() < 6) {
                ToastUtil.show(this, "密码必须大于6位");
                return;
            }

            // The loading indicator goes up only after every local check has passed.
            startLoading();
            getGuiderMobileLogin(mobilePhone, password);
        }
    }

    /**
     * 验证手机格式
     */
    private boolean isMobileNO(String mobiles) {
        // With the length and first-digit checks done first, the regex only has to confirm digits:
        // "13800138000" passes, "23800138000" fails on its first character, and "1380013800a"
        // fails the regex.
        String telRegex = "[0-9]*";
        // 11位，首位为1，全部为数字
        if (mobiles.length() != 11 || !"1".equals(mobiles.substring(0, 1))) {
            return false;
        } else {
            return Pattern.compile(telRegex).matcher(mobiles).matches();
        }
    }

    private void getGuiderMobileLogin(String phone, String password) {
        // Only the encoded form of the password is passed to the request.
        LoginModelWork.login(this, phone, TextEncoder.encode(password), new LoginModelWork.Listener() {
            @Override
            public void onSuccessListener(ApiResponse apiResponse, GuiderDetailInfoBean bean) {
                try {
                    // The agreement flag is checked before the guider status, so status 2 only
                    // matters when no agreement is due; any exception from reading the response is
                    // printed and leaves the user on this screen.
                    if (apiResponse.getInt("isShowAgreement") == 1) {
                        new ServiceProtocolDialog(LoginActivity.this).show();
                    } else if (bean != null && 2 == bean.getGuiderStatus()) {
                        new GuiderStatusDialog(LoginActivity.this).showStatus();
                    } else {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorListener(ApiResponse apiResponse) {
                // A failed response and other errors each show the server message when there is
                // one, otherwise a fixed fallback text.
                stopLoading();
                if (apiResponse.isFailed()) {
                    if (StringUtils2.isEmpty(apiResponse.getMessage())) {
                        ToastUtil.show(LoginActivity.this, "用户名或者密码错误");
                    } else {
                        ToastUtil.show(LoginActivity.this, apiResponse.getMessage());
                    }
                } else {
                    if (StringUtils2.isEmpty(apiResponse.getMessage())) {
                        ToastUtil.show(LoginActivity.this, "登录失败！");
                    } else {
                        ToastUtil.show(LoginActivity.this, apiResponse.getMessage());
                    }
                }
            }
        });
    }



    private void forgetPassword() {
        Intent intent = new Intent(this, BindingMobileActivity.class);
        intent.putExtra("isTaoBao", "forget");
        // Passes the phone text as typed, untrimmed, so the next screen can prefill it.
        intent.putExtra("mobile", phoneEt.getText().toString());
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back counts, not held repeats; it broadcasts an exit flag, then
        // closes with a slide animation. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setAction("com.android.u1city.shop.exit.notification");
            intent.putExtra("exit", true);
            sendBroadcast(intent);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return false;
    }

    //注册一个监听广播
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared without regard to case, then the screen closes with its
            // finishing animation.
            if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_LOGIN")) {
                finishAnimation();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is set to null after unregistering, so a repeat call will not unregister it
        // twice.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
