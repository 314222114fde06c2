/*
 * Hosts the data-analysis screen: it inflates its content together with the default title bar,
 * sets the title text, and closes itself through finishAnimation when the back button is tapped.
 */
package app.valrelin.a15852.view.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.module.base.BaseActivity;

public class DataStatisticalActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // initView looks up tv_title and ibt_back, so those ids must exist in one of the two layouts
    // passed here.
    super.onCreate(savedInstanceState, R.layout.activity_data_statistical, R.layout.title_default);
  }

  @Override
  public void initView() {
    super.initView();
    ((TextView) findViewById(R.id.tv_title)).setText("数据分析");

    findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishAnimation();
      }
    });
  }
}
