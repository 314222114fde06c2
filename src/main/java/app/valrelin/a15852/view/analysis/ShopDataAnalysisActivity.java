/*
 * Shows the shop's totals and a per-day graph from the guider statistics response. initData fills
 * the three total tabs and four parallel lists: the days as labels and one value list per measure.
 * showGraph then hands the labels and the chosen measure's list to the GraphView. Tapping a tab
 * calls showGraph again with the stored lists, so switching measures sends no new request.
 */
package app.valrelin.a15852.view.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 微店分析: the shop's visitors, orders and order amount of the last days, as totals and as a
 * graph of one point per day. The three totals double as tabs that choose what the graph shows.
 */
public class ShopDataAnalysisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes held in showing and passed to showGraph; each matches one tab.
     */
    private static final int SHOW_VISITORS = 0;
    private static final int SHOW_ORDERS = 1;
    private static final int SHOW_AMOUNT = 2;

    /**
     * Amount total with two decimals; for example, 12.5 shows as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private GraphView graphView;
    private TextView tvVisitors;
    private TextView tvOrders;
    private TextView tvAmount;

    /**
     * Parallel lists: index i of each belongs to the same day, because all four are appended
     * together in one loop.
     */
    private List<String> days = new ArrayList<>();
    private List<Double> visitors = new ArrayList<>();
    private List<Double> orders = new ArrayList<>();
    private List<Double> amounts = new ArrayList<>();
    /**
     * Kept across reloads, so a new response redraws the measure last chosen.
     */
    private int showing = SHOW_VISITORS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_data_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("微店分析");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        graphView = (GraphView) findViewById(R.id.gv_graph);
        tvVisitors = (TextView) findViewById(R.id.tv_visitors_weidian);
        tvOrders = (TextView) findViewById(R.id.tv_orders_weidian);
        tvAmount = (TextView) findViewById(R.id.tv_recently_weidian);
        tvVisitors.setOnClickListener(this);
        tvOrders.setOnClickListener(this);
        tvAmount.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        ApiClient.getInstance().getGuiderStatistics(String.valueOf(AppSettings.guider.getGuiderId()), new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                tvVisitors.setText("访客\n" + response.getInt("totalVisitorCount"));
                tvOrders.setText("订单\n" + response.getInt("totalOrderCount"));
                tvAmount.setText("订单总额\n¥" + df.format(response.getDouble("totalAmount")));

                // One entry per day, oldest first: {"date":"2017-05-01","visitorCount":3,"orderCount":1,"amount":99.0}
                days.clear();
                // All four lists are cleared together so they stay the same length.
                visitors.clear();
                orders.clear();
                amounts.clear();
                JSONArray dayList = response.getJSONArray("dayList");
                // A missing dayList leaves the lists empty, and the graph then shows only its
                // grid.
                for (int i = 0; dayList != null && i < dayList.length(); i++) {
                    JSONObject day = dayList.getJSONObject(i);
                    String date = day.optString("date");
                    // "2017-05-01" is labelled "05-01".
                    days.add(date.length() >= 10 ? date.substring(5, 10) : date);
                    // Missing counts become 0, so every day still gets a point in each list.
                    visitors.add(day.optDouble("visitorCount", 0));
                    orders.add(day.optDouble("orderCount", 0));
                    amounts.add(day.optDouble("amount", 0));
                }
                // Clearing these lists on a later response does not change the drawn graph until
                // showGraph runs, because GraphView.setData copies them.
                showGraph(showing);
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    private void showGraph(int what) {
        showing = what;
        // Exactly one of the three tabs is marked selected.
        tvVisitors.setSelected(what == SHOW_VISITORS);
        tvOrders.setSelected(what == SHOW_ORDERS);
        tvAmount.setSelected(what == SHOW_AMOUNT);
        // Any code other than visitors or orders falls through to amounts; setData also moves the
        // selection to the last day.
        graphView.setData(days, what == SHOW_VISITORS ? visitors : what == SHOW_ORDERS ? orders : amounts);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_visitors_weidian:
                showGraph(SHOW_VISITORS);
                break;
            case R.id.tv_orders_weidian:
                showGraph(SHOW_ORDERS);
                break;
            case R.id.tv_recently_weidian:
                showGraph(SHOW_AMOUNT);
                break;
        }
    }
}
