/*
 * Shows a paged list of the guide's online sales records for the current month, grouped into
 * sections by OrderSectionAdapter. The list sits under a header that summarises the record count
 * and total. initView fixes the month and year once and sets up the pull-to-refresh list with a
 * page size of 10. onDataPrepare, the base class's loading hook, requests one page with those
 * values and the current page index. Each response first updates the header, then passes the
 * parsed orders to the adapter's section map and to executeOnLoadDataSuccess.
 */
package app.valrelin.guide.view.achievement;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.guide.view.commission.OrderSectionAdapter;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pinnedheaderlistview.PinnedHeaderListView;
import com.u1city.module.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OnLineAchievementFragment extends BaseAbsFragment<PullToRefreshPinnedHeaderListView> {

    private PinnedHeaderListView listView;
    private TextView totalTv;
    /**
     * Month is 1-based, as the request expects, and is set once in initView.
     */
    public int currentMonth;
    public String currentYear;
    /**
     * Sent unchanged with every request.
     */
    private final int dateType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_cust_expenditure, true, true);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are built by OrderSectionAdapter, assigned to adapter in initView, so this hook
        // returns nothing.
        return null;
    }

    public static OnLineAchievementFragment getInstance() {
        return new OnLineAchievementFragment();
    }

    @Override
    public void initView() {
        super.initView();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March gives 2 and the +1 makes it 3.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR) + "";

        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_performance);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无业绩数据");

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_perfermance_list, null);
        listView = pullToRefreshAdapterViewBase.getRefreshableView();
        // The adapter is set before the header view is added to the list.
        adapter = new OrderSectionAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.addHeaderView(headView);
        listView.setInBaseAbsActivity(true);
        listView.setIgnoreCount(2);
        listView.setSelector(new ColorDrawable(0));
        // Page size read back by getPageSize() for each request.
        setPageSize(10);
        totalTv = (TextView) headView.findViewById(R.id.tv_total);
    }

    /**
     * Public entry that calls the base getData with true.
     */
    public void getData() {
        getData(true);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {

        // Guide id, month, year, date type, page size and page index go to the server in that
        // order.
        ApiClient.getInstance().getOnlineAchievement(AppSettings.guider.getGuiderId(), currentMonth, currentYear, dateType, getPageSize(), getIndexPage(), new ApiCallback(OnLineAchievementFragment.this) {
            @Override
            public void onSuccess(ApiResponse response) {

                List<OrderBean> data = new ArrayList<>();

                try {
                    // A zero count hides the summary header entirely.
                    if (response.getCount() != 0) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        String totalOnlineAmount = response.getString("totalOnlineAmount");
                        // E.g. count 3 and totalOnlineAmount "1234.5" give "本月有3笔业绩记录，总共获得业绩
                        // ¥1234.50".
                        totalTv.setText(String.format("本月有%d笔业绩记录，总共获得业绩 ¥%s", response.getCount(), df.format(NumberParser.parseDouble(totalOnlineAmount))));
                        totalTv.setVisibility(View.VISIBLE);
                    } else {
                        totalTv.setVisibility(View.GONE);
                    }

                    JsonParser jsonParser = new JsonParser<>();
                    // orderList is parsed only when the data field is non-empty; otherwise the
                    // empty list still goes to the adapter and pager so they handle zero rows.
                    if (!StringUtils2.isEmpty(response.getData())) {
                        data = jsonParser.parseList(response.getString("orderList"), OrderBean.class);
                    }

                    ((OrderSectionAdapter) adapter).initSectionMap(isRefresh, data);

                    // The server count is passed as the total so the base class can tell when
                    // paging ends.
                    executeOnLoadDataSuccess(data, response.getCount(), isRefresh);
                    stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing or view error is routed to onFailure so the refresh indicator
                    // still completes.
                    onFailure(1);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // Failure only ends the pull-to-refresh animation; the list keeps its current
                // rows.
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        });
    }


    /**
     * Kept empty; loading goes through onDataPrepare instead.
     */
    @Deprecated
    @Override
    public void onRefresh() {
    }
}
