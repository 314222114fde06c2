/*
 * Binds a goods card's views to ViewHolder's fields. Two of them, the card container and the share
 * icon, are wired to the single onViewClicked(View) method, which tells them apart by view id.
 * Each lookup is required, so a layout missing an id fails binding with a message naming the field
 * and, where it applies, the click method. target is final because the anonymous listeners capture
 * it.
 */
package app.valrelin.guide.view.customized.viewHolder.goods;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HorizontalViewHolder$ViewHolder$$ViewBinder<T extends HorizontalViewHolder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container is both a field and a click source; its listener passes the clicked view on,
    // so onViewClicked takes the card branch.
    view = finder.findRequiredView(source, R.id.left_slide_goods_ll, "field 'leftSlideGoodsLl' and method 'onViewClicked'");
    target.leftSlideGoodsLl = finder.castView(view, R.id.left_slide_goods_ll, "field 'leftSlideGoodsLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goods_pic, "field 'goodsPic'");
    target.goodsPic = finder.castView(view, R.id.goods_pic, "field 'goodsPic'");
    view = finder.findRequiredView(source, R.id.goods_attribute, "field 'goodsAttribute'");
    target.goodsAttribute = finder.castView(view, R.id.goods_attribute, "field 'goodsAttribute'");
    view = finder.findRequiredView(source, R.id.goods_state, "field 'goodsState'");
    target.goodsState = finder.castView(view, R.id.goods_state, "field 'goodsState'");
    view = finder.findRequiredView(source, R.id.discount_view, "field 'dv'");
    target.dv = finder.castView(view, R.id.discount_view, "field 'dv'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'memberPrice'");
    target.memberPrice = finder.castView(view, R.id.price_tv, "field 'memberPrice'");
    view = finder.findRequiredView(source, R.id.ic_commission_label, "field 'commissionLabel'");
    target.commissionLabel = finder.castView(view, R.id.ic_commission_label, "field 'commissionLabel'");
    // The share icon uses the same handler; its id selects the share branch instead of the
    // card-click branch.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = finder.castView(view, R.id.iv_share, "field 'shareIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clearing all nine fields drops the holder's references to the card's views.
   */
  @Override public void unbind(T target) {
    target.leftSlideGoodsLl = null;
    target.goodsPic = null;
    target.goodsAttribute = null;
    target.goodsState = null;
    target.dv = null;
    target.title = null;
    target.memberPrice = null;
    target.commissionLabel = null;
    target.shareIv = null;
  }
}
