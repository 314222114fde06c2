/*
 * Binds GroupBuyEditActivity's toolbar, right-hand toolbar text and recycler view to their layout
 * ids. Clicks on that text and on the add button are routed to the activity's onClick through a
 * debouncing listener that drops rapid repeat clicks. findRequiredView fails when an id is missing
 * from the layout. unbind clears the three field references but leaves the listeners on the views.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GroupBuyEditActivity$$ViewBinder<T extends app.valrelin.guide.view.microshop.groupbuy.GroupBuyEditActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv' and method 'onClick'");
		target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
		// The add button has no field; only its click listener is set.
		view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.onClick(p0);
				}
			});
	}

	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.toolbarRightTv = null;
		target.recyclerView = null;
	}
}
