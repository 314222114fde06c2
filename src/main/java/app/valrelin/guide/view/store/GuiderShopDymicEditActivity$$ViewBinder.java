/*
 * Connects GuiderShopDymicEditActivity's annotated fields to views: bind looks up the toolbar, its
 * right-hand text, the notice input and the length counter in source, assigns them to the target,
 * and routes clicks on the right-hand text to onViewClicked. unbind clears the same fields.
 */
package app.valrelin.guide.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GuiderShopDymicEditActivity$$ViewBinder<T extends GuiderShopDymicEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup is mandatory; the description string names the field and method for the error raised
    // if the view is absent.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
    target.mToolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
    // Debouncing drops rapid repeated taps, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mShopDymicEt = finder.castView(finder.findRequiredView(source, R.id.shop_dymic_et, "field 'mShopDymicEt'"), R.id.shop_dymic_et, "field 'mShopDymicEt'");
    target.mShopDymicLengthTv = finder.castView(finder.findRequiredView(source, R.id.shop_dymic_length_tv, "field 'mShopDymicLengthTv'"), R.id.shop_dymic_length_tv, "field 'mShopDymicLengthTv'");
  }

  @Override
  public void unbind(T target) {
    // Releases the view references so the activity no longer holds them after unbinding.
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mShopDymicEt = null;
    target.mShopDymicLengthTv = null;
  }
}
