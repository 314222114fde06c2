/*
 * Binds a SmallViewHolder's one image field to the small thumbnail id and clears it on unbind;
 * this row gets no click handling.
 */
package app.valrelin.guide.view.liveShow.addcommodity;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class LiveShowCommodityRecyclerAdapter$SmallViewHolder$$ViewBinder<T extends LiveShowCommodityRecyclerAdapter.SmallViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;

    // Throws at bind time if item_img_small is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.item_img_small, "field 'itemPic'");
    target.itemPic = finder.castView(view, R.id.item_img_small, "field 'itemPic'");
  }

  @Override public void unbind(T target) {
    target.itemPic = null;
  }
}
