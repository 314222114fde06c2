/*
 * Binds DownloadViewHolder's single nameTv field to the required TextView with id tv_download and
 * fails with the field description if the view is absent. unbind nulls that field again.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class DownloadViewHolder$$ViewBinder<T extends DownloadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_download, "field 'nameTv'"), R.id.tv_download, "field 'nameTv'");
  }

  @Override
  public void unbind(T target) {
    target.nameTv = null;
  }
}
