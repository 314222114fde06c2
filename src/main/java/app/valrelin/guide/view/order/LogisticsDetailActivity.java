/*
 * Shows the tracking of one order's parcel. initData builds a LogisticInfoPresenter with the order
 * id from the intent and asks it for the parcel. Results arrive through the MultiLogisticView
 * methods this class implements: the loading view is toggled, then showContent or showErrorView
 * runs. showContent rebuilds the carrier lines, the step rows and the goods rows from scratch each
 * time, so a retry replaces the rows rather than adding to them. The error text also acts as a
 * retry key that repeats the same request.
 */
package app.valrelin.guide.view.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.order.LogisticInfoBean;
import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;
import app.valrelin.a15852.presenter.order.LogisticInfoPresenter;
import app.valrelin.a15852.presenter.order.MultiLogisticPresenter;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

/**
 * 物流详情 of the order "order_id": the carrier and tracking number of its parcel, the tracking steps
 * (newest first, as the server sends them) and the goods in the parcel. A failed load can be
 * retried by tapping the notice.
 */
public class LogisticsDetailActivity extends BaseActivity implements MultiLogisticView<LogisticInfoBean>, View.OnClickListener {

    /**
     * Kept after initData so that onClick can retry with it.
     */
    private MultiLogisticPresenter<LogisticInfoBean> presenter;
    /** The parcel asked for; empty asks for the order's parcel as the server picks it. */
    private String expressNo = "";

    /**
     * Shown on success and hidden on error, with the error text toggled the opposite way.
     */
    private View contentView;
    private View loadingView;
    private TextView errorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_logistics_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("物流详情");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        contentView = findViewById(R.id.logistics_content_ll);
        loadingView = findViewById(R.id.logistics_loading_pb);
        errorTv = (TextView) findViewById(R.id.logistics_error_tv);
        errorTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new LogisticInfoPresenter(this, this);
        presenter.setOrderId(getIntent().getStringExtra("order_id"));
        presenter.requestLogisticInfo(expressNo);
    }

    @Override
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        // Hiding the error text here clears an earlier failure while a retry is loading.
        errorTv.setVisibility(View.GONE);
    }

    @Override
    public void stopLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showContent(String expressNo, LogisticInfoBean data) {
        // A null result is treated as a failure for the same parcel.
        if (data == null) {
            showErrorView(expressNo);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        errorTv.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.logistics_company_tv)).setText("物流公司：" + StringUtils2.nullToEmpty(data.getExpressCompany()));
        ((TextView) findViewById(R.id.logistics_no_tv)).setText("运单编号：" + StringUtils2.nullToEmpty(data.getExpressNo()));

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout stepsLl = (LinearLayout) findViewById(R.id.logistics_steps_ll);
        // Old rows are removed before refilling, so a repeated showContent does not stack steps.
        stepsLl.removeAllViews();
        // With no steps, a single plain placeholder line is added instead of rows.
        if (data.getExpressList() == null || data.getExpressList().isEmpty()) {
            TextView none = new TextView(this);
            none.setText("暂无物流信息");
            stepsLl.addView(none);
        } else {
            // Steps are added in the order the list holds them, one inflated row per step.
            for (LogisticInfoBean.ExpressInfo step : data.getExpressList()) {
                View row = inflater.inflate(R.layout.item_logistics_step, stepsLl, false);
                ((TextView) row.findViewById(R.id.logistics_step_info_tv)).setText(StringUtils2.nullToEmpty(step.getExpressInfo()));
                ((TextView) row.findViewById(R.id.logistics_step_time_tv)).setText(StringUtils2.nullToEmpty(step.getExpressTime()));
                stepsLl.addView(row);
            }
        }

        LinearLayout goodsLl = (LinearLayout) findViewById(R.id.logistics_goods_ll);
        goodsLl.removeAllViews();
        if (data.getItemList() != null) {
            // OrderGoodsAdapter is used here only to build row views. They go into a LinearLayout
            // rather than a list view, so every goods row is created at once.
            OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(this,
                    data.getItemList().toArray(new OrderGoodsBean[data.getItemList().size()]));
            for (int i = 0; i < goodsAdapter.getCount(); i++) {
                goodsLl.addView(goodsAdapter.getView(i, null, goodsLl));
            }
        }
    }

    @Override
    public void showErrorView(String expressNo) {
        contentView.setVisibility(View.GONE);
        errorTv.setVisibility(View.VISIBLE);
        // A null result and a reported failure both end here, with the same retry text.
        errorTv.setText("物流信息加载失败，点击重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.logistics_error_tv:
                // The retry repeats the original request with the same parcel number.
                presenter.requestLogisticInfo(expressNo);
                break;
            default:
                break;
        }
    }
}
