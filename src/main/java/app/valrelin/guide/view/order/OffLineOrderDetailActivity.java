/*
 * Shows the detail screen for one in-store consumption record, in either a manual layout or a POS
 * layout. The record id and order type come from the launching intent and are read before the
 * layout is chosen. initData sends one detail request. On success the response is parsed into an
 * OrderOffLineBean and converted into the nested OrderDetail model held in orderBean. The manual
 * path then fills its views from the raw bean, and the POS path fills a series of sections from
 * orderBean; both paths end by setting up the customer row.
 */
package app.valrelin.guide.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;
import app.valrelin.guide.model.javabean.order.OrderOffLineBean;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;

import java.text.DecimalFormat;

public class OffLineOrderDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener{

    /**
     * Values for the KEY_ODER_TYPE extra; TYPE_MANUAL is also the default when the extra is
     * absent.
     */
    public static final int TYPE_MANUAL = 1;
    public static final int TYPE_POS = 2;

    /**
     * Intent extra keys: the record id is read as a String and the order type as an int.
     */
    public static final String KEY_RECORD_ID = "key_record_id";
    public static final String KEY_ODER_TYPE = "key_order_type";

    /**
     * Views used by the manual display path, looked up in initView whichever layout was inflated.
     */
    private TextView tvMonetary, tvVoucherUseMsg, tvTime, tvIntegral, tvSmallTicket, tvStore;

    // 订单id
    private String recordId;

    // 订单类型
    private int orderType;

    /**
     * Null until the detail request succeeds; every listener that reads it is attached only after
     * it has been assigned.
     */
    private OrderDetail orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because orderType decides which layout is passed on the
        // next line.
        collectIntentData();
        super.onCreate(savedInstanceState, orderType == TYPE_MANUAL ? R.layout.activity_offline_consumer_detail : R.layout.activity_offline_pos_order_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Wires the back button and sets the fixed title before the content views are looked up.
        iniTitle();
        tvMonetary = (TextView) findViewById(R.id.tv_monetary);
        tvVoucherUseMsg = (TextView) findViewById(R.id.tv_voucher_use_msg);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvIntegral = (TextView) findViewById(R.id.tv_Integral);

        tvSmallTicket = (TextView) findViewById(R.id.tv_small_ticket);
        tvStore = (TextView) findViewById(R.id.tv_store);

    }

    private void iniTitle(){
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("消费详情");
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the screen only through this request's callback; nothing is shown from local data
        // first.
        requestConsumerDetailInfo();
    }

    // 设置顾客
    private void setOrderCustomer(){
        TextView textArrow = (TextView) findViewById(R.id.activity_order_detail_customer_tv);
        // The arrow is set first and then removed again for visitors, so the row has a defined
        // state before the name is checked.
        textArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
        // An empty customer id forces the visitor name, so the next check hides the arrow and
        // attaches no click listener; only a named customer row opens customer info in onClick.
        if(StringUtils2.isEmpty(orderBean.customerId)){
            orderBean.customerName = "游客";
        }
        if ("游客".equals(orderBean.customerName)) {
            textArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            textArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            textArrow.setOnClickListener(this);
        }
        textArrow.setText("下单顾客：" + StringUtils2.nullToEmpty(orderBean.customerName));
    }

    private void requestConsumerDetailInfo(){
        // onError is empty, so a failed request leaves the views as inflated from the layout, with
        // no message shown.
        ApiClient.getInstance().getStoreOrderDetail(AppSettings.guider.getGuiderId(), recordId, new ApiCallback(this) {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onSuccess(ApiResponse apiResponse) throws Exception {
                JsonParser<OrderOffLineBean> parser = new JsonParser<>();
                OrderOffLineBean temp = parser.parseObject(apiResponse.getData(), OrderOffLineBean.class);
                // Assigned before either display path runs, because setOrderCustomer reads
                // orderBean on both paths.
                orderBean = OrderDetail.fromBean(temp);
                // The manual path reads the raw bean directly, while the POS path reads only
                // orderBean.
                if (orderType == TYPE_MANUAL)
                    onFreshManualOrderInfo(temp);

                else
                    onFreshPosOrderInfo();
            }

        });
    }

