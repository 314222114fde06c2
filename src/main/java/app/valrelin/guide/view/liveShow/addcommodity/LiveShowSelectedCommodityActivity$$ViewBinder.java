/*
 * Wires LiveShowSelectedCommodityActivity to its layout. It looks up each required view by id,
 * casts it into the matching target field, and sends clicks on the back and submit buttons to
 * onViewClicked through debouncing listeners. unbind clears the four view fields.
 */
package app.valrelin.guide.view.liveShow.addcommodity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowSelectedCommodityActivity$$ViewBinder<T extends LiveShowSelectedCommodityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method in the error raised when the id is
        // missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
        target.ibtBack = (ImageButton) finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mSelectedRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.selected_recycler, "field 'mSelectedRecycler'"), R.id.selected_recycler, "field 'mSelectedRecycler'");
        target.mTvSelectedNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_selected_num, "field 'mTvSelectedNum'"), R.id.tv_selected_num, "field 'mTvSelectedNum'");
        // The submit button is looked up only to attach its click handler; no field keeps it.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ibtBack = null;
        target.mTvTitle = null;
        target.mSelectedRecycler = null;
        target.mTvSelectedNum = null;
    }

}
