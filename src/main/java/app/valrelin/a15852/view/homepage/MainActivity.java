/*
 * Hosts the bottom-tab shell after login. It has four tabs: workspace, customers, the optional
 * shop custom home and messages. Each tab's fragment is made when the tab is first selected and is
 * then kept, hidden, while another tab is in front. The app is marked as logged in while this
 * activity lives, and onDestroy clears that mark. Broadcasts make it close for a relogin, show the
 * signed-in-elsewhere dialog or exit, and the static open() lets login screens reach it while
 * closing themselves.
 */
package app.valrelin.a15852.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppConstants;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.TBaoAuthUtil;
import app.valrelin.a15852.sdk.IM.IMKitManager;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.customized.CustomizedPageFragment;
import app.valrelin.a15852.view.login.BindingMobileActivity;
import app.valrelin.a15852.view.settting.MySettingActivity;
import app.valrelin.guide.view.customer.MyCustomerNewFragment;

import com.alibaba.mobileim.YWIMKit;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.module.base.BaseActivity;

/**
 * 主页面：底部tab切换工作台、顾客、(自定义首页)、消息
 */
public class MainActivity extends ValrelinBaseActivity implements View.OnClickListener {

    /** Broadcast by LoginActivity and BindingMobileActivity to quit the app. */
    public static final String ACTION_EXIT = "com.android.u1city.shop.exit.notification";

    /**
     * Tab indices are also positions in tabViews and fragments and the suffix of the fragment tags
     * "main_tab_" + index.
     */
    private static final int TAB_WORKSPACE = 0;
    private static final int TAB_CUSTOMER = 1;
    private static final int TAB_SHOP = 2;
    private static final int TAB_MESSAGE = 3;