    // 获取数据
    private void collectIntentData(){
        recordId = getIntent().getStringExtra(KEY_RECORD_ID);

        // Any value other than TYPE_MANUAL, not only TYPE_POS, selects the POS layout and the POS
        // display path.
        orderType = getIntent().getIntExtra(KEY_ODER_TYPE, TYPE_MANUAL);
    }

    // 刷新手动单展示
    private void onFreshManualOrderInfo(OrderOffLineBean temp){
        // A value that cannot be parsed goes through NumberParser; for example "12.5" becomes
        // "12.50" and then "¥12.50", and the span over index 0 to 1 enlarges only the "¥" sign to
        // 20dip.
        String amountText = new DecimalFormat("0.00").format(NumberParser.toDouble(temp.getConsumpMoney()));
        amountText = String.format("¥%s", amountText);
        SpannableStringBuilder ssAmount = new SpannableStringBuilder(amountText);
        ssAmount.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMonetary.setText(ssAmount);

        // An empty coupon text hides the line; otherwise the line shows the text as sent.
        if(StringUtils2.isEmpty(temp.getUseCouponInfo())){
            tvVoucherUseMsg.setVisibility(View.GONE);
        } else {
            tvVoucherUseMsg.setText(temp.getUseCouponInfo());
        }
        if(StringUtils2.isEmpty(temp.getSmallTicket())){
            tvSmallTicket.setVisibility(View.GONE);
        } else {
            tvSmallTicket.setVisibility(View.VISIBLE);
            tvSmallTicket.setText(String.format("小票号：%s", temp.getSmallTicket()));
        }
        tvTime.setText(String.format("消费时间：%s", temp.getTime()));
        // Empty or non-numeric points parse to 0 and the line is hidden; for example "15" is shown
        // as "获得积分：15积分".
        if(NumberParser.toIntWithDefault(0, temp.getIntegralNum()) <= 0){
            tvIntegral.setVisibility(View.GONE);
        } else {
            tvIntegral.setText(String.format("获得积分：%s%s", temp.getIntegralNum(), "积分"));
        }
        tvStore.setText(temp.getStoreName());

        setOrderCustomer();
    }

    /**
     * 刷新POS门店订单展示
     */
    private void onFreshPosOrderInfo(){
        // Each section looks up and fills its own views independently; the customer row is set
        // last, as it is on the manual path.
        initExpress();
        initOrderHead();
        initReturnOrderEntry();
        initOrderGoodsMessage();
        initOrderStore();

        setOrderCustomer();
    }

    private void initExpress(){
        RelativeLayout rlDetailLogistic = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_rl);

