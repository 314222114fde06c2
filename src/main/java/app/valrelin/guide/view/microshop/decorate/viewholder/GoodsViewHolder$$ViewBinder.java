/*
 * Connects the ten view fields of a GoodsViewHolder to views under a source by id, and releases
 * them. bind resolves each id with findRequiredView, which fails with the given field description
 * when the view is missing. castView then converts the result to the field's declared type. unbind
 * sets all ten fields back to null.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class GoodsViewHolder$$ViewBinder<T extends GoodsViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The module's outer layout; GoodsViewHolder later gives it a click listener and passes it
        // inside the click event.
        target.mDecorateGoodsLayout = finder.castView((View) finder.findRequiredView(source, R.id.decorate_goods_layout, "field 'mDecorateGoodsLayout'"),
                R.id.decorate_goods_layout, "field 'mDecorateGoodsLayout'");
        // The id and field name mention a grid view, but the value is cast to the field's
        // RecyclerView type.
        target.multitudeGoodsGv = finder.castView((View) finder.findRequiredView(source, R.id.multitude_goods_grid_view, "field 'multitudeGoodsGv'"),
                R.id.multitude_goods_grid_view, "field 'multitudeGoodsGv'");
        target.modularTitleLL = finder.castView((View) finder.findRequiredView(source, R.id.llyt_title, "field 'modularTitleLL'"),
                R.id.llyt_title, "field 'modularTitleLL'");
        target.modularTitle = finder.castView((View) finder.findRequiredView(source, R.id.modular_title, "field 'modularTitle'"),
                R.id.modular_title, "field 'modularTitle'");
        target.modularIconIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_modular_icon, "field 'modularIconIv'"),
                R.id.iv_modular_icon, "field 'modularIconIv'");
        target.editLlyt = finder.castView((View) finder.findRequiredView(source, R.id.ll_edit, "field 'editLlyt'"),
                R.id.ll_edit, "field 'editLlyt'");
        target.previewRlyt = finder.castView((View) finder.findRequiredView(source, R.id.rl_preview, "field 'previewRlyt'"),
                R.id.rl_preview, "field 'previewRlyt'");
        target.editIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_edit, "field 'editIv'"),
                R.id.iv_edit, "field 'editIv'");
        target.upTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_up, "field 'upTv'"),
                R.id.tv_up, "field 'upTv'");
        // Only the divider skips castView, because its field is a plain View.
        target.uoLine = (View) finder.findRequiredView(source, R.id.view_line_up, "field 'uoLine'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same ten fields that bind assigned, so the holder drops its view references;
        // both lists must stay in step.
        target.mDecorateGoodsLayout = null;
        target.multitudeGoodsGv = null;
        target.modularTitleLL = null;
        target.modularTitle = null;
        target.modularIconIv = null;
        target.editLlyt = null;
        target.previewRlyt = null;
        target.editIv = null;
        target.upTv = null;
        target.uoLine = null;
    }
}
