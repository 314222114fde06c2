/*
 * Connects PerformanceRankingActivity's fields and click handlers to its layout. bind looks up
 * each required view in source and casts it into the matching field, then attaches debounced
 * listeners that call onScreenViewClick and onViewClicked. unbind clears the fields again. The
 * activity calls bind after setting its content and unbind in onDestroy, so the fields are only
 * non-null between those two calls.
 */
package app.valrelin.guide.view.achievement;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.androidframe.customView.PagerSlidingTabStrip;

public class PerformanceRankingActivity$$ViewBinder<T extends PerformanceRankingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception naming the field when the id is missing, so
        // every view listed here must exist in the activity's layout.
        target.slidingTabStrip = finder.castView((View) finder.findRequiredView(source, R.id.sliding_tab_strip, "field 'slidingTabStrip'"), R.id.sliding_tab_strip, "field 'slidingTabStrip'");
        target.storeTypeViewPager = finder.castView((View) finder.findRequiredView(source, R.id.store_type_view_pager, "field 'storeTypeViewPager'"), R.id.store_type_view_pager, "field 'storeTypeViewPager'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        View view;
        // screen_view is both stored in a field and wired to a click handler, so one lookup serves
        // both.
        view = (View) finder.findRequiredView(source, R.id.screen_view, "field 'screenView' and method 'onScreenViewClick'");
        target.screenView = finder.castView(view, R.id.screen_view, "field 'screenView'");
        // The debouncing listener drops further taps until the main thread has handled the first
        // one, so a quick double tap does not open the popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenViewClick();
            }
        });
        target.guiderRankingView = finder.castView((View) finder.findRequiredView(source, R.id.guider_ranking_view, "field 'guiderRankingView'"), R.id.guider_ranking_view, "field 'guiderRankingView'");
        target.guiderHeaderView = finder.castView((View) finder.findRequiredView(source, R.id.guider_header_view, "field 'guiderHeaderView'"), R.id.guider_header_view, "field 'guiderHeaderView'");
        target.guiderAchievementView = finder.castView((View) finder.findRequiredView(source, R.id.guider_achievement_view, "field 'guiderAchievementView'"), R.id.guider_achievement_view, "field 'guiderAchievementView'");
        target.guiderNameView = finder.castView((View) finder.findRequiredView(source, R.id.guider_name_view, "field 'guiderNameView'"), R.id.guider_name_view, "field 'guiderNameView'");
        target.guiderStoreView = finder.castView((View) finder.findRequiredView(source, R.id.guider_store_view, "field 'guiderStoreView'"), R.id.guider_store_view, "field 'guiderStoreView'");
        // The back button has no field; only its click is routed to onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        target.slidingTabStrip = null;
        target.storeTypeViewPager = null;
        target.tvTitle = null;
        target.screenView = null;
        target.guiderRankingView = null;
        target.guiderHeaderView = null;
        target.guiderAchievementView = null;
        target.guiderNameView = null;
        target.guiderStoreView = null;
    }
}
