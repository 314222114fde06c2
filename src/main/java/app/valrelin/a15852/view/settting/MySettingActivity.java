/*
 * A settings page with a back button, the app version, a link to message reminders and logout. The
 * logout confirm dialog is built on the first tap, with its text and listeners, and the same
 * instance is shown on later taps. Confirming calls the static logout, which takes any
 * BaseActivity. logout calls the IM manager, AppSettings, the App context and two broadcasts, then
 * starts LoginActivity with a state extra. Cancelling only closes the dialog.
 */
package app.valrelin.a15852.view.settting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppConstants;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.sdk.IM.IMKitManager;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.login.LoginActivity;
import app.valrelin.guide.view.message.MessageRemindActivity;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.module.base.BaseActivity;

/**
 * 设置：当前版本、消息提醒、退出登录
 */
public class MySettingActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private BaseConfirmDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_setting, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.setting_logout_tv).setOnClickListener(this);
        findViewById(R.id.setting_msg_remind_tv).setOnClickListener(this);
        ((TextView) findViewById(R.id.setting_version_tv)).setText("V" + AppSettings.getAppVersion());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.setting_logout_tv:
                showLogoutDialog();
                break;
            case R.id.setting_msg_remind_tv:
                startActivity(new Intent(this, MessageRemindActivity.class), false);
                break;
        }
    }

    private void showLogoutDialog() {
        // The null check builds the dialog once per activity, so its listeners are not stacked on
        // each tap.
        if (logoutDialog == null) {
            logoutDialog = new BaseConfirmDialog(this);
            logoutDialog.setCancelText("取消");
            logoutDialog.setConfirmText("退出");
            TextView textView = new TextView(this);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.dark_text_color));
            textView.setText("确定要退出登录吗？");
            textView.setGravity(Gravity.CENTER);
            // -1 is MATCH_PARENT, so the text fills the width in a block 92dp high, with the text
            // centred in it.
            textView.setLayoutParams(new FrameLayout.LayoutParams(-1, DimensUtils.dip2px(this, 92)));
            logoutDialog.setBaseDialogContentView(textView);
            logoutDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                }
            });
            logoutDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closed before logout starts the login page.
                    logoutDialog.dismiss();
                    logout(MySettingActivity.this);
                }
            });
        }
        logoutDialog.show();
    }

    /**
     * Logs the guider out: IM logs out, the guide settings are cleared, open login and bind-mobile
     * pages close, and the login page opens in logout mode, which deletes the stored guider and
     * closes the main page. The next login logs in to IM afresh.
     */
    public static void logout(BaseActivity activity) {
        IMKitManager.getInstance().logout();
        AppSettings.clearGuideSettings();
        // This flag is set on the App context before the login page is opened.
        App.getContext().setIsReLogin(true);
        // Both broadcasts go out before LoginActivity starts.
        activity.sendBroadcast(new Intent(AppConstants.ACTION_CLOSE_LOGIN));
        activity.sendBroadcast(new Intent(AppConstants.ACTION_CLOSE_BINDING_MOBILE));
        Intent intent = new Intent(activity, LoginActivity.class);
        // LoginActivity reads the "logout" value of the "isState" extra to tell this entry apart.
        intent.putExtra("isState", "logout");
        activity.startActivity(intent, true);
    }
}
