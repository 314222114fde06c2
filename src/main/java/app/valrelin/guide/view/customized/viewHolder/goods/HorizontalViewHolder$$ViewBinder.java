/*
 * Binds the five views of the horizontal goods module to the holder's fields by resource id: the
 * title row, the title text, the ad image, the ad container and the goods list. Each view is
 * looked up as required, so a layout missing one of these ids makes bind fail with a message
 * naming the field. castView then gives each view the field's declared type.
 */
package app.valrelin.guide.view.customized.viewHolder.goods;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class HorizontalViewHolder$$ViewBinder<T extends HorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modular_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.modular_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.modular_title, "field 'modularTitle'");
    target.modularTitle = finder.castView(view, R.id.modular_title, "field 'modularTitle'");
    view = finder.findRequiredView(source, R.id.ad_image_view, "field 'adIv'");
    target.adIv = finder.castView(view, R.id.ad_image_view, "field 'adIv'");
    view = finder.findRequiredView(source, R.id.ad_image_rl, "field 'adRl'");
    target.adRl = finder.castView(view, R.id.ad_image_rl, "field 'adRl'");
    view = finder.findRequiredView(source, R.id.recy, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recy, "field 'recyclerView'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the module's views.
   */
  @Override public void unbind(T target) {
    target.titleLl = null;
    target.modularTitle = null;
    target.adIv = null;
    target.adRl = null;
    target.recyclerView = null;
  }
}
