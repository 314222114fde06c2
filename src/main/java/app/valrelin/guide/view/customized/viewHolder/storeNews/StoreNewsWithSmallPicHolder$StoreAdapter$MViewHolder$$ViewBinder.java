/*
 * Binds one row of the small-picture list: picture, title, summary, divider, more link and click
 * area, each found by id and cast to its field's type. A missing or mismatched view fails with the
 * quoted description. The click area is bound last and also gets a listener that calls the row's
 * onViewClicked, and unbind nulls all six fields.
 */
package app.valrelin.guide.view.customized.viewHolder.storeNews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StoreNewsWithSmallPicHolder$StoreAdapter$MViewHolder$$ViewBinder<T extends StoreNewsWithSmallPicHolder.StoreAdapter.MViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_showmore, "field 'tvShowmore'");
    target.tvShowmore = finder.castView(view, R.id.tv_showmore, "field 'tvShowmore'");
    view = finder.findRequiredView(source, R.id.click_layout, "field 'clickLayout' and method 'onViewClicked'");
    target.clickLayout = view;
    // Taps on the click area go through ButterKnife's debouncing listener to onViewClicked, which
    // reads the row position stored as the view's tag and opens that item.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.picIv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.line = null;
    target.tvShowmore = null;
    target.clickLayout = null;
  }
}
