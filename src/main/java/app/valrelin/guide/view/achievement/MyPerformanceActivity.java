/*
 * Shows the signed-in guide's monthly and daily sales, ranking and incentive progress, fetched
 * from the server for the guide id held in AppSettings. initData calls initDataForTotal, whose
 * callback stores the parsed bean in model and fills one of two panels depending on the incentive
 * switch. A broadcast with action ACTION_REFRESH_COMMISSION reruns that same fetch. initView wires
 * the clickable views to onClick, which opens rule dialogs or other achievement screens. initView
 * may also first prompt the user to bind a Taobao account, which starts TBaoAuthUtil with this
 * activity as the callback.
 */
package app.valrelin.guide.view.achievement;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppPrefs;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.TBaoAuthUtil;
import app.valrelin.guide.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.a15852.view.BindTaoBaoDialog;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 描述:我的业绩界面
 */
public class MyPerformanceActivity extends ValrelinBaseActivity implements View.OnClickListener, TBaoAuthUtil.TAuthCallBack {

    /**
     * Two fixed decimals; a negative value keeps its leading minus, e.g. -12.5 becomes "-12.50",
     * which the display code relies on when it strips the first character.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    // 传给激励页面的最高等级
    private int maxLevel = 0;
    /**
     * Created only when both binding flags are 0; clickListener dismisses it, so it exists
     * whenever that listener can fire.
     */
    private BindTaoBaoDialog taoBaoDialog;
    /**
     * Tips dialog built in initView from dialog_performance_tips; its close icon dismisses it and
     * a touch outside cancels it.
     */
    private BaseDialog dialog;
    /**
     * Made visible when the incentive switch is off, the same case in which tvRankingNo,
     * tvMonthPerformance and tvTodayPerformance are filled.
     */
    private LinearLayout llShowPerformanceAward;
    private TextView performanceRewardLevelTipsTv;
    private TextView tvRankingNo;
    private TextView performanceRewardMoneyTv;

    private TextView tvMonthPerformance;
    private TextView tvTodayPerformance;
    /**
     * Made visible when getIsOpenExcitation() is 1, the case that fills the views ending in 2, the
     * reward amount and the level tip.
     */
    private LinearLayout llDefaultPerformance;
    private TextView tvRankingNo2;
    private TextView tvMonthPerformance2;
    private TextView tvTodayPerformance2;

