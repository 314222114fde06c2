/*
 * Wires the pay screen's views into a PayActivity. bind looks up each required view by id in the
 * source and casts it into the matching target field, then hooks the pay button to onViewClicked
 * through a debouncing listener. unbind clears those fields so the activity no longer holds the
 * views.
 */
package app.valrelin.a15852.view.pay;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayActivity$$ViewBinder<T extends PayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // listed here must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
        view = finder.findRequiredView(source, R.id.tv_order_money, "field 'tvOrderMoney'");
        target.tvOrderMoney = finder.castView(view, R.id.tv_order_money, "field 'tvOrderMoney'");
        view = finder.findRequiredView(source, R.id.tv_order_money2, "field 'tvOrderMoney2'");
        target.tvOrderMoney2 = finder.castView(view, R.id.tv_order_money2, "field 'tvOrderMoney2'");
        view = finder.findRequiredView(source, R.id.layout_pay, "field 'layoutPay'");
        target.layoutPay = finder.castView(view, R.id.layout_pay, "field 'layoutPay'");
        view = finder.findRequiredView(source, R.id.recy, "field 'recy'");
        target.recy = finder.castView(view, R.id.recy, "field 'recy'");
        view = finder.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        // The debouncing listener drops clicks that arrive right after another one, in addition to
        // the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the five view fields are cleared; the button's click listener stays attached.
     */
    @Override public void unbind(final T target) {
        target.tvOrderNum = null;
        target.tvOrderMoney = null;
        target.tvOrderMoney2 = null;
        target.layoutPay = null;
        target.recy = null;
    }
}