        TextView tvExpressNumber = (TextView) findViewById(R.id.customer_express_num_tv);
        TextView tvExpressType = (TextView) findViewById(R.id.customer_express_type_tv);
        // A null number or name is shown as an empty value after its label.
        tvExpressNumber.setText("物流单号：" + StringUtils2.nullToEmpty(orderBean.express.expressNo));
        tvExpressType.setText("物流方式：" + StringUtils2.nullToEmpty(orderBean.express.expressName));
        // The click listener is attached even when the block ends up GONE, and a view that is GONE
        // receives no clicks.
        rlDetailLogistic.setOnClickListener(this);
        // The logistics block and the spacer above it are shown only when an express number is
        // present.
        if (!StringUtils2.isEmpty(orderBean.express.expressNo)) {
            rlDetailLogistic.setVisibility(View.VISIBLE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.VISIBLE);
        } else {
            rlDetailLogistic.setVisibility(View.GONE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.GONE);
        }
        tvExpressNumber.setOnLongClickListener(this);
    }

    private void initOrderHead(){
        if(orderBean != null) {
            TextView tvStatus = (TextView) findViewById(R.id.tv_oderstatus_customerorder);
            // 5 is the length of the "订单状态：" prefix, so this index marks where the status text
            // begins.
            SpannableStringBuilder span = SpanUtils.colorText("订单状态：" + orderBean.head.status, "#f25d56", 5);
            assert tvStatus != null;
            tvStatus.setText(span);

            // 订单时间
            TextView tvOderTime = (TextView) findViewById(R.id.tv_odertime_customerorder);
            StringUtils2.setLabelText(tvOderTime, "下单时间：" , orderBean.head.orderTime, false);

            // 订单号
            TextView tvOderNumber = (TextView) findViewById(R.id.tv_ordernumbers_customerorder);
            assert tvOderNumber != null;
            tvOderNumber.setText(String.format("订单编号：%s", StringUtils2.nullToEmpty(orderBean.head.tradeNo)));
            // A long press on the order number copies tradeNo in onLongClick.
            tvOderNumber.setOnLongClickListener(this);
        }
    }

    // 展示退货单/退款单入口
    private void initReturnOrderEntry(){
        if(orderBean != null) {
            LinearLayout llReturnOrderCon = (LinearLayout) findViewById(R.id.ll_return_order_container);
            assert llReturnOrderCon != null;
            TextView tvReturnOrderType = (TextView) llReturnOrderCon.findViewById(R.id.tv_return_order_type);

            // fromBean gives a refund priority: isReturnGoods is true only when there is a goods
            // id and no money id, so at most one of these flags is set.
            final boolean isRefund = orderBean.returnInfo.isRefund;
            final boolean isReturnGoods = orderBean.returnInfo.isReturnGoods;
            if (!isReturnGoods && !isRefund) {
                llReturnOrderCon.setVisibility(View.GONE);
            } else {
                llReturnOrderCon.setVisibility(View.VISIBLE);
                if (isReturnGoods) {
                    tvReturnOrderType.setText("查看退货详情");

                } else {
                    tvReturnOrderType.setText("查看退款详情");
                }
                // The captured flags pick the target screen, and the matching id is read from
                // orderBean at the moment of the click.
                llReturnOrderCon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isReturnGoods) {
                            AppNavigator.openRefundGoodsDetailById(OffLineOrderDetailActivity.this, orderBean.returnInfo.goodsId);
                        } else {
                            AppNavigator.openRefundOrderDetailById(OffLineOrderDetailActivity.this, orderBean.returnInfo.moneyId);
                        }
                    }
                });
            }
        }
    }

    // 订单商品列表
    private void initOrderGoodsMessage(){
        if(orderBean != null) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            TextView itemNum = (TextView) findViewById(R.id.tv_goodinfonums_customerorder);
            // A null item list is counted as 0 kinds of goods.
            itemNum.setText("共" + (orderBean.items == null ? 0 : orderBean.items.length) + "种商品");

            // 如果是积分商品，共n种商品不显示
            itemNum.setVisibility(View.INVISIBLE);
            TextView tvTitle = (TextView) findViewById(R.id.tv_goodinfo_customerorder);
            // Integral orders hide the count (INVISIBLE keeps its space) and retitle the list; the
            // total price below is hidden for them as well.
            if (orderBean.amounts.isIntegralOrder) {
                itemNum.setVisibility(View.INVISIBLE);
                tvTitle.setText("积分商品");
            } else {
                itemNum.setVisibility(View.VISIBLE);
                tvTitle.setText("商品信息");
            }
            // 商品列表
            ListView lvGoods = (ListView) findViewById(R.id.lv_goods_customerorder);
            // The adapter receives orderBean.items as parsed, which can be null.
            OffLineOrderGoodsAdapter adapter = new OffLineOrderGoodsAdapter(this, orderBean.items);
            adapter.setIntegralOrderNum(orderBean.amounts.integralNum);
            adapter.setIsReturnGoodsOrder(false);
            lvGoods.setAdapter(adapter);


            // 商品总额
            TextView tvTotalPrice = (TextView) findViewById(R.id.customer_order_total_price_tv);
            TextView tvTotalPriceDes = (TextView) findViewById(R.id.customer_order_total_price_des_tv);

            if (orderBean.amounts.isIntegralOrder) {
                tvTotalPrice.setVisibility(View.GONE);
                tvTotalPriceDes.setVisibility(View.GONE);
            } else {
                tvTotalPrice.setVisibility(View.VISIBLE);
                tvTotalPriceDes.setVisibility(View.VISIBLE);
            }
            // totalPrice is summed in fromBean as price times quantity; for example items 10.0×2
            // and 5.5×1 give "¥25.50".
            String totalPriceTxt = String.format("¥%s", decimalFormat.format(orderBean.amounts.totalPrice));
            tvTotalPrice.setText(totalPriceTxt);

            // 订单优惠
            TextView favorable = (TextView) findViewById(R.id.tv_favorable);
            double discount = orderBean.amounts.discountAmount;
            // A zero or negative discount hides both the value and its label.
            if (discount > 0f) {
                favorable.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_favorable_desc).setVisibility(View.VISIBLE);
                favorable.setText(String.format("¥%s", decimalFormat.format(discount)));
            } else {
                favorable.setVisibility(View.GONE);
                findViewById(R.id.tv_favorable_desc).setVisibility(View.GONE);
            }

            // 订单邮费
            double expressFee = orderBean.amounts.expressFee;
            TextView tvExpressFee = (TextView) findViewById(R.id.customer_order_express_cost_tv);
            // Postage follows the same rule: the fee and its label appear only for a positive
            // amount.
            if (expressFee > 0f) {
                tvExpressFee.setText("¥" + decimalFormat.format(expressFee));
                tvExpressFee.setVisibility(View.VISIBLE);
                findViewById(R.id.express_cost_des_tv).setVisibility(View.VISIBLE);
            } else {
                tvExpressFee.setVisibility(View.GONE);
                findViewById(R.id.express_cost_des_tv).setVisibility(View.GONE);
            }

            // 订单金额
            TextView tvPayment = (TextView) findViewById(R.id.customer_order_payment_tv);
            // For example, a paymentAmount of 25.5 gives "订单金额：¥25.50"; index 5 is where "¥"
            // starts, just after the five-character prefix.
            String paymentText = "订单金额：¥" + decimalFormat.format(orderBean.amounts.paymentAmount);
            SpannableStringBuilder paymentSSB = SpanUtils.colorText(paymentText, "#f25d56", 5);
            paymentSSB = SpanUtils.resizeSpan(paymentSSB, 4,paymentText.length());
            tvPayment.setText(paymentSSB);

            // 钱包支付
            TextView tvWalletPayment = (TextView) findViewById(R.id.customer_order_wallet_payment_tv);
            // hasWalletPayment is set in fromBean from walletAmount > 0, so this line appears only
            // for a positive balance payment.
            if (orderBean.amounts.hasWalletPayment) {
                tvWalletPayment.setVisibility(View.VISIBLE);
                tvWalletPayment.setText("（含余额支付：¥" + decimalFormat.format(orderBean.amounts.walletAmount) +")");
            } else {
                tvWalletPayment.setVisibility(View.GONE);
            }

            //税费
            Logger.debug(TAG, "tariff:" + orderBean.amounts.tariffAmount + " -- " + orderBean.amounts.tariffLimit);
            TextView tvTariffDes = (TextView) findViewById(R.id.customer_order_detail_tariff_description_tv);
            TextView tvTariff = (TextView) findViewById(R.id.customer_order_detail_tariff_tv);
            // The tariff row is visible only for a positive amount; the text below is set in
            // either case.
            if (orderBean.amounts.tariffAmount > 0d) {
                tvTariffDes.setVisibility(View.VISIBLE);
                tvTariff.setVisibility(View.VISIBLE);
            } else {
                tvTariffDes.setVisibility(View.GONE);
                tvTariff.setVisibility(View.GONE);
            }

            String tariffText = "¥" + decimalFormat.format(orderBean.amounts.tariffAmount);
            String tariffLimitText = " (≤" + decimalFormat.format(orderBean.amounts.tariffLimit) + "元，免征）";

            // fromBean never assigns tariffLimit, so it stays 0.0 and any positive tariff takes
            // the plain branch. With a limit of 50.00 and a tariff of 30.00, the else branch would
            // show "¥30.00 (≤50.00元，免征）" with "¥30.00" struck through.
            if (orderBean.amounts.tariffAmount > orderBean.amounts.tariffLimit) {
                tvTariff.setText(tariffText);
            } else {
                SpannableStringBuilder tariffSSB = new SpannableStringBuilder(tariffText + tariffLimitText);
                tariffSSB.setSpan(new StrikethroughSpan(), 0, tariffText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //字符串改色
                SpanUtils.colorSpan(tariffSSB, "#f25d56", tariffText.length());
                tvTariff.setText(tariffSSB);
            }
        }
    }

    // 初始化订单门店信息
    private void initOrderStore(){
        if(orderBean != null) {
            View vStoreCon = findViewById(R.id.ll_store_container);
            // fromBean always sets hasStore to true, so on this path the container is shown with
            // storeName.
            if (!orderBean.hasStore) {
                vStoreCon.setVisibility(View.GONE);
            } else {
                vStoreCon.setVisibility(View.VISIBLE);
                TextView tvStore = (TextView) vStoreCon.findViewById(R.id.tv_store);
                tvStore.setText(orderBean.storeName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_order_detail_customer_tv:
                // The customer id string is parsed to an int for the navigator; this case is
                // reachable only for non-visitor rows.
                AppNavigator.openCustomerInfo(this, NumberParser.toInt(orderBean.customerId), orderBean.customerName);
                break;
            case R.id.activity_order_detail_logistics_rl:
                Intent intent = new Intent();
                // orderTid is passed as-is here; the long-click path appends "" to it, which turns
                // a null into the text "null".
                intent.putExtra("order_id", orderBean.head.orderTid);
                intent.setClass(this, LogisticsDetailActivity.class);
                startActivity(intent, false);
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            // A long press on the express number opens the same logistics screen that a click on
            // the block opens.
            case R.id.customer_express_num_tv:
            case R.id.activity_order_detail_logistics_rl:{
                Intent intent = new Intent();
                intent.putExtra("order_id", orderBean.head.orderTid + "");
                intent.setClass(OffLineOrderDetailActivity.this, LogisticsDetailActivity.class);
                startActivity(intent, false);
                break;}
            case R.id.tv_ordernumbers_customerorder:{
                if (!StringUtils2.isEmpty(orderBean.head.tradeNo)) {
                    // Uses the android.text ClipboardManager; the copy and the toast happen only
                    // when a trade number is present.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(orderBean.head.tradeNo);
                    ToastUtil.show(OffLineOrderDetailActivity.this, "复制订单编号成功");
                }
                break;}
        }
        // Every long press is reported as consumed, including on ids the switch does not handle.
        return true;
    }

    // 订单详情信息数据集合
   private static class OrderDetail {

        // 头部信息集合
        class OrderHead {

            // 订单号
            String tradeNo;

            // 订单id
            String orderTid;

            // 订单时间
            String orderTime;

            // 订单状态文案
            String status;

            // 状态码
            int headCode;
        }

        // 快递信息集合
        class ExpressInfo {
            // 快递名称
            String expressName;

            // 快递单号
            String expressNo;
        }

        // 退款，退货信息集合
        class ReturnInfo {
            // 是否有退款
            boolean isRefund;

            // 是否有退货
            boolean isReturnGoods;

            // 退款id
            String moneyId;

            // 退货id
            String goodsId;

            /**
             * Not assigned by fromBean, so it stays null.
             */
            String extraId;

            String extraText;
        }

        // 金额信息集合
        class AmountInfo {

            // 优惠金额
            double discountAmount;

            // 优惠信息文案
            String couponInfo;

            // 邮费
            double expressFee;

            // 是否含有余额支付
            boolean hasWalletPayment;
            // 余额支付多少
            double walletAmount;

            // 商品总金额
            double totalPrice;

            // 订单实际付款金额
            double paymentAmount;
            // 商品一共多少件
            int itemTotal;
            // 是否用优惠券
            boolean hasPromotion;

            // 是否是积分订单
            boolean isIntegralOrder;
            // 积分订单多少积分
            int integralNum;

            // 税费
            double tariffAmount;
            /**
             * Threshold for the tariff exemption text; fromBean does not set it, so it stays at
             * 0.0.
             */
            double tariffLimit;
        }

        // 是否线上订单
        boolean isOnline;

        // 订单来源
        String source;

        /**
         * The nested holders are created eagerly so that fromBean and the display code can write
         * and read their fields without null checks.
         */
        OrderHead head = new OrderHead();

        ExpressInfo express = new ExpressInfo();

        ReturnInfo returnInfo = new ReturnInfo();

        AmountInfo amounts = new AmountInfo();

        // 是否存在门店信息
        boolean hasStore;
        // 门店名称
        String storeName;

        // 顾客信息
        String customerName;

        /**
         * An empty value marks the buyer as a visitor in setOrderCustomer.
         */
        String customerId;

        // 商品集合
        OrderGoodsBean[] items;

        String note;

        // 商品种类数目
        int itemCount;

        class EmptyInfo {

        }

        /**
         * Copies bean fields into the grouped model and derives the flags and totals; source,
         * hasStore and isOnline are fixed values rather than read from the bean.
         */
        static OrderDetail fromBean(OrderOffLineBean offLineBean) {
            OrderDetail result = new OrderDetail();

            result.source = "local";
            result.hasStore = true;
            result.items = offLineBean.getItemList();
            result.itemCount = (result.items == null ? 0 : result.items.length);
            result.storeName = offLineBean.getStoreName();

            result.isOnline = false;

            result.head.orderTime = offLineBean.getTime();
            result.head.tradeNo = offLineBean.getTaobaoTradeId();
            result.head.status = offLineBean.getStatus();
            result.head.orderTid = offLineBean.getTid();

            result.express.expressName = offLineBean.getExpressName();
            result.express.expressNo = offLineBean.getExpressNo();

            // Only null checks are made, so an empty-string id still counts as present. For
            // example, moneyId "7" with goodsId "3" gives isRefund true and isReturnGoods false.
            result.returnInfo.isRefund = (offLineBean.getMoneyId() != null);

            result.returnInfo.isReturnGoods = (offLineBean.getGoodsId() != null) && (offLineBean.getMoneyId() == null);

            result.returnInfo.goodsId = offLineBean.getGoodsId();
            result.returnInfo.moneyId = offLineBean.getMoneyId();


            // The paid amount and the integral count go through NumberParser, as do the other
            // numeric strings below.
            result.amounts.paymentAmount = NumberParser.toDouble(offLineBean.getConsumpMoney());
            result.amounts.integralNum = NumberParser.toInt(offLineBean.getIntegralNum());
            result.amounts.couponInfo = offLineBean.getUseCouponInfo();

            result.amounts.expressFee = NumberParser.toDouble(offLineBean.getTransportAmount());
            result.amounts.discountAmount = NumberParser.toDouble(offLineBean.getDiscountAmount());

            // totalPrice starts at 0.0 and accumulates price × quantity for each item; a null list
            // leaves it at 0.
            if (result.items != null) {
                for (OrderGoodsBean goods : result.items) {
                    result.amounts.totalPrice += goods.getProductPrice() * goods.getNum();
                }
            } else {
                result.amounts.totalPrice = 0;
            }

            result.amounts.tariffAmount = NumberParser.toDouble(offLineBean.getTotalTariffAmount());

            result.amounts.walletAmount = NumberParser.toDouble(offLineBean.getAccountAmount());
            // Derived rather than read from the bean: any positive balance amount counts as a
            // wallet payment.
            result.amounts.hasWalletPayment = result.amounts.walletAmount > 0d;

            result.customerName = offLineBean.getCustomerName();
            result.customerId = offLineBean.getCustomerId();
            return result;
        }
    }
}
