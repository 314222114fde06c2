/*
 * Binds the fragment's pull-to-refresh layout and customer list by resource id, failing with the
 * quoted field name if either view is missing or of the wrong type, and nulls both references on
 * unbind.
 */
package app.valrelin.guide.view.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;

public class MyCustomerChildFragment$$ViewBinder<T extends MyCustomerChildFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.customer_rv, "field 'customerRv'");
		target.customerRv = finder.castView(view, R.id.customer_rv, "field 'customerRv'");
	}

	@Override
	public void unbind(T target) {
		// Clearing these keeps the fragment from holding views after its layout is gone.
		target.refreshLayout = null;
		target.customerRv = null;
	}
}
