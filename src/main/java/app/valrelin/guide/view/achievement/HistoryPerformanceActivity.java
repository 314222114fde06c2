/*
 * Shows a paged, pull-to-refresh list of a guide's past monthly performance records, plus a dialog
 * with one record's level, performance and commission rate. Both the first load from initData and
 * later loads through onDataPrepare go through getPerformanceData, which stores the direction flag
 * in isDrawDown and then calls the service. The shared ApiCallback parses the returned list and
 * passes it, with that stored flag, to executeOnLoadDataSuccess; on failure or error it only ends
 * the refresh animation. onGetView fills each row and wires its detail icon to showDialog, which
 * writes into text views bound when the dialog was initialized.
 */
package app.valrelin.guide.view.achievement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.achievement.HistoryArchiveBean;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史业绩页面
 */
public class HistoryPerformanceActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    /**
     * The dialog text views are assigned inside the dialog's own initView, so they stay null until
     * dialog.init() has run in the activity's initView.
     */
    private BaseDialog dialog;
    private TextView dialogLevelView, dialogAchieveView, dialogCommissionView;
    private ImageView dialogCloseView;

    /**
     * Holds the direction of the latest request so the asynchronous callback can pass it on to
     * executeOnLoadDataSuccess.
     */
    private boolean isDrawDown;
    //数据接口回调，异步返回历史业绩详情数据
    private ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onResult(ApiResponse response) throws Exception {
            //json解析
            JsonParser<HistoryArchiveBean> parser = new JsonParser<>();
            List<HistoryArchiveBean> list = new ArrayList<>();
            // The list is parsed from the guiderHistoryArchiveList field before success is
            // checked, and this assignment replaces the empty ArrayList created above.
            list = parser.parseList(response.getString("guiderHistoryArchiveList"), HistoryArchiveBean.class);

            if(response.isSuccess()) {
                // The list goes to the base class together with the total reported by the response
                // and the stored direction flag.
                executeOnLoadDataSuccess(list, response.getTotal(), isDrawDown);
            } else {
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        }

        @Override
        public void onError(int code) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };
    /**
     * Keeps exactly two decimals, so 12.5 is shown as "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate takes the content layout and the title bar layout.
        super.onCreate(savedInstanceState, R.layout.activity_history_preformater, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        //弹出dialog
        dialog = new BaseDialog(this, R.layout.dialog_history_preformance, R.style.dialog_common) {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_close_iv:
                        //弹窗关闭
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }

            /**
             * 依次对dialog上的textview赋值即可
             */
            @Override
            public void initView() {
                super.initView();
                // 赋值
                dialogLevelView = (TextView) findViewById(R.id.dialog_level_tv);
                dialogAchieveView = (TextView) findViewById(R.id.dialog_level_tips_tv);
                dialogCommissionView = (TextView) findViewById(R.id.dialog_level_tips_info_tv);
                dialogCloseView = (ImageView) findViewById(R.id.dialog_close_iv);
                // 设置点击事件
                dialogCloseView.setOnClickListener(this);

            }
        };
        //初始化弹窗
        dialog.init();
        //弹窗以外不消失
        dialog.setCanceledOnTouchOutside(false);
        initAdapter();
    }

    private void initTitle(){
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("历史业绩");
    }

    @Override
    public void initData() {
        super.initData();
        //首次进入界面时，加载数据
        getPerformanceData(true);
        // ListView divider heights are given in pixels, so this is 10 px, not 10 dp.
        pullToRefreshAdapterViewBase.getRefreshableView().setDividerHeight(10);
    }

    /**
     * 弹窗显示数据
     */
    private void showDialog(HistoryArchiveBean bean) {
        // 赋值
        dialogLevelView.setText("" + bean.getLevelValue());
        // The rate is multiplied by 100 to become a percent: a value of 0.035 becomes 3.5 and is
        // shown as "(可获得3.50%提成)".
        dialogCommissionView.setText("(可获得" + df.format(Double.valueOf(bean.getLevelExcitationPercentValue()) * 100) + "%提成)");
        dialogAchieveView.setText("业绩达到:¥" + bean.getThisMothArchiveValue());
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                this.finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public View onGetView(int position, View contentView, ViewGroup viewGroup) {
        if(contentView == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.item_history_preformater, null);
        }

        // Rows are read from the base adapter's model list, which executeOnLoadDataSuccess fills
        // with HistoryArchiveBean items.
        final HistoryArchiveBean archive = (HistoryArchiveBean) adapter.getModels().get(position);
        if(archive != null) {
            //年度
            TextView yearTv = (TextView) ViewHolder.get(contentView, R.id.history_year_tv);
            // An empty year still shows the unit "年" alone, so the row layout keeps its text; the
            // month and amount fields below follow the same pattern.
            if(!StringUtils2.isEmpty(archive.getArchiveYear()))
                yearTv.setText(archive.getArchiveYear() + "年");
            else
                yearTv.setText("年");

            //月份
            TextView monthTv = (TextView) ViewHolder.get(contentView, R.id.history_month_tv);
            if(!StringUtils2.isEmpty(archive.getArchiveMoth()))
                monthTv.setText(archive.getArchiveMoth() + "月");
            else
                monthTv.setText("月");


            //我的业绩奖励
            TextView rewardsTv = (TextView) ViewHolder.get(contentView, R.id.history_performance_rewards_tv);
            if(!StringUtils2.isEmpty(archive.getThisMothExcitationValue()))
                rewardsTv.setText("业绩奖励: " + archive.getThisMothExcitationValue());
            else
                rewardsTv.setText("业绩奖励: ");


            //我的业绩
            TextView performanceTv = (TextView) ViewHolder.get(contentView, R.id.history_my_performance_tv);
            if(!StringUtils2.isEmpty(archive.getThisMothArchiveValue()))
                performanceTv.setText("我的业绩: " + archive.getThisMothArchiveValue());
            else
                performanceTv.setText("我的业绩: ");

            //详情图标
            ImageView detailIv = (ImageView) ViewHolder.get(contentView, R.id.history_detail_iv);
            // A new listener is set on every bind and captures this row's final archive, so a
            // recycled row opens the dialog for the record it shows now.
            detailIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(archive);
                }
            });
        }
        return contentView;
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        //加载数据
        getPerformanceData(isDrawDown);
    }

    /**
     * 获取历史业绩信息
     */
    private void getPerformanceData(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // The page index and page size come from the base class; the callback is cast because the
        // service takes a ResponseCallback.
        ApiClient.getService().getGuiderHistoryArchive(AppSettings.guider.getGuiderId(), indexPage, getPageSize(), (ResponseCallback) callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking; onResume here is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