    /**
     * Last bean parsed in initDataForTotal; null until the first successful response.
     */
    private PerformanceAndCommissionBean model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class takes the content layout and the title bar layout together.
        super.onCreate(savedInstanceState, R.layout.activity_performance, R.layout.title_default2);
        // Registers the action handled in onReceiveBroadCast, so a matching broadcast makes this
        // screen refetch its figures.
        setIntentFilter(new IntentFilter("ACTION_REFRESH_COMMISSION"));
    }

    @Override
    public void initView() {
        super.initView();
        // Both flags are read as ints from preferences; the bind prompt appears only when both are
        // 0.
        int isBindTaoBao = PreferenceUtils.getInt(this, "isBindTaoBao");
        int isSelfOrderTrade = PreferenceUtils.getInt(this, "isSelfOrderTrade");

        if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {
            taoBaoDialog = new BindTaoBaoDialog(this);
            taoBaoDialog.setConfirmListener(clickListener);
            taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            taoBaoDialog.show();
        }
        // The title bar's tv_add is turned into a visible "业绩明细" button that opens
        // AchievementActivity.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setVisibility(View.VISIBLE);
        tv_add.setOnClickListener(this);
        tv_title.setText("我的业绩");
        tv_add.setText("业绩明细");

        llShowPerformanceAward = (LinearLayout) findViewById(R.id.ll_show_performance_award);
        tvMonthPerformance = (TextView) findViewById(R.id.tv_month_performance);
        tvTodayPerformance = (TextView) findViewById(R.id.tv_today_performance);
        performanceRewardMoneyTv = (TextView) findViewById(R.id.performance_reward_money_tv);
        performanceRewardLevelTipsTv = (TextView) findViewById(R.id.performance_reward_level_tips_tv);
        tvRankingNo = (TextView) findViewById(R.id.tv_ranking_no);

        llDefaultPerformance = (LinearLayout) findViewById(R.id.ll_default_performance);
        tvRankingNo2 = (TextView) findViewById(R.id.tv_ranking_no2);
        // The incentive panel's rank number is itself clickable and leads to the ranking screen,
        // like iv_ranking2.
        tvRankingNo2.setOnClickListener(this);
        tvMonthPerformance2 = (TextView) findViewById(R.id.tv_month_performance2);
        tvTodayPerformance2 = (TextView) findViewById(R.id.tv_today_performance2);

        findViewById(R.id.performance_reward_tv).setOnClickListener(this);
        findViewById(R.id.tv_month_performance_head2).setOnClickListener(this);
        findViewById(R.id.tv_month_performance_head).setOnClickListener(this);
        findViewById(R.id.performance_rewards_rl).setOnClickListener(this);
        findViewById(R.id.iv_ranking).setOnClickListener(this);
        findViewById(R.id.iv_ranking2).setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        // BaseDialog is subclassed inline; its onClick closes it through the outer field, and
        // init() is called right after construction to set it up.
        dialog = new BaseDialog(this, R.layout.dialog_performance_tips, R.style.dialog_common) {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_close_iv:
                        dialog.dismiss();
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                TextView tvMessage = (TextView) findViewById(R.id.dialog_message_tv);
                findViewById(R.id.dialog_close_iv).setOnClickListener(this);
            }
        };
        dialog.setCanceledOnTouchOutside(true);
        dialog.init();
    }

    @Override
    public void initData() {
        super.initData();
        // First load and broadcast refresh both go through initDataForTotal.
        initDataForTotal();
    }

    private void initDataForTotal() {

        // AppSettings.guider must already be set; its id selects whose figures are fetched.
        int guiderId = AppSettings.guider.getGuiderId();
        ApiClient.getInstance().getPerformanceAndCommission(guiderId, new ApiCallback(MyPerformanceActivity.this) {
            @Override
            public void onSuccess(ApiResponse apiResponse) throws Exception {
                JsonParser parser = new JsonParser();
                if (apiResponse.isSuccess()) {
                    // When isSuccess() is false nothing is redrawn, so the previous values stay on
                    // screen.
                    model = parser.parse(apiResponse.getData(), PerformanceAndCommissionBean.class);

                    // 激励开关
                    if (model.getIsOpenExcitation() == 1) {
                        // Incentive switch on: the panel with the views ending in 2 is shown and
                        // the other hidden.
                        llDefaultPerformance.setVisibility(View.VISIBLE);
                        llShowPerformanceAward.setVisibility(View.GONE);

                        //激励当月业绩（退款）
                        if (model.getMonthSale() >= 0) {
                            tvMonthPerformance2.setText(String.format("¥%s ", df.format(model.getMonthSale())));
                        } else {
                            // Negative values are rebuilt so the minus sits before the currency
                            // sign: -12.5 gives "-12.50", substring(1) gives "12.50", shown as
                            // "-¥12.50 ".
                            tvMonthPerformance2.setText(String.format("-¥%s ", df.format(model.getMonthSale()).substring(1)));
                        }

                        //激励当日业绩
                        if (model.getDaySale() >= 0) {
                            tvTodayPerformance2.setText(String.format("¥%s ", df.format(model.getDaySale())));
                        } else {
                            tvTodayPerformance2.setText(String.format("-¥%s ", df.format(model.getDaySale()).substring(1)));
                        }

                        //激励业绩总金额
                        if (model.getTotalExcitationValue() >= 0) {
                            // Unlike the month and day figures, the reward total has no trailing
                            // space.
                            performanceRewardMoneyTv.setText(String.format("¥%s", df.format(model.getTotalExcitationValue())));
                        } else {
                            performanceRewardMoneyTv.setText(String.format("-¥%s", df.format(model.getTotalExcitationValue()).substring(1)));
                        }

                        //激励排名
                        if (AppPrefs.getGuideAchievementRanking() > 0 ) {
                            // Rank is shown only when the ranking flag from AppPrefs is positive;
                            // otherwise the frame hides and the text falls back to 暂无 at a smaller
                            // size.
                            findViewById(R.id.achievement_rank_fl).setVisibility(View.VISIBLE);
                            tvRankingNo2.setTextSize(26);
                            tvRankingNo2.setText(model.getRanking() + "");
                        } else {
                            findViewById(R.id.achievement_rank_fl).setVisibility(View.GONE);
                            tvRankingNo2.setTextSize(15);
                            tvRankingNo2.setText("暂无");

                        }

                        //激励距离下一等级差额
                        String buff = model.getCurrentLevelValue() < model.getMaxVIPLevel() ? ("距离" + (model.getCurrentLevelValue() + 1) + "级奖励还差¥" + df.format(model.getNextLevelExcitaion())) : "恭喜你！已达到最高等级";
                        // Below the top level the tip names the next level and the gap, e.g.
                        // current level 2, top 5 and gap 300 give "距离3级奖励还差¥300.00"; at or above
                        // the top level a congratulation is shown.
                        performanceRewardLevelTipsTv.setText(buff);

                    } else {
                        // Incentive switch off: the original panel is shown with its own rank and
                        // sales views.
                        llDefaultPerformance.setVisibility(View.GONE);
                        llShowPerformanceAward.setVisibility(View.VISIBLE);

                        //原排名
                        if (model.getMonthSale() > 0) {
                            // Here the rank depends on monthSale rather than the ranking flag:
                            // zero or negative sales show 暂无 at size 15.
                            tvRankingNo.setTextSize(30);
                            tvRankingNo.setText(String.format("%d", model.getRanking()));
                        } else {
                            tvRankingNo.setTextSize(15);
                            tvRankingNo.setText("暂无");
                        }

                        //原当月业绩（退款）
                        if (model.getMonthSale() >= 0) {
                            // Same minus handling as the incentive panel, e.g. -3 shows "-¥3.00 ".
                            tvMonthPerformance.setText(String.format("¥%s ", df.format(model.getMonthSale())));
                        } else {
                            tvMonthPerformance.setText(String.format("-¥%s ", df.format(model.getMonthSale()).substring(1)));
                        }
                        //原当日业绩
                        if (model.getDaySale() >= 0) {
                            tvTodayPerformance.setText(String.format("¥%s ", df.format(model.getDaySale())));
                        } else {
                            tvTodayPerformance.setText(String.format("-¥%s ", df.format(model.getDaySale()).substring(1)));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // A failed request only shows a generic error toast; the views keep what they last
                // showed.
                ToastUtil.showError(MyPerformanceActivity.this);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;

            case R.id.tv_month_performance_head:
                // Explains that refunds are subtracted in the current month and can make the
                // figure negative.
                showRuleDialog("顾客付款即可获得业绩，退款成功将会在当月进行业绩的扣减，如果扣减业绩大于获得业绩，则业绩会为负数。");
                break;
            case R.id.iv_ranking:
                // The ranking screen opens only when the ranking flag is not 0; iv_ranking2 and
                // tv_ranking_no2 repeat this same check and event.
                if (AppPrefs.getGuideAchievementRanking() != 0) {
                    MobclickAgent.onEvent(this, "MyPerformanceEvent");
                    startActivity(new Intent(MyPerformanceActivity.this, PerformanceRankingActivity.class), false);
                }
                break;
            case R.id.performance_rewards_rl:
                // maxLevel is passed to the incentive screen as the "maxLevel" extra.
                startActivity(new Intent(MyPerformanceActivity.this, PerformanceIncentiveActivity.class).putExtra("maxLevel", maxLevel), false);
                break;
            case R.id.performance_reward_tv:
            case R.id.tv_month_performance_head2:
                // Logs an analytics event before showing the incentive rule.
                MobclickAgent.onEvent(this, "MyPerformancePerformanceIncentivesEvent");
                showRuleDialog("本月业绩达到一定的金额可获得相应比例的提成");
                break;
            case R.id.iv_ranking2:
                if (AppPrefs.getGuideAchievementRanking() != 0) {
                    MobclickAgent.onEvent(this, "MyPerformanceEvent");
                    startActivity(new Intent(MyPerformanceActivity.this, PerformanceRankingActivity.class), false);
                }
                break;
            case R.id.tv_ranking_no2:
                if (AppPrefs.getGuideAchievementRanking() != 0) {
                    MobclickAgent.onEvent(this, "MyPerformanceEvent");
                    startActivity(new Intent(MyPerformanceActivity.this, PerformanceRankingActivity.class), false);
                }
                break;
            case R.id.tv_add:
                startActivity(new Intent(MyPerformanceActivity.this, AchievementActivity.class), false);
                break;
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);

        if ("ACTION_REFRESH_COMMISSION".equals(intent.getAction())) {
            // Reloads through initData so the refresh follows the same path as the first load.
            initData();
        }
    }


    private void showRuleDialog(String message) {
        // Each call creates a new CommentTipDialog; the message goes in as its title and the OK
        // button closes it.
        final CommentTipDialog tipDialog = new CommentTipDialog(MyPerformanceActivity.this, 1);
        tipDialog.setOkText("我知道了");
        tipDialog.setTitle(message);
        tipDialog.show();
        tipDialog.setListener(new CommentTipDialog.OnCommonDialogClickListener() {

            @Override
            public void commonDialogClick(View content) {
                tipDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Confirm action of the bind dialog: it closes the prompt and starts Taobao authorisation for
     * the current guide, with this activity receiving the result through the TAuthCallBack
     * methods.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            taoBaoDialog.dismiss();
            TBaoAuthUtil.startAuth(MyPerformanceActivity.this, AppSettings.guider.getGuiderId(), MyPerformanceActivity.this);
        }
    };

    @Override
    public void onLoginTaobaoSucess(int msgWhat, int arg1, String userSessionKey) {
        Logger.d(TAG, "nick=" + userSessionKey);
        if (!StringUtils2.isEmpty(userSessionKey)) {
        }

    }

    @Override
    public void onLoginTaobaoFailure() {

    }
}
