/*
 * Runs the home screen. It shows the avatar, name and shop, this month's figures, the ranking,
 * today's customer count, a grid of feature menus and a side drawer of account links.
 * ApiClient.getGuiderHome supplies the data; loadData parses it, fills the views, rebuilds the
 * menu and saves the raw JSON to DataCache, which GetBuffer replays when the device is offline or
 * the request fails. GuiderDetailPresenter reports back through callBackInfo with the guider type
 * and store name, which choose the titles and where the figure taps lead. Reloads happen on
 * resume, on a broadcast, on an EventBus event of type 0 and when the profile screen returns OK.
 */
package app.valrelin.a15852.view.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.AppPrefs;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.EventBean;
import app.valrelin.a15852.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a15852.model.javabean.homepage.MenuBean;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.a15852.model.modelWork.homepage.GuiderDetailInfoModelWork;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;
import app.valrelin.a15852.presenter.GuiderNameHelper;
import app.valrelin.a15852.presenter.guiderDetail.GuiderDetailPresenter;
import app.valrelin.a15852.presenter.liveShow.LiveShowStreamingPresenter;
import app.valrelin.a15852.view.BindTaoBaoDialog;
import app.valrelin.guide.view.achievement.MyPerformanceActivity;
import app.valrelin.guide.view.achievement.PerformanceRankingActivity;
import app.valrelin.a15852.view.analysis.DataStatisticalActivity;
import app.valrelin.guide.view.commission.BindBankCardActivity;
import app.valrelin.guide.view.commission.MyBindBankActivity;
import app.valrelin.guide.view.commission.MyCommissionActivity;
import app.valrelin.guide.view.customer.NewMemberListActivity;
import app.valrelin.guide.view.customer.WorkspaceMenuView;
import app.valrelin.guide.view.customerDevelop.DownShareActivity;
import app.valrelin.guide.view.guider.MyInfoActivity;
import app.valrelin.a15852.view.guiderTalking.GuiderTalkingActivity;
import app.valrelin.guide.view.liveShow.LiveShowTaskActivity;
import app.valrelin.guide.view.message.SystemMsgActivity;
import app.valrelin.guide.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.guide.view.order.OrdersActivity;
import app.valrelin.a15852.view.settting.MySettingActivity;
import app.valrelin.a15852.view.settting.OpinionActivity;
import app.valrelin.guide.view.store.MyNewShopActivity;
import app.valrelin.guide.view.store.ScannerCameraActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页主页面
 */
public class MainFragment extends BaseFragment implements GuiderDetailInfoModelWork.GuiderDetailInfoLisetener {

    /**
     * Log tag for the home response and the live-show timing logs.
     */
    public static final String TAG = "MainFragment";

    @Bind(R.id.iv_decorate_label) //装修提醒
            ImageView ivDecorateLabel;
    @Bind(R.id.rcv_menu) //底部的Menu
            RecyclerView rcvMenu;
    @Bind(R.id.tvMeUserName) //左侧侧滑的 用户名
            TextView tvMeUserName;
    @Bind(R.id.tv_rangking) //绩效排行
            TextView tvRangking;
    @Bind(R.id.tv_thisMonthCommission) //本月值 ： 本月佣金/本月金额
            TextView tvThisMonthCommission;
    @Bind(R.id.tv_thisMonthTotalFee) //本月佣金/本月金额
            TextView tvThisMonthTotalFee;
    @Bind(R.id.tv_thisMonthTotalFee_title) //标题 ： 本月业绩/本月佣金
            TextView tvThisMonthTotalFeeTitle;
    @Bind(R.id.menu_store) //我的店铺
            WorkspaceMenuView menuStore;
    @Bind(R.id.menu_vip) //会员招募
            WorkspaceMenuView menuVip;
    @Bind(R.id.menu_decorate) //店铺装修
            WorkspaceMenuView menuDecorate;

