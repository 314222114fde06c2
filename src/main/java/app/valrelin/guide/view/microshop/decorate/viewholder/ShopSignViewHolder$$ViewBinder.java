/*
 * Binds the six view fields of a ShopSignViewHolder to the views with matching ids inside source,
 * and nulls them on unbind. Each lookup uses findRequiredView, so a missing id throws with the
 * quoted field name, and castView converts the view to the field's declared type, including the
 * CustomScaleImageView background.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.view.customer.CustomScaleImageView;

import butterknife.ButterKnife;

public class ShopSignViewHolder$$ViewBinder<T extends ShopSignViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_shopname, "field 'shopNameTv'");
        target.shopNameTv = finder.castView(view, R.id.tv_shopname, "field 'shopNameTv'");
        view = finder.findRequiredView(source, R.id.tv_shopnotice, "field 'shopNoticeTv'");
        target.shopNoticeTv = finder.castView(view, R.id.tv_shopnotice, "field 'shopNoticeTv'");
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'editLlyt'");
        target.editLlyt = finder.castView(view, R.id.ll_edit, "field 'editLlyt'");
        view = finder.findRequiredView(source, R.id.iv_back_pic, "field 'backIv'");
        target.backIv = finder.castView(view, R.id.iv_back_pic, "field 'backIv'");
        view = finder.findRequiredView(source, R.id.rl_preview, "field 'previewRlyt'");
        target.previewRlyt = finder.castView(view, R.id.rl_preview, "field 'previewRlyt'");
        view = finder.findRequiredView(source, R.id.iv_edit, "field 'editIv'");
        target.editIv = finder.castView(view, R.id.iv_edit, "field 'editIv'");
    }

    @Override
    public void unbind(T target) {
        target.shopNameTv = null;
        target.shopNoticeTv = null;
        target.editLlyt = null;
        target.backIv = null;
        target.previewRlyt = null;
        target.editIv = null;
    }
}
