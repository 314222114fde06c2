/*
 * Binds the kick-out confirmation dialog's views. bind finds tv_content, confirm and cancel by id
 * in source and stores them in target's fields. Debounced clicks on confirm and cancel go to
 * onViewClicked, which separates them by id. unbind clears those three fields, while the click
 * listeners stay on the views.
 */
package app.valrelin.guide.view.liveShow;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CheckKickOutDialog$$ViewBinder<T extends app.valrelin.guide.view.liveShow.CheckKickOutDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    // Each required id must exist in the dialog layout, or the lookup fails with an error naming
    // the field.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
    target.confirm = null;
    target.cancel = null;
  }
}
