/*
 * Connects a SwithCustomerTypeDialog's five view fields to views found in the given source and
 * routes clicks on three of them to the dialog's onViewClicked. bind must run after the layout
 * exists, because every lookup is required and fails when the id is missing; unbind nulls the same
 * five fields. The quoted descriptions only name the field and method in such failure messages.
 */
package app.valrelin.guide.view.customer;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SwithCustomerTypeDialog$$ViewBinder<T extends SwithCustomerTypeDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.num_serving_tv, "field 'numServingTv'");
        // castView casts the found view to the field's declared type and uses the id and
        // description to report a type mismatch.
        target.numServingTv = finder.castView(view, R.id.num_serving_tv, "field 'numServingTv'");
        view = (View) finder.findRequiredView(source, R.id.num_remove_tv, "field 'numRemoveTv'");
        target.numRemoveTv = finder.castView(view, R.id.num_remove_tv, "field 'numRemoveTv'");
        view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        // The debouncing listener ignores a second click that arrives before the first is handled,
        // so a double tap fires onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.serving_rlyt, "field 'servingRlyt' and method 'onViewClicked'");
        target.servingRlyt = finder.castView(view, R.id.serving_rlyt, "field 'servingRlyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.remove_rlyt, "field 'removeRlyt' and method 'onViewClicked'");
        target.removeRlyt = finder.castView(view, R.id.remove_rlyt, "field 'removeRlyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }
    @Override
    public void unbind(T target) {
        target.numServingTv = null;
        target.numRemoveTv = null;
        target.cancelBtn = null;
        target.servingRlyt = null;
        target.removeRlyt = null;
    }
}
