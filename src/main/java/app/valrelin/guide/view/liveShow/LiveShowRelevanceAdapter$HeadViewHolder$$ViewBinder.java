/*
 * Wires the header row's views into a LiveShowRelevanceAdapter.HeadViewHolder. bind looks up each
 * required view by id in the source, stores it in the holder's fields and routes clicks on the
 * notice text to onViewClicked; unbind clears those fields again.
 */
package app.valrelin.guide.view.liveShow;

import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowRelevanceAdapter$HeadViewHolder$$ViewBinder<T extends LiveShowRelevanceAdapter.HeadViewHolder> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The looked-up view is kept in a local so the click listener goes on the same instance
        // stored in tvNotif. findRequiredView fails with the quoted description if the id is
        // absent.
        view = (View) finder.findRequiredView(source, R.id.tv_notif, "field 'tvNotif' and method 'onViewClicked'");
        target.tvNotif = (TextView) finder.castView(view, R.id.tv_notif, "field 'tvNotif'");
        // DebouncingOnClickListener drops clicks that follow too quickly, so one tap runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id
                .tv_money, "field 'tvMoney'");
        target.layoutMain = (View) finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'");
    }

    @Override
    public void unbind(T target) {
        target.tvNotif = null;
        target.tvMoney = null;
        target.layoutMain = null;
    }
}
