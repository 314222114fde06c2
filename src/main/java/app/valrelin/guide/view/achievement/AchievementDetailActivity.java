/*
 * Displays one achievement record: its amount, status, customer, shop and a list of goods lines.
 * initData reads the record id and type from the intent and asks the presenter for the details.
 * The presenter calls back showAchievementDetailData, which fills the views and stores the bean.
 * Two throttled click handlers use that stored bean to open either an order detail page or the
 * customer page. Until the data arrives, both handlers do nothing.
 */
package app.valrelin.guide.view.achievement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.achievement.AchievementDetailBean;
import app.valrelin.a15852.presenter.achievement.AchievementDetailContract;
import app.valrelin.a15852.presenter.achievement.AchievementDetailPresenter;
import app.valrelin.a15852.view.ToolbarActivity;
import app.valrelin.guide.view.customer.CustomerInfoNewActivity;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 业绩详情
 */
public class AchievementDetailActivity extends ToolbarActivity implements AchievementDetailContract.View {

    /**
     * These are the intent extra keys that initData reads and passes straight to the presenter.
     */
    public static final String AchievementId = "AchievementId";
    public static final String AchievementType = "AchievementType";

    @Bind(R.id.achievement_tv)
    TextView mAchievementTv;
    @Bind(R.id.status_tv)
    TextView mStatusTv;
    @Bind(R.id.customer_name_tv)
    TextView mCustomerNameTv;
    @Bind(R.id.goods_rv)
    RecyclerView mGoodsRv;
    @Bind(R.id.shop_name_tv)
    TextView mShopNameTv;
    @Bind(R.id.to_order_detail_label_tv)
    TextView mToOrderdetailLabelTv;
    @Bind(R.id.to_order_detail_rl)
    RelativeLayout mToOrderDetailRl;
    @Bind(R.id.to_customer_detail_rl)
    RelativeLayout mToCustomerDetailRl;

    private AchievementDetailGoodsAdapter mAdapter;
    private AchievementDetailContract.Presenter mPresenter;
    private AchievementDetailBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_achievement_detail, 0);
    }

    @Override
    public void initView() {
        // The presenter is created before anything else in setup, so it already exists when
        // initData calls it.
        mPresenter = new AchievementDetailPresenter(this);
        super.initView();
        useToolbar("业绩详情");
        mGoodsRv.setLayoutManager(new LinearLayoutManager(this));
        mGoodsRv.setHasFixedSize(true);
        mAdapter = new AchievementDetailGoodsAdapter(R.layout.item_achievement_detail_goods);
        mGoodsRv.setAdapter(mAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider_white_10));
        mGoodsRv.addItemDecoration(decoration);

        bindEvent();
    }

    private void bindEvent() {
        // throttleFirst accepts the first tap and drops further taps for one second, which keeps a
        // double tap from opening the page twice.
        RxView.clicks(mToOrderDetailRl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mBean != null && !StringUtils2.isEmpty(mBean.getArchievementType())) {
                            // Type "1" is a refund, opened by its money id. Any other non-empty
                            // type opens the linked order detail and is handed the whole bean.
                            if (mBean.getArchievementType().equals("1")) {
                                AppNavigator.openRefundOrderDetailById((Context) AchievementDetailActivity.this, mBean.getMoneyId());
                            } else {
                                AppNavigator.openAchievementOrderDetail(AchievementDetailActivity.this, mBean);
                            }
                        }
                    }
                });

        RxView.clicks(mToCustomerDetailRl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty customer id means a walk-in customer, so no profile page opens.
                        if (mBean != null && StringUtils2.isNotEmpty(mBean.getCustomerId())) {
                            //跳转客户详情页面
                            Intent intent = new Intent();// 创建Intent对象

                            intent.putExtra("nickName", mBean.getCustomerName());
                            // Integer.valueOf throws NumberFormatException if the customer id is
                            // not numeric.
                            intent.putExtra("customerId", Integer.valueOf(mBean.getCustomerId()));

                            intent.setClass(AchievementDetailActivity.this, CustomerInfoNewActivity.class);// 为Intent对象指定来源Activity和目标Activity
                            startActivity(intent, false);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        String achievementID = intent.getStringExtra(AchievementId);
        String achievementType = intent.getStringExtra(AchievementType);
        // Appending "" turns the numeric guider id into the string the presenter expects.
        mPresenter.getGuiderOutlineAchievementDetail(AppSettings.guider.getGuiderId() + "", achievementID, achievementType);
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    @Override
    public void toast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showAchievementDetailData(AchievementDetailBean data) {
        // The bean is kept for the click handlers. Fields that arrive empty leave their views
        // showing the layout's default text.
        this.mBean = data;
        if (StringUtils2.isNotEmpty(data.getStoreName())) {
            mShopNameTv.setText(data.getStoreName());
        }
        mAdapter.setNewData(data.getItemList());
        if (StringUtils2.isNotEmpty(data.getArchievementAmount())) {
            mAchievementTv.setText("业绩：¥" + data.getArchievementAmount());
        }
        // A record with no customer id is labelled as a guest instead of showing a name.
        mCustomerNameTv.setText(StringUtils2.isNotEmpty(data.getCustomerId()) ? "顾客：" + data.getCustomerName() : "顾客：游客");
        if (StringUtils2.isNotEmpty(data.getArchievementType())) {
            // Only refunds get a status label. The link label says whether the row opens the
            // refund detail or the linked order detail.
            mStatusTv.setText(data.getArchievementType().equals("1") ? "退款单" : "");
            mToOrderdetailLabelTv.setText(data.getArchievementType().equals("1") ? "查看退款单详情" : "查看关联订单详情");
        }
    }
}
