/*
 * Puts the views from the search screen's layout into the activity's fields and connects the
 * delete and scan buttons to its click handler. unbind clears those same fields again. bind finds
 * each view by id with findRequiredView and casts it to the field's type with castView. For the
 * two clickable views it also adds a listener that passes clicks on to onViewClicked. The text
 * given with each lookup names the field or method in the error the finder raises when the view is
 * missing. unbind is meant to run after bind and sets the same ten fields to null.
 */
package app.valrelin.guide.view.store;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchGoodsActivity$$ViewBinder<T extends app.valrelin.guide.view.store.SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each view found in turn, so every setOnClickListener call below acts on the
    // view that was just found.
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.search_del_btn, "field 'mSearchDelBtn' and method 'onViewClicked'");
    target.mSearchDelBtn = finder.castView(view, R.id.search_del_btn, "field 'mSearchDelBtn'");
    // ButterKnife's debouncing listener drops a click that comes right after another one, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.scan_iv, "field 'mScanIv' and method 'onViewClicked'");
    target.mScanIv = finder.castView(view, R.id.scan_iv, "field 'mScanIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.search_his_view, "field 'mSearchHisView'");
    target.mSearchHisView = finder.castView(view, R.id.search_his_view, "field 'mSearchHisView'");
    view = finder.findRequiredView(source, R.id.search_his_layout, "field 'mSearchHisLayout'");
    target.mSearchHisLayout = finder.castView(view, R.id.search_his_layout, "field 'mSearchHisLayout'");
  }

  @Override
  public void unbind(T target) {
    // The fields are set to null so the activity no longer holds its views once it is unbound.
    target.mSearchEt = null;
    target.mSearchDelBtn = null;
    target.mSearchLayout = null;
    target.mScanIv = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSearchHisView = null;
    target.mSearchHisLayout = null;
  }
}
