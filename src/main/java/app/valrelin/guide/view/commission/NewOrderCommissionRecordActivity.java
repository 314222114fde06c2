/*
 * Shows a paged list of commission orders for the current guider. The list sits under three
 * adapter headers: a summary with the total commission, an online/offline switch with a tip line,
 * and an empty-state view. onCreate builds the adapter and its headers, then getData asks the
 * online or offline endpoint for one page, chosen by mOrderType, sending the month, year, page
 * size and page index held in fields. standardCallback merges each response into the adapter,
 * updates the total and the tip, and decides whether more pages can load. Tab clicks,
 * pull-to-refresh, load-more and month picks each reset or advance mPageIndex before calling
 * getData, so that counter is the state they all share.
 */
package app.valrelin.guide.view.commission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.commission.CommissionResponse;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.achievement.CommentTipDialog;
import app.valrelin.a15852.view.recycler.LoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.decoration.GroupListener;
import com.u1city.androidframe.customView.decoration.StickyDecoration;
import com.u1city.androidframe.customView.loading.LoadingDialog;
import com.u1city.androidframe.customView.picker.MonthPicker;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.refresh.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 区分线上、线下订单
 * 明细：mCommissionType=0
 * 待结算：mCommissionType=1
 */

public class NewOrderCommissionRecordActivity extends ValrelinBaseActivity implements View.OnClickListener {

    @Bind(R.id.recy)
    RecyclerView recy;
    @Bind(R.id.main)
    RefreshLayout main;
    @Bind(R.id.tv_add)
    TextView titleRightTv;

    View emptyLayout;
    TextView emptyView;

    @Bind(R.id.tv_title)
    TextView title;

    StoreOrderSectionAdapter mAdapter;
    List<OrderBean> mStoreBean = new ArrayList<>();

    /**
     * Month and year sent with every list request; they hold 0 and "0" until a month is picked in
     * the month picker.
     */
    public int currentMonth = 0;
    public String currentYear = "0";

    /**
     * Paging state: mPageIndex starts at 1 and is set back to 1 on refresh, tab switch and month
     * pick; mTotal comes from the last successful response and is compared with the loaded row
     * count to stop load-more.
     */
    private int mPageSize = 20;
    private int mPageIndex = 1;
    private int mTotal;//总条数

    private TextView mTotalCommissionTv;//可提现佣金总额

    private boolean isFirstLogin;

    private MonthPicker monthPicker;
    private LoadingDialog loadingDialog;
    private LinearLayout mCommissionDetailHeadLl;

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
    /**
     * Computed once, when the activity is created, and used only to leave the year out of the
     * label after a month is picked.
     */
    private String currYear = simpleDateFormat.format(new Date());// 当前系统时间年份

    private TextView canWithdrawCommissionRuleTv;

    /**
     * onCreate overwrites this from the commissionType extra, which defaults to 0, so an intent
     * without the extra gets type 0, not 1.
     */
    private int mCommissionType = 1;    //表示请求列表种类    0 佣金明细    1 待结算佣金

    private View mOrderTypeChooseView;  //订单选择布局

    private View mOrderOnLine;
    private View mOrderOffLine;
    private View mOnLineLine;   //线上底下划线
    private View mOffLineLine;  //线下
    private TextView mMonthAllTv;//本月总业绩
    private TextView mOnLineTv;
    private TextView mOffLineTv;
    /**
     * false selects the online list and true the offline list; getData, the callback, setChoose
     * and the item click all read it.
     */
    private boolean mOrderType;   //选择线上或线下订单
    private View mTip_layout;

