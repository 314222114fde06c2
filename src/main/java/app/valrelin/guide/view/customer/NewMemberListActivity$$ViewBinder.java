/*
 * Connects the activity's view fields to their layout views and its click handler to four views.
 * bind looks up each resource id in the source, fails with a message naming the field or method if
 * the view is absent, and casts it to the field's type. Three views both fill a field and get a
 * listener. The send button only gets a listener. Each listener forwards to the single
 * onViewClicked method, which tells the views apart by id. unbind clears every field that bind
 * filled, so bind must run before the views are used.
 */
package app.valrelin.guide.view.customer;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewMemberListActivity$$ViewBinder<T extends NewMemberListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.send_msg_iv, "field 'sendMsgIv' and method 'onViewClicked'");
        target.sendMsgIv = finder.castView(view, R.id.send_msg_iv, "field 'sendMsgIv'");
        // DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_cancel_view, "field 'titleCancelView' and method 'onViewClicked'");
        target.titleCancelView = finder.castView(view, R.id.title_cancel_view, "field 'titleCancelView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onViewClicked'");
        target.backView = finder.castView(view, R.id.back_view, "field 'backView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.side_slip_recycle_view, "field 'sideSlipRecycleView'");
        target.sideSlipRecycleView = finder.castView(view, R.id.side_slip_recycle_view, "field 'sideSlipRecycleView'");
        view = finder.findRequiredView(source, R.id.footer_select_layout, "field 'footerSelectLayout'");
        target.footerSelectLayout = finder.castView(view, R.id.footer_select_layout, "field 'footerSelectLayout'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.custom_select_all_cb, "field 'customSelectAllCb'");
        target.customSelectAllCb = finder.castView(view, R.id.custom_select_all_cb, "field 'customSelectAllCb'");
        view = finder.findRequiredView(source, R.id.today_total_member_view, "field 'todayTotalMemberView'");
        target.todayTotalMemberView = finder.castView(view, R.id.today_total_member_view, "field 'todayTotalMemberView'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        // This view has no field, so unbind has nothing to clear for it. Its listener stays
        // attached to the view itself.
        view = finder.findRequiredView(source, R.id.to_send_msg_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.sendMsgIv = null;
        target.titleCancelView = null;
        target.backView = null;
        target.sideSlipRecycleView = null;
        target.footerSelectLayout = null;
        target.titleView = null;
        target.customSelectAllCb = null;
        target.todayTotalMemberView = null;
        target.appBarLayout = null;
    }

}
