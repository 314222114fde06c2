/*
 * Connects LiveShowRelevanceActivity to its layout. bind looks up the title TextView and the
 * RecyclerView, stores them in the activity's fields, and routes taps on the back button to
 * onViewClicked through a debouncing listener. findRequiredView throws when a view is absent, so
 * the layout must contain all three ids.
 */
package app.valrelin.guide.view.liveShow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowRelevanceActivity$$ViewBinder<T extends LiveShowRelevanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.relevance_recycler, "field 'mRelevanceRecycler'");
    target.mRelevanceRecycler = finder.castView(view, R.id.relevance_recycler, "field 'mRelevanceRecycler'");
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the two fields are cleared; the back button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mRelevanceRecycler = null;
  }
}
