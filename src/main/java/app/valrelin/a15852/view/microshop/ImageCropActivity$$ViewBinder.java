/*
 * Binds the five views of ImageCropActivity by id into its fields and connects the back and finish
 * buttons to its onViewClicked handler. unbind clears those same fields again. findRequiredView
 * fails with the given description if a view is missing from the layout.
 */
package app.valrelin.a15852.view.microshop;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ImageCropActivity$$ViewBinder<T extends ImageCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup: it is found, cast into the target field, and for the
    // two buttons it is also given a click listener before being reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.main_image_iv, "field 'mMainImageIv'");
    target.mMainImageIv = finder.castView(view, R.id.main_image_iv, "field 'mMainImageIv'");
    view = finder.findRequiredView(source, R.id.crop_view, "field 'mCropView'");
    target.mCropView = finder.castView(view, R.id.crop_view, "field 'mCropView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'");
    // ButterKnife's debouncing listener ignores further clicks until the handled one has finished.
    // Rapid double taps on back or finish therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_iv, "field 'mFinishIv' and method 'onViewClicked'");
    target.mFinishIv = finder.castView(view, R.id.finish_iv, "field 'mFinishIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.mMainImageIv = null;
    target.mCropView = null;
    target.mTabLayout = null;
    target.mBackIv = null;
    target.mFinishIv = null;
  }
}