    private TextView[] tabViews;
    /**
     * One slot per tab; a slot stays null until the tab is first shown, or until a fragment the
     * manager already holds is found by its tag.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab is selected yet, so the first selectTab always runs and sends no
     * drawer-close broadcast.
     */
    private int currentTab = -1;
    private BaseConfirmDialog loginOutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main, 0);
        App.getContext().setHasLogin(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.CLOSE_MAIN_ACTIVITY_RELOGIN_ACTION);
        filter.addAction(AppConstants.ACTION_SHOW_LOGIN_OUT_DIALOG);
        filter.addAction(ACTION_EXIT);
        // These three actions are the ones onReceiveBroadCast checks.
        setIntentFilter(filter);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.main_tab_workspace),
                (TextView) findViewById(R.id.main_tab_customer),
                (TextView) findViewById(R.id.main_tab_shop),
                (TextView) findViewById(R.id.main_tab_message)};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        // The shop's custom home page is a tab only for businesses that opened it.
        tabViews[TAB_SHOP].setVisibility(AppSettings.isOpenCustomHome() ? View.VISIBLE : View.GONE);
        // The workspace is shown first; this call moves currentTab off -1.
        selectTab(TAB_WORKSPACE);
    }

    @Override
    public void initData() {
        super.initData();
        // A guider without a bound mobile number must bind one first (BindingMobileActivity in bind mode).
        if (PreferenceUtils.getInt(this, "isBindMobile", 1) == 0) {
            Intent intent = new Intent(this, BindingMobileActivity.class);
            intent.putExtra("isTaoBao", "bind");
            startActivity(intent, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_workspace:
                selectTab(TAB_WORKSPACE);
                break;
            case R.id.main_tab_customer:
                selectTab(TAB_CUSTOMER);
                break;
            case R.id.main_tab_shop:
                selectTab(TAB_SHOP);
                break;
            case R.id.main_tab_message:
                selectTab(TAB_MESSAGE);
                break;
        }
    }

    /**
     * Shows the tab's page, making it on first use; the other pages are kept, hidden. Leaving a tab
     * closes the drawers of the workspace and customer pages.
     */
    private void selectTab(int tab) {
        // Tapping the tab that is already in front does nothing.
        if (tab == currentTab) {
            return;
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After the activity is recreated, the fragment manager can already hold fragments
                // under these tags; picking them up here avoids adding a second copy.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            }
        }
        if (fragments[tab] == null) {
            Fragment fragment = createFragment(tab);
            if (fragment == null) {
                // When no fragment can be made (the message tab without an IM kit), the selection
                // stops, and currentTab and the tab colours stay as they were.
                return;
            }
            fragments[tab] = fragment;
            // The new fragment is added in its own transaction, and the show/hide pass below then
            // puts it in front; commitAllowingStateLoss does not throw if the state was already
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragment, "main_tab_" + tab).commitAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                if (i == tab) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        if (currentTab != -1) {
            // Skipped on the very first selection and sent on every later switch, so drawers open
            // on the workspace or customer page close.
            sendBroadcast(new Intent(AppConstants.ACTION_CLOSE_DRAWER));
        }
        currentTab = tab;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
            // The selected tab's text uses main_color and the other tabs use light_text_color.
            tabViews[i].setTextColor(getResources().getColor(i == tab ? R.color.main_color : R.color.light_text_color));
        }
    }

    /**
     * The message page is the IM conversation list; it needs the guider's IM kit, which a login
     * attempt makes if there is none yet. Returns null when there is still no kit.
     */
    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_WORKSPACE:
                return new MainFragment();
            case TAB_CUSTOMER:
                return new MyCustomerNewFragment();
            case TAB_SHOP:
                return CustomizedPageFragment.newInstance("");
            default:
                YWIMKit imKit = IMKitManager.getInstance().getImKit();
                if (imKit == null) {
                    IMLoginHelper.forceLogin(this);
                    // The kit is read again right after the login attempt; if it is still null,
                    // the branch below leaves the tab unopened.
                    imKit = IMKitManager.getInstance().getImKit();
                }
                if (imKit == null) {
                    ToastUtil.show(this, "消息服务暂不可用，请稍后再试");
                    return null;
                }
                return imKit.getConversationFragment();
        }
    }

    /**
     * 淘宝授权(工作台的绑定淘宝提示框确认后调用)
     */
    public void showLoginDialog() {
        // Authorizes with the logged-in guider's id and only shows a toast with the outcome.
        TBaoAuthUtil.authorize(this, AppSettings.guider.getGuiderId(), new TBaoAuthUtil.TAuthCallBack() {
            @Override
            public void onLoginTaobaoSucess(int accountId, int isBindTaoBao, String remark) {
                ToastUtil.show(MainActivity.this, "淘宝账号绑定成功");
            }

            @Override
            public void onLoginTaobaoFailure() {
                ToastUtil.show(MainActivity.this, "淘宝账号绑定失败");
            }
        });
    }

    /**
     * Opens the main page from a login screen: the login and bind-mobile pages close, so does the
     * caller, and a main page already open is brought back instead of opening another.
     */
    public static void open(BaseActivity activity) {
        activity.sendBroadcast(new Intent(AppConstants.ACTION_CLOSE_LOGIN));
        activity.sendBroadcast(new Intent(AppConstants.ACTION_CLOSE_BINDING_MOBILE));
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP clears activities above an existing MainActivity and hands it
        // the intent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent, true);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        if (AppConstants.CLOSE_MAIN_ACTIVITY_RELOGIN_ACTION.equals(action)) {
            // The next login is another session: IM logs out the old account and in again.
            App.getContext().setIsReLogin(true);
            finish();
        } else if (AppConstants.ACTION_SHOW_LOGIN_OUT_DIALOG.equals(action)) {
            showLoginOutDialog();
        } else if (ACTION_EXIT.equals(action) && intent.getBooleanExtra("exit", false)) {
            finish();
        }
    }

    /**
     * The account was signed in elsewhere: log in again, or quit.
     */
    private void showLoginOutDialog() {
        // The dialog is built once and reused; because it is shown only while not already showing
        // and not finishing, repeated broadcasts do not stack dialogs.
        if (loginOutDialog == null) {
            loginOutDialog = new BaseConfirmDialog(this);
            loginOutDialog.setCancelable(false);
            loginOutDialog.setCanceledOnTouchOutside(false);
            loginOutDialog.setCancelText("退出");
            loginOutDialog.setConfirmText("重新登录");
            TextView textView = new TextView(this);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.dark_text_color));
            textView.setText("您的账号已在其他设备登录，请重新登录");
            textView.setGravity(Gravity.CENTER);
            // -1 is MATCH_PARENT width; the height is 92dp converted to pixels.
            textView.setLayoutParams(new FrameLayout.LayoutParams(-1, DimensUtils.dip2px(this, 92)));
            loginOutDialog.setBaseDialogContentView(textView);
            loginOutDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginOutDialog.dismiss();
                    // "Quit" closes only this activity after dismissing the dialog.
                    finish();
                }
            });
            loginOutDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginOutDialog.dismiss();
                    // "Log in again" goes through MySettingActivity.logout.
                    MySettingActivity.logout(MainActivity.this);
                }
            });
        }
        if (!isFinishing() && !loginOutDialog.isShowing()) {
            loginOutDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The logged-in mark is cleared before the base class tears the activity down.
        App.getContext().setHasLogin(false);
        super.onDestroy();
    }
}
