/*
 * Hosts the invite-members screen. It has a title bar with record and message buttons, a tab
 * strip, and a ViewPager holding DownAppFragment plus, when the WeChat flag is non-zero,
 * FocusOfficialFragment. initView reads that flag, may prompt for Taobao binding, registers a
 * receiver that closes the screen on a send-success broadcast, and builds the pages.
 * DownAppInfoProvider, reached by fragments through getDownAppInfoProvider, fetches the download
 * info, keeps it in memory and in DataCache, and falls back to that cache when offline.
 * DownAppInfoCallback delivers the result and declares JSON key names.
 */
package app.valrelin.guide.view.customerDevelop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.core.TBaoAuthUtil;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.a15852.model.response.ApiResponse;
import app.valrelin.a15852.view.BindTaoBaoDialog;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.customView.PagerSlidingTabStrip;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;

import java.util.ArrayList;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

import org.json.JSONObject;

/**
 * 预下载分享界面
 */
public class DownShareActivity extends BaseActivity implements TBaoAuthUtil.TAuthCallBack {
    private static final String TAG = "DownShareActivity";

    /**
     * Set by registerBroadcast; initView checks it, so the receiver is registered at most once per
     * activity instance.
     */
    public boolean isRegister = false;// 注册广播接收
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Indexed by page position; when only one page remains, only the first title is read.
     */
    private String[] tabTitle = new String[] { "下载APP", "关注公众号" };

    private BindTaoBaoDialog taoBaoDialog;

    /**
     * Created along with the activity and shared with its fragments, so its stored response lasts
     * as long as the activity.
     */
    private DownAppInfoProvider downAppInfoProvider = new DownAppInfoProvider(this);

    /**
     * A value of 0 makes initView drop the official-account tab and hide the tab strip.
     */
    private int isBindWX;// 会员是否绑定微信

