/*
 * Generated ButterKnife binder for the achievement detail screen. bind finds each required view by
 * id: the amount, status, customer and shop texts, the goods list, the order-link label, and the
 * two tappable rows. It casts each view and assigns it to the matching activity field. unbind sets
 * every one of those fields back to null, so the activity drops its references to the view tree.
 */
package app.valrelin.guide.view.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class AchievementDetailActivity$$ViewBinder<T extends app.valrelin.guide.view.achievement.AchievementDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup throws, naming the field in its message, when the id is absent. A layout
		// missing any of these views fails at bind time rather than later.
		view = (View) finder.findRequiredView(source, R.id.achievement_tv, "field 'mAchievementTv'");
		target.mAchievementTv = finder.castView(view, R.id.achievement_tv, "field 'mAchievementTv'");
		view = (View) finder.findRequiredView(source, R.id.status_tv, "field 'mStatusTv'");
		target.mStatusTv = finder.castView(view, R.id.status_tv, "field 'mStatusTv'");
		view = (View) finder.findRequiredView(source, R.id.customer_name_tv, "field 'mCustomerNameTv'");
		target.mCustomerNameTv = finder.castView(view, R.id.customer_name_tv, "field 'mCustomerNameTv'");
		view = (View) finder.findRequiredView(source, R.id.goods_rv, "field 'mGoodsRv'");
		target.mGoodsRv = finder.castView(view, R.id.goods_rv, "field 'mGoodsRv'");
		view = (View) finder.findRequiredView(source, R.id.shop_name_tv, "field 'mShopNameTv'");
		target.mShopNameTv = finder.castView(view, R.id.shop_name_tv, "field 'mShopNameTv'");
		view = (View) finder.findRequiredView(source, R.id.to_order_detail_label_tv, "field 'mToOrderdetailLabelTv'");
		target.mToOrderdetailLabelTv = finder.castView(view, R.id.to_order_detail_label_tv, "field 'mToOrderdetailLabelTv'");
		// The two row containers are bound as RelativeLayouts, and the activity attaches its
		// throttled click streams to them.
		view = (View) finder.findRequiredView(source, R.id.to_order_detail_rl, "field 'mToOrderDetailRl'");
		target.mToOrderDetailRl = finder.castView(view, R.id.to_order_detail_rl, "field 'mToOrderDetailRl'");
		view = (View) finder.findRequiredView(source, R.id.to_customer_detail_rl, "field 'mToCustomerDetailRl'");
		target.mToCustomerDetailRl = finder.castView(view, R.id.to_customer_detail_rl, "field 'mToCustomerDetailRl'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields here means any use after unbind sees null instead of a detached
		// view.
		target.mAchievementTv = null;
		target.mStatusTv = null;
		target.mCustomerNameTv = null;
		target.mGoodsRv = null;
		target.mShopNameTv = null;
		target.mToOrderdetailLabelTv = null;
		target.mToOrderDetailRl = null;
		target.mToCustomerDetailRl = null;
	}
}
