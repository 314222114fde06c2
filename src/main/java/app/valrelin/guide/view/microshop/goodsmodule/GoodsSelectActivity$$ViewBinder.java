/*
 * Butter Knife calls bind to copy eleven views from the layout into GoodsSelectActivity's fields,
 * and unbind to clear those fields. Each view is looked up by id and then cast to its field's
 * type. The views for category_tv, check_all_iv and add_btn also get click listeners, and all
 * three forward to the single target.onViewClicked, which tells them apart by view id.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsSelectActivity$$ViewBinder<T extends GoodsSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails fast with an exception naming the field if the id is missing from the
    // inflated layout, so each of these ids must exist in activity_goods_select.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.goods_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.goods_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.category_tv, "field 'categoryTv' and method 'onViewClicked'");
    target.categoryTv = finder.castView(view, R.id.category_tv, "field 'categoryTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.check_all_iv, "field 'checkAllIv' and method 'onViewClicked'");
    target.checkAllIv = finder.castView(view, R.id.check_all_iv, "field 'checkAllIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.check_all_ll, "field 'checkAllLl'");
    target.checkAllLl = finder.castView(view, R.id.check_all_ll, "field 'checkAllLl'");
    view = finder.findRequiredView(source, R.id.bottom_rl, "field 'bottomRl'");
    target.bottomRl = finder.castView(view, R.id.bottom_rl, "field 'bottomRl'");
    view = finder.findRequiredView(source, R.id.search_cet, "field 'searchCet'");
    target.searchCet = finder.castView(view, R.id.search_cet, "field 'searchCet'");
    view = finder.findRequiredView(source, R.id.category_rl, "field 'categoryRl'");
    target.categoryRl = finder.castView(view, R.id.category_rl, "field 'categoryRl'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.toolbar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.addBtn = null;
    target.toolbarTitle = null;
    target.categoryTv = null;
    target.checkAllIv = null;
    target.checkAllLl = null;
    target.bottomRl = null;
    target.searchCet = null;
    target.categoryRl = null;
  }
}
