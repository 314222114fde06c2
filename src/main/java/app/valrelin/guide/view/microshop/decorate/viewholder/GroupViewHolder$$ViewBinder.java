/*
 * Binds ten view fields of a GroupViewHolder to the views with matching ids inside source, and
 * clears them again on unbind. bind looks each id up with findRequiredView, which throws with the
 * quoted field name if the view is absent, then casts it to the field's declared type. unbind
 * nulls the same ten fields, so the two lists must be kept in step when a field is added or
 * removed.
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

public class GroupViewHolder$$ViewBinder<T extends GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.decorate_goods_layout, "field 'mDecorateGoodsLayout'");
        target.mDecorateGoodsLayout = finder.castView(view, R.id.decorate_goods_layout, "field 'mDecorateGoodsLayout'");
        view = finder.findRequiredView(source, R.id.multitude_goods_grid_view, "field 'multitudeGoodsGv'");
        target.multitudeGoodsGv = finder.castView(view, R.id.multitude_goods_grid_view, "field 'multitudeGoodsGv'");
        view = finder.findRequiredView(source, R.id.llyt_title, "field 'modularTitleLL'");
        target.modularTitleLL = finder.castView(view, R.id.llyt_title, "field 'modularTitleLL'");
        view = finder.findRequiredView(source, R.id.modular_title, "field 'modularTitle'");
        target.modularTitle = finder.castView(view, R.id.modular_title, "field 'modularTitle'");
        view = finder.findRequiredView(source, R.id.iv_modular_icon, "field 'modularIconIv'");
        target.modularIconIv = finder.castView(view, R.id.iv_modular_icon, "field 'modularIconIv'");
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'editLlyt'");
        target.editLlyt = finder.castView(view, R.id.ll_edit, "field 'editLlyt'");
        view = finder.findRequiredView(source, R.id.rl_preview, "field 'previewRlyt'");
        target.previewRlyt = finder.castView(view, R.id.rl_preview, "field 'previewRlyt'");
        view = finder.findRequiredView(source, R.id.iv_edit, "field 'editIv'");
        target.editIv = finder.castView(view, R.id.iv_edit, "field 'editIv'");
        view = finder.findRequiredView(source, R.id.tv_up, "field 'upTv'");
        target.upTv = finder.castView(view, R.id.tv_up, "field 'upTv'");
        // uoLine is declared as a plain View, so the found view is assigned directly without
        // castView.
        view = finder.findRequiredView(source, R.id.view_line_up, "field 'uoLine'");
        target.uoLine = view;
    }

    @Override
    public void unbind(T target) {
        // After these assignments the holder no longer references its child views; touching any of
        // them before another bind throws a NullPointerException.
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
