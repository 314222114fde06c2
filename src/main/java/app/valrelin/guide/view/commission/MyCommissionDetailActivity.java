/*
 * Shows the performance or commission details of one order to the logged-in guider. initView reads
 * the order, a detail type and mode flags from the launching Intent, and uses them to choose the
 * title and the visible labels. initData picks one of four detail requests from the same values.
 * Each success callback replaces orderBean with the parsed reply and calls iniOrderView, which
 * fills the normal-order or refund layout. The nested CommissionAdapter renders each goods row,
 * and onClick opens chat, the customer page or the matching order page from the loaded orderBean.
 */
package app.valrelin.guide.view.commission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;
import app.valrelin.a15852.presenter.OrderGoodsCalculator;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customer.CustomerInfoNewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommissionDetailActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvIncomeStatus;
    private TextView tvPerformance;
    private TextView tvComission;
    private TextView tvGotoDetail;
    private TextView tvCustomerName;
    private TextView tvPreferential;
    private TextView tvAllPrice;
    private TextView tvOrderStatus;
    private View contactRl;
    private RelativeLayout rlAmountForOrderDone;
    private ListView listView;
    private CommissionAdapter adapter;
    private OrderBean orderBean;
    private boolean isMember;
    /**
     * Shared by iniOrderView, getDistanceByLocation and CommissionAdapter: every amount gets
     * exactly two decimals, so 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat(("0.00"));
    /**
     * 1 selects performance mode. Any other value selects commission mode, and 2 additionally
     * reveals both income-status labels for refunds. The value defaults to 1 when the Intent
     * carries no extra.
     */
    private int orderDetailType;
    private boolean mOnline;//线上订单

    /**
     * Read only as the record key of the offline performance request.
     */
    private String recordId;
    /**
     * hasGoodsId and hasMoneyId come from the Intent's order, before the server reply replaces
     * orderBean. Together they choose between the normal and refund presentation in iniOrderView
     * and the quantity wording in the adapter.
     */
    private boolean hasGoodsId;
    private boolean hasMoneyId;
    /**
     * Second commission line, made visible only when both the sales and the promotion commission
     * are non-zero. ButterKnife fills it in initView and clears it in onDestroy.
     */
    @Bind(R.id.llyt_commission2)
    LinearLayout secondCommissionLayout;

    @Bind(R.id.tv_comission2)
    TextView tvComission2;
    @Bind(R.id.tv_income_status1)
    TextView tvIncomeStatus2;
    private TextView mStoreNameTv;
    private View mOrderTypeLayout;
    private TextView mProductInfoTv;
    private String performanceText;
    /**
     * Read only when orderDetailType is 1, both in initData and in onClick.
     */
    private boolean offLinePerformance;//是否是线下业绩

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_commission_detail, R.layout.title_default2);
    }

    @Override
    public void initView() {
        // Must run before iniOrderView, which uses the three ButterKnife fields
        // secondCommissionLayout, tvComission2 and tvIncomeStatus2.
        ButterKnife.bind(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvIncomeStatus = (TextView) findViewById(R.id.tv_income_status);
        tvPerformance = (TextView) findViewById(R.id.tv_performance);
        tvComission = (TextView) findViewById(R.id.tv_comission);
        tvGotoDetail = (TextView) findViewById(R.id.tv_goto_detail);
        tvAllPrice = (TextView) findViewById(R.id.tv_title_preferential);
        tvPreferential = (TextView) findViewById(R.id.tv_preferential);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        contactRl = findViewById(R.id.activity_performance_detail_contact_rl);
        rlAmountForOrderDone = (RelativeLayout) findViewById(R.id.rl_amount_for_order_done);
        listView = (ListView) findViewById(R.id.list_view);
        mStoreNameTv = (TextView) findViewById(R.id.store_name);
        mOrderTypeLayout = findViewById(R.id.rl_order_type);
        mProductInfoTv = (TextView) findViewById(R.id.tv_product_info);

        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_wangwang).setOnClickListener(this);
        findViewById(R.id.rl_goto_order_detail).setOnClickListener(this);
        findViewById(R.id.rl_goto_customer).setOnClickListener(this);
        Intent intent = getIntent();
        // The order from the Intent only supplies the query keys. Its fields are shown only after
        // a server reply has replaced it.
        orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
        orderDetailType = intent.getIntExtra("orderDetailType", 1);
        recordId = intent.getStringExtra("recordId");
        // In performance mode the performance label is shown and the commission label hidden.
        // Other types do the reverse, also hide the completed-order amount row, and read the
        // online flag instead of the offline one.
        if (orderDetailType == 1) {
            offLinePerformance = intent.getBooleanExtra("OffLinePerformance", false);
            tvPerformance.setVisibility(View.VISIBLE);
            tvComission.setVisibility(View.GONE);
            tvTitle.setText("业绩详情");
        } else {
            tvTitle.setText("佣金详情");
            mOnline = intent.getBooleanExtra("online", false);
            tvComission.setVisibility(View.VISIBLE);
            tvPerformance.setVisibility(View.GONE);
            rlAmountForOrderDone.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        int guiderId = AppSettings.guider.getGuiderId();
        int orderType = 0;//1: 按订单号查询 0: 按退款单号查询
        // Stays empty when no order was passed in the Intent.
        String tradeId = "";
        if (orderBean != null) {
            // A goodsId counts only when it is non-empty and parses to a number above zero.
            hasGoodsId = !StringUtils2.isEmpty(orderBean.getGoodsId()) && NumberParser.parseInt(orderBean.getGoodsId()) > 0;
        }
        if (orderBean != null) {
            hasGoodsId = !StringUtils2.isEmpty(orderBean.getGoodsId()) && NumberParser.parseInt(orderBean.getGoodsId()) > 0;
            hasMoneyId = !StringUtils2.isEmpty(orderBean.getMoneyId());
            // A null moneyId marks a plain order, queried by tid with orderType 1. Otherwise
            // moneyId is the trade id with orderType 0. An empty but non-null moneyId still takes
            // the refund query here, while hasMoneyId treats it as absent.
            orderType = orderBean.getMoneyId() == null ? 1 : 0;
            if (orderType == 1){
                tradeId = orderBean.getTid();
            } else {
                tradeId = orderBean.getMoneyId();
            }
        }

        // Four endpoints are possible: offline or online performance for type 1, otherwise the
        // online order or the plain order detail. Every success path parses into orderBean and
        // renders the same way.
        if (orderDetailType == 1) {
            if (offLinePerformance) {//线下
                // The offline request is keyed by the guider id as a string plus recordId; tradeId
                // and orderType are not sent.
                ApiClient.getService().getOfflineArchiveDetail(guiderId + "", recordId, new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        JsonParser jsonParser = new JsonParser<OrderBean>();
                        // Overwrites the Intent's order, so iniOrderView and later clicks read
                        // server data.
                        orderBean = jsonParser.fromJson(response.getData(), OrderBean.class);
                        iniOrderView();
                    }

                    @Override
                    public void onFailure(int errorCode) {

                    }
                });
            } else {//线上
                ApiClient.getService().getOnlineArchiveDetail(guiderId, orderType, tradeId, new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        JsonParser jsonParser = new JsonParser<OrderBean>();
                        orderBean = jsonParser.fromJson(response.getData(), OrderBean.class);
                        Logger.error(BaseActivity.TAG,"getGuiderOnlineArchievementDetail:"+orderBean.toString());
                        iniOrderView();
                    }

                    @Override
                    public void onFailure(int errorCode) {

                    }
                });
            }

        } else {
            if (mOnline) {
                ApiClient.getService().getOnlineOrderDetail(guiderId, orderType,tradeId, new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        JsonParser jsonParser = new JsonParser<OrderBean>();
                        orderBean = jsonParser.fromJson(response.getData(), OrderBean.class);
                        iniOrderView();
                    }

                    @Override
                    public void onFailure(int errorCode) {

                    }
                });
            } else {
                ApiClient.getService().getOrderDetail(guiderId, orderType, tradeId, new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        JsonParser jsonParser = new JsonParser<OrderBean>();
                        orderBean = jsonParser.fromJson(response.getData(), OrderBean.class);
                        iniOrderView();
                    }

                    @Override
                    public void onFailure(int errorCode) {

                    }
                });
            }
        }
    }

    private void iniOrderView() {
        // The coupon value is subtracted from the item total in the normal branch. For example,
        // items totalling 100 with a coupon of 15 show ¥85.00.
        double amout = NumberParser.parseDouble(orderBean.getCouponValue());
        // With neither id set, the order is a normal one and its paid amount is computed locally.
        // Refund orders show the server's refundMoney exactly as returned, without two-decimal
        // formatting.
        if (!hasGoodsId && !hasMoneyId) {
            double commission = orderBean.getCommission();
            tvAllPrice.setText("商品实付金额");
            tvPreferential.setText("¥" + df.format(OrderGoodsCalculator.totalPrice(orderBean.getItemList()) - amout));
        } else {
            tvAllPrice.setText("实退金额");
            tvPreferential.setText("¥" + orderBean.getRefundMoney());
        }
        if (!hasGoodsId && !hasMoneyId) {
            tvOrderStatus.setTextColor(Color.parseColor("#f25d56"));
            tvOrderStatus.setText(orderBean.getIncomeStatus());
            // Both commissions non-zero puts sales in the first label and promotion in the second
            // row. Only one non-zero puts that one in the first label. Both zero falls back to the
            // total commission.
            if (0 !=orderBean.getServerCommission() && 0 != orderBean.getSpreadCommission()){
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("销售佣金：¥" + df.format(orderBean.getServerCommission()));
                tvComission2.setText("推广佣金：¥" + df.format(orderBean.getSpreadCommission()));
            }else if (0 != orderBean.getServerCommission() ){
                tvComission.setText("销售佣金：¥" + df.format(orderBean.getServerCommission()));
            }else if (0 != orderBean.getSpreadCommission()){
                tvComission.setText("推广佣金：¥" + df.format(orderBean.getSpreadCommission()));
            }else{
                tvComission.setText("没佣金：¥" + df.format(orderBean.getCommission()));
            }
        } else {
            if (hasGoodsId) {
                tvOrderStatus.setText("退货单");
            } else {
                tvOrderStatus.setText("退款单");
            }
            //订单详情布局不一样
            if (orderDetailType == 2) {
                // Only type 2 reveals both income-status labels for refund orders.
                tvIncomeStatus2.setVisibility(View.VISIBLE);
                tvIncomeStatus.setVisibility(View.VISIBLE);
            }

            // Mirrors the normal branch but places a minus after ¥, so a sales commission of 3.5
            // shows ¥-3.50. The zero fallback carries no minus.
            if (0 !=orderBean.getServerCommission() && 0 != orderBean.getSpreadCommission()){
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("销售佣金：¥-" + df.format(orderBean.getServerCommission()));
                tvComission2.setText("推广佣金：¥-" + df.format(orderBean.getSpreadCommission()));
            }else if (0 != orderBean.getServerCommission() ){
                tvComission.setText("销售佣金：¥-" + df.format(orderBean.getServerCommission()));
            }else if (0 != orderBean.getSpreadCommission()){
                tvComission.setText("推广佣金：¥-" + df.format(orderBean.getSpreadCommission()));
            }else{
                tvComission.setText("没佣金：¥" + df.format(orderBean.getCommission()));
            }
        }

        // A negative value already formats with a leading '-'. substring(1) drops it so the sign
        // can sit before ¥: -12.3 formats as "-12.30" and displays as 业绩：-¥12.30.
        String archiveMent = df.format(orderBean.getArchiveMent());
        if (orderBean.getArchiveMent() >= 0){
            performanceText = "业绩：¥" + archiveMent;
        }else{
            performanceText = "业绩：-¥" + archiveMent.substring(1);
        }
        SpannableString msp = new SpannableString(performanceText);
        // Colours the first three characters, the label 业绩 and its colon, dark grey. The amount
        // keeps the view's own text colour.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPerformance.setText(msp);

        String customerName = orderBean.getCustomerName();
        // Any non-empty customerId marks a member. Only members get the arrow icon and a working
        // customer link in onClick.
        isMember = !StringUtils2.isEmpty(orderBean.getCustomerId());

        if (isMember) {
            StringUtils2.setText(tvCustomerName, orderBean.getCustomerName());
            findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
        } else {
            tvCustomerName.setText("游客");
            findViewById(R.id.iv_goto_customer).setVisibility(View.GONE);
        }


        if (orderBean.getItemList() != null) {
            // The item array is wrapped by Arrays.asList as a fixed-size list. A null item list
            // leaves the list view without an adapter.
            adapter = new CommissionAdapter(this, R.layout.item_performance_goods, Arrays.asList(orderBean.getItemList()));
            listView.setAdapter(adapter);
        }
        // The store row appears only for orders that are not online and that have a store name.
        if (!StringUtils2.isEmpty(orderBean.getStoreName()) && !mOnline) {
            mOrderTypeLayout.setVisibility(View.VISIBLE);
            mStoreNameTv.setText(orderBean.getStoreName());
        }

        // Performance mode hides all commission output after the branches above have filled it, so
        // those texts are visible only in commission mode.
        if (orderDetailType == 1) {
            tvComission.setVisibility(View.GONE);
            tvIncomeStatus.setVisibility(View.GONE);
            secondCommissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the guider-to-buyer distance, then builds a CustomerBean from that reply and
     * orderBean, and opens chat with it. The buyer's name serves as both the nick name and the
     * remark.
     */
    private void getDistanceByLocation(int buyerId) {
        ApiClient.getService().getDistance(AppSettings.guider.getGuiderId(), buyerId, new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Result arrives as a JSON string inside the response, so it is parsed a
                    // second time.
                    JSONObject resultJsonObj = new JSONObject(response.getString("Result").toString());
                    Double distance = resultJsonObj.optDouble("distance");
                    String mobile = resultJsonObj.optString("mobile");
                    CustomerBean mSelectCustomer = new CustomerBean();
                    mSelectCustomer.setCustomerId(orderBean.getCustomerId());
                    mSelectCustomer.setPortrait(orderBean.getLogo());
                    // Rounds the distance to two decimals by formatting it and parsing it back, so
                    // 1.236 becomes 1.24.
                    mSelectCustomer.setDistance(Double.valueOf(NumberParser.parseDouble(df.format(distance))));
                    mSelectCustomer.setNickName(orderBean.getCustomerName());
                    mSelectCustomer.setRemark(orderBean.getCustomerName());
                    mSelectCustomer.setMobile(mobile);
                    IMLoginHelper.openChat(mSelectCustomer, MyCommissionDetailActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three ButterKnife fields after the base teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wangwang:
                // The customer id string is parsed to an int for the distance request.
                getDistanceByLocation(NumberParser.parseInt(orderBean.getCustomerId()));
                break;
            case R.id.rl_goto_customer:
                if (isMember) {
                    Intent intent = new Intent(this, CustomerInfoNewActivity.class);
                    intent.putExtra("nickName", orderBean.getCustomerName());
                    intent.putExtra("customerId", Integer.valueOf(orderBean.getCustomerId()));
                    startActivity(intent, false);
                }
                break;
            case R.id.rl_goto_order_detail:
                //进入订单详情
                if (!mOnline && orderDetailType != 1) {//线下
                    if (orderBean.getCommissionType() == 1) {
                        AppNavigator.openOfflineOrderDetail(this, orderBean);
                    } else {
                        AppNavigator.openOrderDetail(this, orderBean);
                    }
                } else {
                    // Online orders and online performance fall through to id-based routing, which
                    // checks only for null. A moneyId alone or both ids open the refund page, a
                    // goodsId alone opens the return-goods page, and neither opens the normal
                    // order page.
                    if(orderDetailType == 1 && offLinePerformance){//线下
                        AppNavigator.openOfflineOrderDetail(this, orderBean);

                    } else {
                        //退款单
                        if (orderBean.getMoneyId() != null && orderBean.getGoodsId() == null) {
                            AppNavigator.openRefundOrderDetail(this, orderBean);
                        } else if (orderBean.getGoodsId() != null && orderBean.getMoneyId() == null) {
                            //退货单
                            AppNavigator.openRefundGoodsDetail(this, orderBean);
                        } else if (orderBean.getGoodsId() != null && orderBean.getMoneyId() != null) {
                            //退货退款单
                            AppNavigator.openRefundOrderDetail(this, orderBean);
                        } else {
                            //普通订单
                            AppNavigator.openOrderDetail(this, orderBean);
                        }
                    }
                }

                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    //    业绩详情的数据适配器
    class CommissionAdapter extends ArrayAdapter<OrderGoodsBean> {

        /**
         * Row layout inflated for every item.
         */
        private int resourceId;

        public CommissionAdapter(Context context, int textViewResourceId, List<OrderGoodsBean> data) {
            super(context, textViewResourceId, data);
            resourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderGoodsBean mode = getItem(position);
            // A new row is inflated on every call and convertView is never reused. Each row
            // therefore starts from the layout's defaults, and the strike-through and visibility
            // changes below affect only that row.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            ImageView goodsPicImageView = (ImageView) ViewHolder.findView(convertView, R.id.iv_goods_pic);
            TextView titleTextView = (TextView) ViewHolder.findView(convertView, R.id.tv_title);
            TextView goodsSizeTextView = (TextView) ViewHolder.findView(convertView, R.id.tv_goods_size);
            TextView goodsPriceTextView = (TextView) ViewHolder.findView(convertView, R.id.tv_goods_price);
            TextView goodsFencheng = (TextView) ViewHolder.findView(convertView, R.id.tv_goods_fencheng);
            TextView originalSalesTextView = (TextView) ViewHolder.findView(convertView, R.id.tv_original_sales);
            TextView goodsNumberTextView = (TextView) ViewHolder.findView(convertView, R.id.tv_goods_number);
            View borderView = ViewHolder.findView(convertView, R.id.goods_border_view);
            // The last row hides its divider. Every other row shows it.
            if (position == getCount() - 1) {
                borderView.setVisibility(View.INVISIBLE);
            } else {
                borderView.setVisibility(View.VISIBLE);
            }
            // The original price appears only when it is non-zero, struck through by OR-ing the
            // flag onto the paint's existing flags.
            if (mode.getOriginalPrice() != 0) {
                originalSalesTextView.setText("¥" + df.format(mode.getOriginalPrice()));
                originalSalesTextView.getPaint().setFlags(originalSalesTextView.getPaint().getFlags() | TextPaint.STRIKE_THRU_TEXT_FLAG);
            }

            ImageLoader.getInstance().display(mode.getPicPath(), goodsPicImageView);
            titleTextView.setText(mode.getTitle());
            if (!StringUtils2.isEmpty(mode.getProductSKU())) {
                goodsSizeTextView.setVisibility(View.VISIBLE);
                goodsSizeTextView.setText(mode.getProductSKU());
            } else {
                goodsSizeTextView.setVisibility(View.GONE);
            }
            String commission = df.format(mode.getCommission());
            // Returns and refunds show returnNum with their own word, for example (退货 x1). Normal
            // orders show num, such as x2. The choice uses the activity's flags, not the item.
            if (hasGoodsId) {//退货
                StringUtils2.setText(goodsNumberTextView, "(退货 x" + mode.getReturnNum() + ")");
            } else if (hasMoneyId) {//退款
                StringUtils2.setText(goodsNumberTextView, "(退款 x" + mode.getReturnNum() + ")");
            } else {//普通订单
                StringUtils2.setText(goodsNumberTextView, "x" + mode.getNum());
            }

            // Performance mode hides the per-item commission. Other modes show it formatted to two
            // decimals.
            if (orderDetailType == 1) {
                goodsFencheng.setVisibility(View.GONE);
            }else{
                goodsFencheng.setVisibility(View.VISIBLE);
                StringUtils2.setText(goodsFencheng, "佣金：¥" + commission);
            }

            goodsPriceTextView.setText("¥" + df.format(mode.getProductPrice()));
            return convertView;
        }
    }
}
