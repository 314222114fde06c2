/*
 * Screen that withdraws the guide's earnings to a bank card or WeChat account.
 * getWithdrawCommissionInfo loads the balance, the limits and the available methods into the
 * shared fields commission, minAmount, maxAmount, mBankBean and mWechatBean, and showView then
 * renders them and picks the account named by mCarMethod. onViewClicked handles every user action:
 * switching or binding an account, filling in the amount and submitting. Results of switching or
 * binding come back through onActivityResult or onResume, which reload the info, and
 * mIsWithdrawing blocks new submits until a callback clears it. A preference flag stored under key
 * closes older instances once an instance opened after an H5 bind has run.
 */
package app.valrelin.guide.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.guide.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.guide.model.javabean.commission.WithdrawMethodBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 新版的提现收益
 */

public class WithdrawNewActivity extends ValrelinBaseActivity {

  /**
   * Request codes that let onActivityResult tell a method choice apart from a bank-card binding
   * result.
   */
  private static final int Request_Method = 1;
  private static final int Request_BindBank = 2;

  @Bind(R.id.tv_title)
  TextView tvTtitle;
  @Bind(R.id.cash_money_et)
  EditText cashMoneyEt;
  @Bind(R.id.money_prompt_tv)
  TextView moneyPromptTv;
  @Bind(R.id.submit_btn)
  Button submitBtn;
  @Bind(R.id.main_llyt)
  LinearLayout mainLlyt;
  @Bind(R.id.cash_money_llyt)
  LinearLayout cashMoneyLlyt;
  @Bind(R.id.account_change_rlyt)
  RelativeLayout accountChangeRlyt;
  @Bind(R.id.method_logo_iv)
  ImageView methodLogoIv;
  @Bind(R.id.user_logo_iv)
  ImageView userLogoIv;
  @Bind(R.id.user_nick_tv)
  TextView userNickTv;
  @Bind(R.id.user_name_tv)
  TextView userNameTv;
  @Bind(R.id.unbind_tv)
  TextView unbindTv;
  @Bind(R.id.tips_tv)
  TextView tipsTv;
  @Bind(R.id.wechat_hint_tv)
  TextView wechatHintTv;
  @Bind(R.id.wechat_hint_arrow_iv)
  ImageView wechatHintArrowIv;

  /**
   * Holds the last successful info response; it stays null until the first load, and until then
   * account_change_rlyt clicks do nothing.
   */
  private WithdrawCommissionInfoBean mWithdrawBean;
  /**
   * Filled by getWithdrawCommissionInfo from list entries whose withdraw method is 1 and 2
   * respectively; each is null when the response has no such entry.
   */
  private WithdrawMethodBean mBankBean;
  private WithdrawMethodBean mWechatBean;

  /**
   * Set when a submit request is sent and cleared by every callback path, so submit clicks are
   * ignored while a request is pending.
   */
  private boolean mIsWithdrawing;
  /**
   * Keeps showView, which runs after every reload, from adding a second amount watcher to
   * cashMoneyEt.
   */
  private boolean mMoneyWatcherAdded;
  /**
   * Selected method code taken from the intent's method extra: 1 shows mWechatBean with the WeChat
   * logo, 2 shows mBankBean, and 0 makes initData close the screen.
   */
  private int mCarMethod;

  /**
   * Set when the WeChat bind dialog's button is clicked; onResume consumes it once to reload the
   * info when the user comes back.
   */
  private boolean binWechat;
  private WithdrawWechatBindDialog mBindDialog;

  /**
   * True when the activity was started with bindSuccess; such an instance sets the key preference
   * instead of reacting to it.
   */
  private boolean fromH5;

  private String key = "hadShowByH5";

  private PerformanceAndCommissionBean mCommissionBean;

  /**
   * Available balance and per-withdrawal bounds, overwritten on each successful load.
   */
  private double commission = 0.00;
  private double minAmount = 0.00;
  private double maxAmount = 0.00;

  /**
   * Formats every amount that is shown or written back with two fixed decimals, e.g. 5000 becomes
   * 5000.00.
   */
  DecimalFormat df = new DecimalFormat("0.00");

