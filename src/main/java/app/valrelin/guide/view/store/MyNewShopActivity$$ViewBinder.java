/*
 * Binds the views of MyNewShopActivity by resource id and wires its clicks, following
 * ButterKnife's ViewBinder contract. bind looks up each required view through the Finder and casts
 * it into the matching field on the target. For the two toolbar icons and the category text, it
 * also attaches a DebouncingOnClickListener that forwards to target.onViewClicked. unbind nulls
 * the same nine fields, so the activity stops holding references to its views.
 */
package app.valrelin.guide.view.store;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyNewShopActivity$$ViewBinder<T extends MyNewShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the Finder's error message when the id is missing from the
    // layout. The single looked-up view is then both cast into the field and given the click
    // listener.
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mToolbarRightIv' and method 'onViewClicked'");
    target.mToolbarRightIv = finder.castView(view, R.id.toolbar_right_iv, "field 'mToolbarRightIv'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2' and method 'onViewClicked'");
    target.mToolbarRightIv2 = finder.castView(view, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The views from here on are bound without listeners. Only the three clickable ids share
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.activity_goods_second_right_layout, "field 'mSecondRightLayout'");
    target.mSecondRightLayout = finder.castView(view, R.id.activity_goods_second_right_layout, "field 'mSecondRightLayout'");
    view = finder.findRequiredView(source, R.id.classify_tv, "field 'mClassifyTv' and method 'onViewClicked'");
    target.mClassifyTv = finder.castView(view, R.id.classify_tv, "field 'mClassifyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_shop_tablayout, "field 'mMyShopTablayout'");
    target.mMyShopTablayout = finder.castView(view, R.id.my_shop_tablayout, "field 'mMyShopTablayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbarRightIv = null;
    target.mToolbarRightIv2 = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mSecondRightLayout = null;
    target.mClassifyTv = null;
    target.mMyShopTablayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
