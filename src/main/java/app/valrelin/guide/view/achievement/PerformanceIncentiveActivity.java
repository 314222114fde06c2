/*
 * Shows a guide's commission tiers: initView inflates a header with this month's performance and
 * reward, attaches it above a ListView and loads the guide's avatar. initData then requests the
 * incentive data. Its callback fills the header, chooses between the no-levels and has-levels
 * header layouts, and installs LevelListAdapter. The callback stores the guide's level in
 * currentLevelValue before creating the adapter, and the adapter reads that field on every row to
 * decide which level circle is filled and which steps are red or grey. onClick handles the back
 * button and opens the history screen.
 */
package app.valrelin.guide.view.achievement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.model.javabean.achievement.LevelBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PerformanceIncentiveActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private ListView levelListView;
    private View headerView;
    private static final String TAG = PerformanceIncentiveActivity.class.getSimpleName();
    private LinearLayout zeroLevelLayout, nozeroLeveLayout;
    private ImageView userHeaderView;
    private TextView getRewardView, nextLevelView, zeroMonthPerformanceView, nozeroMonthPerformanceView;
    private TextView nozeroNextLevelView;
    /**
     * Level reported by the server. It is written in the response callback and read by
     * LevelListAdapter.getView, so it must be set before the adapter is attached.
     */
    private int currentLevelValue;
    /**
     * Formats percentages with exactly two decimals, e.g. 5 becomes "5.00" and 2.5 becomes "2.50".
     */
    private DecimalFormat df = new DecimalFormat(
            "0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_performance_incentive, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("业绩提成");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // Inflated without a parent because the ListView takes it as a header view; the header's
        // own child views are looked up on headerView, not on the activity.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_performance_level, null);
        zeroLevelLayout = (LinearLayout) headerView.findViewById(R.id.current_level_zero_ll);
        nozeroLeveLayout = (LinearLayout) headerView.findViewById(R.id.current_level_not_zero_ll);
        zeroMonthPerformanceView = (TextView) headerView.findViewById(R.id.zero_this_month_performance_tv);
        getRewardView = (TextView) headerView.findViewById(R.id.get_reward_tv);
        nextLevelView = (TextView) headerView.findViewById(R.id.performance_next_level_tv);
        nozeroMonthPerformanceView = (TextView) headerView.findViewById(R.id.nozero_this_month_performance_tv);
        nozeroNextLevelView = (TextView) headerView.findViewById(R.id.nozero_performance_next_level_tv);
        Button performanceHistoryBtn = (Button) findViewById(R.id.performance_history_btn);
        performanceHistoryBtn.setOnClickListener(this);
        userHeaderView = (ImageView) headerView.findViewById(R.id.performance_guider_header_iv);
        // The avatar is only loaded when a guide is set.
        if (AppSettings.guider != null) {
            String guiderLogo = AppSettings.guider.getGuiderLogo();
            ImageLoader.getInstance().displayImage(guiderLogo, R.drawable.img_default_guider, userHeaderView);
        }
        levelListView = (ListView) findViewById(R.id.performance_level_lv);
        // Added before any adapter is set, which ListView on older Android versions requires; the
        // header then scrolls together with the level rows.
        levelListView.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the incentive data for the current guide; all header and list updates happen
        // inside onSuccess, and onError leaves the screen as inflated.
        ApiClient.getInstance().getPerformanceIncentive(AppSettings.guider.getGuiderId(), (ResponseCallback) new ApiCallback(this) {

            private List<LevelBean> levelList = new ArrayList<>();
            private String thisMonthCommission;
            private String logo;
            private String nextLevelExcitation;
            private String totalExcitationValue;
            private String thisMonthArchiveValue;
            private String levelExcitationPercentValue;

            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                levelList = new JsonParser<LevelBean>().fromJsonList(response.getString("levelList"), LevelBean.class);
                thisMonthCommission = response.getString("thisMothCommission");
                logo = response.getString("logo");
                nextLevelExcitation = response.getString("nextLevelExcitaion");
                totalExcitationValue = response.getString("totalExcitationValue");
                thisMonthArchiveValue = response.getString("thisMothArchiveValue");
                levelExcitationPercentValue = response.getString("levelExcitationPercentValue");
                // Stored in the activity field, not a local, because LevelListAdapter reads it
                // while drawing rows.
                currentLevelValue = response.getInt("currentLevelValue");
                // Both month-performance views get the same text so that whichever header layout
                // is visible shows it; an empty value leaves the layout's default text.
                if (!StringUtils2.isEmpty(thisMonthArchiveValue)) {
                    zeroMonthPerformanceView.setText("本月业绩:" + "\u00A5" + thisMonthArchiveValue);
                    nozeroMonthPerformanceView.setText("本月业绩:" + "\u00A5" + thisMonthArchiveValue);
                }
                if (!StringUtils2.isEmpty(totalExcitationValue)) {
                    getRewardView.setText("获得奖励:\u00A5" + totalExcitationValue);
                }
                // An empty level list shows the layout for a guide with no levels; any level hides
                // that layout and shows the other one.
                if (levelList.size() == 0) {
                    zeroLevelLayout.setVisibility(View.VISIBLE);
                    nozeroLeveLayout.setVisibility(View.GONE);
                } else {
                    nozeroLeveLayout.setVisibility(View.VISIBLE);
                    zeroLevelLayout.setVisibility(View.GONE);
                }
                // An empty or zero remaining amount means there is no higher level, so both views
                // show the top-level message. Otherwise the next level number is currentLevelValue
                // + 1, e.g. current level 2 with "300" remaining reads as level 3 with ¥300 still
                // needed.
                if (StringUtils2.isEmpty(nextLevelExcitation) || Double.valueOf(nextLevelExcitation) == 0) {
                    nextLevelView.setText("恭喜你，已达到最高等级奖励");
                    nozeroNextLevelView.setText("恭喜你，已达到最高等级奖励");
                } else {
                    if (!StringUtils2.isEmpty(nextLevelExcitation)) {
                        nextLevelView.setText("距离" + (currentLevelValue + 1) + "级奖励还差:" + "\u00A5" + nextLevelExcitation);
                        // The has-levels layout shows the same text wrapped in parentheses.
                        nozeroNextLevelView.setText("(" + "距离" + (currentLevelValue + 1) + "级奖励还差:" + "\u00A5" + nextLevelExcitation + ")");
                    }
                }
                // The adapter is created only after currentLevelValue has been assigned, so the
                // first rows it draws already see the current level.
                try {
                    LevelListAdapter adapter = new LevelListAdapter(levelList);
                    levelListView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int arg0) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Back closes the screen with its animation; the history button opens
        // HistoryPerformanceActivity.
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.performance_history_btn:
                startActivity(new Intent(this, HistoryPerformanceActivity.class), false);
                break;
        }
    }


    /**
     * Draws the level ladder. An extra row at position 0 stands for level 0, and each later row
     * shows models[position - 1]. Rows alternate between a right-hand and a left-hand label to
     * form a zig-zag.
     */
    class LevelListAdapter extends BaseAdapter {

        private List<LevelBean> models;

        public LevelListAdapter(List<LevelBean> models) {
            this.models = models;
        }

        @Override
        public int getCount() {
            // One more than the level count to make room for the synthetic level-0 row, so an
            // empty list still yields one row.
            return models.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 has no backing bean, so null is returned for it.
            return position == 0 ? null : models.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every piece of view state below is set on each call, not only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(PerformanceIncentiveActivity.this)
                        .inflate(R.layout.item_performance_level, null);
            }
            final RelativeLayout left_rl = ViewHolder.get(convertView, R.id.left_rl);
            final RelativeLayout right_rl = ViewHolder.get(convertView, R.id.right_rl);
            final TextView left_level_tips_tv = ViewHolder.get(convertView, R.id.left_level_tips_tv);
            final TextView left_level_tv = ViewHolder.get(convertView, R.id.left_level_tv);

            final TextView right_level_tips_tv = ViewHolder.get(convertView, R.id.right_level_tips_tv);
            final TextView right_level_tv = ViewHolder.get(convertView, R.id.right_level_tv);
            final ImageView step_level_iv = ViewHolder.get(convertView, R.id.step_level_iv);
            final View step_value_view = ViewHolder.get(convertView, R.id.step_value_view);
            final View step_value_view_bottom = ViewHolder.get(convertView, R.id.step_value_view_bottom);

            try {
                // Even positions show the right label and odd positions the left, e.g. with three
                // levels positions 0 and 2 are on the right and positions 1 and 3 on the left.
                if (position % 2 == 0) {
                    left_rl.setVisibility(View.INVISIBLE);
                    right_rl.setVisibility(View.VISIBLE);
                } else {
                    left_rl.setVisibility(View.VISIBLE);
                    right_rl.setVisibility(View.INVISIBLE);
                }

                LevelBean levelBean;

                // The level-0 row uses a blank bean so the code below can treat it like any other
                // row.
                if (position == 0) {
                    levelBean = new LevelBean();
                } else {
                    levelBean = models.get(position - 1);
                }

                Logger.log(TAG, "position == " + position + ",LevelBean == "
                        + levelBean.toString());

                // Percent string, e.g. a value of 2.5 becomes "2.50". It is computed for position
                // 0 too, but only used for real levels.
                String percent = df.format(NumberParser.toDouble(levelBean.getLevelExcitationPercentValueStr()));

                // Position 0 only fills the right side, since even rows hide the left one.
                if (position == 0) {
                    right_level_tv.setText("0");
                    right_level_tips_tv.setText("业绩奖励就在前方加油获取吧！");

                } else {

                    // With a percentage, the tip shows the threshold with a currency sign plus the
                    // commission rate; without one, it shows only the tip text.
                    if (!StringUtils2.isEmpty(levelBean.getLevelExcitationPercentValue())) {
                        right_level_tips_tv.setText("业绩达到\u00A5" + levelBean.getLevelTips() + "\n(可获" + percent + "%提成)");
                        left_level_tips_tv.setText("业绩达到\u00A5" + levelBean.getLevelTips() + "\n(可获" + percent + "%提成)");

                    } else {
                        right_level_tips_tv.setText("业绩达到" + levelBean.getLevelTips());
                        left_level_tips_tv.setText("业绩达到" + levelBean.getLevelTips());
                    }
                    right_level_tv.setText(levelBean.getLevelValue() + "");
                    left_level_tv.setText(levelBean.getLevelValue() + "");
                }

                // The current level's circle is filled. The side is chosen by the level's parity,
                // which matches the visible half when level N sits at row N, as level 0 does at
                // row 0.
                if (currentLevelValue == levelBean.getLevelValue()) {
                    if (currentLevelValue % 2 == 0) {
                        right_level_tv.setBackgroundResource(R.drawable.circle_solid);
                        right_level_tv.setTextColor(Color.WHITE);

                    } else {
                        left_level_tv.setBackgroundResource(R.drawable.circle_solid);
                        left_level_tv.setTextColor(Color.WHITE);

                    }
                } else {
                    // All other rows reset both circles to the outlined style, so a recycled row
                    // does not keep a filled circle.
                    right_level_tv.setBackgroundResource(R.drawable.circle_border);
                    right_level_tv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));

                    left_level_tv.setBackgroundResource(R.drawable.circle_border);
                    left_level_tv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                }

                // Steps at or below the current level are red and higher ones are grey, e.g. with
                // current level 2 the rows for levels 0 to 2 are red and level 3 is grey.
                if (levelBean.getLevelValue() > currentLevelValue) {
                    step_level_iv.setBackgroundResource(R.drawable.big_nor);
                    step_value_view.setBackgroundColor(Color.parseColor("#DEDEDE"));
                    step_value_view_bottom.setBackgroundColor(Color.parseColor("#DEDEDE"));
                } else {
                    step_level_iv.setBackgroundResource(R.drawable.big_red);
                    step_value_view.setBackgroundColor(Color.parseColor("#f25d56"));
                    step_value_view_bottom.setBackgroundColor(Color.parseColor("#f25d56"));
                }
                /*设定最后一个item*/
                if (position == models.size()) {
                    // The last row is at position models.size(), e.g. 3 with three levels, and
                    // hides its bottom connector so the ladder ends there.
                    step_value_view_bottom.setVisibility(View.INVISIBLE);
                } else {
                    step_value_view_bottom.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // An exception while binding a row is printed, and the partly bound row is still
                // returned.
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
