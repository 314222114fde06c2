/*
 * Finds each of the holder's six views by id in the source and assigns it to the matching field.
 * Every view is cast to its field's type except hotNewsBorderView, which is declared as a plain
 * View. A missing view or a type mismatch fails with a message naming the field. No click
 * listeners are attached here, and unbind nulls all six fields.
 */
package app.valrelin.guide.view.customized.viewHolder.storeNews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.view.customView.RollingCarouselView;

import butterknife.ButterKnife;

public class StoreHotNewsHolder$$ViewBinder<T extends StoreHotNewsHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_news_border_tv, "field 'hotNewsBorderTv'");
    target.hotNewsBorderTv = finder.castView(view, R.id.hot_news_border_tv, "field 'hotNewsBorderTv'");
    view = finder.findRequiredView(source, R.id.hot_news_iv, "field 'hotNewsIv'");
    target.hotNewsIv = finder.castView(view, R.id.hot_news_iv, "field 'hotNewsIv'");
    view = finder.findRequiredView(source, R.id.hot_news_border_view, "field 'hotNewsBorderView'");
    target.hotNewsBorderView = view;
    view = finder.findRequiredView(source, R.id.hot_news_message_note_tv, "field 'hotNewsMessageNoteTv'");
    target.hotNewsMessageNoteTv = finder.castView(view, R.id.hot_news_message_note_tv, "field 'hotNewsMessageNoteTv'");
    view = finder.findRequiredView(source, R.id.rolling_carousel_news_view, "field 'rollingCarouselNewsView'");
    target.rollingCarouselNewsView = finder.castView(view, R.id.rolling_carousel_news_view, "field 'rollingCarouselNewsView'");
    view = finder.findRequiredView(source, R.id.hot_news_ll, "field 'hotNewsLl'");
    target.hotNewsLl = finder.castView(view, R.id.hot_news_ll, "field 'hotNewsLl'");
  }

  /**
   * After unbind the holder's view fields are null, so any later use of them in the holder throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.hotNewsBorderTv = null;
    target.hotNewsIv = null;
    target.hotNewsBorderView = null;
    target.hotNewsMessageNoteTv = null;
    target.rollingCarouselNewsView = null;
    target.hotNewsLl = null;
  }
}
