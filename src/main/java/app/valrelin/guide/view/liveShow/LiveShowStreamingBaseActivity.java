/*
 * Runs the anchor's live-streaming screen on top of the streaming base activity. It reads the live
 * task, push address and elapsed seconds from the launching intent, starts pushing, and lays a
 * header, chat list, goods popup and option controls over the preview. Chat text and audience
 * changes arrive through a tribe message center whose listener feeds the chat adapter and the
 * viewer counter. A background clock thread advances liveSeconds once per second, drives the
 * header time, refetches the task near the end and asks the presenter to stop when the planned
 * minutes run out. Presenter and push-status callbacks move the screen between the loading
 * overlay, the running view and an end-of-live summary; isConnectBreakUp and refreshTimeThread are
 * the shared state that stops and restarts the clock across network breaks and reconnects.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.a15852.model.event.CustomerInfoEvent;
import app.valrelin.a15852.presenter.liveShow.LiveShowStreamingPresenter;
import app.valrelin.a15852.presenter.liveShow.PushFlowCenter;
import app.valrelin.a15852.sdk.IM.ContactInfoManager;
import app.valrelin.a15852.sdk.IM.ConversationMonitor;
import app.valrelin.guide.view.customView.ConfirmDialog;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.guide.center.ViewStyler;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity;
import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.module.common.JsonParser;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.BadgeViewHelper;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;

import java.lang.reflect.Field;
import java.util.List;

import moncity.aliSDK.bean.CustomMsgBean;
import moncity.aliSDK.custom.CustomChattingReplyBarFragment;
import moncity.aliSDK.custom.NotifyDataListener;
import moncity.aliSDK.custom.TribeWorkCenter;
import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for the streaming presenter and as the listener for push-status checks and
 * the options window; all these callbacks act on the same fields and on the layout attached by
 * initView.
 */
public class LiveShowStreamingBaseActivity extends StreamingBaseActivity implements View.OnClickListener, LiveShowStreamingPresenter.ILiveShowPlayPresenter, PushFlowCenter.PushFlowStatusListener, LiveShowOptionsWindow.LiveShowOptionsListener {

    String groupId;
    String liveId;
    String mediaUrl;
    /**
     * Empty fallback push address, used when the intent carries no media URL.
     */
    String pushUrl = "";
    /**
     * When non-empty, setPush uses the watermark overload of setPushUrl.
     */
    String waterMark;
    //首次进入前，已播放时间
    int liveSeconds;
    /**
     * Intent extra keys read in onCreate; EXTRA_LIVE_INFO must carry a LiveTaskBean, because
     * initHeadView and initTribeWork dereference it without a null check.
     */
    public static final String EXTRA_LIVE_PROFILE_BEAN = "EXTRA_LIVE_PROFILE_BEAN";
    public static final String EXTRA_MEDIA_URL = "EXTRA_MEDIA_URL";
    public static final String EXTRA_LIVE_ID = "EXTRA_LIVE_ID";
    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    public static final String EXTRA_LIVE_SECONDS = "EXTRA_LIVE_SECONDS";
    public static final String EXTRA_LIVE_INFO = "EXTRA_LIVE_INFO";
    public static final String EXTRA_LIVE_WATER_MARK = "WATER_MARK";

    private TextView topView;
    /**
     * Only topViewShow posts on this handler, and it clears every pending message before posting,
     * so any other work posted here would be dropped.
     */
    private final Handler topViewHandler = new Handler();
    private ListView chatElv;
    private LiveOwnCustomerView ownCustomerView;
    private LiveShowChatAdapter liveShowChatAdapter;

    /**
     * Viewer count shown in the header: seeded from the task's audience number, raised on type -1
     * messages, lowered on null messages, and clamped at zero by updateNum.
     */
    private int num;
    /**
     * Set when the stream breaks, the live ends or the activity is destroyed; the clock loop exits
     * on it, and onStreaming uses it to refetch the elapsed seconds after a break.
     */
    private boolean isConnectBreakUp = false;

    private LiveShowGoodsPopup liveShowGoodsWindow;
    private LiveShowStreamingPresenter liveShowStreamingPresenter;
    private CustomerInfoDialog customerInfoDialog;
    private boolean hasSetHeight = false;
    private ImageView optionsArrowIv;
    private LiveShowOptionsWindow liveShowOptionsWindow;
    private BaseConfirmDialog confirmDialog;
    /**
     * Compared with 1 in onStreaming to decide whether to start the push-status check.
     */
    private int liveStatusFromServer = 0;
    /**
     * Task shown in the header and used for the time limit; replaced on each updateLiveShowInfo
     * call.
     */
    private LiveTaskBean liveShowInfoBean;
    private PushFlowCenter flowCenter;
    /**
     * Set when the anchor confirms ending, so updateLiveStatics finishes the activity instead of
     * showing the summary.
     */
    private boolean closeAfterResult = false;
    private TribeWorkCenter tribeWorkCenter;
    private ConversationMonitor defaultMessageHandler;
    private CustomChattingReplyBarFragment replyBarFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * True while the chat input panel is open; the back key and a touch on the root layout close
     * it.
     */
    private boolean isShowFaceView = false;
    /**
     * Task used for sharing: copied from the intent bean, or filled later by the detail request
     * when the task status is 2, so sharing does nothing until that request succeeds.
     */
    private LiveTaskBean liveTaskBean;
    /**
     * Planned length from the previous updateLiveShowInfo call, in getLiveHourInt units; zero
     * until the first call, which keeps that first call from showing any notice.
     */
    private int oldLiveHour;
    private int fictitiousAudienceNum;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest launch; the extras themselves are read only in
        // onCreate.
        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered again in onDestroy.
        EventBus.getDefault().register(this);
        setStreamingProfileBean((StreamingProfileBean) getIntent().getParcelableExtra(EXTRA_LIVE_PROFILE_BEAN));
        mediaUrl = getIntent().getStringExtra(EXTRA_MEDIA_URL);
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        liveSeconds = getIntent().getIntExtra(EXTRA_LIVE_SECONDS, 0);
        liveShowInfoBean = (LiveTaskBean) getIntent().getSerializableExtra(EXTRA_LIVE_INFO);
        waterMark = getIntent().getStringExtra(EXTRA_LIVE_WATER_MARK);
        //初始化会话监听器
        manager = getSupportFragmentManager();
        // Polling runs until onDestroy stops it.
        defaultMessageHandler = new ConversationMonitor(this);
        defaultMessageHandler.startPolling();

