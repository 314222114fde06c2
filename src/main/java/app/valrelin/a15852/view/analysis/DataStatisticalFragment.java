/*
 * Shows a guider's summary statistics and links to two detail screens. initView wires the two
 * analysis rows to onClick and caches the three text views. initData then requests statistics for
 * the current guider and fills those views in the callback, so initView must have run before a
 * response arrives. Tapping a row starts ShopDataAnalysisActivity or ProductAnalysisActivity.
 */
package app.valrelin.a15852.view.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.ApiCallback;

import java.text.DecimalFormat;

public class DataStatisticalFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Always two decimal places, e.g. 1234.5 formats as 1234.50.
   */
  private DecimalFormat df = new DecimalFormat("0.00");

  private TextView tvVisitors;

  private TextView tvOrders;

  private TextView tvRecently;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, R.layout.fragment_data_statistical, true, true);
  }

  @Override
  public void initView() {
    super.initView();

    RelativeLayout rlWeidianAnalysis = (RelativeLayout) findViewById(R.id.rl_weidian_analysis);
    RelativeLayout rlProductAnalysis = (RelativeLayout) findViewById(R.id.rl_product_analysis);

    rlWeidianAnalysis.setOnClickListener(this);
    rlProductAnalysis.setOnClickListener(this);

    tvVisitors = (TextView) findViewById(R.id.tv_visitors_weidian);
    tvOrders = (TextView) findViewById(R.id.tv_orders_weidian);
    tvRecently = (TextView) findViewById(R.id.tv_recently_weidian);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_weidian_analysis:       //微店分析
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShopDataAnalysisActivity.class);
        startActivity(intent, false);
        break;
      case R.id.rl_product_analysis:      //商品分析
        intent = new Intent();
        intent.setClass(getActivity(), ProductAnalysisActivity.class);
        startActivity(intent, false);
        break;
    }
  }

  @Override
  public void initData() {
    super.initData();
    // The guider id comes from the static AppSettings.guider, which must already be set when this
    // runs.
    ApiClient.getInstance().getGuiderStatistics(String.valueOf(AppSettings.guider.getGuiderId()), new ApiCallback(this) {
      @Override
      public void onSuccess(ApiResponse apiResponse) throws Exception {
        String visitorsCount = apiResponse.getString("totalVisitorCount");
        // An empty or missing visitor count is shown as 0; otherwise the server string is shown
        // unchanged.
        if (StringUtils2.isEmpty(visitorsCount)) {
          tvVisitors.setText(String.valueOf(0));
        } else {
          tvVisitors.setText(String.valueOf(visitorsCount));
        }
        int orderCount = apiResponse.getInt("totalOrderCount");
        tvOrders.setText(String.format("%d", orderCount));

        // The amount goes into the last-7-days order total line with two decimals after the
        // currency sign, e.g. 99.5 is shown as ¥99.50.
        Double totalAmout = apiResponse.getDouble("totalAmount");
        tvRecently.setText(String.format("最近7天的订单总额 ¥%s", df.format(totalAmout)));
      }

      @Override
      public void onError(int i) {

      }
    });
  }

  @Deprecated
  @Override
  public void onRefresh() {

  }
}
