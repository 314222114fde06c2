/*
 * Loads one order from the server and fills the detail screen. initData calls requestDetail, which
 * sends the guider id, getQueryType and getQueryId. The parsed OrderBean is stored in order and
 * drawn by showOrder, which in turn calls showAmounts. The protected hooks can change the title,
 * the lookup number and the query type, and showOrder switches its labels, the goods adapter's
 * return mode and the pay button on that type. order stays null until a load succeeds, and the
 * click handlers check it. Broadcasts can close or reload the screen.
 */
package app.valrelin.guide.view.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.presenter.OrderGoodsCalculator;
import app.valrelin.a15852.presenter.order.OrderAmountHelper;
import app.valrelin.a15852.view.pay.PayActivity;
import app.valrelin.guide.center.AppConstants;
import app.valrelin.guide.center.AppNavigator;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import java.text.DecimalFormat;

/**
 * 订单详情 of an online order, looked up by its number (DETAIL_ORDER_ID_KEY): status, number, time,
 * customer, goods, amounts and commission, with links to the customer and the logistics. The
 * refund and return details are the same screen looking the order up by another number.
 * Opened with IS_BACK_KEY false (from outside the order list), going back opens the order list.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    /** getOrderDetail's orderType: look the order up by its order number. */
    protected static final int QUERY_BY_TID = 1;
    /** getOrderDetail's orderType: look the order up by its refund number. */
    protected static final int QUERY_BY_REFUND = 0;
    /** getOrderDetail's orderType: look the order up by its goods return number. */
    protected static final int QUERY_BY_RETURN = 2;

    /**
     * Shared money format, so 12 shows as 12.00.
     */
    protected DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Stays null until the first successful load, and the handlers guard on it.
     */
    protected OrderBean order;
    /**
     * Defaults to true when the extra is absent, so only an explicit false leads back to the order
     * list.
     */
    private boolean isBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_online_order_detail, R.layout.title_default);
        // Registers both a close action and a refresh action, which onReceiveBroadCast handles.
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_CLOSE_ORDER_DETAIL);
        filter.addAction(AppConstants.REFRESH_ORDER_DETAIL_ACTION);
        setIntentFilter(filter);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.order_detail_customer_tv).setOnClickListener(this);
        findViewById(R.id.order_detail_logistics_tv).setOnClickListener(this);
        findViewById(R.id.order_detail_pay_tv).setOnClickListener(this);
        findViewById(R.id.order_detail_no_tv).setOnLongClickListener(this);
        // Read here and used only by onBackPressed.
        isBack = getIntent().getBooleanExtra(AppConstants.IS_BACK_KEY, true);
    }

    protected String getTitleText() {
        return "订单详情";
    }

    /** The number the order is looked up by, and how (one of the QUERY_BY_* values). */
    protected String getQueryId() {
        // A null or empty value stops requestDetail with an error toast, and no request is sent.
        return getIntent().getStringExtra(AppConstants.DETAIL_ORDER_ID_KEY);
    }

    protected int getQueryType() {
        return QUERY_BY_TID;
    }

    @Override
    public void initData() {
        super.initData();
        requestDetail();
    }

    /**
     * Also called on the refresh broadcast, so a reload overwrites order and redraws every field.
     */
    private void requestDetail() {
        String id = getQueryId();
        if (StringUtils2.isEmpty(id)) {
            ToastUtil.show(this, "订单信息错误");
            return;
        }
        ApiClient.getInstance().getOrderDetail(AppSettings.guider.getGuiderId(), getQueryType(), id, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                order = JsonParser.fromJson(response.getData(), OrderBean.class);
                // A null parse still sets order to null and draws nothing, so later clicks that
                // need the order do nothing.
                if (order != null) {
                    showOrder(order);
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    protected void showOrder(OrderBean order) {
        ((TextView) findViewById(R.id.order_detail_status_tv)).setText(StringUtils2.nullToEmpty(order.getStatus()));
        // The trade id from getTaobaoTradeId is shown in place of the tid when it is non-empty,
        // and onLongClick copies the same choice.
        String orderNo = !StringUtils2.isEmpty(order.getTaobaoTradeId()) ? order.getTaobaoTradeId() : order.getTid();
        ((TextView) findViewById(R.id.order_detail_no_tv)).setText("订单编号：" + StringUtils2.nullToEmpty(orderNo));
        // An order-number lookup shows the creation date under the order-time label. Refund and
        // return lookups show the apply time instead.
        String time = getQueryType() == QUERY_BY_TID ? order.getCreateDate() : order.getApplyTime();
        ((TextView) findViewById(R.id.order_detail_time_tv)).setText(
                (getQueryType() == QUERY_BY_TID ? "下单时间：" : "申请时间：") + StringUtils2.nullToEmpty(time));

        // An order without a customer id is shown with the guest label, and onClick does not link
        // it.
        boolean isMember = !StringUtils2.isEmpty(order.getCustomerId());
        ((TextView) findViewById(R.id.order_detail_customer_tv)).setText(
                "下单顾客：" + (isMember ? StringUtils2.nullToEmpty(order.getCustomerName()) : "游客"));

        TextView storeTv = (TextView) findViewById(R.id.order_detail_store_tv);
        // The store line is hidden when the order has no store name.
        storeTv.setVisibility(StringUtils2.isEmpty(order.getStoreName()) ? View.GONE : View.VISIBLE);
        storeTv.setText("门店：" + StringUtils2.nullToEmpty(order.getStoreName()));

        LinearLayout goodsLl = (LinearLayout) findViewById(R.id.order_detail_goods_ll);
        // The rows are cleared first, so a reload does not duplicate goods, and each row view is
        // built at once from the adapter.
        goodsLl.removeAllViews();
        OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(this, order.getItemList());
        // Any lookup other than by order number puts the adapter into return mode.
        goodsAdapter.setIsReturnGoodsOrder(getQueryType() != QUERY_BY_TID);
        for (int i = 0; i < goodsAdapter.getCount(); i++) {
            goodsLl.addView(goodsAdapter.getView(i, null, goodsLl));
        }

        showAmounts(order);

        TextView commissionTv = (TextView) findViewById(R.id.order_detail_commission_tv);
        // Commission is the server commission plus the spread commission. Values of 3.5 and 1.2
        // show as ¥4.70, and a sum of 0 or less hides the line.
        double commission = order.getServerCommission() + order.getSpreadCommission();
        commissionTv.setVisibility(commission > 0 ? View.VISIBLE : View.GONE);
        commissionTv.setText("佣金：¥" + df.format(commission));
        // Pay is shown only when the status equals the 待付款 text and the lookup is by order number.
        findViewById(R.id.order_detail_pay_tv).setVisibility(
                "待付款".equals(order.getStatus()) && getQueryType() == QUERY_BY_TID ? View.VISIBLE : View.GONE);
    }

    /** The money lines: for an order the goods total (price × number), the paid amount, coupon and wallet part. */
    protected void showAmounts(OrderBean order) {
        ((TextView) findViewById(R.id.order_detail_goods_total_tv)).setText(
                "商品总额：¥" + df.format(OrderGoodsCalculator.totalPrice(order.getItemList())));
        ((TextView) findViewById(R.id.order_detail_amount_tv)).setText(
                String.format("共 %d 件商品，订单金额：¥%s", order.getTotalItemNum(), df.format(order.getPayment())));
        // The coupon value is parsed from a string, and a value of 0 or less hides its line.
        TextView couponTv = (TextView) findViewById(R.id.order_detail_coupon_tv);
        double coupon = NumberParser.toDouble(order.getCouponValue());
        couponTv.setVisibility(coupon > 0 ? View.VISIBLE : View.GONE);
        couponTv.setText("优惠券：-¥" + df.format(coupon));
        TextView walletTv = (TextView) findViewById(R.id.order_detail_wallet_tv);
        // The wallet line's visibility comes from OrderAmountHelper, not from the account amount
        // shown.
        walletTv.setVisibility(OrderAmountHelper.hasRemainingAmount(order) ? View.VISIBLE : View.GONE);
        walletTv.setText("钱包支付：¥" + df.format(order.getAccountAmount()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // The back arrow runs the same logic as system back.
                onBackPressed();
                break;
            case R.id.order_detail_customer_tv:
                if (order != null && !StringUtils2.isEmpty(order.getCustomerId())) {
                    // The customer id is held as a string and converted to an int for the customer
                    // page.
                    AppNavigator.openCustomerInfo(this, NumberParser.toInt(order.getCustomerId()), order.getCustomerName());
                }
                break;
            case R.id.order_detail_logistics_tv:
                if (order != null) {
                    Intent intent = new Intent(this, LogisticsDetailActivity.class);
                    // Logistics are requested by tid, even when the number shown on screen is the
                    // trade id.
                    intent.putExtra("order_id", order.getTid());
                    startActivity(intent, false);
                }
                break;
            case R.id.order_detail_pay_tv:
                if (order != null) {
                    Intent intent = new Intent(this, PayActivity.class);
                    // The whole order goes under orderMode, with its tid passed alongside as the
                    // order number.
                    intent.putExtra("orderMode", order);
                    intent.putExtra(PayActivity.KEY_ORDER_NO, order.getTid());
                    startActivity(intent, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.order_detail_no_tv && order != null) {
            String orderNo = !StringUtils2.isEmpty(order.getTaobaoTradeId()) ? order.getTaobaoTradeId() : order.getTid();
            if (!StringUtils2.isEmpty(orderNo)) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(orderNo);
                ToastUtil.show(this, "复制订单编号成功");
            }
        }
        // Returns true for every long press, so the press is consumed even when nothing was
        // copied.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!isBack) {
            // The order list is started first, and this screen then finishes in either case.
            startActivity(new Intent(this, OrdersActivity.class));
        }
        finishAnimation();
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        if (AppConstants.ACTION_CLOSE_ORDER_DETAIL.equals(intent.getAction())) {
            // The close action calls finish rather than finishAnimation, while the refresh action
            // reloads in place.
            finish();
        } else if (AppConstants.REFRESH_ORDER_DETAIL_ACTION.equals(intent.getAction())) {
            requestDetail();
        }
    }
}
