/*
 * Binds one row of the title-style list: picture, status badge, title, subtitle, divider, more
 * link and click area. Each is looked up by id and cast to its field's type, failing with the
 * quoted description on a missing or mismatched view. The click area also gets a listener that
 * calls the row's onViewClicked, and unbind clears all seven fields.
 */
package app.valrelin.guide.view.customized.viewHolder.storeNews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StoreNewsWithTitleHolder$StoreAdapter$MViewHolder$$ViewBinder<T extends StoreNewsWithTitleHolder.StoreAdapter.MViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.activity_status_iv, "field 'activityStatusIv'");
    target.activityStatusIv = finder.castView(view, R.id.activity_status_iv, "field 'activityStatusIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.subtitle_tv, "field 'subtitleTv'");
    target.subtitleTv = finder.castView(view, R.id.subtitle_tv, "field 'subtitleTv'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_showmore, "field 'tvShowmore'");
    target.tvShowmore = finder.castView(view, R.id.tv_showmore, "field 'tvShowmore'");
    view = finder.findRequiredView(source, R.id.click_layout, "field 'clickLayout' and method 'onViewClicked'");
    target.clickLayout = view;
    // The debouncing listener forwards taps on the click area to onViewClicked, which reads the
    // position stored as the view's tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.picIv = null;
    target.activityStatusIv = null;
    target.titleTv = null;
    target.subtitleTv = null;
    target.line = null;
    target.tvShowmore = null;
    target.clickLayout = null;
  }
}