    private BroadcastReceiver msgSuccessReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen when the send-success action is received.
            if (intent.getAction().equalsIgnoreCase("action_send_message_success")) {
                finish();
            }

        }
    };
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back:
                    finish();
                    break;
                case R.id.iv_share:
                    AppNavigator.openInvitationRecord(DownShareActivity.this);
                    break;
                case R.id.iv_message:
                    AppNavigator.openWebPageHome(DownShareActivity.this);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_downshare_layout, R.layout.title_default);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();

        // Must run before the tabs are built, because the page setup reads isBindWX.
        collectIntentData();

        showBindTBDialogIfNeeded();

        initTitle();

        if (!isRegister) {
            registerBroadcast();
        }

        ViewPager mViewPager = (ViewPager) findViewById(R.id.vp_invitation_detail);
        MyPagerAdapter mTabsAdapter = new MyPagerAdapter(getSupportFragmentManager());
        PagerSlidingTabStrip mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);

        mPagerSlidingTabStrip.setIndicatorColor(Color.argb(255, 242, 93, 86));
        mPagerSlidingTabStrip.setCurrentTabTextColor(Color.argb(255, 242, 93, 86));
        mPagerSlidingTabStrip.setTextSize(DimensUtils.toPixels(this, 14.0F));
        mPagerSlidingTabStrip.setTextColor(Color.argb(255, 68, 68, 68));

        DownAppFragment downAppFragment = new DownAppFragment();
        FocusOfficialFragment focusOfficialFragment = new FocusOfficialFragment();
        fragments.add(downAppFragment);
        fragments.add(focusOfficialFragment);

        // With the flag at 0 only DownAppFragment remains, so getCount returns 1 and the hidden
        // strip has a single tab.
        if (isBindWX == 0) {
            mPagerSlidingTabStrip.setVisibility(View.GONE);
            fragments.remove(focusOfficialFragment);
            mTabsAdapter.notifyDataSetChanged();
        }

        mViewPager.setAdapter(mTabsAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        findViewById(R.id.ibt_back).setOnClickListener(onclickListener);
    }

    public DownAppInfoProvider getDownAppInfoProvider() {
        return downAppInfoProvider;
    }

    /**
     * 收集界面传过来的数据
     */
    private void collectIntentData() {
        // When online, the intent value is stored; when offline, the stored value replaces it, so
        // a screen opened offline uses the flag saved while last connected.
        isBindWX = getIntent().getIntExtra("haveWX", 0);
        if (NetworkUtils.isConnected(this)) {
            PreferenceUtils.putInt(this, "haveWX", isBindWX);
        } else {
            isBindWX = PreferenceUtils.getInt(this, "haveWX");
        }
    }

    /**
     * 需要的情况下显示绑定淘宝对话框
     */
    private void showBindTBDialogIfNeeded() {
        int isBindTaoBao = PreferenceUtils.getInt(DownShareActivity.this, "isBindTaoBao");
        int isSelfOrderTrade = PreferenceUtils.getInt(DownShareActivity.this, "isSelfOrderTrade");
        // The prompt appears only when both stored flags are 0.
        if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {
            taoBaoDialog = new BindTaoBaoDialog(this);
            taoBaoDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taoBaoDialog.dismiss();
                    // Authorization reports back through onLoginTaobaoSucess or
                    // onLoginTaobaoFailure on this activity.
                    TBaoAuthUtil.authorize(DownShareActivity.this, AppSettings.guider.getGuiderId(), DownShareActivity.this);
                }
            });
            taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            taoBaoDialog.show();
        }
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("邀请会员");

        ImageView rightView = (ImageView) findViewById(R.id.iv_share);
        rightView.setBackgroundResource(R.drawable.ic_record);
        rightView.setOnClickListener(onclickListener);
        rightView.setVisibility(View.VISIBLE);

        ImageView messageView = (ImageView) findViewById(R.id.iv_message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setImageResource(R.drawable.ic_prompt1);
        messageView.setOnClickListener(onclickListener);
    }

    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_send_message_success");
        // The receiver stays registered until onDestroy.
        registerReceiver(msgSuccessReceiver, filter);
        isRegister = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares only an image URL, with no title, summary or link.
     */
    public void shareFocus(String shareUrl) {
        ShareContent shareContent = new ShareContent();
        shareContent.setImageUrl(shareUrl);
        Platform[] defaultPlatforms = ShareConfig.getPlatforms(5);
        GoodsShareHelper.shareWithPlatforms(this, shareContent, defaultPlatforms, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field makes a repeated call skip unregistering the same receiver.
        if (msgSuccessReceiver != null) {
            unregisterReceiver(msgSuccessReceiver);
            msgSuccessReceiver = null;
        }
    }

    @Override
    public void onLoginTaobaoSucess(int flag, int resultCode, String nick) {
        Logger.debug(TAG, "nick=" + nick);

    }

    @Override
    public void onLoginTaobaoFailure() {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            // The count follows the list, so removing a fragment in initView shrinks the pager.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each page receives its position under the "type" argument before it is returned.
            bundle.putInt("type", position);
            fragments.get(position).setArguments(bundle);
            return fragments.get(position);
        }
    }

    /**
     * 下载APP信息的提供者，可以直接提供也可以读取本地缓存，
     * 网络访问成功后信息保存在本地
     */
    public static final class DownAppInfoProvider {

        /**
         * Last successful response, from the network or the disk cache; it stays null until the
         * first one.
         */
        private ApiResponse info;
        private DownShareActivity activity;

        public DownAppInfoProvider(DownShareActivity activity) {
            this.activity = activity;
        }

        public void fetchDownAppInfo(boolean forceFetch, DownAppInfoCallback callback) {
            // For example, a first call with forceFetch false finds info null and loads; later
            // calls with false answer at once from info.
            if (forceFetch || info == null) {
                if (NetworkUtils.isConnected(this.activity)) {
                    requestDownAppInfo(callback);
                } else {
                    loadCachedDownAppInfo(callback);
                }
            } else {
                callback.onSuccess(info);
            }
        }

        private void loadCachedDownAppInfo(DownAppInfoCallback callback) {
            ArrayList<JSONObject> list = DataCache.getInstance(activity).getDownAppInfoList();
            // Only the first cached entry is used; a null or empty list reports "网络连接不可用" through
            // onError.
            if (list != null && list.size() > 0) {
                JSONObject object = list.get(0);
                info = new ApiResponse(object);
                callback.onSuccess(info);
            } else {
                callback.onError("网络连接不可用");
            }
        }

        private void requestDownAppInfo(final DownAppInfoCallback callback) {
            ApiClient.getInstance().getDownAppInfo(AppSettings.guider.getGuiderId(), new ResponseCallback(this.activity) {

                @Override
                public void onError(VolleyError error) {
                    // Falls back to a fixed message when the error or its message is null.
                    callback.onError(error != null && error.getMessage() != null ? error.getMessage() : "网络请求失败");
                }

                @Override
                public void onSuccess(JSONObject response) {

                    // The response is written to DataCache before the in-memory copy, so a later
                    // offline start can read it.
                    DataCache.getInstance(activity).saveDownAppInfo(response);
                    info = new ApiResponse(response);
                    callback.onSuccess(info);
                }
            });
        }
    }

    public interface DownAppInfoCallback {
        /**
         * Key names inside the ApiResponse; classes implementing this interface, such as the
         * callback in DownAppFragment, can use them without qualification.
         */
        String QR_CODE_URL = "qrCodeUrl";

        String WECHAT_PUBLIC_QR_CODE = "wechatPulicQRCode";

        //邀请码分享地址
        String GUIDER_CODE = "guiderCode";

        void onSuccess(ApiResponse info);

        void onError(String error);
    }
}