  /**
   * Used only for bank-card submits. Unlike the WeChat callback, its onFailure also toasts the
   * server message. Every path resets mIsWithdrawing.
   */
  ApiCallback standardCallback = new ApiCallback(this) {
    @Override
    public void onSuccess(ApiResponse apiResponse) throws Exception {
      mIsWithdrawing = false;
      if (apiResponse.isSuccess()) {
        showSucceedDialog("提现申请已提交", "款项将在商家审核通过后3个工作日到账");
      } else {
        ToastUtil.show(WithdrawNewActivity.this, apiResponse.getMessage());
      }
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
      mIsWithdrawing = false;
      super.onFailure(apiResponse);
      ToastUtil.show(WithdrawNewActivity.this, apiResponse.getMessage());
    }

    @Override
    public void onError(int i) {
      mIsWithdrawing = false;
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
    // Dismissing the dialog before dropping the reference stops a dialog still on screen from
    // outliving the destroyed activity's window.
    if (mBindDialog != null) {
      if (mBindDialog.isShowing()) {
        mBindDialog.dismiss();
      }
      mBindDialog = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // An instance not opened after an H5 bind that finds the flag set clears it and closes,
    // leaving the instance that set it. The return skips the reload for a screen that is closing.
    if (!fromH5 && PreferenceUtils.getBoolean(this, key, false)) {
      PreferenceUtils.putBoolean(this, key, false);
      finish();
      return;
    }
    // Reloads only once per bind-dialog click, so returning to the screen for other reasons does
    // not refetch.
    if (binWechat) {
      binWechat = false;
      getWithdrawCommissionInfo();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The content and title layouts go to the base activity, and the info request starts right
    // after it returns.
    super.onCreate(savedInstanceState, R.layout.activity_withdraw_new, R.layout.title_default2);
    getWithdrawCommissionInfo();
  }

  @Override
  public void initView() {
    super.initView();
    stopLoading();
    ButterKnife.bind(this);
    tvTtitle.setText("提现");

    // 首位输入"."时补0，小数点后最多两位
    InputFilter filter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence charSequence, int i, int j, Spanned spanned, int k, int l) {
        if (charSequence.equals(".") && spanned.toString().length() == 0) {
          return "0.";
        }
        if (spanned.toString().contains(".")) {
          int index = spanned.toString().indexOf(".");
          // k is the insertion offset in the current text. With 12.34 the point is at 2 and
          // substring(2) is .34, of length 3, so any insertion at offset 3 or later is dropped,
          // while typing before the point at offset 0 or 1 is still allowed.
          if (k > index && spanned.toString().substring(index).length() == 3) {
            return "";
          }
        }
        // Returning null accepts the typed text unchanged.
        return null;
      }
    };
    // setFilters replaces the field's whole filter array with this single filter.
    cashMoneyEt.setFilters(new InputFilter[]{filter});
  }

  @Override
  public void initData() {
    super.initData();
    // 提现方式
    mCarMethod = getIntent().getIntExtra("method", 0);
    // A missing or zero method extra closes the screen, so callers must pass a non-zero method.
    if (mCarMethod == 0) {
      showToast("数据错误");
      finishAnimation();
      return;
    }
    // 从H5绑定成功进入时记录标记，否则按标记关闭页面
    fromH5 = getIntent().getBooleanExtra("bindSuccess", false);
    // The flag lives in preferences, so it outlasts this activity and is seen by an older
    // instance's onResume or a new instance's initData.
    if (fromH5) {
      PreferenceUtils.putBoolean(this, key, true);
    } else if (PreferenceUtils.getBoolean(this, key, false)) {
      PreferenceUtils.putBoolean(this, key, false);
      finish();
    }
  }

  /**
   * Runs after each successful load and needs mWithdrawBean to be non-null and the views to be
   * bound.
   */
  private void showView() {
    mainLlyt.setVisibility(View.VISIBLE);
    if (!StringUtils2.isEmpty(mWithdrawBean.getWithdrawTips())) {
      tipsTv.setText(mWithdrawBean.getWithdrawTips());
    }
    // 调整提现方式
    if (mCarMethod == 1 && mWechatBean == null && mBankBean != null) {
      mCarMethod = 2;
    } else if (mCarMethod == 2 && mBankBean == null && mWechatBean != null) {
      mCarMethod = 1;
    }
    if (mCarMethod == 1) {
      showAccountView(mWechatBean);
    } else if (mCarMethod == 2) {
      showAccountView(mBankBean);
    }

    // A balance below the minimum hides the amount input entirely, e.g. commission 5.00 with
    // minAmount 10.00 leaves only the shortfall prompt.
    if (commission < minAmount) {
      cashMoneyLlyt.setVisibility(View.GONE);
      moneyPromptTv.setText("金额不足" + "¥" + df.format(minAmount) + "无法提现");
    } else {
      cashMoneyLlyt.setVisibility(View.VISIBLE);
      String s = "可提现金额" + df.format(commission) + ",";
      String s1;
      // Limits of ten thousand or more are shown in units of ten thousand: maxAmount 50000 gives
      // 5.00万元, while 9999 gives 9999.00元.
      if (maxAmount >= 10000) {
        s1 = "全部提现" + "（单笔上限" + df.format(maxAmount / 10000) + "万元" + "）";
      } else {
        s1 = "全部提现" + "（单笔上限" + df.format(maxAmount) + "元" + "）";
      }
      // The span boundary is the length of the available-amount prefix, so it falls where the
      // fill-all text begins.
      moneyPromptTv.setText(SpanUtils.setColorSpan(s + s1, 0xfff25d56, s.length()));
    }

    if (mMoneyWatcherAdded) {
      return;
    }
    mMoneyWatcherAdded = true;
    cashMoneyEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Empty or unparsable text is left alone.
        String str = editable.toString().trim();
        if(StringUtils2.isEmpty(str)){
          return;
        }
        double money;
        try {
          money = Double.parseDouble(str);
        } catch (NumberFormatException e) {
          return;
        }
        // The per-withdrawal cap is checked before the balance. With maxAmount 5000 and commission
        // 8000, typing 6000 is rewritten to 5000.00; with commission 300, typing 400 becomes
        // 300.00. setText runs this watcher again with the clamped value.
        if (money > maxAmount) {
          String mStr = df.format(maxAmount);
          showToast("单笔最大金额" + mStr);
          cashMoneyEt.setText(mStr);
          // Puts the cursor after the rewritten amount so that typing continues at the end.
          cashMoneyEt.setSelection(mStr.length());
        } else if (money > commission) {
          String mStr = df.format(commission);
          showToast("可提现金额" + mStr);
          cashMoneyEt.setText(mStr);
          cashMoneyEt.setSelection(mStr.length());
        }
      }
    });
  }

  /**
   * Fills only the account row; a null bean shows an error toast and leaves the row unchanged.
   */
  private void showAccountView(WithdrawMethodBean bean) {
    if (bean == null) {
      showToast("数据错误");
    } else {
      if (mCarMethod == 1) {
        methodLogoIv.setImageResource(R.drawable.ic_pay_wechat);
      } else {
        methodLogoIv.setImageResource(R.drawable.ic_bank_card_yellow);
      }
      // A bound account shows its avatar, nickname and optional real name in full-width brackets.
      // An unbound one blanks those and shows a prompt chosen by the bean's own method code, where
      // 1 gives the bank-card text.
      if (bean.getIsBind()) {
        ImageLoader.getInstance().display(bean.getLogoUrl(), userLogoIv);
        userNickTv.setText(bean.getName());
        if (!StringUtils2.isEmpty(bean.getRealName())) {
          userNameTv.setText("（" + bean.getRealName() + "）");
        } else {
          userNameTv.setText("");
        }
        unbindTv.setText("");
      } else {
        userLogoIv.setImageResource(0);
        userNickTv.setText("");
        userNameTv.setText("");
        unbindTv.setText(bean.getWithdrawMethod() == 1 ? "未绑定银行卡" : "未授权");
      }
    }
  }

  /**
   * 展示或隐藏微信提现提示
   */
  private void showWechatWithdrawHint(boolean isShow) {
    // Showing always takes effect; hiding is skipped when the hint is not currently shown.
    if (wechatHintTv.isShown() || isShow) {
      if (isShow) {
        wechatHintTv.setVisibility(View.VISIBLE);
        wechatHintArrowIv.setVisibility(View.VISIBLE);
      } else {
        wechatHintTv.setVisibility(View.GONE);
        wechatHintArrowIv.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 微信绑定Dialog
   */
  private void showWechatBindDialog() {
    // The dialog is created once and reused, and only its bind URL is refreshed from the current
    // WeChat entry before each show.
    if (mBindDialog == null) {
      mBindDialog = new WithdrawWechatBindDialog(this, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          binWechat = true;
        }
      });
    }
    if (mWechatBean != null) {
      mBindDialog.setBindUrl(mWechatBean.getWechartAuthUrl());
    }
    mBindDialog.show();
  }

  /**
   * 提现成功Dialog
   */
  private void showSucceedDialog(String title, String content) {
    // Confirming this dialog sets RESULT_OK so the caller can act on it, then closes this screen.
    WithdrawWechatSucceedDialog dialog = new WithdrawWechatSucceedDialog(this);
    dialog.setData(title, content, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setResult(RESULT_OK);
        finishAnimation();
      }
    });
    dialog.show();
  }

  @OnClick({R.id.ibt_back, R.id.submit_btn, R.id.account_change_rlyt, R.id.money_prompt_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ibt_back:
        finishAnimation();
        break;
      case R.id.account_change_rlyt:
        // Ignored until the first successful load.
        if (mWithdrawBean != null) {
          showWechatWithdrawHint(false);
          // 两种方式都可用时进入选择页
          if (mBankBean != null && mWechatBean != null) {
            Intent intent = new Intent(this, WithdrawMethodActivity.class);
            // The chooser gets the current method and returns its choice through onActivityResult
            // under Request_Method.
            intent.putExtra("method", mCarMethod);
            startActivityForResult(intent, Request_Method);
          } else if (mWechatBean != null) {

            // 微信授权
            showWechatBindDialog();
          } else if (mBankBean != null) {
            // With only a bank entry, the card-binding screen opens directly, and a successful
            // bind there switches to method 2.
            startActivityForResult(new Intent(this, BindBankCardActivity.class), Request_BindBank);
          } else {
            showToast("没有可用的提现方式");
          }
        }
        break;
      case R.id.money_prompt_tv:
        // Fills in the largest allowed amount, which is the balance capped at maxAmount:
        // commission 8000 with maxAmount 5000 gives 5000.00. Nothing happens when the balance is
        // under the minimum.
        if (commission >= minAmount) {
          double amount = commission;
          if (commission > maxAmount) {
            amount = maxAmount;
          }
          String mStr = df.format(amount);
          cashMoneyEt.setText(mStr);
          cashMoneyEt.setSelection(mStr.length());
        }
        break;
      case R.id.submit_btn:
        if (!mIsWithdrawing) {
          // 检查账号
          if (mCarMethod == 1) {
            // Account checks return early without setting mIsWithdrawing, so the user can retry
            // once the account is fixed.
            if (mWechatBean == null) {
              showToast("微信信息错误");
              return;
            } else if (!mWechatBean.getIsBind()) {
              showToast("未绑定微信");
              return;
            }
          } else if (mCarMethod == 2) {
            if (mBankBean == null) {
              showToast("银行卡数据错误");
              return;
            } else if (!mBankBean.getIsBind()) {
              showToast("未绑定银行卡");
              return;
            }
          }
          // 检查金额
          String money = cashMoneyEt.getText().toString().trim();
          if (StringUtils2.isEmpty(money)) {
            showToast("请输入提现金额");
          } else {
            double moneyNum = Double.parseDouble(money);
            // Only the minimum is checked here; the upper bounds depend on the text watcher having
            // clamped the input.
            if (moneyNum < minAmount) {
              showToast("最小提现金额" + minAmount);
            } else {
              // Set before sending so that a second tap while the request is pending is ignored;
              // every callback clears it.
              mIsWithdrawing = true;
              // 提交提现金额
              if (mCarMethod == 1) {
                submitWechatWithdrawCommission(money);
              } else if (mCarMethod == 2) {
                submitWithdrawCommission(money);
              }
            }
          }
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A zero or absent method keeps the current one, but the info is reloaded either way.
    if (requestCode == Request_Method && resultCode == RESULT_OK && data != null) {
      int car = data.getIntExtra("method", 0);
      if (car != 0) {
        mCarMethod = car;
      }
      getWithdrawCommissionInfo();
    }else if (requestCode == Request_BindBank && resultCode == RESULT_OK) {
      // After a successful card binding the bank method is selected and the list is reloaded to
      // pick up the new card.
      mCarMethod = 2;
      getWithdrawCommissionInfo();
    }
  }

  /**
   * 获取提现收益信息
   */
  private void getWithdrawCommissionInfo() {
    // The guide id comes from the global AppSettings.guider, which must be set before this screen
    // loads.
    ApiClient.getService().getWithdrawCommissionInfo(AppSettings.guider.getGuiderId(), new ApiCallback(this, true) {
      @Override
      public void onSuccess(ApiResponse apiResponse) throws Exception {
        JsonParser parser = new JsonParser<WithdrawCommissionInfoBean>();

        if (apiResponse.isSuccess()) {
          mWithdrawBean = parser.fromJson(apiResponse.getData(), WithdrawCommissionInfoBean.class);
          if (mWithdrawBean != null) {
            commission = mWithdrawBean.getEnableWithdrawCommission();
            minAmount = mWithdrawBean.getMinWithdrawAmount();
            maxAmount = mWithdrawBean.getMaxWithdrawAmount();

            // Cleared before the scan so that a method missing from the new response does not
            // carry over from an earlier load. If the list repeats a method code, the last entry
            // wins.
            mBankBean = null;
            mWechatBean = null;

            List<WithdrawMethodBean> methodList = mWithdrawBean.getWithdrawMethodList();
            if (methodList != null && methodList.size() > 0) {
              for (int i = 0; i < methodList.size(); i++) {
                WithdrawMethodBean bean = methodList.get(i);
                if (bean.getWithdrawMethod() == 1) {
                  mBankBean = bean;
                } else if (bean.getWithdrawMethod() == 2) {
                  mWechatBean = bean;
                  // The preference key includes the guide id, so the WeChat hint appears at most
                  // once per guide. It shows only if the current method is 2 the first time a
                  // WeChat entry is seen, and the flag is set even when the hint was not shown.
                  if (!PreferenceUtils.getBoolean(WithdrawNewActivity.this, AppSettings.guider.getGuiderId() + "_WithdrawWechat", false)) {

                    // 首次出现微信提现方式且当前为银行卡时，显示微信提现提示
                    if (mCarMethod == 2) {
                      showWechatWithdrawHint(true);
                    }
                    PreferenceUtils.putBoolean(WithdrawNewActivity.this, AppSettings.guider.getGuiderId() + "_WithdrawWechat", true);
                  }
                }
              }
            }

            // Not reached when the response fails or parses to null, so the screen keeps its
            // previous content.
            showView();
          }
        }
      }

      @Override
      public void onError(int i) {
      }
    });
  }

  // 提交微信提现金额
  private void submitWechatWithdrawCommission(String amount) {
    // Unlike the bank path, the success texts come from the response fields submitTips and
    // commissionEnterTips rather than fixed strings.
    ApiClient.getService().submitWechatWithdraw(AppSettings.guider.getGuiderId(), amount, new ApiCallback(this, true) {
      @Override
      public void onSuccess(ApiResponse apiResponse) throws Exception {
        mIsWithdrawing = false;
        if (apiResponse.isSuccess()) {
          String title = apiResponse.getString("submitTips");
          String content = apiResponse.getString("commissionEnterTips");
          showSucceedDialog(title, content);
        } else {
          ToastUtil.show(WithdrawNewActivity.this, apiResponse.getMessage());
        }
      }

      @Override
      public void onFailure(ApiResponse apiResponse) {
        mIsWithdrawing = false;
        // Shows no toast; only the base callback's failure handling runs.
        super.onFailure(apiResponse);
      }

      @Override
      public void onError(int i) {
        mIsWithdrawing = false;
      }
    });
  }

  // 提交银行卡提现金额
  private void submitWithdrawCommission(String amount) {
    // The shared callback is reconfigured before each submit: its loading display is turned off
    // and the submit button is passed as its loading view.
    standardCallback.setShowLoading(false);
    standardCallback.setLoadingView(findViewById(R.id.submit_btn));

    // Concatenating an empty string passes the guide id as a String.
    ApiClient.getService().submitWithdraw(AppSettings.guider.getGuiderId() + "", amount, standardCallback);
  }
}
