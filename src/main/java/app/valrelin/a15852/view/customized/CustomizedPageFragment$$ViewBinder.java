/*
 * Wires CustomizedPageFragment's pager, tab strip, back button and title from its inflated view
 * through ButterKnife. Each view is looked up by id, required and cast to its field type. unbind
 * clears all four fields so none outlives the destroyed view.
 */
package app.valrelin.a15852.view.customized;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class CustomizedPageFragment$$ViewBinder<T extends CustomizedPageFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails when the id is missing from the layout; the quoted field name is
        // used in that error message.
        target.viewPager = (ViewPager) finder.castView(
                (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"),
                R.id.view_pager, "field 'viewPager'");

        target.tabLayout = (TabLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"),
                R.id.tab_layout, "field 'tabLayout'");

        // The back button must exist in the layout even though initTitle hides it.
        target.backButton = (ImageButton) finder.castView(
                (View) finder.findRequiredView(source, R.id.ibt_back, "field 'backButton'"),
                R.id.ibt_back, "field 'backButton'");

        target.titleTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"),
                R.id.tv_title, "field 'titleTv'");

    }

    @Override
    public void unbind(T target) {
        // Called from ButterKnife.unbind in onDestroyView, after which these fields are null.
        target.viewPager = null;
        target.tabLayout = null;
        target.backButton = null;
        target.titleTv = null;
    }
}
