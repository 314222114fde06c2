/*
 * Binds the shop-name editor's views and its click handler. bind looks up the toolbar's right
 * text, the toolbar and the name field by id, casts each into the target's field, and routes
 * clicks on the right text to onViewClicked. unbind sets the three fields back to null.
 */
package app.valrelin.guide.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.androidframe.customView.ClearEditText;

public class GuiderShopNameEditActivity$$ViewBinder<T extends GuiderShopNameEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the layout lacks the id, so a layout
    // without it fails at bind time.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
    target.mToolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mShopNameCet = finder.castView(finder.findRequiredView(source, R.id.shop_name_cet, "field 'mShopNameCet'"), R.id.shop_name_cet, "field 'mShopNameCet'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mShopNameCet = null;
  }
}
