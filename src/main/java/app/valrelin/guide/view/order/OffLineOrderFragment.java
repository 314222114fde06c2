/*
 * Shows the paged list of in-store orders for the guider stored in AppSettings, with rows drawn by
 * OrderOffLineAdapter. The base fragment calls onDataPrepare with a refresh flag, which requests
 * the current page index and page size. On success the "storeOrderList" array is parsed and
 * handed, together with the total and the flag, to executeOnLoadDataSuccess. Any exception while
 * parsing is routed to onError(1), whose body is empty.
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
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.order.OrderOffLineBean;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class OffLineOrderFragment extends BaseAbsFragment<PullToRefreshListView> {
    /**
     * Holds only the page from the latest response; it is reset on every success callback.
     */
    private List<OrderOffLineBean> orderBeen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂时还没有订单");
        // Rows are produced by this adapter, which is why onGetView returns null.
        initAdapter(new OrderOffLineAdapter((BaseActivity) getActivity()));
        // A note shown on the list telling the guider that only orders credited to them are
        // listed.
        getPullToRefreshAdapterViewBase().setNote("门店消费记录仅显示业绩归属您的订单");
    }

    @Override
    public View onGetView(int position, View view, ViewGroup parent) {
        return null;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onDataPrepare(boolean isRefresh) {
        requestStoreOrders(isRefresh);
    }

    private void requestStoreOrders(final boolean isRefresh) {
        // Page index and page size come from the base fragment, which tracks paging across refresh
        // and load-more calls.
        ApiClient.getInstance().getStoreOrderList(AppSettings.guider.getGuiderId(), this.getIndexPage(), this.getPageSize(), new ApiCallback(OffLineOrderFragment.this) {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onSuccess(ApiResponse apiResponse) throws Exception {
                try {
                    JsonParser<OrderOffLineBean> parser = new JsonParser<>();
                    // When data is empty, orderBeen is null, as on the first load, and that value
                    // is passed on.
                    orderBeen = null;
                    // When the data field is empty, nothing is parsed and null is passed on as the
                    // page.
                    if (!StringUtils2.isEmpty(apiResponse.getData())) {
                        orderBeen = parser.parseList(apiResponse.getString("storeOrderList"), OrderOffLineBean.class);
                    }
                    executeOnLoadDataSuccess(orderBeen, apiResponse.getTotal(), isRefresh);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(1);
                }
            }

        });
    }
}
