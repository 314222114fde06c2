/*
 * Binds the icon, label and root layout of the trailing "more" card to MoreViewHolder's fields.
 * Root clicks go to onViewClicked through ButterKnife's debouncing listener, so rapid repeated
 * taps collapse into one. The view found for layout_main is kept in view after the cast, which is
 * why the listener is attached to it directly. A layout missing any of the three ids fails binding
 * with a message naming the field.
 */
package app.valrelin.guide.view.customized.viewHolder.goods;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HorizontalViewHolder$MoreViewHolder$$ViewBinder<T extends HorizontalViewHolder.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView9, "field 'imageView9'");
    target.imageView9 = finder.castView(view, R.id.imageView9, "field 'imageView9'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main' and method 'onViewClicked'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Clears the three fields so the holder drops its references to the card's views.
   */
  @Override public void unbind(T target) {
    target.imageView9 = null;
    target.textView8 = null;
    target.layout_main = null;
  }
}
