/*
 * Shows a customer's in-store purchases as a pull-to-refresh list, one row per store receipt.
 * onDataPrepare requests a page of getStoreOrderList for the guiderId and customerId that onCreate
 * reads from the arguments. Its per-request callback records isRefresh in the refreshing field and
 * forwards to the field callback, which parses storeOrderList and passes the page to
 * executeOnLoadDataSuccess. onGetView binds each CustomerStoreConsumeBean into a recycled row.
 * Create the fragment with newInstance so both ids are in the arguments.
 */
package app.valrelin.guide.view.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.model.javabean.order.CustomerStoreConsumeBean;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConsumeOnStoreRecordFragment extends BaseAbsFragment<PullToRefreshListView> {
    /**
     * Formats consumption money with two decimals, e.g. 20 shows as "¥20.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private int customerId;
    private int guiderId;
    /**
     * Bundle key for the guider id; the customer id uses the literal key "customerId" in both
     * newInstance and onCreate.
     */
    private static final String GUIDER_ID = "GuiderId";
    /**
     * Written just before the shared callback runs and read inside it, so it carries the isRefresh
     * of the request whose response is being handled.
     */
    private boolean refreshing;

    public ConsumeOnStoreRecordFragment() {

    }

    /**
     * Puts both ids in the arguments so onCreate can restore them; id is stored as the guider id.
     */
    public static ConsumeOnStoreRecordFragment newInstance(int id,int customerId) {
        ConsumeOnStoreRecordFragment fragment= new ConsumeOnStoreRecordFragment();
        Bundle args = new Bundle();
        args.putInt(GUIDER_ID, id);
        args.putInt("customerId",customerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared success and failure handling for every page request; it runs only through the wrapper
     * built in onDataPrepare.
     */
    ApiCallback callback = new ApiCallback(this.getActivity()) {
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            List<CustomerStoreConsumeBean> listData = new ArrayList<>();
            try {
                JsonParser<CustomerStoreConsumeBean> jp = new JsonParser<>();
                // Empty data gives an empty page, which is still reported together with the
                // response's total count.
                if (!StringUtils2.isEmpty(response.getData())) {
                    listData = jp.parseList(
                            response.getJsonArray("storeOrderList"), CustomerStoreConsumeBean.class);
                }
                executeOnLoadDataSuccess(listData,
                        response.getTotalCount(), refreshing);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse error goes to onFailure, which ends the refresh; the refresh is then
                // ended again after the catch.
                onFailure(1);
            }
            // 通知刷新完毕
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }

        @Override
        public void onFailure(int errorCode) {
            // 通知刷新完毕
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };

    @Override
    public void onRefresh() {

    }

    /* (non-Javadoc)
     * @see com.u1city.module.base.BaseAbsFragment#onDataPrepare(boolean)
     */
    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Saved for the shared callback when this request's response arrives.
        ApiClient.getInstance().getStoreOrderList(guiderId, customerId,
                indexPage, this.getPageSize(), new ApiCallback(getActivity(), false, false) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        refreshing = isRefresh;
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Failures pass straight through, and refreshing keeps the value the last
                        // success set.
                        callback.onFailure(errorCode);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments both ids stay 0.
            guiderId = getArguments().getInt(GUIDER_ID);
            customerId = getArguments().getInt("customerId");
        }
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
        initNoneDataView();
        // No item click listener is attached here, so tapping a row does nothing.
        initAdapter();
    }

    /**
     * 初始化暂无订单UI
     */
    private void initNoneDataView() {
        ((ImageView) findViewById(R.id.image_nogoods))
                .setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无消费记录");
    }

    /* (non-Javadoc)
     * @see com.u1city.module.base.BaseAbsFragment#onGetView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_customer_expenditure_record_shop, null);
        }
        TextView shopNameTV = ViewHolder.get(convertView, R.id.tv_shop_name);
        TextView salesTV = ViewHolder.get(convertView, R.id.tv_sales);
        TextView couponTV = ViewHolder.get(convertView, R.id.tv_coupon);
        TextView ticketNumTV = ViewHolder.get(convertView, R.id.ticket_num);
        TextView orderDateTimeTV = ViewHolder.get(convertView, R.id.order_date_time);

        CustomerStoreConsumeBean bean = (CustomerStoreConsumeBean) getModels().get(position);
        // Inside this block each text is set on both the empty and the non-empty path, so a
        // recycled row does not keep another receipt's values.
        if (bean != null) {
            String storeName = bean.getStoreName();
            if (!StringUtils2.isEmpty(storeName)) {

                // Names longer than 10 characters are cut to their first 10 plus "...", e.g. a
                // 12-character name shows 10 characters followed by "...".
                if (storeName.length() > 10) {
                    storeName = storeName.substring(0, 10) + "...";
                }
                shopNameTV.setText(storeName);
            } else {
                shopNameTV.setText("");
            }

            salesTV.setText("¥" + df.format(bean.getConsumpMoney()));
            couponTV.setText(bean.getUseCouponInfo());
            // An empty ticket number clears the field instead of showing the label alone.
            if (!StringUtils2.isEmpty(bean.getSmallTicket())) {
                ticketNumTV.setText("小票号：" + bean.getSmallTicket());
            } else {
                ticketNumTV.setText("");
            }
            orderDateTimeTV.setText(bean.getTime());

        }

        return convertView;
    }

}
