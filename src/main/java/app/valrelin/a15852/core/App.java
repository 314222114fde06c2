/*
 * Process-wide application object that sets up third-party SDKs once per process and keeps
 * app-wide state that screens read and write through the static context. onCreate sets that static
 * reference first and then does setup that depends on the process. The messaging service process
 * stops right after the Alibaba system utilities are configured. Other processes register push
 * handling and a foreground observer, and only the main process loads guider settings and starts
 * IM, logging, analytics and sharing. Push messages reach the UI only as EventBus events, and the
 * remaining fields hold selected customers, login flags, location and branding that this class
 * never reads itself.
 */
package app.valrelin.a15852.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import app.valrelin.guide.R;
import app.valrelin.guide.center.DeepLinkHandler;
import app.valrelin.a15852.model.event.RefreshEvent;
import app.valrelin.a15852.model.javabean.ContactInfoBean;
import app.valrelin.a15852.model.javabean.EventBean;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.send.IMMessageBean;
import app.valrelin.a15852.sdk.IM.IMInitializer;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;
import app.valrelin.a15852.sdk.IM.IMMessageHelper;
import app.valrelin.a15852.sdk.push.callback.PushCallback;

import com.alibaba.wxlib.util.SysUtil;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.InitResultCallback;
import com.u1city.androidframe.Component.AppIndexing.AppIndexingManager;
import com.u1city.androidframe.common.system.ForegroundObserver;
import com.u1city.androidframe.framework.U1CityApplication;
import com.u1city.androidframe.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import moncity.umengcenter.push.PushEventListener;
import moncity.umengcenter.push.PushManager;

import org.greenrobot.eventbus.EventBus;

public class App extends U1CityApplication {
    public static App context;

    private boolean isReLogin = false;

    /**
     * Keyed by String. The setter swaps the whole map reference, so callers still holding the old
     * map keep seeing its old contents.
     */
    public HashMap<String, CustomerBean> selectedCustomers = new HashMap<>();

    public HashMap<String, CustomerBean> getSelectedCustomers() {
        return selectedCustomers;
    }

    public void setSelectedCustomers(HashMap<String, CustomerBean> selectedCustomers) {
        this.selectedCustomers = selectedCustomers;
    }

    /**
     * Both stay 0 until some caller assigns them, and nothing here tells 0 apart from an unset
     * location.
     */
    public double customerLng = 0, customerLat = 0;
    /**
     * Starts true, so isHasLogin reports logged in until setHasLogin(false) is called.
     */
    private boolean hasLogin = true;

    /**
     * Loads guider settings into AppSettings. onCreate calls it only in the main process and
     * inside a try, so a failure is printed and the rest of startup continues.
     */
    private void checkPatch() {
        AppSettings.loadGuider(this);
    }

    private AppIndexingManager appIndexingManager;

    public AppIndexingManager getAppIndexingManager() {
        return appIndexingManager;
    }

