/*
 * Connects GoodsModuleActivty's views to its fields. bind looks up each required view by id in
 * source and casts it into the matching field. It also routes taps on the toolbar right text and
 * the add-goods text to the activity's single onViewClicked. unbind clears the fields again.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsModuleActivty$$ViewBinder<T extends app.valrelin.guide.view.microshop.goodsmodule.GoodsModuleActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found in source, so
    // every id bound here must be present in the bound hierarchy.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv' and method 'onViewClicked'");
    target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    // DebouncingOnClickListener filters out repeated taps in quick succession; both clickable
    // views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_rv, "field 'goodsRv'");
    target.goodsRv = finder.castView(view, R.id.goods_rv, "field 'goodsRv'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.add_goods_tv, "field 'addGoodsTv' and method 'onViewClicked'");
    target.addGoodsTv = finder.castView(view, R.id.add_goods_tv, "field 'addGoodsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.toolbarRightTv = null;
    target.goodsRv = null;
    target.toolbarTitle = null;
    target.addGoodsTv = null;
  }
}
