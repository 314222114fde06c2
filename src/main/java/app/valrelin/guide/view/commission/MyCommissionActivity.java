/*
 * Shows the guide's commission summary (withdrawable, total withdrawn and pending amounts) and
 * sends the withdraw button to the right withdrawal or binding screen. Each onResume requests the
 * figures through ApiClient. mStandardCallback parses a successful reply into model and fills the
 * views through setMyCommissionData. analyzeWithdraw reads the flags in model and opens
 * WithdrawNewActivity with a "method" extra of 1 (WeChat) or 2 (bank), or starts a binding or
 * method-choice flow. Those flows come back through onActivityResult, or through the binWechat
 * flag, which the next onResume consumes.
 */
package app.valrelin.guide.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.achievement.CommentTipDialog;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 我的佣金
 */
public class MyCommissionActivity extends ValrelinBaseActivity implements View.OnClickListener {
    /**
     * These views keep their layout text until a successful response fills them in
     * setMyCommissionData.
     */
    private TextView canWithdrawCommissionTv;
    private TextView totalCommissionTv;
    private TextView waitSettleCommissionTv;
    private TextView withdrawBtn;
    /**
     * Formats amounts with exactly two decimals, e.g. 12.5 shows as 12.50 and 3 as 3.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Request code for BindBankCardActivity; a RESULT_OK reply opens the bank withdrawal form
     * (method 2).
     */
    private static final int Request_Bank = 1;
    /**
     * Request code for WithdrawMethodActivity, whose reply carries the chosen method in the
     * "method" extra.
     */
    private static final int Request_Method = 2;
    //是否开启下级返佣功能
    int openOutLineCommission;
    /**
     * Built from the first successful response only and shown by the top-bar prompt icon; later
     * responses do not change its texts.
     */
    private CommissionDescriptionDialog dialog;
    /**
     * Created lazily by showWechatBindDialog and then reused; onDestroy dismisses it so no dialog
     * window outlives the activity.
     */
    private WithdrawWechatBindDialog mBindDialog;
    /**
     * Set by the bind dialog's button; onResume resets it before opening the WeChat withdrawal
     * form, so the form opens once per click.
     */
    private boolean binWechat;

