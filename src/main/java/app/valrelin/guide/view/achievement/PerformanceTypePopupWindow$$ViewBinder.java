/*
 * Connects PerformanceTypePopupWindow's annotated fields to views in its inflated layout. bind
 * looks up each id in source, requires it to exist and casts it to the field's type. unbind clears
 * the same four fields so the popup no longer holds the views.
 */
package app.valrelin.guide.view.achievement;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class PerformanceTypePopupWindow$$ViewBinder<T extends app.valrelin.guide.view.achievement.PerformanceTypePopupWindow> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.popupGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.popup_group, "field 'popupGroup'"), R.id.popup_group, "field 'popupGroup'");
    target.allPerformanceRb = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.all_performance_rb, "field 'allPerformanceRb'"), R.id.all_performance_rb, "field 'allPerformanceRb'");
    target.onlinePerformanceRb = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.online_performance_rb, "field 'onlinePerformanceRb'"), R.id.online_performance_rb, "field 'onlinePerformanceRb'");
    target.offlinePerformanceRb = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.offline_performance_rb, "field 'offlinePerformanceRb'"), R.id.offline_performance_rb, "field 'offlinePerformanceRb'");
  }

  @Override
  public void unbind(T target) {
    target.popupGroup = null;
    target.allPerformanceRb = null;
    target.onlinePerformanceRb = null;
    target.offlinePerformanceRb = null;
  }
}
