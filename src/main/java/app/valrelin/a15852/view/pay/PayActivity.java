/*
 * Shows an order's item count and amount, loads the available payment methods and starts payment
 * with the chosen one. initView binds the views, builds a PayPresenter over the shared
 * PayWorkImpl, fills the header from either a serialized order or separate extras, and then asks
 * the presenter for the method list. The result comes back through getPayDetailSuccess, which
 * fills the list and records the tapped method in payType. The pay button hands that payType and
 * the order number to submitPay.
 */
package app.valrelin.a15852.view.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.model.javabean.pay.PayModel;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.module.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

public class PayActivity extends ValrelinBaseActivity implements View.OnClickListener,PayContract.View{

    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;

    @Bind(R.id.tv_order_money)
    TextView tvOrderMoney;

    @Bind(R.id.tv_order_money2)
    TextView tvOrderMoney2;

    @Bind(R.id.layout_pay)
    RelativeLayout layoutPay;

    @Bind(R.id.recy)
    RecyclerView recy;

    private PayContract.Presenter mPresenter;
    private OrderBean order;
    /**
     * -1 means no method has been chosen yet; submitPay answers it with a prompt instead of
     * paying.
     */
    private int payType = -1;
    private PayTypeAdapter mAdapter;
    private ClickAvoider fastClickAvoider = new ClickAvoider();
    /**
     * Always two decimals, e.g. a price of 12.5 shows as "¥12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public static final String KEY_GOODS_NUM = "key_goods_num";
    public static final String KEY_ORDER_NO = "key_order_no";
    public static final String KEY_PRICE = "key_price";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pay, R.layout.title_default);
    }

    private void initRecy() {

        recy.setHasFixedSize(true);
        recy.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initView() {

        super.initView();
        // Binding must come before any use of the bound fields below, such as tvOrderNum and recy.
        ButterKnife.bind(this);

        mPresenter = new PayPresenter(this,PayWorkImpl.getInstance());

        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("订单支付");
        titleTextView.setTextSize(20);

        findViewById(R.id.ibt_back).setOnClickListener(this);

        Intent extras = getIntent();
        // "orderMode" holds a serialized OrderBean when one was passed; otherwise it is null and
        // the separate extras supply the count and price.
        order = (OrderBean) extras.getSerializableExtra("orderMode");
        // The order number used to load methods always comes from the KEY_ORDER_NO extra, while
        // the pay button uses the order's trade id when an order object is present.
        String orderNo = extras.getStringExtra(KEY_ORDER_NO);
        int goodsNum = 0;
        double price = 0;
        // Missing extras fall back to 0, so the header then reads 0 items and "¥0.00".
        if (order == null) {
            goodsNum = getIntent().getIntExtra(KEY_GOODS_NUM,0);
            price = getIntent().getDoubleExtra(KEY_PRICE,0);
        } else {
            goodsNum = order.getTotalItemNum();
            price = order.getPayment();
        }

        tvOrderNum.setText("共购买"+goodsNum+"件商品");
        tvOrderMoney.setText("¥"+df.format(price));
        tvOrderMoney2.setText("¥"+df.format(price));

        setFirstLoading(false);

        // The layout manager is set here, before getPayDetailSuccess attaches the adapter.
        initRecy();

        mPresenter.getPayDetailList(this,orderNo);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay: //支付
                String orderNo =  null;
                if(order == null){
                    orderNo = getIntent().getStringExtra(KEY_ORDER_NO);
                }else {
                    orderNo = order.getTaobaoTradeId();
                }
                // Taps that ClickAvoider counts as too fast are ignored, so a double tap does not
                // start two payments.
                if (!fastClickAvoider.isFastClick()) {
                    mPresenter.submitPay(orderNo,payType);
                }
                break;
        }
    }


    @Override
    public void setPresenter(PayContract.Presenter presenter) {

    }

    @Override
    public BaseActivity getAct() {
        return this;
    }


    @Override
    public void getPayDetailSuccess(List<PayModel> data) {


        mAdapter = new PayTypeAdapter(R.layout.layout_pay_item, data);
        recy.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Marks only the tapped row as checked, then stores that row's pay method code;
                // e.g. tapping a row whose payMethod is 2 makes the next pay tap call launchPay(2,
                // orderNo).
                mAdapter.setCheck(position);
                payType = mAdapter.getData().get(position).getPayMethod();
            }
        });


    }

    @Override
    public void getPayDetailError() {

    }

    @Override
    public void submitDataSuccess() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back: //支付界面返回
                // ibt_back is the only id handled, so any other view registered with this listener
                // does nothing.
                finishAnimation();
                break;
        }
    }
}
