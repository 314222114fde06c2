/*
 * Wires GoodsMoreListActivity's three @Bind fields: bind finds each required view by id, casts it
 * to the field's type and assigns it, naming the field in the error if the view is missing; unbind
 * sets the fields back to null.
 */
package app.valrelin.guide.view.product;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class GoodsMoreListActivity$$ViewBinder<T extends GoodsMoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.mainLayout = null;
    target.recyclerView = null;
    target.title = null;
  }
}
