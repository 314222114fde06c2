/*
 * Connects ChoiceCouponActivity's annotated fields to the views in its inflated layout, and
 * detaches them again. bind looks up each view by resource id, casts it to the field's declared
 * type and assigns it. The add button and the toolbar's right text view also get a click listener
 * that forwards to the activity's single onViewClicked handler, which tells them apart by view id.
 * unbind clears every bound field.
 */
package app.valrelin.guide.view.microshop.coupon;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T is bounded to ChoiceCouponActivity so the binder can write that class's package-private fields
 * directly.
 */
public class ChoiceCouponActivity$$ViewBinder<T extends ChoiceCouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so every view bound here must exist in the activity's layout; the one local variable is
        // reused for each lookup.
        view = finder.findRequiredView(source, R.id.choice_coupon_add, "field 'choiceCouponAdd' and method 'onViewClicked'");
        target.choiceCouponAdd = (TextView) finder.castView(view, R.id.choice_coupon_add, "field 'choiceCouponAdd'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.choice_coupon_ry, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.choice_coupon_ry, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
        target.mToolbarRightTv = (TextView) finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.empty_view_tv, "field 'emptyViewTv'");
        target.emptyViewTv = (TextView) finder.castView(view, R.id.empty_view_tv, "field 'emptyViewTv'");
        view = finder.findRequiredView(source, R.id.empty_view_iv, "field 'emptyViewIv'");
        target.emptyViewIv = (ImageView) finder.castView(view, R.id.empty_view_iv, "field 'emptyViewIv'");
        view = finder.findRequiredView(source, R.id.data_none_layout, "field 'dataNoneLayout'");
        target.dataNoneLayout = (RelativeLayout) finder.castView(view, R.id.data_none_layout, "field 'dataNoneLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the views from the activity, so any use of them after
        // unbinding sees null.
        target.choiceCouponAdd = null;
        target.mRecyclerView = null;
        target.mToolbarRightTv = null;
        target.mToolbar = null;
        target.mRefreshLayout = null;
        target.emptyViewTv = null;
        target.emptyViewIv = null;
        target.dataNoneLayout = null;
    }
}
