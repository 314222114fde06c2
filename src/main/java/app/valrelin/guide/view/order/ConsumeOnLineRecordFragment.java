/*
 * Shows a customer's online orders as a pull-to-refresh list of order cards. BaseAbsFragment
 * drives paging: onDataPrepare requests a page of getOrderList for the current guider and
 * customerId, then hands the parsed orders to executeOnLoadDataSuccess. onGetView binds each
 * OrderBean from getModels() to a recycled row. Each row shows the trade id, a time or a date
 * depending on whether the order was created today, either one product in detail or two
 * thumbnails, the status, a trade-type badge and the totals. Tapping a row opens the order detail
 * screen.
 */
package app.valrelin.guide.view.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConsumeOnLineRecordFragment extends BaseAbsFragment<PullToRefreshListView> {
    /**
     * Shared by price and payment formatting; the pattern "0.00" always gives two decimals, e.g. 5
     * becomes "5.00" and 3.5 becomes "3.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Read from the arguments in onCreate, so it survives the fragment's recreation; 0 without them.
     */
    private int customerId = 0;

    public ConsumeOnLineRecordFragment() {
    }

    /**
     * Stores customerId in the arguments Bundle rather than the field, so onCreate can read it
     * back; the no-argument constructor is kept because Android recreates fragments through it.
     */
    public ConsumeOnLineRecordFragment(int customerId) {
        super();
        Bundle args = new Bundle();
        args.putInt("customerId", customerId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId = getArguments().getInt("customerId");
        }
    }

    /* (non-Javadoc)
     * @see com.u1city.module.base.BaseAbsFragment#onDataPrepare(boolean)
     */
    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // The page index and size are read from the base class at call time, and isRefresh is
        // captured so executeOnLoadDataSuccess knows whether this page is a refresh or an appended
        // page.
        ApiClient.getInstance().getOrderList(AppSettings.guider.getGuiderId(), customerId, this.getIndexPage(),
                this.getPageSize(), new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        List<OrderBean> listData = new ArrayList<>();
                        try {
                            JsonParser<OrderBean> orderBeanJsonParser = new JsonParser<>();
                            // Empty data leaves the list empty, so an empty page is still reported
                            // together with the response's total count.
                            if (!StringUtils2.isEmpty(response.getData())) {
                                listData = orderBeanJsonParser.parseList(
                                        response.getJsonArray("orderList"), OrderBean.class);
                            }
                            executeOnLoadDataSuccess(listData, response.getTotalCount(), isRefresh);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error is routed into onFailure, which only ends the refresh;
                            // the line after the catch then ends it a second time.
                            onFailure(1);
                        }
                        // 通知刷新完毕
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Failure does nothing but stop the pull-to-refresh indicator.
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });

    }

    @Override
    public void onRefresh() {

    }

    /* (non-Javadoc)
     * @see com.u1city.module.base.BaseAbsFragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
    }

    /* (non-Javadoc)
     * @see com.u1city.module.base.BaseAbsFragment#initView()
     */
    @Override
    public void initView() {
        super.initView();
        // The empty-state view and the adapter are set up after the base initView, and the item
        // click listener is attached last, to the refreshable list itself.
        initNoneDataView();
        initAdapter();
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // List positions run one ahead of adapter indexes, so position - 1 is
                        // read; for example, the first order arrives as position 1 and reads item
                        // 0.
                        if (position <= adapter.getCount()) {
                            OrderBean orderBean = (OrderBean) adapter.getItem(position - 1);
                            // The clicked OrderBean is passed on with the hosting activity cast to
                            // BaseActivity, so the host must be one.
                            AppNavigator.openOrderDetail((BaseActivity)getActivity(),orderBean);
                        }
                    }

                });

    }

    /**
     * 初始化暂无订单UI
     */
    private void initNoneDataView() {
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无消费记录");
    }

    /* (non-Javadoc)
     * @see com.u1city.module.base.BaseAbsFragment#onGetView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {

        // Rows are bound from getModels() by position directly, with no offset, unlike the click
        // handler.
        OrderBean orderBean = (OrderBean) getModels().get(position);

        // Rows are recycled, so the branches below set each view's visibility both ways.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_customers_order,
                    null);
        }

        TextView orderNumTv = ViewHolder.get(convertView, R.id.customers_order_name_tv);
        String orderNumStr = "订单号：" + orderBean.getTaobaoTradeId();

        orderNumTv.setText(orderNumStr);

        TextView orderDateTv = ViewHolder.get(convertView, R.id.customers_order_date_tv);
        // The parse just below expects this string in the "yyyy-MM-dd HH:mm:ss" shape; a string of
        // another shape throws into the catch, and the date text is left as it was.
        String time = StringUtils2.formatDateTime(orderBean.getCreateDate());
        try {
            Log.d("debug", "time:" + time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = sdf.parse(time);
            long lastTime = date.getTime();
            // Builds today's midnight: the day is set to itself, and hour, minute and second are
            // set to zero on the current time.
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DATE);
            calendar.set(Calendar.DATE, day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            final long timeInMillis = calendar.getTimeInMillis();
            // 如果订单时间在今天0点以后
            if (lastTime > timeInMillis) {
                // Today's orders show only the part after the space, the "HH:mm:ss" time; older
                // ones show only the "yyyy-MM-dd" part.
                orderDateTv.setText(time.split(" ")[1]);
            } else {
                orderDateTv.setText(time.split(" ")[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout singleGoodsRl = ViewHolder.get(convertView, R.id.customers_order_single_goods_rl);
        LinearLayout moreGoodsLl = ViewHolder.get(convertView, R.id.customers_order_more_goods_ll);
        // The goods count chooses the layout: one item shows title, SKU, price and picture; two or
        // more show the first two pictures; null or empty hides both areas.
        OrderGoodsBean[] orderGoodsBeans = orderBean.getItemList();

        if (orderGoodsBeans != null && orderGoodsBeans.length > 0) {
            if (orderGoodsBeans.length == 1) {
                singleGoodsRl.setVisibility(View.VISIBLE);
                moreGoodsLl.setVisibility(View.GONE);
                TextView orderTitleTv = ViewHolder.get(convertView, R.id.customers_order_title_tv);
                orderTitleTv.setText(orderGoodsBeans[0].getTitle());

                String sku = orderGoodsBeans[0].getProductSKU();

                TextView orderSkuTv = ViewHolder.get(convertView, R.id.customers_order_sku_tv);
                orderSkuTv.setText(sku);

                TextView tv_integration = ViewHolder.get(convertView, R.id.customers_order_integration_tv);
                TextView orderPriceTv = ViewHolder.get(convertView, R.id.customers_order_price_tv);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_integration
                        .getLayoutParams();
                int tenDp = DimensUtils.dpToPx(getActivity(), 10);
                // Integral orders hide SKU and price and give the integration view wrap-content
                // height with a 10dp bottom margin; other orders keep it INVISIBLE at zero height
                // with no margin.
                if (orderBean.isIntegralOrder()) {
                    orderSkuTv.setVisibility(View.GONE);
                    orderPriceTv.setVisibility(View.GONE);
                    tv_integration.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.bottomMargin = tenDp;
                } else {
                    orderSkuTv.setVisibility(View.VISIBLE);
                    orderPriceTv.setVisibility(View.VISIBLE);
                    tv_integration.setVisibility(View.INVISIBLE);
                    layoutParams.height = 0;
                    layoutParams.bottomMargin = 0;
                    String price = df.format(orderGoodsBeans[0].getProductPrice());
                    // Price and quantity on two lines, e.g. price 5 and quantity 2 give "¥5.00"
                    // and then "× 2".
                    orderPriceTv.setText(String.format("¥%s\n× %d", price,
                            orderGoodsBeans[0].getNum()));

                }

                ImageView orderImgIv = ViewHolder.get(convertView, R.id.customers_order_single_iv);
                ImageLoader.getInstance().displayImage(orderGoodsBeans[0].getPicPath(), R.drawable.list_loading_goods,
                        orderImgIv);
            } else if (orderGoodsBeans.length >= 2) {
                moreGoodsLl.setVisibility(View.VISIBLE);
                singleGoodsRl.setVisibility(View.GONE);
                ImageView orderFirstPicIv = ViewHolder.get(convertView, R.id.customers_order_first_pic_iv);
                ImageView orderSecondPicIv = ViewHolder.get(convertView, R.id.customers_order_second_pic_iv);

                ImageLoader.getInstance().displayImage(orderGoodsBeans[0].getPicPath(),
                        R.drawable.list_loading_goods, orderFirstPicIv);
                ImageLoader.getInstance().displayImage(orderGoodsBeans[1].getPicPath(),
                        R.drawable.list_loading_goods, orderSecondPicIv);
            }

            View ellipsizeView = ViewHolder.get(convertView, R.id.customers_order_ellipsize_ll);

            // The ellipsis marker appears only when there are more goods than the two pictures
            // shown; INVISIBLE keeps its space for one or two items.
            if (orderGoodsBeans.length <= 2) {

                ellipsizeView.setVisibility(View.INVISIBLE);
            } else {
                ellipsizeView.setVisibility(View.VISIBLE);
            }
        } else {
            singleGoodsRl.setVisibility(View.GONE);
            moreGoodsLl.setVisibility(View.GONE);
        }

        TextView orderStatusTv = ViewHolder.get(convertView, R.id.customers_order_statue_tv);
        orderStatusTv.setText(orderBean.getStatus());

        ImageView orderTypeIv = ViewHolder.get(convertView, R.id.customers_order_trade_type_iv);
        // Trade types 3 and 4 share ic_haiwaizhiyou, 2 shows ic_kuajingbaoshui, and any other
        // value hides the badge.
        if (orderBean.getItemTradeType() == 3 || orderBean.getItemTradeType() == 4) {
            orderTypeIv.setVisibility(View.VISIBLE);
            orderTypeIv.setImageResource(R.drawable.ic_haiwaizhiyou);
        } else if (orderBean.getItemTradeType() == 2) {
            orderTypeIv.setVisibility(View.VISIBLE);
            orderTypeIv.setImageResource(R.drawable.ic_kuajingbaoshui);
        } else {
            orderTypeIv.setVisibility(View.GONE);
        }

        TextView orderAllPriceTv = ViewHolder.get(convertView, R.id.customers_order_all_price_tv);
        // Item count and payment, e.g. 3 items and a payment of 12.5 give "共 3 件商品，订单金额：¥12.50".
        orderAllPriceTv.setText(String.format("共 %d 件商品，订单金额：¥%s",
                orderBean.getTotalItemNum(), df.format(orderBean.getPayment())));

        return convertView;
    }

}