    private int type;
    private int openOutLineCommission;//线下订单是否开启

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_ordercommission, R.layout.title_default2);
        ButterKnife.bind(this);
        mCommissionType = getIntent().getIntExtra("commissionType", 0);
        type = getIntent().getIntExtra("type", 0);
        openOutLineCommission = getIntent().getIntExtra("openOutLineCommission", 0);
        loadingDialog = new LoadingDialog(this);

        titleRightTv.setText("筛选");
        titleRightTv.setOnClickListener(this);
        titleRightTv.setVisibility(View.VISIBLE);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        title.setTextSize(20);
        // The adapter must exist before initHeadView adds its headers, and those headers must
        // exist before getData, which uses mTip_layout.
        mAdapter = new StoreOrderSectionAdapter(R.layout.item_commission_detail, mStoreBean);
        initHeadView();
        recy.setAdapter(mAdapter);
        recy.setHasFixedSize(true);
        recy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.openLoadAnimation();

        // 加载更多
        LoadMoreView loadMoreView = new LoadMoreView();
        mAdapter.setLoadMoreView(loadMoreView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loading stops once every row is present; with mTotal 45 and page size 20, pages
                // 1 and 2 give 40 rows, so page 3 is requested, and then 45 >= 45 ends load-more.
                if (mAdapter.getData().size() >= mTotal) {
                    mAdapter.loadMoreEnd();
                } else {
                    mPageIndex += 1;
                    getData();
                }
            }
        }, recy);

        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Positions outside the data list get null; inside it, the group label is
                        // the row's creation date as formatted by parseTime, so rows with the same
                        // label share one sticky header.
                        if (mAdapter.getData().size() > position && position > -1) {
                            return parseTime(mAdapter.getData().get(position).getCreateDate());
                        }
                        return null;
                    }
                })
                .setGroupBackground(Color.parseColor("#F4F4F4")).setGroupHeight(DensityUtil.dip2px(this, 37))
                .setGroupTextColor(getResources().getColor(R.color.light_text_color)).setGroupTextSize(DensityUtil.sp2px(this, 11))
                .setTextSideMargin(DensityUtil.dip2px(this, 15))
                .setHeader(true, 1)
                .build();

        recy.addItemDecoration(decoration);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(NewOrderCommissionRecordActivity.this, CommissionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderBean", mAdapter.getItem(position));
                intent.putExtra("orderDetailType", 2);
                // The detail screen receives online as the inverse of mOrderType, so true there
                // means the online tab was selected.
                intent.putExtra("online", !mOrderType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        main.setmRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1; the callback then clears the old rows
                // before adding the new ones.
                mPageIndex = 1;
                getData();
            }
        });
        // The loading dialog opened here is closed by stopLoading in either callback branch.
        startLoading();
        getData();
    }

    private void getData() {
        // The tip is hidden while a request is pending; the callback decides whether to show it
        // again.
        mTip_layout.setVisibility(View.GONE);
        // The online request also carries mCommissionType, while the offline request takes no
        // commission type.
        if (!mOrderType) {
            ApiClient.getApiService().getCommissionList(AppSettings.guider.getGuiderId(), currentMonth, currentYear, mPageSize, mPageIndex, type,
                    mCommissionType, standardCallback);
        } else {
            ApiClient.getApiService().getOfflineCommissionList(AppSettings.guider.getGuiderId(), currentMonth, currentYear, mPageSize, mPageIndex, type, standardCallback);
        }
    }

    // 请求回调
    ApiCallback standardCallback = new ApiCallback(this) {
        @Override
        public void onSuccess(ApiResponse apiResponse) throws Exception {
            CommissionResponse response = new JsonParser<CommissionResponse>().parseObject(
                    apiResponse.getData(), CommissionResponse.class);

            mStoreBean = response.getOrderList();

            // 可提现佣金总额
            StringUtils2.setText(mTotalCommissionTv, response.getTotalCommission());
            // The tip text comes from the online or the offline field of the response, matching
            // the list that was requested.
            if (!mOrderType) {
                //判断是否为空置为显示
                if (!StringUtils2.isEmpty(response.getTotalOnlineCommissionTips())) {
                    mTip_layout.setVisibility(View.VISIBLE);
                    StringUtils2.setText(mMonthAllTv, response.getTotalOnlineCommissionTips());
                } else {
                    mTip_layout.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils2.isEmpty(response.getTotalOutlineCommissionTips())) {
                    mTip_layout.setVisibility(View.VISIBLE);
                    StringUtils2.setText(mMonthAllTv, response.getTotalOutlineCommissionTips());
                } else {
                    mTip_layout.setVisibility(View.GONE);
                }
            }
            // Only a page-1 response replaces the rows; later pages are appended, which is how
            // load-more builds up the list.
            if (mPageIndex == 1) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.addData(mStoreBean);
            mAdapter.setOrderType(!mOrderType);

            // 处理加载更多
            mTotal = apiResponse.getTotal();
            if (mAdapter.getData().size() >= mTotal) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }

            Log.e(BaseActivity.TAG, "onResult: " + mMonthAllTv.getText());

            // Second pass on the tip: it stays visible only if the step above showed it and its
            // text does not end with 佣金￥0.00.
            if (mTip_layout.getVisibility() == View.GONE || ((String) mMonthAllTv.getText()).endsWith("佣金￥0.00")) {
                mTip_layout.setVisibility(View.GONE);
            } else {
                mTip_layout.setVisibility(View.VISIBLE);
            }


            // The empty view is one of the adapter headers, so it is shown or hidden by its
            // visibility and not through the adapter's empty view.
            if (mAdapter.getData().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }


            main.finishRefresh(true);
            stopLoading();
        }

        @Override
        public void onFailure(int code) {
            main.finishRefresh(false);
            stopLoading();
            // Stepping mPageIndex back makes the next load-more ask for the same page again; a
            // failed page 1 changes no counter.
            if (mPageIndex > 1) {
                mPageIndex -= 1;
                mAdapter.loadMoreFail();
            }
            if (mAdapter.getData().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 解析时间 yyyy-MM-dd
     */
    private String parseTime(String time) {
        // Strings shorter than 10 characters give an empty label, which keeps substring(8, 10) in
        // range; the date is read by fixed yyyy-MM-dd positions.
        if (StringUtils2.isEmpty(time) || time.length() <= 9) {
            return "";
        }
        String currYear = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
        String year = time.substring(0, 4);
        // A date in the current year becomes MM月dd日; any other year becomes yyyy年MM月dd日, using the
        // digits cut from the string.
        if (currYear.equals(year)) {
            return time.substring(5, 7) + "月" + time.substring(8, 10) + "日";
        } else {
            return time.substring(0, 4) + "年" + time.substring(5, 7) + "月" + time.substring(8, 10) + "日";
        }
    }

    /**
     * 选择头布局
     */
    private void initChooseHeadView() {
        View chooseView = LayoutInflater.from(this).inflate(R.layout.layout_commission_head2, null);
        // Added after the summary header and before the empty view, so the three headers appear in
        // that order above the rows.
        mAdapter.addHeaderView(chooseView);
        mOrderTypeChooseView = chooseView.findViewById(R.id.order_type_choose);
        mOrderOnLine = chooseView.findViewById(R.id.click_online);
        mOrderOnLine.setOnClickListener(this);
        mOrderOffLine = chooseView.findViewById(R.id.click_offline);
        mOrderOffLine.setOnClickListener(this);
        mOnLineTv = (TextView) chooseView.findViewById(R.id.online_tv);
        mOffLineTv = (TextView) chooseView.findViewById(R.id.offline_tv);
        mOnLineLine = chooseView.findViewById(R.id.online_line);
        mOffLineLine = chooseView.findViewById(R.id.offline_line);
        mMonthAllTv = (TextView) chooseView.findViewById(R.id.month_all);
        mTip_layout = chooseView.findViewById(R.id.tip_layout);
        // The online/offline switch row is shown only when the openOutLineCommission extra is
        // non-zero.
        if (openOutLineCommission == 0) {
            chooseView.findViewById(R.id.choose).setVisibility(View.GONE);
        } else {
            chooseView.findViewById(R.id.choose).setVisibility(View.VISIBLE);
        }

        initEmptyView();
    }

    /**
     * 空数据界面
     */
    private void initEmptyView() {
        emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_commission_empty, null);
        emptyView = (TextView) emptyLayout.findViewById(R.id.emptyView);
        emptyView.setText("暂无佣金纪录");
        mAdapter.addHeaderView(emptyLayout);
        // The empty view starts hidden; the callbacks show it when the adapter holds no rows.
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * 头部布局
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(
                R.layout.layout_commission_detail_head, null);
        // The summary header goes in first; initChooseHeadView must run before the lines below
        // that use mOrderTypeChooseView and before setChoose, which uses the tab views it finds.
        mAdapter.addHeaderView(headView);
        initChooseHeadView();
        mCommissionDetailHeadLl = (LinearLayout) headView.findViewById(R.id.commission_detail_head_ll);
        mCommissionDetailHeadLl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dip2px(this, 135)));
        mTotalCommissionTv = (TextView) headView.findViewById(R.id.total_commission_tv);//头部总金额
        canWithdrawCommissionRuleTv = (TextView) headView.findViewById(R.id.can_withdraw_commission_rule);
        canWithdrawCommissionRuleTv.setOnClickListener(this);
        mCommissionDetailHeadLl.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_question_mark);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Type 0 shows the filter button, the type switch and the help icon; type 1 hides the
        // filter and shows a plain label; other values leave the layout defaults and the generic
        // title.
        if (mCommissionType == 0) {
            title.setText("明细记录");
            titleRightTv.setVisibility(View.VISIBLE);
            mOrderTypeChooseView.setVisibility(View.VISIBLE);
            canWithdrawCommissionRuleTv.setCompoundDrawables(null, null, drawable, null);
        } else if (mCommissionType == 1) {
            title.setText("待结算佣金");
            titleRightTv.setVisibility(View.GONE);
            canWithdrawCommissionRuleTv.setText("待结算佣金");
            canWithdrawCommissionRuleTv.setCompoundDrawables(null, null, null, null);
        }
        // Each screen opens on the online tab, which also sets the tab colours and underline.
        mOrderType = false;
        setChoose();
    }

    //设置上下线显示
    private void setChoose() {
        if (!mOrderType) {
            mOnLineLine.setVisibility(View.VISIBLE);
            mOnLineTv.setTextColor(getResources().getColor(R.color.tag_select));
            mOffLineLine.setVisibility(View.GONE);
            mOffLineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
        } else {
            mOnLineLine.setVisibility(View.GONE);
            mOnLineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            mOffLineLine.setVisibility(View.VISIBLE);
            mOffLineTv.setTextColor(getResources().getColor(R.color.tag_select));
        }
    }


    /**
     * 初始化当前年月
     */
    @SuppressLint("WrongConstant")
    private void initMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 to get 1 to 12.
        currentMonth = calendar.get(calendar.MONTH) + 1;
        currentYear = calendar.get(calendar.YEAR) + "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.can_withdraw_commission_rule:
                // The help dialog opens only for type 0, matching the icon that initHeadView adds
                // only for that type.
                if (mCommissionType == 0) {
                    showRuleDialog("该佣金为以下已结算佣金和待结算佣金的总和");
                }
                break;
            case R.id.click_online:
                // Clicking the tab that is already selected does nothing; a real switch clears the
                // rows and loads page 1 of the other list.
                if (mOrderType == true) {
                    mOrderType = false;
                    setChoose();
                    //请求接口
                    mAdapter.getData().clear();
                    mPageIndex = 1;
                    getData();
                }
                break;
            case R.id.click_offline:
                if (mOrderType == false) {
                    mOrderType = true;
                    setChoose();
                    //请求接口
                    mAdapter.getData().clear();
                    mPageIndex = 1;
                    getData();
                }
                break;
            case R.id.tv_add:
                // Each time "筛选" is opened, currentMonth and currentYear are set to today only while
                // showMonthPicker runs, then restored. The picker itself is built only once, with
                // the month current at its first opening.
                int shownMonth = currentMonth;
                String shownYear = currentYear;
                initMonthPicker();
                showMonthPicker();
                currentMonth = shownMonth;
                currentYear = shownYear;
                break;
        }
    }

    /**
     * 自定义提示弹框
     */
    private void showRuleDialog(String orderInfo) {
        final CommentTipDialog commentTipDialog = new CommentTipDialog(this, 1);
        commentTipDialog.setOkText("我知道了");
        commentTipDialog.setTitle(orderInfo);
        commentTipDialog.show();
        commentTipDialog
                .setListener(new CommentTipDialog.OnCommonDialogClickListener() {
                    @Override
                    public void commonDialogClick(View view) {
                        commentTipDialog.dismiss();
                    }
                });
    }

    private void showMonthPicker() {
        if (monthPicker == null) {
            monthPicker = new MonthPicker(this, currentMonth);
            // 设置回调监听
            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSeletedListener() {
                @Override
                public void onMonthSelected(String year, String month) {
                    // The month string is read by its length: two characters give the first one,
                    // three give the first two, so a 12 followed by one more character becomes 12;
                    // any other length returns without reloading.
                    if (month.length() == 2) {
                        currentMonth = NumberParser.parseInt(month.substring(0, 1));
                    } else if (month.length() == 3) {
                        currentMonth = NumberParser.parseInt(month.substring(0, 2));
                    } else {
                        return;
                    }
                    isFirstLogin = false;
                    // Only the first four characters of year are kept and sent with the request.
                    currentYear = year.substring(0, 4);
                    mPageIndex = 1;
                    getData();
                    String yearPrefix;
                    // The label leaves the year out when the picked year equals the year at
                    // activity creation, giving for example 5月份佣金; otherwise it starts with the
                    // year followed by 年.
                    if (currYear.equals(currentYear)) {
                        yearPrefix = "";
                    } else {
                        yearPrefix = currentYear + "年";
                    }
                    if (mCommissionType == 0) {
                        canWithdrawCommissionRuleTv.setText(yearPrefix + currentMonth + "月份佣金");
                    } else if (mCommissionType == 1) {
                        canWithdrawCommissionRuleTv.setText(yearPrefix + currentMonth + "月份待结算佣金");
                    }
                    // The dialog is opened after getData has been called, and the callback's
                    // stopLoading closes it.
                    startLoading();
                }
            });
        }
        monthPicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the API service to cancel requests made with this activity, so late responses are
        // not delivered to it.
        ApiClient.getApiService().cancelRequest(this);
    }

}
