/*
 * Binds UnknowTypeHolder's unKnowView to un_know_type_iv in the source view, with findRequiredView
 * failing when that id is absent; unbind clears the field again.
 */
package app.valrelin.a15852.view.customized.viewHolder;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class UnknowTypeHolder$$ViewBinder<T extends UnknowTypeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.un_know_type_iv, "field 'unKnowView'");
    target.unKnowView = finder.castView(view, R.id.un_know_type_iv, "field 'unKnowView'");
  }

  @Override public void unbind(T target) {
    target.unKnowView = null;
  }
}
