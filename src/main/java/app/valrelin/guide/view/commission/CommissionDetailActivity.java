/*
 * Shows the commission detail of one online or offline order, refund or return for the signed-in
 * guider. initView reads the order, record id and online flag from the launching intent, and
 * initData relies on them, so it must run after initView. initData picks the lookup key from the
 * intent's order, calls the online or offline endpoint, replaces orderBean with the returned order
 * and then fills the header, customer row, store row and goods list in iniOrderView. The refund
 * and return flags stay fixed from the intent's order, while every later click reads the fetched
 * one.
 */
package app.valrelin.guide.view.commission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;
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
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.ResponseCallback;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommissionDetailActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvIncomeStatus;
    private TextView tvComission;
    private TextView tvGotoDetail;
    private TextView tvCustomerName;
    private TextView tvOrderStatus;
    private View contactRl;

    private ListView listView;
    private CommissionAdapter adapter;

    private OrderBean orderBean;

    private String recordId;

    /**
     * Set in initData from the intent's order, not the fetched one; they choose the refund wording
     * in iniOrderView and the quantity label in each goods row.
     */
    private boolean hasGoodsId;
    private boolean hasMoneyId;

    /**
     * Set in iniOrderView; it decides whether tapping the customer row opens a profile.
     */
    private boolean isMember; // 是否为会员

    private boolean offLinePerformance;///是否为线下业绩

    private boolean mOnline;//判断是否为线上业绩（true为线上业绩，false为线下业绩）

    private TextView mStoreNameTv;
    private View mOrderTypeLayout;
    private TextView mProductInfoTv;

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in initView, which assigns them
     * directly, so they cannot be private.
     */
    @Bind(R.id.llyt_commission2) LinearLayout secondCommissionLayout;
    @Bind(R.id.tv_comission2) TextView tvComission2;
    @Bind(R.id.tv_income_status1) TextView tvIncomeStatus2;

    /**
     * Always prints two decimals, e.g. 5 becomes "5.00" and 12.5 becomes "12.50"; the header, the
     * goods rows and the distance rounding all use it.
     */
    private DecimalFormat df = new DecimalFormat("0.00");//格式化小数

    @Override protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_commission_detail, R.layout.title_default2);
    }

    @Override public void initView() {
        // Binds the three @Bind fields before the manual lookups; iniOrderView writes to them
        // later.
        ButterKnife.bind(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvIncomeStatus = (TextView) findViewById(R.id.tv_income_status);
        tvComission = (TextView) findViewById(R.id.tv_comission);
        tvGotoDetail = (TextView) findViewById(R.id.tv_goto_detail);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        contactRl = findViewById(R.id.activity_performance_detail_contact_rl);
        listView = (ListView) findViewById(R.id.list_view);
        mStoreNameTv = (TextView) findViewById(R.id.store_name);
        mOrderTypeLayout = findViewById(R.id.rl_order_type);
        mProductInfoTv = (TextView) findViewById(R.id.tv_product_info);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_wangwang).setOnClickListener(this);
        findViewById(R.id.rl_goto_order_detail).setOnClickListener(this);
        findViewById(R.id.rl_goto_customer).setOnClickListener(this);

        Intent intent = getIntent();
        // May be absent, in which case initData sends moneyId 0 with an empty key.
        orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
        recordId = intent.getStringExtra("recordId");
        tvTitle.setText("佣金详情");
        // Defaults to offline when the extra is missing; it decides the endpoint, whether the
        // store row shows and which order detail opens.
        mOnline = intent.getBooleanExtra("online", false);
    }

    @Override public void initData() {
        int guiderId = AppSettings.guider.getGuiderId();
        int moneyId = 0;// 1：按订单号查询，0：按退款单号查询
        String tid = "";
        if (orderBean != null) {
            hasGoodsId = !StringUtils2.isEmpty(orderBean.getGoodsId()) && NumberParser.toInt(orderBean.getGoodsId()) > 0;
            if (orderBean != null) {
                // A goodsId counts only when it parses to a positive number, so "0" is treated as
                // no return.
                hasGoodsId = !StringUtils2.isEmpty(orderBean.getGoodsId()) && NumberParser.toInt(orderBean.getGoodsId()) > 0;
                hasMoneyId = !StringUtils2.isEmpty(orderBean.getMoneyId());
                // Only a null moneyId selects lookup by order number; e.g. moneyId "R1" gives flag
                // 0 and tid "R1", while an empty moneyId gives flag 0 with an empty tid even
                // though hasMoneyId is false.
                moneyId = orderBean.getMoneyId() == null ? 1 : 0;
                if (moneyId == 1) {
                    tid = orderBean.getTid();
                } else {
                    tid = orderBean.getMoneyId();
                }
            }
        }
        // Both branches handle the reply in the same way and differ only in the endpoint. On error
        // nothing is filled, so the screen keeps its layout defaults.
        if (mOnline) {
            ApiClient.getInstance().getOnlineCommissionDetail(guiderId, moneyId, tid, new ApiCallback(this) {
                @Override public void onResult(ApiResponse response) throws Exception {
                    JsonParser parser = new JsonParser();
                    // The fetched order replaces the intent's one, so later clicks and the chat
                    // use server data; hasGoodsId and hasMoneyId are not recomputed from it.
                    orderBean = parser.fromJson(response.getData(), OrderBean.class);
                    iniOrderView();
                }

                @Override public void onError(int arg0) {

                }
            });
        } else {
            ApiClient.getInstance().getOfflineCommissionDetail(guiderId, moneyId, tid, new ApiCallback(this) {
                @Override public void onResult(ApiResponse response) throws Exception {
                    JsonParser parser = new JsonParser();
                    orderBean = parser.fromJson(response.getData(), OrderBean.class);
                    iniOrderView();
                }

                @Override public void onError(int arg0) {

                }
            });
        }
    }

    private void iniOrderView() {
        double couponValue = NumberParser.toDouble(orderBean.getCouponValue());
        // Refund and return amounts carry a minus sign. A goodsId wins over a moneyId, so an entry
        // with both reads as a return.
        if (hasGoodsId || hasMoneyId) {
            if (hasGoodsId) {
                tvOrderStatus.setText("退货单");
            } else {
                tvOrderStatus.setText("退款单");
            }
            tvIncomeStatus2.setVisibility(View.VISIBLE);
            tvIncomeStatus.setVisibility(View.VISIBLE);
            // With both commissions, the second line carries the spread commission; e.g. server
            // 12.5 and spread 3 give "销售佣金：¥-12.50" and "推广佣金：¥-3.00". With only one, it goes on
            // the first line.
            if ((0 != orderBean.getServerCommission()) && (0 != orderBean.getSpreadCommission())) {//推广和销售佣金都有
                // This layout is only ever made visible here, so its hidden state comes from the
                // layout file.
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("销售佣金：¥-" + df.format(orderBean.getServerCommission()));//销售佣金
                tvComission2.setText("推广佣金：¥-" + df.format(orderBean.getSpreadCommission()));//推广佣金
            } else if (0 != orderBean.getServerCommission()) {//仅有销售佣金
                tvComission.setText("销售佣金：¥-" + df.format(orderBean.getServerCommission()));//销售佣金
            } else if (0 != orderBean.getSpreadCommission()) {
                tvComission.setText("推广佣金：¥-" + df.format(orderBean.getSpreadCommission()));//推广佣金
            } else {
                // Neither split commission is non-zero, so the total from getCommission is shown
                // instead.
                tvComission.setText("没佣金：¥" + df.format(orderBean.getCommission()));
            }
        } else {
            // Normal entries show the server's income status text in red, with unsigned amounts.
            tvOrderStatus.setTextColor(Color.parseColor("#f25d56"));
            tvOrderStatus.setText(orderBean.getIncomeStatus());
            if ((0 != orderBean.getServerCommission()) && (0 != orderBean.getSpreadCommission())) {
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("销售佣金：¥" + df.format(orderBean.getServerCommission()));//销售佣金
                tvComission2.setText("推广佣金：¥" + df.format(orderBean.getSpreadCommission()));//推广佣金
            } else if (0 != orderBean.getServerCommission()) {
                tvComission.setText("销售佣金：¥" + df.format(orderBean.getServerCommission()));//销售佣金
            } else if (0 != orderBean.getSpreadCommission()) {
                tvComission.setText("推广佣金：¥" + df.format(orderBean.getSpreadCommission()));//推广佣金
            } else {
                tvComission.setText("没佣金：¥" + df.format(orderBean.getCommission()));
            }
        }
        String nickName = orderBean.getCustomerName();
        // A non-empty customer id marks a member; anyone else is shown as a guest, without the
        // arrow and without a profile link.
        isMember = !StringUtils2.isEmpty(orderBean.getCustomerId());
        if (isMember) {
            StringUtils2.setText(tvCustomerName, orderBean.getCustomerName());
            findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
        } else {
            tvCustomerName.setText("游客");
            findViewById(R.id.iv_goto_customer).setVisibility(View.GONE);
        }


        // getItemList returns an array; when it is null no adapter is set and the list stays
        // empty.
        if (orderBean.getItemList() != null) {
            adapter = new CommissionAdapter(this, R.layout.item_commission_goods, Arrays.asList(orderBean.getItemList()));
            listView.setAdapter(adapter);
        }
        // The store name appears only for offline commissions that have one, and this code never
        // hides the row again.
        if (!StringUtils2.isEmpty(orderBean.getStoreName()) && !mOnline) {
            mOrderTypeLayout.setVisibility(View.VISIBLE);
            mStoreNameTv.setText(orderBean.getStoreName());
        }

    }

    /**
     * Fetches the customer's distance and mobile, then opens an IM chat with a CustomerBean built
     * from the current order.
     */
    private void getDistanceByLocation(int userId) {
        ApiClient.getInstance().getCustomerDistance(AppSettings.guider.getGuiderId(), userId, new ResponseCallback(this) {
            @Override public void onError(VolleyError volleyError) {

            }

            @Override public void onResponse(JSONObject jsonObject) {
                try {
                    // The Result field is itself a JSON string, so it is parsed a second time.
                    JSONObject result = new JSONObject(jsonObject.getString("Result").toString());
                    Double distance = result.optDouble("distance");
                    String mobile = result.optString("mobile");

                    CustomerBean bean = new CustomerBean();
                    bean.setCustomerId(orderBean.getCustomerId());
                    bean.setPortrait(orderBean.getLogo());
                    // Rounds to two decimals by formatting and parsing back, e.g. 3.14159 becomes
                    // "3.14" and then 3.14.
                    bean.setDistance(NumberParser.toDouble(df.format(distance)));
                    bean.setNickName(orderBean.getCustomerName());
                    bean.setRemark(orderBean.getCustomerName());
                    bean.setMobile(mobile);
                    IMLoginHelper.openChat(bean, CommissionDetailActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override protected void onDestroy() {
        super.onDestroy();

        // Clears the @Bind fields through the generated unbind.
        ButterKnife.unbind(this);

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_wangwang://与顾客聊天

                // Passes the fetched order's customer id, converted to a number.
                getDistanceByLocation(NumberParser.toInt(orderBean.getCustomerId()));

                break;
            case R.id.rl_goto_customer:
                // Only members open a profile. Integer.valueOf needs customerId to be a decimal
                // integer, or it throws NumberFormatException.
                if (isMember) {
                    Intent intent = new Intent(CommissionDetailActivity.this, CustomerInfoNewActivity.class);
                    intent.putExtra("nickName", orderBean.getCustomerName());
                    intent.putExtra("customerId", Integer.valueOf(orderBean.getCustomerId()));
                    startActivity(intent, false);
                }
                break;
            case R.id.rl_goto_order_detail: // 跳转到相应的订单详情
                // Offline entries open the offline detail only for commission type 1. Online
                // entries route on which of moneyId and goodsId are null, e.g. a moneyId with no
                // goodsId opens the refund detail, and a goodsId alone opens the return detail.
                if (!mOnline) {//线下订单详情
                    if (orderBean.getCommissionType() == 1) {
                        AppNavigator.openOfflineOrderDetail(CommissionDetailActivity.this, orderBean);
                    } else {
                        AppNavigator.openOrderDetail(CommissionDetailActivity.this, orderBean);
                    }
                } else {//线上订单详情
                    // These checks test for null, not for emptiness as hasGoodsId and hasMoneyId
                    // do, so an empty id still counts as present here.
                    if (orderBean.getMoneyId() != null && orderBean.getGoodsId() == null) {//退款订单
                        AppNavigator.openRefundOrderDetail(CommissionDetailActivity.this, orderBean);
                    } else if (orderBean.getGoodsId() != null && orderBean.getMoneyId() == null) {//退货订单
                        AppNavigator.openRefundGoodsDetail(CommissionDetailActivity.this, orderBean);
                    } else if (orderBean.getGoodsId() != null && orderBean.getMoneyId() != null) {//退货退款订单
                        AppNavigator.openRefundOrderDetail(CommissionDetailActivity.this, orderBean);
                    } else {//普通线上订单详情
                        AppNavigator.openOrderDetail(CommissionDetailActivity.this, orderBean);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lists the goods of the entry, each with its price and quantity and only those commission
     * lines that are non-zero.
     */
    class CommissionAdapter extends ArrayAdapter<OrderGoodsBean> {
        /**
         * Kept here to inflate rows, since ArrayAdapter offers no getter for the layout id it was
         * given.
         */
        private int resourceId;

        public CommissionAdapter(Context context, int resource, List<OrderGoodsBean> objects) {
            super(context, resource, objects);
            this.resourceId = resource;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            OrderGoodsBean goods = getItem(position); // 获取当前项的实例
            // Inflates a new row on every call and ignores convertView, so rows are never reused.
            View view = LayoutInflater.from(getContext()).inflate(resourceId, null);

            ImageView goodsPic = ViewHolder.get(view, R.id.iv_goods_pic);
            TextView tvTitle = ViewHolder.get(view, R.id.tv_title);
            TextView tvGoodsSize = ViewHolder.get(view, R.id.tv_goods_size);
            TextView tvPrice = ViewHolder.get(view, R.id.tv_goods_price);
            TextView tvNumber = ViewHolder.get(view, R.id.tv_goods_number);
            TextView serviceCommission = ViewHolder.get(view, R.id.tv_goods_service_commission);//销售佣金
            TextView spreadCommission = ViewHolder.get(view, R.id.tv_goods_spread_commission);//推广佣金
            View borderView = ViewHolder.get(view, R.id.goods_border_view);
            LinearLayout serviceLayout = ViewHolder.get(view, R.id.llyt_goods_service);
            LinearLayout spreadLayout = ViewHolder.get(view, R.id.llyt_goods_spread);

            // The last row hides its divider; INVISIBLE keeps the divider's space, so every row
            // has the same height.
            if (position == getCount() - 1) {
                borderView.setVisibility(View.INVISIBLE);
            } else {
                borderView.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(goods.getPicPath(), goodsPic);
            tvTitle.setText(goods.getTitle());
            if (!StringUtils2.isEmpty(goods.getProductSKU())) {
                tvGoodsSize.setVisibility(View.VISIBLE);
                tvGoodsSize.setText(goods.getProductSKU());
            } else {
                tvGoodsSize.setVisibility(View.GONE);
            }

            double commission = goods.getCommission();
            String commissionStr = df.format(commission);
            // Quantity follows the entry-level flags from initData, not fields of the goods item:
            // returns and refunds show getReturnNum, e.g. "(退货 x2)", and normal orders show
            // getNum, e.g. "x3".
            if (hasGoodsId) {
                StringUtils2.setText(tvNumber, "(退货 x" + goods.getReturnNum() + ")");

            } else if (hasMoneyId) {
                StringUtils2.setText(tvNumber, "(退款 x" + goods.getReturnNum() + ")");
            } else {
                StringUtils2.setText(tvNumber, "x" + goods.getNum());
            }

            // A zero commission hides its line, but both texts are still set below.
            if (goods.getServerCommission() == 0) {
                serviceLayout.setVisibility(View.GONE);
            } else {
                serviceLayout.setVisibility(View.VISIBLE);
            }

            if (goods.getSpreadCommission() == 0) {
                spreadLayout.setVisibility(View.GONE);
            } else {
                spreadLayout.setVisibility(View.VISIBLE);
            }
            serviceCommission.setText(df.format(goods.getServerCommission()));//销售佣金
            spreadCommission.setText(df.format(goods.getSpreadCommission()));//推广佣金

            tvPrice.setText("¥" + df.format(goods.getProductPrice()));

            return view;
        }
    }

}
