/*
 * Shows the signed-in guider's monthly performance rank. One request fetches the guider's rank,
 * amount and gap to the next place. It fills a header with these values and hands the ranked list
 * to the base class, which renders rows through the inner Adapter. initView must run first because
 * the success callback writes into the header views it looks up. Pull-to-refresh is off, so the
 * only reload path is a click on the empty view. The guider in AppSettings supplies the request
 * ids and the logo, and it is reloaded on resume if it was cleared.
 */
package app.valrelin.guide.view.achievement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.response.PerformanceRankData;
import app.valrelin.guide.model.javabean.BaseBean;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 业绩排名
 */

@SuppressLint("NewApi")
public class PerformanceRankingOldActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    private TextView currentRangeTv;
    private ImageView guiderLogoRiv;
    private TextView performanceTv;
    private TextView gapMoneyTv;

    /**
     * Shared by the header and every row, so all amounts show two decimals; for example 12.5
     * becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_performance_ranking, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("本月业绩排名");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.custom_empty_view).setOnClickListener(this);
        currentRangeTv = (TextView) findViewById(R.id.performace_ranking_current_range_tv);
        guiderLogoRiv = (ImageView) findViewById(R.id.performance_ranking_guider_logo_riv);
        performanceTv = (TextView) findViewById(R.id.performace_ranking_current_performace_tv);
        gapMoneyTv = (TextView) findViewById(R.id.performace_ranking_gap_money_tv);

        // The list shows a single fixed result set, so pull mode is disabled and a click on the
        // empty view is the only way to reload.
        initAdapter(new Adapter(this));
        pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();
        // Runs after every response, success or failure, so the footer stays hidden.
        setFooterVisible(View.GONE);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Without a complete guider profile no request is sent, and viewHandler is not called
        // either.
        if (AppSettings.isGuiderIncomplete(this)){
            return;
        }
        int guiderId = AppSettings.guider.getGuiderId();
        // The business id is held as a string on the guider and parsed here; NumberParser decides
        // what an unparsable value becomes.
        int businessId = NumberParser.parseInt(AppSettings.guider.getBusinessId());

        // indexPage and getPageSize come from the base activity; both callbacks end in
        // viewHandler.
        ApiClient.getService().getPerformanceRankList(guiderId, businessId, indexPage, getPageSize(), new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Logger.e(BaseActivity.TAG, "getSendCouponRecordList:" + jsonObject.toString());
                PerformanceRankData performanceRankData =  new PerformanceRankData(jsonObject);

                if (performanceRankData.isSuccess()) {
                    //我的排名
                    int myRange = performanceRankData.getRank();
                    //我的排名前一个名次
                    int prevRange = 0 ;
                    // Rank 1, or a rank of 0, leaves prevRange at 0, which later selects the
                    // first-place message; rank 5 gives prevRange 4.
                    if (myRange > 1){
                        prevRange = myRange - 1;
                    }
                    //没排名的情况
                    if (performanceRankData.getMyAchievement() == 0.0){
                        gapMoneyTv.setVisibility(View.GONE);
                        currentRangeTv.setBackgroundColor(Color.parseColor("#ffffff"));
                        currentRangeTv.setTextColor(Color.parseColor("#999999"));
                        currentRangeTv.setText("暂无排名");
                    }else{
                        gapMoneyTv.setVisibility(View.VISIBLE);
                        currentRangeTv.setText(myRange + "");
                        // A ranked guider gets the number drawn over the rank badge drawable.
                        currentRangeTv.setBackgroundResource(R.drawable.ic_ranking_my);
                    }

                    performanceTv.setText("我的业绩：¥" + df.format(performanceRankData.getMyAchievement()));
                    // Example: rank 5 with a gap of 120 shows the distance to 4th place as
                    // "¥120.00". When the achievement is 0 this text is still set but stays
                    // hidden.
                    if (prevRange >= 1){
                        gapMoneyTv.setText("距第" + prevRange + "名还差¥" + df.format(performanceRankData.getGapMoney()));
                    }else {
                        gapMoneyTv.setText("恭喜您，目前排名第一");
                    }

                    // The logo is loaded only when the guider has one, so an empty URL leaves the
                    // current image in place.
                    if (!StringUtils2.isEmpty(AppSettings.guider.getGuiderLogo())) {
                        ImageLoader.getInstance().displayImage(AppSettings.guider.getGuiderLogo(), guiderLogoRiv, R.color.borderColor);
                    }
                    // The rank list and total count go to the base class, which fills the adapter;
                    // a response that is not a success leaves the list unchanged.
                    executeOnLoadDataSuccess(performanceRankData.getRankList(), performanceRankData.getTotalCount(), isRefresh);
                }
                viewHandler();
            }

            @Override
            public void onFailure(VolleyError error) {
                viewHandler();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.custom_empty_view:
                // A tap on the empty view requests the data again as a refresh.
                getData(true);
                break;
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Binds BaseBean rows: getContent holds the amount as text, getId the rank number shown from
     * the fourth row on, getTitle the name and getPicUrl the avatar.
     */
    class Adapter extends U1CityAdapter<BaseBean> {
        /**
         * Captured from the first freshly inflated row, so later rows can restore the layout's
         * default rank color after a recycled row was greyed as unranked.
         */
        private ColorStateList rankTextColors;

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseBean bean = (BaseBean) getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_performance_ranking, null);
                rankTextColors = ((TextView) ViewHolder.get(convertView, R.id.performance_ranking_range_tv)).getTextColors();
            }

            LinearLayout llRoot = (LinearLayout) ViewHolder.get(convertView, R.id.performent_ranking_ll);
            int dp15 = DimensUtils.dp2px(PerformanceRankingOldActivity.this, 15.0F);
            // Only the first row gets 15dp of top padding; every other row resets it to zero
            // because views are recycled.
            if (position == 0) {
                llRoot.setPadding(0, dp15, 0, 0);
            } else {
                llRoot.setPadding(0, 0, 0, 0);
            }

            TextView rangeTv = (TextView) ViewHolder.get(convertView, R.id.performance_ranking_range_tv);

            // A zero or negative amount means unranked, and this is checked before position, so
            // even the top three rows then show no medal.
            double money = NumberParser.parseDouble(bean.getContent());
            if (money <= 0){
                rangeTv.setText("暂无排名");
                rangeTv.setTextColor(Color.parseColor("#999999"));
                rangeTv.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (position == 0){
                rangeTv.setText("");
                rangeTv.setBackgroundResource(R.drawable.ic_ranking_gold_medal);
            }else if (position == 1){
                rangeTv.setText("");
                rangeTv.setBackgroundResource(R.drawable.ic_ranking_silver_medal);
            }else if (position == 2){
                rangeTv.setText("");
                rangeTv.setBackgroundResource(R.drawable.ic_ranking_bronze);
            }else if (position > 2){
                rangeTv.setText(bean.getId() + "");
                // Restores the text color that a recycled unranked row may have changed.
                rangeTv.setTextColor(rankTextColors);
                rangeTv.setBackgroundResource(R.drawable.ic_ranking_box);
            }else {
                rangeTv.setText("");
            }

            ImageView logoImg = (ImageView) ViewHolder.get(convertView, R.id.performance_ranking_logo_riv);
            ImageLoader.getInstance().loadImage(bean.getPicUrl(), R.drawable.img_default_guider, R.color.borderColor, logoImg);

            TextView nameTv = (TextView) ViewHolder.get(convertView, R.id.performance_ranking_name_tv);
            nameTv.setText(bean.getTitle());

            TextView moneyTv = (TextView) ViewHolder.get(convertView, R.id.performance_ranking_money_tv);
            moneyTv.setText("¥" + df.format(money));

            View viewLine = ViewHolder.get(convertView, R.id.view_line);
            View viewBottom = ViewHolder.get(convertView, R.id.view_bottom);
            // The last row swaps the separator line for the bottom view; both views are set on
            // every bind because rows are reused.
            if (position + 1 == getCount() ) {
                viewLine.setVisibility(View.GONE);
                viewBottom.setVisibility(View.VISIBLE);
            }else{
                viewLine.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking is paired between onResume and onPause.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for this activity once it is destroyed.
        ApiClient.getService().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the shared guider when it was cleared, because onDataPrepare reads it directly.
        if (AppSettings.guider==null){
            AppSettings.loadGuider(this);
        }
    }
}