    private IWXAPI mApi;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBindDialog != null) {
            if (mBindDialog.isShowing()) {
                mBindDialog.dismiss();
            }

            mBindDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity receives both the content layout and the title bar layout.
        super.onCreate(savedInstanceState, R.layout.activity_my_commission, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        canWithdrawCommissionTv = (TextView) findViewById(R.id.can_withdraw_commission);
        totalCommissionTv = (TextView) findViewById(R.id.total_commission);
        waitSettleCommissionTv = (TextView) findViewById(R.id.wait_settle_commission);
        withdrawBtn = (TextView) findViewById(R.id.withdraw_btn);
        // The withdraw button, both row containers and both tip icons all go to onClick, which
        // switches on the view id.
        withdrawBtn.setOnClickListener(this);
        findViewById(R.id.total_withdraw_ll).setOnClickListener(this);
        findViewById(R.id.wait_settle_commission_ll).setOnClickListener(this);
        findViewById(R.id.can_withdraw_commission_tips).setOnClickListener(this);
        findViewById(R.id.wait_settle_commission_tips).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the figures every time the screen becomes visible, so amounts are fetched again
        // after returning from the withdrawal and binding screens opened here.
        ApiClient.getInstance().getPerformanceAndCommission(AppSettings.guider.getGuiderId(), mStandardCallback);
        // Set only after the user clicked the WeChat bind dialog, so this branch runs on the first
        // resume after that click.
        if (binWechat) {
            binWechat = false;
            Intent intent = new Intent(MyCommissionActivity.this, WithdrawNewActivity.class);
            // Method 1 selects WeChat withdrawal, the same value analyzeWithdraw and
            // onActivityResult use.
            intent.putExtra("method", 1);
            startActivity(intent);
        }
    }

    /**
     * Enables the withdraw button with its active background, or disables it with the disabled
     * drawable.
     */
    private void setSubmitState(boolean withdraw) {
        if (withdraw) {
            withdrawBtn.setEnabled(true);
            withdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdrawals_btn));
        } else {
            withdrawBtn.setEnabled(false);
            withdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdrawals_disabled_btn));
        }
    }

    /**
     * Latest successful response; it stays null until one arrives, which is why onClick checks it
     * before showing tips or withdrawing.
     */
    private PerformanceAndCommissionBean model;

    /**
     * A null model changes nothing, so a reply without data leaves the previous figures on screen.
     */
    private void setMyCommissionData(PerformanceAndCommissionBean model) {
        if(model != null) {
            // The description dialog is filled only once, from the first response that reaches
            // here.
            if (dialog == null) {
                dialog = new CommissionDescriptionDialog(MyCommissionActivity.this);
                dialog.setData(model.getCommissionCalculateTips(), model.getServerCommissionTips(), model.getSpreadCommissionTips());
            }
            //获取是否开启下级返佣功能
            openOutLineCommission = model.getIsOpenOutlineCommission();
            // The amount is turned into a string first; if that string is empty, the button is
            // disabled and the withdrawable view keeps its old text.
            if (StringUtils2.isEmpty("" + model.getEnableWithdrawCommission())) {
                setSubmitState(false);
            } else {
                // A zero amount disables the button. For example, 0.0 parses to 0 and disables it,
                // while 15.3 enables it. The amount is shown in both cases, so zero displays as
                // 0.00.
                if (Double.parseDouble("" + model.getEnableWithdrawCommission()) == 0) {
                    setSubmitState(false);
                } else {
                    setSubmitState(true);
                }
                canWithdrawCommissionTv.setText(df.format(model.getEnableWithdrawCommission()));
            }
            //累计提现
            if (!StringUtils2.isEmpty("" + model.getTotalWithdrawCommission())) {
                totalCommissionTv.setText(df.format(model.getTotalWithdrawCommission()));
            }
            //待结算佣金
            if (!StringUtils2.isEmpty("" + model.getFrozenWithdrawCommission())) {
                waitSettleCommissionTv.setText(df.format(model.getFrozenWithdrawCommission()));
            }

            // Each tip line gets a ". " prefix and is set only when its text is non-empty.
            if (!StringUtils2.isEmpty(model.getBusinessWithdrawCommissionTips())) {
                ((TextView) findViewById(R.id.tv_tips2)).setText(". " + model.getBusinessWithdrawCommissionTips());
            }
            if (!StringUtils2.isEmpty(model.getWithdrawCommissionTips())) {
                ((TextView) findViewById(R.id.tv_tips1)).setText(". " + model.getWithdrawCommissionTips());
            }
        }
    }

    /**
     * 设置顶部bar
     */
    private void initTopBar() {
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("我的佣金");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((ImageView)findViewById(R.id.right_iv_button)).setImageResource(R.drawable.ic_record_menu);
        findViewById(R.id.right_iv_button).setOnClickListener(this);
        ((ImageView) findViewById(R.id.right_sub_iv_button)).setImageResource(R.drawable.ic_prompt_black);
        findViewById(R.id.right_sub_iv_button).setOnClickListener(this);
    }

    //弹出绑定银行卡信息
    private void showAddCardDialog() {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        // show() comes before setContentView so that the custom layout replaces the content the
        // AlertDialog sets up when it is first shown.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_bindbankcard);
        TextView next = (TextView) window.findViewById(R.id.btn_yes);
        TextView no = (TextView) window.findViewById(R.id.btn_no);
        // 立即绑卡
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openBindBankCard(MyCommissionActivity.this, model);
                alertDialog.dismiss();
            }
        });
        // 取消
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing())
                    alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back://返回
                finishAnimation();
                break;
            case R.id.can_withdraw_commission_tips://可提现佣金tip
                MobclickAgent.onEvent(this, "MyPerformanceCanWithdrawalsEvent");
                // Before the first response, tapping a tip only logs the analytics event.
                if (model != null) {
                    showRuleDialog(model.getEnableWithdrawCommissionTips());
                }
                break;
            case R.id.total_withdraw_ll://提现记录
                startActivity(new Intent(MyCommissionActivity.this, WithdrawDepositLogActivity.class), false);
                break;
            case R.id.wait_settle_commission_ll://跳转到佣金记录
                // Opens the commission record with 1 and 1, where the top-right icon passes 1 and
                // 0; the sub-commission flag is 0 until a response sets it.
                AppNavigator.openCommissionRecord(MyCommissionActivity.this, 1, 1, openOutLineCommission);
                break;
            case R.id.wait_settle_commission_tips://待结算佣金tip
                MobclickAgent.onEvent(this, "MyPerformancePendingSettlementEvent");
                if (model != null) {
                    showRuleDialog(model.getFrozenWithdrawCommissionTips());
                }
                break;
            case R.id.withdraw_btn://提现
                // Withdrawal routing needs the loaded flags, so it is refused with a toast until a
                // response has been parsed.
                if (model == null) {
                    showToast("导购佣金数据错误");
                    return;
                }
                analyzeWithdraw();
                break;
            case R.id.right_iv_button:
                AppNavigator.openCommissionRecord(MyCommissionActivity.this, 1, 0, openOutLineCommission);
                break;
            case R.id.right_sub_iv_button:
                // The description dialog exists only after the first response, so before that this
                // icon does nothing.
                if (dialog != null)
                    dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a card is bound, the user goes straight to the bank withdrawal form.
        if (requestCode == Request_Bank && resultCode == RESULT_OK) {
            Intent intent = new Intent(MyCommissionActivity.this, WithdrawNewActivity.class);
            intent.putExtra("method", 2);
            startActivity(intent);
        } else if (requestCode == Request_Method && resultCode == RESULT_OK && data != null) {
            // The chosen method is forwarded unchanged; a missing extra reads as 0 and opens
            // nothing.
            int method = data.getIntExtra("method", 0);
            if (method != 0) {
                Intent intent = new Intent(MyCommissionActivity.this, WithdrawNewActivity.class);
                intent.putExtra("method", method);
                startActivity(intent);
            }
        }
    }

    private void showRuleDialog(String ruleText) {
        // Shows the given tip text as the dialog title with one acknowledge button; its listener
        // only dismisses the dialog.
        final CommentTipDialog tipDialog = new CommentTipDialog(this, 1);
        tipDialog.setOkText("我知道了");
        tipDialog.setTitle(ruleText);
        tipDialog.show();
        tipDialog.setListener(new CommentTipDialog.OnCommonDialogClickListener() {
            @Override
            public void commonDialogClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * 分析是否需要显示提现页
     */
    private void analyzeWithdraw() {
        // Checks run in order. First, a preferred withdrawMethod wins if its channel is enabled,
        // whatever the binding state. Note that withdrawMethod uses 1 for bank and 2 for WeChat,
        // the reverse of the "method" extra. Next, with both channels enabled, a bound WeChat
        // beats a bound card. For example, withdrawMethod 0, both enabled, WeChat unbound and card
        // bound gives method 2.
        if (model.getWithdrawMethod() == 1 && model.getIsEnableBankWithdraw() == 1) {//银行卡
            Intent intent = new Intent(MyCommissionActivity.this, WithdrawNewActivity.class);
            intent.putExtra("method", 2);
            startActivity(intent);
        } else if (model.getWithdrawMethod() == 2 && model.getIsEnableWechatWithdraw() == 1) {//微信
            Intent intent = new Intent(MyCommissionActivity.this, WithdrawNewActivity.class);
            intent.putExtra("method", 1);
            startActivity(intent);
        } else if (model.getIsEnableBankWithdraw() == 1 && model.getIsEnableWechatWithdraw() == 1) {   //都有开通
            if (model.getIsBindWechatInfo() == 1) {//有微信就跳微信
                Intent intent = new Intent(MyCommissionActivity.this, WithdrawNewActivity.class);
                intent.putExtra("method", 1);
                startActivity(intent);
            } else if (model.getIsBindBank() == 1) {//你没微信只能跳银行卡
                Intent intent = new Intent(MyCommissionActivity.this, WithdrawNewActivity.class);
                intent.putExtra("method", 2);
                startActivity(intent);
            } else {//都没绑定就弹出选择框
                // With both channels enabled and nothing bound, the user picks a method; the
                // answer returns through Request_Method.
                Intent intent = new Intent(MyCommissionActivity.this, WithdrawMethodActivity.class);
                startActivityForResult(intent, Request_Method);
            }
        } else if (model.getIsEnableBankWithdraw() == 1) {//开通了银行卡提现  判断是否绑了卡
            if (model.getIsBindBank() == 1) {
                Intent intent = new Intent(MyCommissionActivity.this, WithdrawNewActivity.class);
                intent.putExtra("method", 2);
                startActivity(intent);
            } else {
                showWithdrawSingleDialog(2);
            }
        } else if (model.getIsEnableWechatWithdraw() == 1) {
            /**
             * 先跳转授权获取WX信息，获取成功后在跳转提现输入界面
             */
            if (model.getIsBindWechatInfo() == 1) {
                Intent intent = new Intent(MyCommissionActivity.this, WithdrawNewActivity.class);
                intent.putExtra("method", 1);
                startActivity(intent);
            } else {
                showWithdrawSingleDialog(1);
            }
        } else {
            // Neither channel is enabled, so no screen opens.
            showToast("商家未配置提现方式");
        }
    }

    /**
     * Method 1 prompts for WeChat authorisation, and any other value prompts to add a debit card.
     * Confirm opens the WeChat bind dialog or starts BindBankCardActivity under Request_Bank. Both
     * buttons dismiss the dialog.
     */
    private void showWithdrawSingleDialog(final int method) {
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_withdraw_single_prompt) {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.confirm_btn:
                        if (method == 1) {
                            showWechatBindDialog();
                        } else {
                            startActivityForResult(new Intent(MyCommissionActivity.this, BindBankCardActivity.class),
                                    Request_Bank);
                        }
                        dismiss();
                        break;
                    case R.id.cancel_btn:
                        dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();

                Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
                // Only the cancel button gets the light card style; the confirm button keeps its
                // layout style.
                ViewStyler.getInstance().applyLightTextCard(cancel_btn);

                Button confirm_btn = (Button) findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(this);
                cancel_btn.setOnClickListener(this);

                // The title and confirm text follow the same method split that onClick uses.
                if (method == 1) {
                    ((TextView) findViewById(R.id.title_tv)).setText("使用提现到微信功能，需要先到微信授权绑定");
                    confirm_btn.setText("去授权");
                } else {
                    ((TextView) findViewById(R.id.title_tv)).setText("使用提现功能，需要添加一张支持提现的储蓄卡");
                    confirm_btn.setText("添加储蓄卡");
                }
            }
        };

        dialog.init();
        dialog.show();
    }

    /**
     * The bind dialog's button only sets binWechat; the WeChat withdrawal form opens when this
     * activity next resumes.
     */
    private void showWechatBindDialog() {
        if (mBindDialog == null) {
            mBindDialog = new WithdrawWechatBindDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binWechat = true;
                }
            });
        }

        mBindDialog.show();
    }

    //=================================== NET BEGIN ===================================

    ApiCallback mStandardCallback = new ApiCallback(this) {
        @Override
        public void onResult(ApiResponse response) throws Exception {
            JsonParser mJsonParser = new JsonParser<PerformanceAndCommissionBean>();
            // A failed response leaves model and the views unchanged; onError below also does
            // nothing, so a failed refresh keeps the last figures.
            if (response.isSuccess()) {
                // model is replaced on every success, so withdraw routing uses the flags from the
                // newest response.
                model = mJsonParser.parse(response.getData(), PerformanceAndCommissionBean.class);
                setMyCommissionData(model);
            }
        }

        @Override
        public void onError(int errorCode) {
        }
    };
    //=================================== NET END ===================================
}
