/*
 * Copies view references from a source into three fields of a MyCommissionDetailActivity target
 * and releases them again. bind looks up each required view by id and casts it to the field's
 * type, using the quoted field name in the lookup's message. unbind sets the same three fields
 * back to null.
 */
package app.valrelin.guide.view.commission;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class MyCommissionDetailActivity$$ViewBinder<T extends MyCommissionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llyt_commission2, "field 'secondCommissionLayout'");
    target.secondCommissionLayout = finder.castView(view, R.id.llyt_commission2, "field 'secondCommissionLayout'");
    view = finder.findRequiredView(source, R.id.tv_comission2, "field 'tvComission2'");
    target.tvComission2 = finder.castView(view, R.id.tv_comission2, "field 'tvComission2'");
    // The id tv_income_status1 fills the field tvIncomeStatus2, matching the @Bind annotation on
    // that field.
    view = finder.findRequiredView(source, R.id.tv_income_status1, "field 'tvIncomeStatus2'");
    target.tvIncomeStatus2 = finder.castView(view, R.id.tv_income_status1, "field 'tvIncomeStatus2'");
  }

  @Override
  public void unbind(T target) {
    target.secondCommissionLayout = null;
    target.tvComission2 = null;
    target.tvIncomeStatus2 = null;
  }
}
