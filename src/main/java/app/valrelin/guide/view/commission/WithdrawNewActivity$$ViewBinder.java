/*
 * Connects WithdrawNewActivity to its layout. bind looks up each required view in source through
 * the finder, casts it to the type of the target's field and stores it. For four ids it also
 * installs a debounced click listener that forwards to onViewClicked. unbind clears the same
 * fifteen fields, so it belongs after bind, and the target should not use those views once it has
 * run.
 */
package app.valrelin.guide.view.commission;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound T lets one binder serve WithdrawNewActivity and any subclass, since only the
 * listed fields and onViewClicked are accessed.
 */
public class WithdrawNewActivity$$ViewBinder<T extends app.valrelin.guide.view.commission.WithdrawNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused: each findRequiredView result is consumed by castView, and by
    // setOnClickListener where a click is needed, before the next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id looked
    // up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTtitle'");
    target.tvTtitle = finder.castView(view, R.id.tv_title, "field 'tvTtitle'");
    view = finder.findRequiredView(source, R.id.cash_money_et, "field 'cashMoneyEt'");
    target.cashMoneyEt = finder.castView(view, R.id.cash_money_et, "field 'cashMoneyEt'");
    view = finder.findRequiredView(source, R.id.money_prompt_tv, "field 'moneyPromptTv' and method 'onViewClicked'");
    target.moneyPromptTv = finder.castView(view, R.id.money_prompt_tv, "field 'moneyPromptTv'");
    // The listener closes over the final target; DebouncingOnClickListener drops a click that
    // arrives while it is still disabled from the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_llyt, "field 'mainLlyt'");
    target.mainLlyt = finder.castView(view, R.id.main_llyt, "field 'mainLlyt'");
    view = finder.findRequiredView(source, R.id.cash_money_llyt, "field 'cashMoneyLlyt'");
    target.cashMoneyLlyt = finder.castView(view, R.id.cash_money_llyt, "field 'cashMoneyLlyt'");
    view = finder.findRequiredView(source, R.id.account_change_rlyt, "field 'accountChangeRlyt' and method 'onViewClicked'");
    target.accountChangeRlyt = finder.castView(view, R.id.account_change_rlyt, "field 'accountChangeRlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.method_logo_iv, "field 'methodLogoIv'");
    target.methodLogoIv = finder.castView(view, R.id.method_logo_iv, "field 'methodLogoIv'");
    view = finder.findRequiredView(source, R.id.user_logo_iv, "field 'userLogoIv'");
    target.userLogoIv = finder.castView(view, R.id.user_logo_iv, "field 'userLogoIv'");
    view = finder.findRequiredView(source, R.id.user_nick_tv, "field 'userNickTv'");
    target.userNickTv = finder.castView(view, R.id.user_nick_tv, "field 'userNickTv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.unbind_tv, "field 'unbindTv'");
    target.unbindTv = finder.castView(view, R.id.unbind_tv, "field 'unbindTv'");
    view = finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv'");
    target.tipsTv = finder.castView(view, R.id.tips_tv, "field 'tipsTv'");
    view = finder.findRequiredView(source, R.id.wechat_hint_tv, "field 'wechatHintTv'");
    target.wechatHintTv = finder.castView(view, R.id.wechat_hint_tv, "field 'wechatHintTv'");
    view = finder.findRequiredView(source, R.id.wechat_hint_arrow_iv, "field 'wechatHintArrowIv'");
    target.wechatHintArrowIv = finder.castView(view, R.id.wechat_hint_arrow_iv, "field 'wechatHintArrowIv'");
    // The back button gets only a listener and has no field, so unbind has nothing to clear for
    // this id.
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay on their views,
   * and their closures still reference the target.
   */
  @Override
  public void unbind(T target) {
    target.tvTtitle = null;
    target.cashMoneyEt = null;
    target.moneyPromptTv = null;
    target.submitBtn = null;
    target.mainLlyt = null;
    target.cashMoneyLlyt = null;
    target.accountChangeRlyt = null;
    target.methodLogoIv = null;
    target.userLogoIv = null;
    target.userNickTv = null;
    target.userNameTv = null;
    target.unbindTv = null;
    target.tipsTv = null;
    target.wechatHintTv = null;
    target.wechatHintArrowIv = null;
  }
}
