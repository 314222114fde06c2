/*
 * Binds four views of EditCouponActivity by id and wires their clicks. bind looks up each required
 * view from source and assigns it to the activity's field. The toolbar's right text and the
 * choice_coupon text also get debounced listeners, and both forward to onViewClicked, which then
 * switches on the view id. unbind nulls the same four fields, so the activity keeps no view
 * references after unbinding.
 */
package app.valrelin.guide.view.microshop.coupon;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditCouponActivity$$ViewBinder<T extends EditCouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every id
        // used here must exist in the bound layout.
        view = (View) finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
        target.mToolbarRightTv = (TextView) finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.choice_coupon, "field 'choiceCoupon' and method 'onViewClicked'");
        target.choiceCoupon = (TextView) finder.castView(view, R.id.choice_coupon, "field 'choiceCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.choice_coupon_ry, "field 'mRecyclerView'"), R.id.choice_coupon_ry, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // These are the same four fields that bind assigned.
        target.mToolbarRightTv = null;
        target.mToolbar = null;
        target.choiceCoupon = null;
        target.mRecyclerView = null;
    }
}
