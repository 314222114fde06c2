/*
 * Binds a SelectedViewHolder's five view fields to their ids in the row layout and routes taps on
 * the delete icon to the holder's onViewClicked. bind must run before any of these fields are
 * read. unbind nulls the same five fields so the holder stops referencing the row's views.
 */
package app.valrelin.guide.view.liveShow.addcommodity;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowCommodityRecyclerAdapter$SelectedViewHolder$$ViewBinder<T extends LiveShowCommodityRecyclerAdapter.SelectedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with a message naming the field if the id is missing from the
    // layout, so a layout that drops one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.item_pic, "field 'itemPic'");
    target.itemPic = finder.castView(view, R.id.item_pic, "field 'itemPic'");
    view = finder.findRequiredView(source, R.id.item_delete, "field 'itemDelete' and method 'onViewClicked'");
    target.itemDelete = finder.castView(view, R.id.item_delete, "field 'itemDelete'");
    // The debouncing listener ignores further taps until the next frame after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_tv_commodity_name, "field 'itemTvCommodityName'");
    target.itemTvCommodityName = finder.castView(view, R.id.item_tv_commodity_name, "field 'itemTvCommodityName'");
    view = finder.findRequiredView(source, R.id.item_tv_num, "field 'itemTvNum'");
    target.itemTvNum = finder.castView(view, R.id.item_tv_num, "field 'itemTvNum'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'itemTvPrice'");
    target.itemTvPrice = finder.castView(view, R.id.tv_price, "field 'itemTvPrice'");
  }

  @Override public void unbind(T target) {
    target.itemPic = null;
    target.itemDelete = null;
    target.itemTvCommodityName = null;
    target.itemTvNum = null;
    target.itemTvPrice = null;
  }
}
