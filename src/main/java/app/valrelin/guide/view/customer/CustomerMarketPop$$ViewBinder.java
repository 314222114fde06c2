/*
 * Connects the market popup's three menu entries to CustomerMarketPop.onViewClicked. bind looks up
 * each entry by id in the source and gives it a debouncing click listener that passes the clicked
 * view on, so the target tells the entries apart by view id.
 */
package app.valrelin.guide.view.customer;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerMarketPop$$ViewBinder<T extends CustomerMarketPop> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the
        // inflated layout; the one local variable is reused for each entry.
        view = finder.findRequiredView(source, R.id.group_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.feature_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.coupon_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {

    }
}