    static {
        // Installs the default header factory for every SmartRefreshLayout: a Material spinner
        // tinted with the app's main color, with the bezier wave turned off. Being static, it runs
        // at class load, before any layout is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                MaterialHeader header = new MaterialHeader(context);
                header.setColorSchemeColors(ResourceUtils.getColor(R.color.main_color));
                header.setShowBezierWave(false);
                return header;
            }
        });
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so getContext() already returns this instance while the
        // parent's startup runs.
        context = this;
        super.onCreate();

        initUtilCodeSpUtils(AppSettings.getBusinessId());

        {// SDK初始化
            SysUtil.setApplication(this);
            SysUtil.setShareChannelDomain(3);

            // The messaging service process returns here, so TaeSDK, push, the foreground
            // observer, IM, sharing and StreamingEnv are never set up in it.
            if (SysUtil.isTCMSServiceProcess(this)) {
                return;// 防止服务进程中做额外的操作
            }

            TaeSDK.setEnvIndex(1);
            TaeSDK.asyncInit(this, new InitResultCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }

        final PushManager pushManager = new PushManager(this);
        pushManager.addPushEventListener(new PushEventListener() {
            @Override
            public void pushEvent(UMessage msg) {
                // Only messages whose raw payload text contains this marker also post an
                // EventBean. Every message, null included, then posts a RefreshEvent with
                // needRefresh set to true.
                if (msg != null && msg.getRaw().toString().contains("noti_liveTask")) {
                    EventBus.getDefault().post(new EventBean());
                }

                RefreshEvent event = new RefreshEvent();
                event.setNeedRefresh(true);
                EventBus.getDefault().post(event);

            }
        });
        pushManager.registerPushCallback(new PushCallback(this), true);

        // Each time an activity comes to the foreground, all of this app's notifications are
        // cleared and push is resumed through the same PushManager captured above.
        ForegroundObserver.init(this);
        ForegroundObserver.addObserver(new ForegroundObserver.Observer() {
            @Override
            public void onForeground(Activity activity) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancelAll();
                pushManager.resumePush();
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });

        if (SysUtil.isMainProcess()) {
            try {
                checkPatch();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //阿里IM初始化
            IMInitializer.initialize(this, broadcastReceiver);

            // Logging under tag "DG" is enabled only when isRelease() is false, and Umeng debug
            // mode below follows the same rule.
            initLogger("DG", !isRelease());

            MobclickAgent.setDebugMode(!isRelease() ? true : false);

            // 分享初始化
            UMShareAPI.get(this);
            Config.isUmengSina = true;
            PlatformConfig.setWeixin(AppSettings.appId, AppSettings.weichatSecret);
            PlatformConfig.setQQZone(AppSettings.qzAppId, AppSettings.qqAppKey);
            PlatformConfig.setSinaWeibo(AppSettings.xlAppKey, AppSettings.xlSecret,
                    "http://www.sharesite.example");
            // App Indexing初始化
            appIndexingManager = new AppIndexingManager(new DeepLinkHandler());
        }
        // Runs in every process that passed the service-process check, not only the main one.
        StreamingEnv.init(getApplicationContext());
    }

    private static final String TAG = App.class.getName();

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                MaterialHeader header = new MaterialHeader(context);
                header.setColorSchemeColors(ResourceUtils.getColor(R.color.main_color));
                header.setShowBezierWave(false);
                return header;
            }
        });
    }

    /**
     * True only when the DEBUG_RELEASE string resource is exactly "true". Any other value,
     * including a different case, counts as a debug build.
     */
    public boolean isRelease() {
        return "true".equals(getString(R.string.DEBUG_RELEASE));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached so classes from secondary dex files
        // can load before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (broadcastReceiver != null) {
            // IMInitializer registers it only when a guider with an app key exists.
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException notRegistered) {
            }
            // Cleared so a repeated call skips the unregister attempt.
            broadcastReceiver = null;
        }
    }

    public static App getContext() {
        return context;
    }

    private Activity currentActivity;

    /**
     * Holds whatever activity was set last; nothing here clears it.
     */
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    private BroadcastReceiver broadcastReceiver = new android.content.BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the coupon-sent action, matched ignoring case. The serialized
            // IMMessageBean extra is forwarded as an IM message to the user of the contact looked
            // up with id 0. When the extra or that contact is missing, nothing is sent.
            if (intent.getAction().equalsIgnoreCase("action_send_coupon_success")) {// 发送优惠券成功
                IMMessageBean model = (IMMessageBean) intent.getSerializableExtra("SendMessageModel");
                if (model != null) {
                    ContactInfoBean contactModel = IMLoginHelper.getContactInfoById(0);
                    if (contactModel != null) {
                        IMMessageHelper.sendMessageToUser(contactModel.getUserId(), model);
                    }
                }
            }
        }
    };

    // 阿里IM选中的客户
    public HashMap<String, CustomerBean> imChatCustomers = new HashMap<>();

    /**
     * Follows the same rule as selectedCustomers: the map is returned by reference and the setter
     * replaces it outright.
     */
    public HashMap<String, CustomerBean> getImChatCustomers() {
        return imChatCustomers;
    }

    public void setImChatCustomers(HashMap<String, CustomerBean> imChatCustomers) {
        this.imChatCustomers = imChatCustomers;
    }

    public boolean isReLogin() {
        return isReLogin;
    }

    public void setIsReLogin(boolean isReLogin) {
        this.isReLogin = isReLogin;
    }

    /**
     * Default to 0 and "" until set. Both are also public fields, so they can change without going
     * through the setters.
     */
    public int appType = 0;
    public String appLogo = "";

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }


    public boolean isHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }
}
