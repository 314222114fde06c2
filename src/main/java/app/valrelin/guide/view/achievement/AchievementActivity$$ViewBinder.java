/*
 * Generated ButterKnife binder for the achievement screen: bind looks up the tab strip and pager
 * by id and stores them in the activity's fields, and unbind clears those fields so the activity
 * no longer holds its views.
 */
package app.valrelin.guide.view.achievement;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class AchievementActivity$$ViewBinder<T extends app.valrelin.guide.view.achievement.AchievementActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field name if the layout lacks this id.
		view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
		target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
		view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
	}

	@Override
	public void unbind(T target) {
		target.mTabLayout = null;
		target.mViewPager = null;
	}
}
