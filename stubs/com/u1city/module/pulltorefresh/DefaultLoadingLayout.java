// Part of the stand-in for the maker's pull-to-refresh widgets (com.u1city.module.pulltorefresh): the indicator a
// pull view uses unless it is given another one: a spinner and a label, with an optional note under it.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class DefaultLoadingLayout extends LoadingLayoutBase {
    private final ProgressBar progressBar;
    private final TextView labelView;
    private final TextView noteView;
    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "松开刷新";
    private CharSequence refreshingLabel = "正在加载…";

    DefaultLoadingLayout(Context context, boolean footer) {
        super(context);
        if (footer) {
            pullLabel = "上拉加载更多";
        }
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setGravity(Gravity.CENTER_HORIZONTAL);
        inner.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        noteView = new TextView(context);
        noteView.setGravity(Gravity.CENTER);
        noteView.setVisibility(View.GONE);
        inner.addView(progressBar);
        inner.addView(labelView);
        inner.addView(noteView);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    @Override
    public int getContentSize() {
        return getHeight();
    }

    @Override
    public void onPull(float scale) {
    }

    @Override
    public void pullToRefresh() {
        progressBar.setVisibility(View.GONE);
        labelView.setText(pullLabel);
    }

    @Override
    public void releaseToRefresh() {
        progressBar.setVisibility(View.GONE);
        labelView.setText(releaseLabel);
    }

    @Override
    public void refreshing() {
        progressBar.setVisibility(View.VISIBLE);
        labelView.setText(refreshingLabel);
    }

    @Override
    public void reset() {
        pullToRefresh();
    }

    @Override
    public void setNote(String note) {
        noteView.setText(note);
        noteView.setVisibility(note == null || note.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
