/*
 * Connects the four annotated view fields of a GridViewHolder to views found by id in the source,
 * then clears them on unbind. bind has to run before the holder touches those fields, and after
 * unbind they are null again.
 */
package app.valrelin.guide.view.customized.viewHolder.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class GridViewHolder$$ViewBinder<T extends GridViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with a message naming the quoted field when the id is missing
        // from the layout. castView then converts the view to the field's declared type.
        target.goodsMoreTv = finder.castView((View) finder.findRequiredView(source, R.id.goods_more, "field 'goodsMoreTv'"), R.id.goods_more, "field 'goodsMoreTv'");
        target.multitudeGoodsGv = finder.castView((View) finder.findRequiredView(source, R.id.multitude_goods_grid_view, "field 'multitudeGoodsGv'"), R.id.multitude_goods_grid_view, "field 'multitudeGoodsGv'");
        target.modularTitleLL = finder.castView((View) finder.findRequiredView(source, R.id.modular_title_ll, "field 'modularTitleLL'"), R.id.modular_title_ll, "field 'modularTitleLL'");
        target.modularTitle = finder.castView((View) finder.findRequiredView(source, R.id.modular_title, "field 'modularTitle'"), R.id.modular_title, "field 'modularTitle'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the holder's references to the layout's views.
        target.goodsMoreTv = null;
        target.multitudeGoodsGv = null;
        target.modularTitleLL = null;
        target.modularTitle = null;
    }
}
