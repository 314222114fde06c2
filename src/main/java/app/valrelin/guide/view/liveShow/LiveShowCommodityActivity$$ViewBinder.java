/*
 * Connects the views of LiveShowCommodityActivity's layout to its fields and its click handler,
 * and releases them again. bind looks up each id in source through the finder and casts the view
 * into the matching target field. Four views (the type label, the chosen-items bar, the back
 * button and the submit button) get a debouncing listener that forwards to target.onViewClicked,
 * which tells them apart by view id. unbind nulls the same ten fields that bind set, so the fields
 * are only usable between the two calls.
 */
package app.valrelin.guide.view.liveShow;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.androidframe.customView.ClearEditText;

@SuppressWarnings("all")
public class LiveShowCommodityActivity$$ViewBinder<T extends app.valrelin.guide.view.liveShow.LiveShowCommodityActivity> implements ButterKnife.ViewBinder<T> {
  
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is not found in source, and the quoted description names
    // the field in that failure; castView then converts the view to the field's declared type.
    target.mTvTitle = finder.castView( finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mEtSearchInput = finder.castView( finder.findRequiredView(source, R.id.et_search_input, "field 'mEtSearchInput'"), R.id.et_search_input, "field 'mEtSearchInput'");
    // view is reused for each id that also needs a click listener, because the listener has to be
    // attached to the found view itself and not to the cast field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onViewClicked'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // rapid double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommodityRecycler = finder.castView( finder.findRequiredView(source, R.id.commodity_recycler, "field 'mCommodityRecycler'"), R.id.commodity_recycler, "field 'mCommodityRecycler'");
    target.mTvChooseNum = finder.castView( finder.findRequiredView(source, R.id.tv_choose_num, "field 'mTvChooseNum'"), R.id.tv_choose_num, "field 'mTvChooseNum'");
    view = finder.findRequiredView(source, R.id.layout_chooseview, "field 'mLayoutChooseview' and method 'onViewClicked'");
    target.mLayoutChooseview = finder.castView(view, R.id.layout_chooseview, "field 'mLayoutChooseview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSmallRecycler = finder.castView( finder.findRequiredView(source, R.id.small_recycler, "field 'mSmallRecycler'"), R.id.small_recycler, "field 'mSmallRecycler'");
    target.mDrawerLayout = finder.castView( finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'"), R.id.drawer_layout, "field 'mDrawerLayout'");
    // bg is declared as a plain View, so it is stored without a cast.
    target.bg = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.mRelativeLayout = finder.castView( finder.findRequiredView(source, R.id.activity_brand_prefecture_right_layout, "field 'mRelativeLayout'"), R.id.activity_brand_prefecture_right_layout, "field 'mRelativeLayout'");
    // The back and submit buttons are bound only for clicks; no field holds them, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind are left on the views.
    target.mTvTitle = null;
    target.mEtSearchInput = null;
    target.mTvType = null;
    target.mCommodityRecycler = null;
    target.mTvChooseNum = null;
    target.mLayoutChooseview = null;
    target.mSmallRecycler = null;
    target.mDrawerLayout = null;
    target.bg = null;
    target.mRelativeLayout = null;
  }
}