    @Bind(R.id.ivMeEditInfo)
    ImageView ivMeEditInfo;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.ll_menu) //底部的ll_menu
            LinearLayout llMenu;
    @Bind(R.id.llytMeDrawer)
    LinearLayout llytMeDrawer;
    @Bind(R.id.rivMeUserLogo)
    ImageView rivMeUserLogo;
    @Bind(R.id.rlytCustomersOderList)
    RelativeLayout rlytCustomersOderList;
    @Bind(R.id.rlytMeMsg)
    RelativeLayout rlytMeMsg;
    @Bind(R.id.rlytMeQuestions)
    RelativeLayout rlytMeQuestions;
    @Bind(R.id.rlytMeFeedback)
    RelativeLayout rlytMeFeedback;
    @Bind(R.id.rlytMeSettings)
    RelativeLayout rlytMeSettings;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.tv_customer_count_today)
    TextView tvCustomerCountToday; // 今日客户数
    @Bind(R.id.rivUserLogo)
    ImageView rivUserLogo; // 头像
    @Bind(R.id.tvMeShopName)
    TextView tvMeShopName; // 店铺名称
    @Bind(R.id.textView8)
    TextView textView8; // 本月XX
    /**
     * Created in initRecycleView, which runs in initView. addNewMenu hands it the rebuilt list, so
     * a response can only be shown after initView has run.
     */
    private MenuAdapter menuAdapter;
    /**
     * Registered in onAttach and unregistered in onDetach. onDetach then sets it to null, so a
     * later detach does not unregister it a second time.
     */
    private RefreshBroadcastReceiver receiver;
    /**
     * Filled from isBindWechatPulic in loadData and passed to DownShareActivity as the haveWX
     * extra. It stays 0 until a response has been parsed.
     */
    private int haveWX = 0;//是否绑定微信
    /**
     * Copied from AppSettings.guider in initData just before GetGuiderHome sends it with the
     * request.
     */
    private int guiderId = 0;
    private BaseDialog bankDialog;
    /**
     * A value of 0 sends the bank-card tap to BindBankCardActivity, and any other value to
     * MyBindBankActivity. It defaults to 0 before the first response, and also when the response
     * has no isBindBank.
     */
    private int isBindBank;
    private GuiderDetailPresenter guiderDetailInfoPresenter;
    /**
     * Always shows two decimals, e.g. 1234.5 is shown as 1234.50 and 0 as 0.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set only in callBackInfo; onClick reads it to choose the commission or performance screen.
     * loadData declares a local of the same name, so the type parsed there goes to AppSettings and
     * not to this field.
     */
    private int guiderType;
    /**
     * Reused on every reload: addNewMenu clears it, refills it and passes this same list to the
     * adapter.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();
    /**
     * The error dialog is built once and reused. The cancel dialog is built anew each time and can
     * reopen the error dialog.
     */
    private BaseConfirmDialog liveShowErrorDialog, liveShowCancelDialog;
    private BindTaoBaoDialog taoBaoDialog;

    /**
     * Inflates the layout, binds the fields and then runs initView, in that order. initView
     * touches bound views, so binding has to come first. The root is stored in the inherited view
     * field, which onDestroy later passes to ButterKnife.unbind.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Confirm action of the Taobao dialog: it closes the dialog and asks the host to show its
     * login dialog. The cast assumes the host activity is MainActivity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            taoBaoDialog.dismiss();

            ((MainActivity) getActivity()).showLoginDialog();
        }
    };

    /**
     * Casting the host to MainActivity means attaching to any other activity throws
     * ClassCastException. The receiver listens for a refresh action and a drawer-close action, and
     * stays registered on this activity until onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        //注册刷新广播
        receiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.u1city.shop.fragment.mainFragment");
        filter.addAction("ACTION_CLOSE_DRAWER");
        activity.registerReceiver(receiver, filter);
        super.onAttach(activity);
    }

    /**
     * 刷新广播receiver类
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The reload is skipped while the view is gone, because initData writes to bound
            // views. The drawer-close action needs no such check, since closeDrawer tests for a
            // null drawer itself.
            if ("com.u1city.shop.fragment.mainFragment".equals(action) && getView() != null) {
                initData();
            }
            if ("ACTION_CLOSE_DRAWER".equals(action)) {
                closeDrawer();
            }
        }
    }

    /**
     * Host activity, stored by the cast in onAttach.
     */
    MainActivity activity;

    /**
     * Registering here pairs with the unregister in onDestroy, so events can arrive while no view
     * exists. This is why onRefreshEvent checks getView first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs from onCreateView once the views are bound. The menu adapter and both dialogs are
     * created before any response can arrive. changeDecorateLabel applies the cached shop type
     * first, so the decorate block is already set before the network answers.
     */
    @Override
    public void initView() {
        // Stops the drawer's parents from intercepting its touch events, so horizontal swipes
        // reach the drawer.
        drawerLayout.requestDisallowInterceptTouchEvent(true);
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setImageResource(R.drawable.ic_scan);
        // The system-message row is hidden in the drawer, although it still has a click case in
        // onClick.
        rlytMeMsg.setVisibility(View.GONE);

        initRecycleView();
        changeDecorateLabel();
        initBankDialog();
        initBindTaobaoDialog();

        //获取存储和定位权限
        PermissionManager.getInstance().requestPermissions(getActivity(), new PermissionCallBack() {
            @Override
            public void onSuccess(String permission) {

            }

            @Override
            public void onfail(String permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

        // The detail request answers through callBackInfo, which sets guiderType and the title
        // texts.
        guiderDetailInfoPresenter = new GuiderDetailPresenter(getActivity(), this);
        guiderDetailInfoPresenter.requestDetail();
        // Runs on every view creation, so an interrupted live show is offered again each time the
        // screen is rebuilt.
        checkErrorLiveShow();
    }

    /**
     * Only the adapter and the click routing are set here. The layout manager is set in
     * addNewMenu, once the item count is known.
     */
    private void initRecycleView() {

        menuAdapter = new MenuAdapter();
        rcvMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routes by the item's type, not its position, so the added entries (types 5 to 7)
                // open the right screen wherever they sit. Types 0 to 4 come from the base menu
                // array, and a type with no case does nothing.
                switch ((menuAdapter.getData().get(position)).getType()) {
                    case 0:
                        startActivity(new Intent(getActivity(), GuiderTalkingActivity.class), false);
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), GuideInformationActivity.class), false);
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), DataStatisticalActivity.class), false);
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), LiveShowTaskActivity.class), false);
                        break;
                    case 6: //采购批发
                        AppNavigator.openWebPageCategory((BaseActivity) getActivity());
                        break;
                    case 7: //邀请开卡
                        AppNavigator.openInviteOpenCard(getActivity());
                        break;
                }
            }
        });
    }

    /**
     * guiderId is read from AppSettings before GetGuiderHome sends it, so this order must stay.
     * When offline, the cached response is shown at once and a network-error toast appears.
     */
    @Override
    public void initData() {
        loadGuiderPrivateInfo();
        guiderId = AppSettings.guider.getGuiderId();
        if (NetworkUtils.isConnected(getActivity())) {
            GetGuiderHome();
        } else {
            GetBuffer(true);
            ToastUtil.showNetworkError(getActivity());
        }
        // A stored first-remind value of 000000 or 0 is replaced by 1; any other value is left as
        // it is.
        String remind = AppPrefs.getFirstRemind(getActivity());
        if (remind.equals("000000") || remind.equals("0")) {
            AppPrefs.setFirstRemind(getActivity(), "1");
        }
    }

    /**
     * 获取首页导购相关数据
     */
    public void GetGuiderHome() {

        // On success the response is shown and cached. On a Volley error the last cached response
        // is shown instead, if there is one.
        ApiClient.getInstance().getGuiderHome(guiderId, new ResponseCallback(getActivity()) {
            @Override
            public void onResult(JSONObject jsonObject) {
                Logger.e(TAG, "GetGuiderHome:" + jsonObject.toString());
                loadData(jsonObject, true);
            }

            @Override
            public void onError(VolleyError volleyError) {
                GetBuffer(true);
            }

        });

    }

    /**
     * Both avatars use the same logo URL and fall back to the default guider image.
     */
    public void loadGuiderPrivateInfo() {
        ImageLoader.getInstance().displayImage(AppSettings.guider.getGuiderLogo(), R.drawable.img_default_guider, rivUserLogo);
        ImageLoader.getInstance().displayImage(AppSettings.guider.getGuiderLogo(), R.drawable.img_default_guider, rivMeUserLogo);
        tvMeUserName.setText(GuiderNameHelper.getGuiderDisplayName());
    }

    /**
     * isStore is true for a live response, which is then cached. It is false when replaying from
     * the cache, so a replay never rewrites the cache. A Code other than 000 leaves every view
     * unchanged. A missing Code or Result, or a Result that is not JSON, throws JSONException,
     * which is only printed.
     */
    public void loadData(JSONObject jsonObject, boolean isStore) {
        try {

            String status = jsonObject.getString("Code");
            if ("000".equals(status)) {
                String result = jsonObject.getString("Result");

                JSONObject obj = new JSONObject(result);

                // Missing numeric keys fall back to 0.0, so a sparse response shows 0.00 rather
                // than failing.
                double thisMonthTotalFee = obj.optDouble("thisMonthTotalFee", 0.0);//本月金额
                // The value is read and not kept; nothing shown uses it.
                obj.optDouble("histroyCommission", 0.0);//历史佣金
                double thisMonthCommission = obj.optDouble("thisMonthCommission", 0.0);//本月佣金
                String fee = df.format(thisMonthCommission);
                // The flag is read as a string and converted by NumberParser, then saved to
                // preferences just below.
                haveWX = NumberParser.toInt(obj.optString("isBindWechatPulic"));
                isBindBank = obj.optInt("isBindBank");//是否绑定银行卡
                //记录下是否绑定微信
                PreferenceUtils.putInt(App.getContext(), "isBindWechatPulic", this.haveWX);
                // This local hides the guiderType field, so only AppSettings and the swap below
                // use the server's value.
                int guiderType = obj.optInt("guiderType");//店员类型
                AppSettings.guider.setGuiderType(guiderType);
                int ranking = obj.optInt("rangking");//业绩排行
                // Defaults to 1, so a response without this key keeps the ranking row visible.
                int rankingSymbol = obj.optInt("guideAchivementRanking", 1);
                int customerTodayNum = obj.optInt("customerTodayNum", 0);//今日客户数
                tvCustomerCountToday.setText(customerTodayNum + "");
                int isShowWholesaleMallFlag = obj.optInt("isShowWholesaleMall");//采购批发  1显示
                int isOpenLive = obj.optInt("isOpenLive", 0);//直播  1显示
                int isOpenInviteOpenCard = obj.optInt("isOpenInviteOpenCard", 0);//邀请开卡  1显示
                int liveTaskNum = obj.optInt("liveTaskNum"); //直播任务数量
                int noReadMsgNum = obj.optInt("noReadCommentMessageCount", 0);/*未读评论数*/
                int shopType = obj.optInt("shopType", 0); //店铺功能类型
                // Both calls run before the figures are set, so the decorate block and the menu
                // update even for a replayed cache entry.
                changeCenterUI(shopType);
                addNewMenu(isOpenLive, isShowWholesaleMallFlag, isOpenInviteOpenCard, noReadMsgNum, liveTaskNum);
                // The rank appears only when this month's total is above zero. For example, a
                // total of 0.0 with rangking 3 shows 暂无.
                if (thisMonthTotalFee > 0) {
                    tvRangking.setText(ranking + "");
                } else
                    tvRangking.setText("暂无");
                //记录下本月业绩排行的情况
                PreferenceUtils.putInt(App.getContext(), "guideAchivementRanking", rankingSymbol);
                //排行标志为0时隐藏业绩排行
                if (rankingSymbol == 0) {
                    findViewById(R.id.view_divider_top).setVisibility(View.GONE);
                    findViewById(R.id.ll_rangking).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.view_divider_top).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_rangking).setVisibility(View.VISIBLE);
                }

                // Type 0 puts the total fee in the large figure and the commission in the small
                // one, and type 1 swaps them. For example, a total of 1200 and a commission of 36
                // show 1200.00 / 36.00 for type 0 and 36.00 / 1200.00 for type 1. Other types
                // leave both views as they were.
                switch (guiderType) {
                    case 0:
                        tvThisMonthTotalFee.setText(df.format(thisMonthTotalFee) + "");
                        tvThisMonthCommission.setText(fee + "");
                        break;
                    case 1:
                        tvThisMonthTotalFee.setText(fee + "");
                        tvThisMonthCommission.setText(df.format(thisMonthTotalFee) + "");
                        break;
                }

                // Only live responses are cached. The full response goes to DataCache and the
                // Result string goes to the goods-tag cache.
                if (isStore) {
                    //保存本地数据
                    DataBuffer(jsonObject);
                    //缓存商品标签
                    GoodsTagCache goodsTagCache = new GoodsTagCache(getActivity());
                    goodsTagCache.saveGoodsTag(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the menu from scratch on each call, so repeated reloads never duplicate entries.
     * The base entries take types equal to their array index, and their icons come from mResIds by
     * the same index, so R.array.menu_name must hold no more than the five icons listed.
     */
    private void addNewMenu(int isOpenLive, int isShowWholesaleMallFlag, int isOpenInviteOpenCard, int noReadMsgNum, int liveTaskNum) {
        menuBeanList.clear();
        int[] mResIds = {R.drawable.ic_dgs, R.drawable.ic_zicun, R.drawable.ic_yeji, R.drawable.ic_yonjing, R.drawable.ic_fenxi,};
        String[] menu_name = getResources().getStringArray(R.array.menu_name);
        for (int i = 0; i < menu_name.length; i++) {
            MenuBean menuBean = new MenuBean();
            menuBean.setType(i);
            menuBean.setResId(mResIds[i]);
            menuBean.setTitle(menu_name[i]);
            menuBeanList.add(menuBean);
        }
        //未读评论数
        menuBeanList.get(0).setMessage(noReadMsgNum + "");

        // Optional entries are added in a fixed order: live, wholesale, invite. Only live carries
        // a count, the number of live tasks.
        if (isOpenLive == 1) { //添加直播
            MenuBean menuBean = new MenuBean();
            menuBean.setType(5);
            menuBean.setTitle("直播");
            menuBean.setResId(R.drawable.ic_zibo);
            menuBean.setMessage(liveTaskNum + "");
            menuBeanList.add(menuBean);
        }

        if (isShowWholesaleMallFlag == 1) { //添加采购批发
            MenuBean menuBean = new MenuBean();
            menuBean.setType(6);
            menuBean.setTitle("采购批发");
            menuBean.setResId(R.drawable.ic_pifa);
            menuBeanList.add(menuBean);

        }

        if (isOpenInviteOpenCard == 1) { //邀请开卡
            MenuBean menuBean = new MenuBean();
            menuBean.setType(7);
            menuBean.setTitle("邀请开卡");
            menuBean.setResId(R.drawable.ic_kaika);
            menuBeanList.add(menuBean);
        }
        // Up to six items use three columns; more items use four columns with 20dp side padding.
        // For example, five base items plus live and wholesale make seven, which gives four
        // columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), menuBeanList.size() <= 6 ? 3 : 4);
        rcvMenu.setLayoutManager(gridLayoutManager);
        rcvMenu.setPadding(menuBeanList.size() <= 6 ? 0 : DimensUtils.dip2px(getActivity(), 20), 0, menuBeanList.size() <= 6 ? 0 : DimensUtils.dip2px(getActivity(), 20), 0);
        // The adapter is given the same list object that was just refilled.
        menuAdapter.setNewData(menuBeanList);
    }

    /**
     * The decorate block shows only when shopType is 1 and AppSettings.getJiFenYi() returns 2; any
     * other case hides it.
     */
    private void changeCenterUI(int shopType) {

        if (shopType == 1 && AppSettings.getJiFenYi() == 2) {
            findViewById(R.id.fl_decorate).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_decorate).setVisibility(View.GONE);
        }

    }

    /**
     * Runs before any network response, so a cached response decides the decorate block early. A
     * cached entry without shopType defaults to 1 here, while loadData defaults the same key to 0.
     */
    private void changeDecorateLabel() {
        try {
            // GetBuffer(false) reads the cache without showing it. It is called twice here, once
            // to test for entries and once to take the first.
            if (!ListUtil.isEmpty(GetBuffer(false))) {
                JSONObject obj = GetBuffer(false).get(0);
                String result = obj.getString("Result");
                JSONObject jsonObject = new JSONObject(result);
                int shopType = jsonObject.optInt("shopType", 1);
                changeCenterUI(shopType);
            }

            // isFirstIn is false only until this method first finishes, because the method stores
            // true at the end. On that first run the label is shown and the three entries get 15dp
            // of top padding to make room for it. Later runs show neither the label nor the
            // padding.
            boolean isFirstIn = PreferenceUtils.getBoolean(App.getContext(), "isFirstIn");
            ivDecorateLabel.setVisibility(isFirstIn ? View.GONE : View.VISIBLE);
            if (isFirstIn) {
                menuStore.setPadding(0, 0, 0, 0);
                menuVip.setPadding(0, 0, 0, 0);
                menuDecorate.setPadding(0, 0, 0, 0);

            } else {
                menuStore.setPadding(0, DimensUtils.dip2px(getActivity(), 15), 0, 0);
                menuVip.setPadding(0, DimensUtils.dip2px(getActivity(), 15), 0, 0);
                menuDecorate.setPadding(0, DimensUtils.dip2px(getActivity(), 15), 0, 0);
            }
            PreferenceUtils.putBoolean(App.getContext(), "isFirstIn", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built once and reused. Its listeners capture liveTask from the first build, so
     * later calls show it again with that first task's id.
     */
    private void checkErrorLiveShow() {
        final LiveTaskBean liveTask = AppSettings.getErrorLiveShow();
        if (hasErrorLiveShow(liveTask)) {
            if (liveShowErrorDialog == null) {
                liveShowErrorDialog = new BaseConfirmDialog(getActivity());
                liveShowErrorDialog.setCancelable(false);
                liveShowErrorDialog.setCanceledOnTouchOutside(false);
                liveShowErrorDialog.setCancelText("取消");
                liveShowErrorDialog.setConfirmText("继续");

                TextView textView = new TextView(getActivity());
                textView.setTextSize(15);
                textView.setTextColor(getResources().getColor(R.color.dark_text_color));
                textView.setText("你的上次直播异常中断，是否继续？");
                textView.setGravity(Gravity.CENTER);
                // -1 is MATCH_PARENT, so the message fills the dialog's width at a fixed height of
                // 92dp.
                textView.setLayoutParams(new FrameLayout.LayoutParams(-1, DimensUtils.dip2px(getActivity(), 92)));
                liveShowErrorDialog.setBaseDialogContentView(textView);

                // Cancel does not end the show straight away; it asks for confirmation first, and
                // that dialog's cancel returns here.
                liveShowErrorDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveShowErrorDialog.dismiss();

                        showCancelLiveShowConfirm(String.valueOf(liveTask.getLiveId()));
                    }
                });

                liveShowErrorDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveShowErrorDialog.dismiss();

                        // Continue resumes streaming for the stored live id.
                        new LiveShowStreamingPresenter(getActivity()).startLive(String.valueOf(liveTask.getLiveId()));
                    }
                });

            }
            // The check avoids stacking a second show when the dialog is already open.
            if (!liveShowErrorDialog.isShowing()) {
                liveShowErrorDialog.show();
            }
        }
    }

    /**
     * Returns true when the stored task started fewer than getLiveHourInt() whole minutes ago. For
     * example, a start of 10:00 and a current time of 10:45 give goTime 45: the result is true
     * with a value of 60 and false with 30. A start time shorter than 16 characters, or one that
     * does not parse as yyyy-MM-dd HH:mm, counts as no interrupted show.
     */
    private boolean hasErrorLiveShow(LiveTaskBean liveTask) {
        boolean result = false;
        if (liveTask != null) {
            String startTime = liveTask.getStartTime();
            if (startTime.length() >= 16) {
                try {
                    String dateStr = startTime.substring(0, 16);
                    // Only the first 16 characters (date, hour and minute) are parsed, in the
                    // device's default time zone, so seconds are dropped.
                    Date dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateStr);
                    // Dividing by 60000 turns milliseconds into minutes, and integer division
                    // drops any remainder, e.g. 119 seconds gives 1.
                    long goTime = (new Date().getTime() - dateTime.getTime()) / 60000;
                    Logger.log(TAG, "goTime:" + goTime + " -- liveHour:" + liveTask.getLiveHourInt());
                    if (goTime < liveTask.getLiveHourInt()) {
                        result = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Builds a new dialog on every call. Cancel closes it and shows the error dialog again;
     * confirm stops the live show with the given id.
     */
    private void showCancelLiveShowConfirm(final String liveId) {
        liveShowCancelDialog = new BaseConfirmDialog(getActivity());
        liveShowCancelDialog.setCancelable(false);
        liveShowCancelDialog.setCanceledOnTouchOutside(false);
        liveShowCancelDialog.setCancelText("取消");
        liveShowCancelDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveShowCancelDialog.dismiss();
                liveShowErrorDialog.show();
            }
        });
        liveShowCancelDialog.setConfirmText("结束");
        liveShowCancelDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveShowCancelDialog.dismiss();

                new LiveShowStreamingPresenter(getActivity()).stopLive(liveId, true);
            }
        });
        TextView textView = new TextView(getActivity());
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.dark_text_color));
        textView.setText("确定要结束直播？");
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new FrameLayout.LayoutParams(-1, DimensUtils.dip2px(getActivity(), 92)));
        liveShowCancelDialog.setBaseDialogContentView(textView);

        if (!liveShowCancelDialog.isShowing()) {
            liveShowCancelDialog.show();
        }
    }


    /**
     * Receives every click that the binder wires up and branches on the view id. For type 0 the
     * total-fee views open performance and the commission block opens commissions. For type 1 the
     * total-fee views open commissions and the commission block opens performance. For any other
     * type all three open performance.
     */
    @OnClick({R.id.rlytCustomersOderList, R.id.tv_thisMonthTotalFee_title, R.id.tv_thisMonthTotalFee,
            R.id.llyt_thisMonthCommission, R.id.menu_store, R.id.menu_vip, R.id.menu_decorate, R.id.rivMeUserLogo, R.id.ivMeEditInfo,
            R.id.rivUserLogo, R.id.rlytMeMsg, R.id.rlytMeQuestions, R.id.rlytMeFeedback, R.id.rlytMeSettings, R.id.iv_search,
            R.id.ll_rangking, R.id.rlytCustomersBankList, R.id.llyt_customer_count_today})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_thisMonthTotalFee_title:
                if (guiderType == 1) {
                    startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                } else {
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                }
                break;
            case R.id.tv_thisMonthTotalFee:
                if (guiderType == 1) {
                    startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                } else {
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                }
                break;
            case R.id.llyt_thisMonthCommission:
                if (guiderType == 0) {
                    startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                } else {
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                }
                break;
            case R.id.ll_rangking://业绩排行点击事件
                MobclickAgent.onEvent(getActivity(), "PerformanceRankingsEvent");
                startActivity(new Intent(getActivity(), PerformanceRankingActivity.class), false);
                break;
            case R.id.llyt_customer_count_today:
                startActivity(new Intent(getActivity(), NewMemberListActivity.class), false);
                break;
            // Going to decoration also removes the label and its padding, matching the state
            // changeDecorateLabel leaves on later runs.
            case R.id.menu_decorate:
                startActivity(new Intent(getActivity(), DecorateHomeActivity.class));
                ivDecorateLabel.setVisibility(View.GONE);
                menuStore.setPadding(0, 0, 0, 0);
                menuVip.setPadding(0, 0, 0, 0);
                menuDecorate.setPadding(0, 0, 0, 0);

                break;
            case R.id.menu_store:
                startActivity(new Intent(getActivity(), MyNewShopActivity.class), false);
                break;

            case R.id.menu_vip:
                //分享加粉点击事件
                MobclickAgent.onEvent(getActivity(), "CustomerDevelopmentEvent");
                // Passes the WeChat binding flag from the last parsed response.
                startActivity(new Intent(getActivity(), DownShareActivity.class).putExtra("haveWX", haveWX), false);
                break;
            case R.id.rivMeUserLogo://进入个人信息编辑界面
                closeDrawer();
                // Request code 1 is matched in onActivityResult, which reloads the data when the
                // editor returns OK.
                startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), 1);
                break;
            case R.id.ivMeEditInfo://进入个人信息编辑界面
                closeDrawer();
                startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), 1);
                break;
            case R.id.rlytCustomersOderList://进入订单界面
                closeDrawer();
                startActivity(new Intent(getActivity(), OrdersActivity.class), false);
                break;
            case R.id.rlytCustomersBankList://银行卡
                closeDrawer();
                // A value of 0 means no bank card is bound, so the bind screen opens; any other
                // value opens the card list.
                if (isBindBank == 0)
                    startActivity(new Intent(getActivity(), BindBankCardActivity.class), false);
                else
                    startActivity(new Intent(getActivity(), MyBindBankActivity.class), false);
                break;
            case R.id.rlytMeMsg://进入系统消息界面
                closeDrawer();
                startActivity(new Intent(getActivity(), SystemMsgActivity.class), false);
                break;
            case R.id.rlytMeQuestions://进入常见问题界面
                closeDrawer();
                startActivity(new Intent(getActivity(), AboutQuestionsActivity.class), false);
                break;
            case R.id.rlytMeFeedback://进入意见反馈界面
                closeDrawer();
                startActivity(new Intent(getActivity(), OpinionActivity.class), false);
                break;
            case R.id.rlytMeSettings://进入设置界面
                closeDrawer();
                startActivity(new Intent(getActivity(), MySettingActivity.class), false);
                break;
            case R.id.rivUserLogo://打开左侧滑框
                MobclickAgent.onEvent(getActivity(), "GuiderHomeHeadPortraitImageEvent");
                // Gravity.LEFT opens the side drawer, which is closed again by closeDrawer through
                // llytMeDrawer.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), ScannerCameraActivity.class), false);
                break;

        }
    }

    /**
     * The null check matters because unbind sets drawerLayout to null, and the broadcast receiver
     * can still call this afterwards.
     */
    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(llytMeDrawer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        closeDrawerAndReload();
    }

    /**
     * There is no null check here; both callers run only while the view exists. The reload is
     * skipped when AppSettings.isGuiderIncomplete returns true.
     */
    private void closeDrawerAndReload() {
        drawerLayout.closeDrawer(llytMeDrawer);
        if (!AppSettings.isGuiderIncomplete(getActivity()))
            initData();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Fills item_home_fragment for each MenuBean with its icon, its title and a count badge.
     */
    class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

        public MenuAdapter() {
            super(R.layout.item_home_fragment);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuBean item) {
            helper.setImageResource(R.id.iv_menu, item.getResId());
            helper.setText(R.id.tv_menu_text, item.getTitle());
            // The badge shows only for types 0 and 5 with a nonzero count. For example, a message
            // of "0" hides it and "3" shows 3.
            helper.setVisible(R.id.tv_message_count, (item.getType() == 0 || item.getType() == 5) && NumberParser.toInt(item.getMessage()) != 0);
            helper.setText(R.id.tv_message_count, item.getMessage());

        }
    }

    /**
     * Stores the whole live response, including Code, so GetBuffer can pass it back to loadData
     * unchanged.
     */
    private void DataBuffer(JSONObject jsonObject) {

        DataCache.getInstance(App.getContext()).saveData(jsonObject);

    }

    /**
     * Returns the cached list, which may be null or empty. With isUse true it also shows the first
     * entry through loadData with isStore false, so the replayed entry is not cached again.
     */
    private ArrayList<JSONObject> GetBuffer(boolean isUse) {
        ArrayList<JSONObject> alls = DataCache.getInstance(App.getContext()).getDataList();
        if (alls != null && alls.size() > 0 && isUse)
            loadData(alls.get(0), false);
        return alls;
    }


    //个人信息编辑的回传
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (getActivity().RESULT_OK == resultCode) {
                    initData();
                }
                break;

        }
    }

    /**
     * Unregisters from getActivity(), the activity that registered the receiver in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Closes the Taobao dialog when a refresh is signalled.
     */
    @Override
    public void onRefresh() {
        taoBaoDialog.dismiss();
    }

    /**
     * This is the only place that sets the guiderType field. Type 0 titles the large figure as
     * performance and the small one as commission; any other type uses the reverse.
     */
    @Override
    public void callBackInfo(GuiderDetailInfoBean bean) {
        guiderType = bean.getGuiderType();
        guiderDetailInfoPresenter.handleDetailInfo(bean);
        tvThisMonthTotalFeeTitle.setText(bean.getGuiderType() == 0 ? "本月业绩(元)" : "本月佣金(元)");
        textView8.setText(bean.getGuiderType() == 0 ? "本月佣金" : "本月业绩");
        tvMeShopName.setText(bean.getStoreName());
    }

    /**
     * ButterKnife.unbind clears the bound fields, which is why closeDrawer has to check for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Built once in initView. Its overridden initView wires the three buttons: go-bind opens
     * BindBankCardActivity, no-bind shows a toast that the card can still be bound later, and
     * close only dismisses.
     */
    private void initBankDialog() {

        bankDialog = new BaseDialog(getActivity(), R.layout.dialog_bind_bank, R.style.dialog_common) {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.go_bind_bank_btn:
                        bankDialog.dismiss();
                        startActivity(new Intent(getActivity(), BindBankCardActivity.class), false);
                        break;
                    case R.id.no_bind_bank_btn:
                        bankDialog.dismiss();
                        ToastUtil.showToast(getActivity(), "仍可以在个人中心绑定银行卡");
                        break;
                    case R.id.confirm_dialog_close_btn:
                        bankDialog.dismiss();
                        break;

                }
            }

            @Override
            public void initView() {
                super.initView();

                findViewById(R.id.go_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.no_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.confirm_dialog_close_btn).setOnClickListener(this);
            }
        };

        bankDialog.init();
    }

    /**
     * Built once in initView. Its confirm button runs clickListener, which leads to the host's
     * login dialog.
     */
    private void initBindTaobaoDialog() {
        taoBaoDialog = new BindTaoBaoDialog(getActivity());
        taoBaoDialog.setConfirmListener(clickListener);

        taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
    }

    /**
     * Delivered on the main thread, so UI work is allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  // 订阅事件 接收事件
    public void onRefreshEvent(EventBean msgEvent) {
        // Logs each event type before dispatch, including those that are ignored.
        Logger.d("eventType == " + msgEvent.getEventType());
        // Event type 0 repeats the resume work while the view exists: the drawer closes and data
        // reloads. Other types are ignored.
        switch (msgEvent.getEventType()) {
            case 0:
                if (getView() != null) {
                    closeDrawerAndReload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from EventBus, matching the register in onCreate, so onRefreshEvent is no longer
     * called after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(view);
        EventBus.getDefault().unregister(this);
    }
}
