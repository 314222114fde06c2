/*
 * Binds the six view fields of a CouponViewHolder to children of a source view by resource id, and
 * clears them again. bind looks up each id with findRequiredView, which takes a field description
 * for its error message, and then casts the result to the field's declared type. unbind nulls the
 * same six fields so the holder no longer holds the views.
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

public class CouponViewHolder$$ViewBinder<T extends CouponViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recy_view, "field 'recyclerView'"),
                R.id.recy_view, "field 'recyclerView'");
        target.editLlyt = finder.castView((View) finder.findRequiredView(source, R.id.ll_edit, "field 'editLlyt'"),
                R.id.ll_edit, "field 'editLlyt'");
        target.editIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_edit, "field 'editIv'"),
                R.id.iv_edit, "field 'editIv'");
        target.previewRlyt = finder.castView((View) finder.findRequiredView(source, R.id.rl_preview, "field 'previewRlyt'"),
                R.id.rl_preview, "field 'previewRlyt'");
        target.upTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_up, "field 'upTv'"),
                R.id.tv_up, "field 'upTv'");
        // The divider is stored as a plain View, so it needs no castView step.
        target.uoLine = (View) finder.findRequiredView(source, R.id.view_line_up, "field 'uoLine'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is nulled here in the same order, so a field added to one
        // method must also be added to the other.
        target.recyclerView = null;
        target.editLlyt = null;
        target.editIv = null;
        target.previewRlyt = null;
        target.upTv = null;
        target.uoLine = null;
    }
}
