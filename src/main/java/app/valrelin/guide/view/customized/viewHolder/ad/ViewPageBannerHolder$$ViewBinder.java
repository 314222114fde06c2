/*
 * Binds the banner container, the pager and the page indicator of ViewPageBannerHolder to views
 * found by id in a source view, and unbind nulls the three fields.
 */
package app.valrelin.guide.view.customized.viewHolder.ad;

import android.view.View;
import android.widget.RelativeLayout;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

import com.u1city.androidframe.customView.BannerViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class ViewPageBannerHolder$$ViewBinder<T extends ViewPageBannerHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup fails on a missing id, and its description string names the field for that
        // error; castView then checks the view type.
        view = (View) finder.findRequiredView(source, R.id.banner_pager_rl, "field 'bannerPagerLayout'");
        target.bannerPagerLayout = (RelativeLayout) finder.castView(view, R.id.banner_pager_rl, "field 'bannerPagerLayout'");
        view = (View) finder.findRequiredView(source, R.id.head_home_banner_bvp, "field 'mViewPage'");
        target.mViewPage = (BannerViewPager) finder.castView(view, R.id.head_home_banner_bvp, "field 'mViewPage'");
        view = (View) finder.findRequiredView(source, R.id.head_home_fragment_indicator, "field 'mIndicator'");
        target.mIndicator = (CirclePageIndicator) finder.castView(view, R.id.head_home_fragment_indicator, "field 'mIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.bannerPagerLayout = null;
        target.mViewPage = null;
        target.mIndicator = null;
    }
}