        // initView builds the views that the tribe listener and the presenter callbacks later
        // write to.
        initView();
        // Marks streaming in preferences; onDestroy clears the flag.
        setIsLiveStreaming(true);


        // Prefers the intent's media URL; otherwise pushes to the empty pushUrl field.
        if (!StringUtils2.isEmpty(mediaUrl)) {
            setPush(mediaUrl);
        } else {
            setPush(pushUrl);
        }

        // Applies the level stored in AppSettings through the same callback the options window
        // uses.
        onFb(AppSettings.getFbLevel());
        initTribeWork();
    }

    /**
     * Joins the chat group named by groupId, parsed as a long, as the current guider, routes its
     * messages into the chat list and viewer count, announces this user's login, and pre-creates
     * the reply bar so changeFaceViewVisible and the root touch listener have a fragment before
     * the message button is first tapped.
     */
    private void initTribeWork() {
        tribeWorkCenter = new TribeWorkCenter();

        // 更新用户帐号
        ContactInfoManager.getInstance().updateGuiderContact();
        tribeWorkCenter.init(this,
                AppSettings.openImAppKey,
                ContactInfoManager.getInstance().getGuiderContact().getUserId(),
                NumberParser.parseLong(groupId),
                AppSettings.guider.getUserNick(),
                AppSettings.guider.getGuiderLogo());

        tribeWorkCenter.setNotifyDataListener(new NotifyDataListener() {
            @Override
            public void updateMessageNotify(CustomMsgBean messageBean, boolean isShowInput, int faceViewVisible) {
                if (messageBean != null) {
                    switch (messageBean.getMessageType()) {
                        case 0:
                            updateChat(messageBean);
                            // When isShowInput is set, the input panel is closed after the message
                            // is added.
                            if (isShowInput) {
                                changeFaceViewVisible(View.GONE);
                            }
                            break;
                        case 1://用户进入直播间
                            // Only own members, flagged with the string "1", update the banner;
                            // every entry still appears in the chat.
                            if (messageBean.getIsOwnMember().equals("1")) {
                                ownCustomerView.setContent(messageBean.getLevel(), messageBean.getNick());
                            }
                            updateChat(messageBean);
                            break;
                        // Types 2 to 4 are not shown; type 3 is the goods message this activity
                        // itself sends from updateRecommondGoods.
                        case 2:
                        case 3:
                        case 4:
                            break;
                        case -1:
                            num++;
                            updateNum(num);
                            break;
                        default:
                            updateChat(messageBean);
                            break;
                    }

                } else {
                    // A leave lowers the count; updateNum clamps it, so from 0 it becomes -1 here
                    // and is written back as 0.
                    num--;
                    updateNum(num);
                }
            }

            @Override
            public void onUserRemoved(YWTribe ywTribe, YWTribeMember ywTribeMember) {

            }

            @Override
            public void tribeDisband() {

            }

            @Override
            public void sendMessageError() {
                ToastUtil.showToast(LiveShowStreamingBaseActivity.this, "发送失败");
            }
        });
        // Requires the intent's task to be non-null.
        tribeWorkCenter.setAnchorNick(liveShowInfoBean.getAnchorNick());
        tribeWorkCenter.setAnchorLogo(liveShowInfoBean.getAnchorLogoUrl());
        //发送登录消息
        tribeWorkCenter.sendLoginMessage(AppSettings.guider.getGuiderId() + "", "1", "-1", "");
        replyBarFragment = CustomChattingReplyBarFragment.newInstance(1, tribeWorkCenter);
    }

    /**
     * Picks the watermark overload only when a watermark string came with the intent; the
     * parameter shadows the mediaUrl field.
     */
    private void setPush(String mediaUrl) {
        if (!StringUtils2.isEmpty(waterMark)) {
            setPushUrl(mediaUrl, waterMark);
        } else {
            setPushUrl(mediaUrl);
        }
    }

    /**
     * Receives plain string events, compared case-insensitively; "ShareCopy" is posted by
     * shareLive's callback, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showKickOutTips(String tag) {
        if (tag.equalsIgnoreCase("KickOutSuccess")) {
            topViewShow("已将此人踢出直播间");
        } else if (tag.equalsIgnoreCase("ShareCopy")) {
            topViewShow("复制链接成功，快去分享吧");
        }
    }

    /**
     * Hides again after 3 s. Each call cancels any pending hide, so a newer message gets its full
     * 3 s.
     */
    private void topViewShow(String str) {
        topView.setVisibility(View.VISIBLE);
        topView.setText(str);
        topViewHandler.removeCallbacksAndMessages(null);
        topViewHandler.postDelayed(new Runnable() {
            public void run() {
                topView.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Stored under a fixed preference key; true from onCreate, false from onDestroy.
     */
    private void setIsLiveStreaming(boolean b) {
        PreferenceUtils.putBoolean(this, "EXTRA_LIVE_STREAMING_TAG", b);
    }

    /**
     * Shown when the merchant ends the live: the dialog can't be cancelled and has only the
     * confirm button, which fetches statistics; updateLiveStatics then shows the summary because
     * closeAfterResult is still false.
     */
    public void onLiveShowHandEnd() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getLeftButton().setVisibility(View.GONE);
        dialog.getTitleView().setText("商家结束本场直播");
        dialog.getTitleView().setTextColor(getResources().getColor(R.color.dark_text_color));
        dialog.getRightButton().setText("确定");
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                liveShowStreamingPresenter.fetchLiveStatistics(liveId);
            }
        });
        dialog.show();
    }

    @Override
    public void onLiveShowStart() {
        // Called from initView, so the loading overlay covers the screen until success() or the
        // end confirmation removes it.
        onLiveShowLoading("正在进入直播...");
    }

    @Override
    protected void onErrorHandler() {

        // Stops the clock loop at its next 50 ms tick; because the flag stays set, onStreaming
        // refetches the elapsed seconds when pushing resumes.
        isConnectBreakUp = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dropping the reference lets updateLiveSeconds, updateLiveShowInfo or reSeturl
                // start a new clock later.
                refreshTimeThread = null;
                onLiveShowLoading("网络异常，重连中....");
            }
        });
    }

    @Override
    protected void onGetCameraSize(Camera.Size chooseSize) {

    }

    /**
     * Inflates the loading overlay into loading_container with the given text, the live picture as
     * background when a task is known, and a spinning indicator, then closes the goods popup if it
     * is open.
     */
    public void onLiveShowLoading(String str) {
        attackView(R.id.loading_container, R.layout.layout_live_show_loading);
        ((TextView) findViewById(R.id.live_show_loading_tv)).setText(str);
        if (liveShowInfoBean != null) {
            ImageView imageView = (ImageView) findViewById(R.id.live_show_loading_bg_iv);
            ImageLoader.getInstance().displayImage(liveShowInfoBean.getLivePicUrl(), R.drawable.img_live_show_bg, imageView);
        }
        ImageView imageView = (ImageView) findViewById(R.id.layout_live_show_progress_iv);
        showLoading(imageView);
        if (liveShowGoodsWindow != null && liveShowGoodsWindow.isShowing()) {
            liveShowGoodsWindow.dismiss();
        }
    }

    private void showLoading(ImageView imageView) {
        // A linear interpolator keeps the rotation at constant speed.
        Animation loadingAnime = AnimationUtils.loadAnimation(this, R.anim.rotate_dialog);
        LinearInterpolator lir = new LinearInterpolator();
        loadingAnime.setInterpolator(lir);
        imageView.startAnimation(loadingAnime);
    }

    @Override
    protected void onStreaming() {
        Logger.info("推流测试", "onStreaming");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; the flowCenter null check starts the status check at most
                // once per activity.
                if (liveStatusFromServer != 1 && flowCenter == null) {
                    flowCenter = new PushFlowCenter(LiveShowStreamingBaseActivity.this, LiveShowStreamingBaseActivity.this);
                    flowCenter.startStatusCheck(AppSettings.guider.getBusinessId(), liveId);
                }
            }
        });
        // After a break, asks the presenter for the elapsed seconds, then clears the flag so this
        // happens once per break.
        if (isConnectBreakUp) {
            liveShowStreamingPresenter.fetchLiveSeconds(liveId);
            isConnectBreakUp = false;
        }

    }

    @Override
    protected void updateCameraSwitcherButtonText(boolean isFrontCamera) {

    }

    @Override
    protected void onTorchSwitch(boolean isOpen) {

    }

    public void initView() {
        // The layout is attached first, the loading overlay goes on top, then header, buttons and
        // chat list are wired; the goods popup exists before the presenter is created and its
        // first goods load is requested.
        attackView(R.layout.layout_live_show_streaming);


        onLiveShowStart();
        initHeadView();
        initEnterView();
        initChattingView();
        // Tapping a goods row reads the GoodsBean from the row's tag and asks the presenter to
        // create the recommendation, passing 0 for an item already first-recommended and 1
        // otherwise.
        liveShowGoodsWindow = new LiveShowGoodsPopup(LiveShowStreamingBaseActivity.this, liveId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsBean goodsBean = (GoodsBean) view.getTag(R.id.tag_position);
                if (goodsBean != null) {
                    liveShowStreamingPresenter.createLiveShow(goodsBean.getLocalItemId(), liveId, goodsBean.isFirstRecommItem() ? 0 : 1);
                }
            }
        });
        // Restores the bottom bar and chat list that onClick hid before showing the popup.
        liveShowGoodsWindow.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findViewById(R.id.layout_live_show_streaming_enter_rl).setVisibility(View.VISIBLE);
                chatElv.setVisibility(View.VISIBLE);
            }
        });
        liveShowStreamingPresenter = new LiveShowStreamingPresenter(this, this);
        liveShowStreamingPresenter.loadLiveGoods(liveId);

        // Returns false so the touch still reaches the views underneath; the face panel is hidden
        // 500 ms after the keyboard is dismissed, and focus returns to the root.
        findViewById(R.id.layout_live_show_streaming_rl).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isShowFaceView) {
                    isShowFaceView = false;
                    replyBarFragment.hideKeyBoard(LiveShowStreamingBaseActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeFaceViewVisible(View.GONE);
                            findViewById(R.id.layout_live_show_streaming_rl).requestFocus();
                        }
                    }, 500);
                }
                return false;
            }
        });

        customerInfoDialog = new CustomerInfoDialog(this);
        topView = (TextView) findViewById(R.id.kick_out_success_tv);
    }

    /**
     * For a task with status 2 the detail is refetched for sharing; otherwise the intent's task is
     * used directly. The header gets top padding equal to the status bar height.
     */
    public void initHeadView() {
        findViewById(R.id.layout_live_show_head_close_iv).setOnClickListener(this);
        if (liveShowInfoBean.getLiveTaskStatus() == 2) {
            updateLiveInfoStream(liveShowInfoBean.getLiveId());
        } else {
            liveTaskBean = liveShowInfoBean;
        }
        updateLiveShowInfo(liveShowInfoBean);

        int statusBarH = getStatusBarHeight();
        findViewById(R.id.layout_live_show_head_rl).setPadding(0, statusBarH, 0, 0);


    }

    /**
     * Errors are ignored, which leaves liveTaskBean null and sharing disabled.
     */
    private void updateLiveInfoStream(int liveId) {
        ApiClient.getInstance().getLiveTaskDetail(AppSettings.guider.getGuiderId(), liveId, new ApiCallback(this, false, false) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                JsonParser parser = new JsonParser<>();
                liveTaskBean = parser.fromJson(response.getData(), LiveTaskBean.class);
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * Falls back to 25 dp in pixels unless the framework's internal status_bar_height resource id
     * can be found by reflection; any exception, such as the class or field being absent, keeps
     * the fallback.
     */
    private int getStatusBarHeight() {
        int statusBarHeight1 = DimensUtils.dp2px(App.getContext(), 25);
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            if (c == null) {
                return statusBarHeight1;
            }
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            if (field == null) {
                return statusBarHeight1;
            }
            // The static field holds a resource id, which getDimensionPixelSize turns into pixels
            // for this device.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight1 = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight1;
    }

    @Override
    public void updateLiveShowInfo(LiveTaskBean liveShowInfoBean) {
        if (this.liveShowInfoBean != null) {
            this.liveShowInfoBean = liveShowInfoBean;
            num = NumberParser.parseInt(liveShowInfoBean.getAudienceNum());
            ImageView shopLogoImage = (ImageView) findViewById(R.id.layout_live_show_head_photo_riv);
            if (shopLogoImage != null) {
                shopLogoImage.setVisibility(View.VISIBLE);
                String shopLogoUrl = ImageUrlUtils.getThumbnailUrl(this, liveShowInfoBean.getAnchorLogoUrl(), 100);
                ImageLoader.getInstance().displayCircleImage(shopLogoUrl, R.drawable.img_default_customer, shopLogoImage);
            }
            updateNum(num);
            // Starts the clock on the first task update; later calls leave the running thread
            // alone.
            if (refreshTimeThread == null) {
                Logger.debug("liveShow", "updateLiveShowInfo refreshTime");
                refreshTime();
            }
            //当直播时长增加，提示用户，当直播还剩5分钟，提示用户
            if (oldLiveHour != 0 && liveShowInfoBean.getLiveHourInt() > oldLiveHour) {
                // Example: oldLiveHour 30 and a new value of 40 give a 10-minute extension notice
                // that stays for 10 s.
                showLiveShowNotice("直播延长" + (liveShowInfoBean.getLiveHourInt() - oldLiveHour) + "分钟", 10);
                Logger.debug("liveShow", "直播延长" + (liveShowInfoBean.getLiveHourInt() - oldLiveHour) + "分钟");
            } else if (oldLiveHour != 0 && equalMinutes(5)) {
                showLiveShowNotice("直播将于5分钟后结束", 60);
                Logger.debug("liveShow", "直播将于5分钟后结束");
            }
            // Saved after the comparison, so the next update compares against this value.
            oldLiveHour = liveShowInfoBean.getLiveHourInt();
            TextView topInfoTv = (TextView) findViewById(R.id.layout_live_show_head_background_tv);
            if (topInfoTv != null) {
                ViewStyler.getInstance().applyRadiusAndFill(topInfoTv, DimensUtils.dp2px(this, 3), Color.parseColor("#99000000"));
                topInfoTv.setVisibility(View.VISIBLE);
            }

            if (!StringUtils2.isEmpty(liveShowInfoBean.getWatermarkUrl())) {
            }
        }
    }

    /**
     * Second is a duration in seconds: 10 hides both notice views after 10000 ms. Empty messages
     * and layouts without the notice views are ignored.
     */
    private void showLiveShowNotice(String message, final long Second) {
        if (!StringUtils2.isEmpty(message)) {
            final ImageView iv = (ImageView) findViewById(R.id.popwindow_live_show_notice_iv);
            final TextView tv = (TextView) findViewById(R.id.popwindow_live_show_notice_tv);
            if (iv != null && tv != null) {
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                StringUtils2.setText(tv, message);
                tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                    }
                }, Second * 1000);
            }
        }
    }

    /**
     * Shows the remaining seconds; the clock thread calls this for the last seconds before the
     * limit.
     */
    private void showCountDown(int leaveMinutes) {
        TextView countDownTv = (TextView) findViewById(R.id.count_down_tv);
        countDownTv.setVisibility(View.VISIBLE);
        countDownTv.setText(String.valueOf(leaveMinutes));
    }

    /**
     * The running clock thread, or null when none runs. The thread clears it on exit, as do
     * onErrorHandler and reconnect, and every caller of refreshTime checks it for null first.
     */
    private Thread refreshTimeThread;

    /**
     * Creates and starts a clock thread. It shows liveSeconds at once, then every 50 ms adds 50 to
     * lastTime and, on each multiple of 1000, adds one to liveSeconds and refreshes the header, so
     * the clock ticks once per 20 sleeps. The loop runs until isConnectBreakUp is set.
     */
    synchronized void refreshTime() {
        if (refreshTimeThread == null) {
            // Clears a stale break flag so the new loop does not exit at once.
            isConnectBreakUp = false;
            refreshTimeThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTime(liveSeconds);
                        }
                    });
                    long lastTime = 0;
                    while (!isConnectBreakUp) {
                        SystemClock.sleep(50);
                        lastTime = lastTime + 50;
                        if (lastTime % 1000 == 0) {
                            liveSeconds++;
                        } else {
                            continue;
                        }
                        final int i = liveSeconds;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTime(i);
                            }
                        });
                        // Refetches the task when 5 and when 1 whole minutes remain, for example
                        // at 1500 s and 1740 s of a 30-minute live.
                        if (equalMinutes(5)) {
                            if (liveShowStreamingPresenter != null) {
                                liveShowStreamingPresenter.fetchLiveTask(liveId,false);
                            }
                            Logger.debug("liveShow", "EqualMinutes 5 请求直播信息");
                        }
                        if (equalMinutes(1)) {
                            if (liveShowStreamingPresenter != null) {
                                liveShowStreamingPresenter.fetchLiveTask(liveId,false);
                            }
                            Logger.debug("liveShow", "EqualMinutes 1 请求直播信息");
                        }
                        //倒计时10
                        if (liveSeconds + 10 == liveShowInfoBean.getLiveHourInt() * 60) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLiveShowNotice("直播即将自动结束", 10);
                                }
                            });
                            Logger.debug("liveShow", "直播即将自动结束");
                        }
                        // From 1791 to 1799 the countdown shows 9 down to 1; the UI runnable
                        // rereads liveSeconds, while Coundown only feeds the log.
                        if (liveSeconds + 10 > liveShowInfoBean.getLiveHourInt() * 60 && liveSeconds < liveShowInfoBean.getLiveHourInt() * 60) {
                            final int Coundown = liveShowInfoBean.getLiveHourInt() * 60 - liveSeconds;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCountDown(liveShowInfoBean.getLiveHourInt() * 60 - liveSeconds);
                                }
                            });
                            Logger.debug("liveShow", "直播倒计时：" + Coundown);
                        }
                        // From the limit onward the countdown is hidden and the presenter is asked
                        // to stop the live.
                        if (liveSeconds >= liveShowInfoBean.getLiveHourInt() * 60) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.count_down_tv).setVisibility(View.GONE);
                                }
                            });
                            if (liveShowStreamingPresenter != null) {
                                liveShowStreamingPresenter.stopLive(liveId, false);
                            }
                            Logger.debug("liveShow", "直播结束");
                        }

                    }

                    Logger.debug("liveShow", "refreshTimeThread null");
                    // Cleared on exit so a later callback can start a fresh clock.
                    refreshTimeThread = null;

                }
            };
        }
        refreshTimeThread.start();
        Logger.debug("liveShow", "start");

    }

    /**
     * True only on the second that completes a whole minute with exactly minute minutes left: with
     * getLiveHourInt() 30 and liveSeconds 1500, 30 - 25 = 5 and 1500 % 60 = 0. Without a task it
     * returns false.
     */
    private boolean equalMinutes(int minute) {
        if (liveShowInfoBean != null) {
            return (liveShowInfoBean.getLiveHourInt() - liveSeconds / 60) == minute && liveSeconds % 60 == 0;
        }
        return false;
    }


    /**
     * Writes the clamped value back into num, so the field is not left negative after a display;
     * does nothing without a task or without the header view.
     */
    void updateNum(int i) {
        if (liveShowInfoBean != null) {
            TextView tv = (TextView) findViewById(R.id.layout_live_show_head_num_tv);
            StringUtils2.applyTextStyle(tv);
            if (tv != null) {
                if (i <= 0) {
                    i = 0;
                }
                num = i;
                tv.setText(String.format("观众：%s人", num + ""));
            }
        }
    }

    /**
     * Formats elapsed seconds as minutes and zero-padded seconds, for example 125 gives "2 : 05"
     * and 3725 gives "62 : 05"; minutes are not carried into hours.
     */
    void updateTime(int second) {
        int minute = second / 60;
        int rsecond = second % 60;
        TextView tv = (TextView) findViewById(R.id.layout_live_show_head_time_tv);
        if (tv != null) {
            StringUtils2.setText(tv, "已进行 " + (rsecond > 9 ? minute + " : " + rsecond : minute + " : 0" + rsecond));
            StringUtils2.applyTextStyle(tv);
            tv.setVisibility(View.VISIBLE);
        }
    }

    private void initChattingView() {
        chatElv = (ListView) findViewById(R.id.layout_live_show_streaming_chat_elv);
        ownCustomerView = (LiveOwnCustomerView) findViewById(R.id.own_customer_view);
        ViewGroup.LayoutParams layoutParams = chatElv.getLayoutParams();
        // The chat list takes two thirds of the screen width, for example 720 px on a 1080 px
        // screen.
        layoutParams.width = DimensUtils.getScreenWidth(this) * 2 / 3;
        liveShowChatAdapter = new LiveShowChatAdapter(this);
        chatElv.setAdapter(liveShowChatAdapter);
    }


    /**
     * Sticky, so an event posted before registration is still delivered; chat type -1 shows a
     * visitor card, 0 a customer card, 1 a card without a customer, and other types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showCustomerInfoDialog(CustomerInfoEvent dialogInfo) {
        if (dialogInfo != null) {
            switch (dialogInfo.getChatType()) {
                case -1:
                    customerInfoDialog.showYouke(dialogInfo.getVisitorNick(), dialogInfo.getVisitorLogo());
                    break;
                case 0:
                    customerInfoDialog.show(dialogInfo.getCustomer(), liveShowInfoBean.getLiveId() + "");
                    break;
                case 1:
                    customerInfoDialog.show(null, liveShowInfoBean.getLiveId() + "");
                    break;
            }
        }
    }

    /**
     * Appends to the adapter's list, resizes the list to fit up to five rows, and scrolls to the
     * newest row once there are at least five. Messages that arrive before the chat list exists
     * are dropped.
     */
    private void updateChat(CustomMsgBean customMsgBean) {
        if (chatElv != null) {
            liveShowChatAdapter.getModels().add(customMsgBean);
            liveShowChatAdapter.notifyDataSetChanged();

            setHeight();
            chatElv.invalidate();
            if (liveShowChatAdapter.getCount() >= 5) {
                chatElv.smoothScrollToPosition(liveShowChatAdapter.getCount() - 1);
            }
        }
    }

    //重置高度函数，最多按5行计算高度，超过5行，文字有遮罩
    private void setHeight() {
        // With 3 messages the height is the three rows' measured heights plus 10 px; with 8, only
        // the first five rows are measured and the rest scroll under the 100 px fading edge.
        int itemCount = liveShowChatAdapter.getCount();
        int totalCount = 5;
        if (itemCount > 5) {
            totalCount = 5;
            hasSetHeight = true;
        } else {
            totalCount = itemCount;
        }
        int totalHeight = 0;
        for (int i = 0; i < totalCount; i++) {
            View childView = liveShowChatAdapter.getView(i, null, chatElv);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            childView.measure(0, 0);
            totalHeight += childView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = chatElv.getLayoutParams();
        params.height = totalHeight + 10;
        chatElv.setLayoutParams(params);
        chatElv.invalidate();
        chatElv.setVerticalFadingEdgeEnabled(true);
        chatElv.setFadingEdgeLength(100);
    }

    /**
     * Stops the clock, the stream and the preview, marks the base activity for destruction, then
     * swaps the whole layout for the summary screen; it is called only from updateLiveStatics with
     * non-null statistics.
     */
    private void liveStreamingEnd(LiveShowStatisticBean liveShowStatisticBean) {

        isConnectBreakUp = true;
        stopStreaming();
        pause();

        setDestroy(true);

        attackView(R.layout.layout_live_streaming_end);

        ImageView photoImageView = (ImageView) findViewById(R.id.layout_live_streaming_end_photo_riv);
        String photoUrl = ImageUrlUtils.getThumbnailUrl(this, liveShowInfoBean.getAnchorLogoUrl(), 100);
        ImageLoader.getInstance().displayCircleImage(photoUrl, R.drawable.img_default_guider, photoImageView);

        TextView name = (TextView) findViewById(R.id.layout_live_streaming_end_name_tv);
        StringUtils2.setText(name, liveShowStatisticBean.getAnchorNick());

        TextView time = (TextView) findViewById(R.id.layout_live_streaming_end_hour_tv);
        if (liveShowStatisticBean != null) {
            time.setText(liveShowStatisticBean.getLiveDuration());
        }

        TextView number = (TextView) findViewById(R.id.layout_live_streaming_end_num_tv);
        if (liveShowStatisticBean != null) {
            number.setText(String.valueOf(liveShowStatisticBean.getAudienceNum()) + "人");
        }

        TextView money = (TextView) findViewById(R.id.layout_live_streaming_end_money_tv);
        if (liveShowStatisticBean != null) {
            money.setText(liveShowStatisticBean.getTotalOrderAmountText());
        }

        ImageView statics = (ImageView) findViewById(R.id.layout_live_streaming_end_statics_iv);
        statics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Passes the live id as an int parsed from the string id.
                intent.putExtra("liveId", NumberParser.parseInt(liveId));
                intent.setClass(LiveShowStreamingBaseActivity.this, LiveShowRelevanceActivity.class);
                startActivity(intent);
            }
        });

        ImageView close = (ImageView) findViewById(R.id.layout_live_streaming_end_close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Empty, so the back key never leaves this screen by itself; leaving goes through the close
     * button's confirm dialog or the summary screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the recommended item's thumbnail and price, preferring the promotion price when it is
     * above zero; a null item or one without a local id hides both views. Tapping the thumbnail
     * opens the goods popup through onClick.
     */
    private void updateGoods(GoodsBean goodsBean) {
        ImageView goodsImageView = (ImageView) findViewById(R.id.layout_live_show_streaming_goods_iv);
        TextView promotionPiceTv = (TextView) findViewById(R.id.layout_live_show_streaming_goods_price_tv);
        if (goodsImageView != null && promotionPiceTv != null) {
            if (goodsBean == null || StringUtils2.isEmpty(goodsBean.getLocalItemId())) {
                goodsImageView.setVisibility(View.GONE);
                promotionPiceTv.setVisibility(View.GONE);
            } else {
                goodsImageView.setVisibility(View.VISIBLE);
                promotionPiceTv.setVisibility(View.VISIBLE);
                String photoUrl = ImageUrlUtils.getThumbnailUrl(this, goodsBean.getPicUrl(), 100);
                ImageLoader.getInstance().displayCornerImage(photoUrl, goodsImageView, 2);
                goodsImageView.setOnClickListener(this);
                goodsImageView.setTag(R.id.tag_position, goodsBean.getLocalItemId());

                if (goodsBean.getPromotionPrice() > 0) {
                    promotionPiceTv.setText(goodsBean.getPromotionPriceText());
                } else {
                    promotionPiceTv.setText(goodsBean.getPriceText());
                }
                ViewStyler.getInstance().applyRadiusAndFill(promotionPiceTv, DimensUtils.dp2px(App.getContext(), 2), Color.parseColor("#80000000"));
            }
        }
    }

    private void initEnterView() {
        ImageView likeView = (ImageView) findViewById(R.id.layout_live_show_streaming_goods_collection_iv);
        likeView.setOnClickListener(this);

        ImageView keyboardView = (ImageView) findViewById(R.id.layout_live_show_streaming_message_iv);
        keyboardView.setOnClickListener(this);

        ImageView shareView = (ImageView) findViewById(R.id.layout_live_share_iv);
        shareView.setOnClickListener(this);

        optionsArrowIv = (ImageView) findViewById(R.id.layout_live_show_streaming_options_iv);
        optionsArrowIv.setOnClickListener(this);
    }

    /**
     * The goods and collection buttons hide the bottom bar and chat, which the popup's dismiss
     * listener restores. The message button opens the input panel, and the options button toggles
     * one window created on first use.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_live_show_head_close_iv:
                showConfirmDialog();
                break;
            case R.id.layout_live_show_streaming_goods_collection_iv:
            case R.id.layout_live_show_streaming_goods_iv:
                findViewById(R.id.layout_live_show_streaming_enter_rl).setVisibility(View.GONE);
                chatElv.setVisibility(View.GONE);
                liveShowGoodsWindow.showAt(findViewById(R.id.layout_live_show_streaming_enter_rl));
                break;
            case R.id.layout_live_show_streaming_message_iv:
                // A new fragment replaces the previous one in face_view_fl, so later calls through
                // replyBarFragment reach the fragment on screen.
                replyBarFragment = CustomChattingReplyBarFragment.newInstance(1, tribeWorkCenter);
                transaction = manager.beginTransaction();
                transaction.replace(R.id.face_view_fl, replyBarFragment);
                transaction.commit();
                isShowFaceView = true;
                changeFaceViewVisible(View.VISIBLE);
                break;
            case R.id.layout_live_share_iv:
                shareLive();
                break;
            case R.id.layout_live_show_streaming_options_iv:
                if (liveShowOptionsWindow == null) {
                    liveShowOptionsWindow = new LiveShowOptionsWindow(this, this);
                    liveShowOptionsWindow.setAnchorView(optionsArrowIv);
                }
                if (liveShowOptionsWindow.isOptionsShowing()) {
                    liveShowOptionsWindow.dismissOptions();
                } else {
                    liveShowOptionsWindow.showOptions();
                }
                break;
        }
    }

    /**
     * Built once and reused; a call while it is showing does nothing. Confirming closes any
     * reconnect dialog and the loading overlay, sets closeAfterResult and asks the presenter to
     * stop, so the statistics result finishes the activity.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new BaseConfirmDialog(this);
            confirmDialog.setCancelText("取消");
            confirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setConfirmText("结束");
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    if (flowCenter != null) {
                        flowCenter.dismissReconnectDialog();
                    }
                    removeAllView(R.id.loading_container);
                    closeAfterResult = true;
                    liveShowStreamingPresenter.stopLive(liveId, false);
                }
            });
            TextView textView = new TextView(this);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.dark_text_color));
            textView.setText("确定要结束直播？");
            textView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dp2px(this, 92));
            textView.setLayoutParams(layoutParams);
            confirmDialog.setBaseDialogContentView(textView);
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Shares liveTaskBean's title, summary, picture and link on the platforms configured for code
     * 4; a copied link is reported through the string event handled by showKickOutTips.
     */
    private void shareLive() {
        if (liveTaskBean != null) {
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(liveTaskBean.getShareTitle());
            shareContent.setSummary(liveTaskBean.getShareSummary());
            shareContent.setImageUrl(liveTaskBean.getLivePicUrl());
            shareContent.setUrl(liveTaskBean.getShareUrl());
            GoodsShareHelper.shareWithPlatforms(
                    this,
                    shareContent,
                    ShareConfig.getPlatforms(4),
                    null,
                    new ShareCallback() {
                        @Override
                        public void onShareComplete(int error, Platform platform) {
                            // 3: link copied
                            if (error == 3) {
                                EventBus.getDefault().post("ShareCopy");
                            }
                        }
                    });
        }
    }

    /**
     * A null list counts as zero goods, which hides the badge.
     */
    @Override
    public void updateLiveShowGoodsList(List<GoodsBean> mGoods) {
        if (liveShowGoodsWindow != null) {
            liveShowGoodsWindow.setGoods(mGoods);
        }
        if (mGoods != null) {
            updateGoodsNum(mGoods.size());
        } else {
            updateGoodsNum(0);
        }
    }

    /**
     * Counts above 99 show "99+"; zero or less makes the badge INVISIBLE, so it keeps its layout
     * space. A new BadgeViewHelper is made on each call.
     */
    void updateGoodsNum(int i) {
        TextView tag = (TextView) findViewById(R.id.layout_live_show_real_time_goods_collection_num_tv);
        if (tag != null) {
            if (i > 0) {
                BadgeViewHelper badgeViewHelper = new BadgeViewHelper(tag, this);
                tag.setVisibility(View.VISIBLE);
                if (i > 99) {
                    badgeViewHelper.showBadge("99+", 11, 2);
                    tag.setText("99+");
                } else {
                    badgeViewHelper.showBadge(i + "", 11, 2);
                    tag.setText(i + "");
                }
            } else {
                tag.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only the first item is used: it is shown on screen and sent to the group as a type 3
     * message. An empty or null list hides the goods views.
     */
    @Override
    public void updateRecommondGoods(List<GoodsBean> rcommondGoods) {

        if (!ListUtil.isEmpty(rcommondGoods)) {
            updateGoods(rcommondGoods.get(0));
            GoodsBean g = rcommondGoods.get(0);
            CustomMsgBean goodsMessage = new CustomMsgBean();
            goodsMessage.setMessageType(3);
            goodsMessage.setItemId(NumberParser.parseLong(g.getLocalItemId() + ""));
            goodsMessage.setPicUrl(g.getPicUrl());
            goodsMessage.setStoreId(g.getTmallShopId());
            tribeWorkCenter.sendMessage(goodsMessage);
        } else {
            updateGoods(null);
        }

    }

    /**
     * Shows the summary only when the live ended without the anchor's confirmation and statistics
     * arrived; in every other case the activity finishes.
     */
    @Override
    public void updateLiveStatics(LiveShowStatisticBean liveShowStatisticBean) {
        if (!closeAfterResult && liveShowStatisticBean != null) {
            liveStreamingEnd(liveShowStatisticBean);
        } else {
            finish();
        }
    }

    /**
     * The server's elapsed seconds replace the local count; a running clock picks up the new value
     * at its next tick, and a new clock starts if none runs.
     */
    @Override
    public void updateLiveSeconds(int liveSeconds) {
        this.liveSeconds = liveSeconds;
        Logger.debug("liveShow", "updateLiveSeconds");
        if (refreshTimeThread == null) {
            Logger.debug("liveShow", "updateLiveSeconds refreshTime");
            refreshTime();
        }
    }

    @Override
    public void onCamera() {
        switchCamera();
    }

    @Override
    public void onFb(int status) {
        fbSetting(status);
    }

    @Override
    public void onLightToggle() {
        switchTorch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open input panel and consumes the key; otherwise default handling
        // runs, which ends in the empty onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowFaceView) {
            isShowFaceView = false;
            changeFaceViewVisible(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The input panel and the common bottom bar are shown in turn, never together. Hiding also
     * clears isShowFaceView and asks the reply bar to hide its face view.
     */
    private void changeFaceViewVisible(int visible) {
        findViewById(R.id.face_view_fl).setVisibility(visible);
        if (visible == View.GONE) {
            findViewById(R.id.live_show_common_bar_rl).setVisibility(View.VISIBLE);
            isShowFaceView = false;
            if (replyBarFragment != null) {
                replyBarFragment.hideFaceView(this);
            }
        } else {
            findViewById(R.id.live_show_common_bar_rl).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        setIsLiveStreaming(false);
        defaultMessageHandler.stopPolling();
        // Setting the flag ends any running clock loop at its next tick.
        isConnectBreakUp = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 99 reloads the live goods list.
        if (requestCode == 99) {
            liveShowStreamingPresenter.loadLiveGoods(liveId);
        }
    }

    /**
     * Removes the loading overlay shown since initView or since a network error.
     */
    @Override
    public void success() {
        removeAllView(R.id.loading_container);

    }

    /**
     * Drops the clock reference, asks the presenter to push again and restarts status polling;
     * flowCenter must already exist, and onStreaming creates it the first time streaming begins.
     */
    @Override
    public void reconnect() {
        refreshTimeThread = null;
        liveShowStreamingPresenter.startPush(null, liveId, null, this);
        flowCenter.startPolling();
    }

    @Override
    public void reSeturl(String mediaUrl) {
        // Restarts the timer on the UI thread if none is running.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (refreshTimeThread == null) {
                    refreshTime();
                }
            }
        });
    }

    /**
     * Uses the same end-live confirmation as the close button.
     */
    @Override
    public void cancelLive() {
        showConfirmDialog();
    }
}
