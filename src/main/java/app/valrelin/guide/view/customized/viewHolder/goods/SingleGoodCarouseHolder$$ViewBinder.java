/*
 * Looks up each of the holder's six views by resource id in the source and stores it, cast to the
 * field's type, on the target. The string passed with each lookup names the field, so a missing or
 * mistyped view fails with a readable message. The goods_more view also gets a debouncing click
 * listener that calls the target's onViewClicked. unbind nulls the same six fields so the holder
 * no longer refers to the views.
 */
package app.valrelin.guide.view.customized.viewHolder.goods;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.LinePageIndicator;

public class SingleGoodCarouseHolder$$ViewBinder<T extends SingleGoodCarouseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modular_icon, "field 'modularIcon'");
    target.modularIcon = finder.castView(view, R.id.modular_icon, "field 'modularIcon'");
    view = finder.findRequiredView(source, R.id.modular_title, "field 'modularTitle'");
    target.modularTitle = finder.castView(view, R.id.modular_title, "field 'modularTitle'");
    view = finder.findRequiredView(source, R.id.more_btn, "field 'moreBtn'");
    target.moreBtn = finder.castView(view, R.id.more_btn, "field 'moreBtn'");
    // This message names both the field and the click method, because the one view serves both.
    view = finder.findRequiredView(source, R.id.goods_more, "field 'goodsMore' and method 'onViewClicked'");
    target.goodsMore = finder.castView(view, R.id.goods_more, "field 'goodsMore'");
    // The debouncing listener ignores further clicks arriving before the current one is handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.modularIcon = null;
    target.modularTitle = null;
    target.moreBtn = null;
    target.goodsMore = null;
    target.viewPager = null;
    target.indicator = null;
  }
}
