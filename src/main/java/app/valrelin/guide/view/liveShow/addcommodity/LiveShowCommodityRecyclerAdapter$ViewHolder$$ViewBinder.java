/*
 * Binds the checkable row holder's picture, checkbox, title and price views, sends picture taps to
 * the holder's onViewClicked, and nulls the same four fields on unbind. The checkbox gets no
 * listener here, so only the adapter's bind code sets its state.
 */
package app.valrelin.guide.view.liveShow.addcommodity;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowCommodityRecyclerAdapter$ViewHolder$$ViewBinder<T extends LiveShowCommodityRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_pic, "field 'itemPic' and method 'onViewClicked'");
    target.itemPic = finder.castView(view, R.id.item_pic, "field 'itemPic'");
    // The listener is attached right after the lookup, while view still refers to item_pic; no
    // other view in this row gets one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_cb_check, "field 'itemCbCheck'");
    target.itemCbCheck = finder.castView(view, R.id.item_cb_check, "field 'itemCbCheck'");
    view = finder.findRequiredView(source, R.id.item_tv_commodity_name, "field 'itemTvCommodityName'");
    target.itemTvCommodityName = finder.castView(view, R.id.item_tv_commodity_name, "field 'itemTvCommodityName'");
    view = finder.findRequiredView(source, R.id.item_tv_price, "field 'itemTvPrice'");
    target.itemTvPrice = finder.castView(view, R.id.item_tv_price, "field 'itemTvPrice'");
  }

  @Override public void unbind(T target) {
    target.itemPic = null;
    target.itemCbCheck = null;
    target.itemTvCommodityName = null;
    target.itemTvPrice = null;
  }
}
