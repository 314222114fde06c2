/*
 * Wires CustomerInfoDialog's fields and click handlers to the views in its inflated layout. bind
 * looks up each view by id, casts it to the field's declared type and stores it on the target. It
 * also attaches a debouncing click listener to the kick-out and close views, and that listener
 * forwards to onViewClicked. unbind clears the field references again, but the click listeners
 * stay on the views. bind has to run after the dialog's content view exists, because every lookup
 * is required.
 */
package app.valrelin.guide.view.liveShow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerInfoDialog$$ViewBinder<T extends CustomerInfoDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source hierarchy, and the quoted
        // description names the field and method in that error. This view is both a field and a
        // click target, so it is kept in the local variable.
        view = finder.findRequiredView(source, R.id.kick_out_action_tv, "field 'kickOutActionTv' and method 'onViewClicked'");
        target.kickOutActionTv = finder.castView(view, R.id.kick_out_action_tv, "field 'kickOutActionTv'");
        // DebouncingOnClickListener drops further debounced clicks until the main thread
        // re-enables them, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.customerHeaderLogoIv = finder.castView(finder.findRequiredView(source, R.id.customer_header_logo_iv, "field 'customerHeaderLogoIv'"), R.id.customer_header_logo_iv, "field 'customerHeaderLogoIv'");
        target.customerSexIv = finder.castView(finder.findRequiredView(source, R.id.customer_sex_iv, "field 'customerSexIv'"), R.id.customer_sex_iv, "field 'customerSexIv'");
        target.topCustomerHeaderFl = finder.castView(finder.findRequiredView(source, R.id.top_customer_header_fl, "field 'topCustomerHeaderFl'"), R.id.top_customer_header_fl, "field 'topCustomerHeaderFl'");
        target.customerNickRemarkTv = finder.castView(finder.findRequiredView(source, R.id.customer_nick_remark_tv, "field 'customerNickRemarkTv'"), R.id.customer_nick_remark_tv, "field 'customerNickRemarkTv'");
        target.customerLevelTv = finder.castView(finder.findRequiredView(source, R.id.customer_level_tv, "field 'customerLevelTv'"), R.id.customer_level_tv, "field 'customerLevelTv'");
        target.monthConsumerMoneyTv = finder.castView(finder.findRequiredView(source, R.id.month_consumer_money_tv, "field 'monthConsumerMoneyTv'"), R.id.month_consumer_money_tv, "field 'monthConsumerMoneyTv'");
        target.totalConsumerMoneyTv = finder.castView(finder.findRequiredView(source, R.id.total_consumer_money_tv, "field 'totalConsumerMoneyTv'"), R.id.total_consumer_money_tv, "field 'totalConsumerMoneyTv'");
        target.totalOrderNumTv = finder.castView(finder.findRequiredView(source, R.id.total_order_num_tv, "field 'totalOrderNumTv'"), R.id.total_order_num_tv, "field 'totalOrderNumTv'");
        target.consumerPerformanceRl = finder.castView(finder.findRequiredView(source, R.id.consumer_performance_rl, "field 'consumerPerformanceRl'"), R.id.consumer_performance_rl, "field 'consumerPerformanceRl'");
        // Stored as a plain View, so no cast is needed.
        target.liveDialogLine = finder.findRequiredView(source, R.id.live_dialog_line, "field 'liveDialogLine'");
        target.liveBlackVip = finder.castView(finder.findRequiredView(source, R.id.live_black_vip, "field 'liveBlackVip'"), R.id.live_black_vip, "field 'liveBlackVip'");
        // The close view is bound only for clicks and has no field, which is why unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.dialog_close_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.kickOutActionTv = null;
        target.customerHeaderLogoIv = null;
        target.customerSexIv = null;
        target.topCustomerHeaderFl = null;
        target.customerNickRemarkTv = null;
        target.customerLevelTv = null;
        target.monthConsumerMoneyTv = null;
        target.totalConsumerMoneyTv = null;
        target.totalOrderNumTv = null;
        target.consumerPerformanceRl = null;
        target.liveDialogLine = null;
        target.liveBlackVip = null;
    }
}
