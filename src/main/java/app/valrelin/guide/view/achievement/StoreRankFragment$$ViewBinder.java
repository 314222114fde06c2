/*
 * Binds and clears StoreRankFragment's two view fields for ButterKnife. bind looks up each
 * required view by id in source and casts it into its field. unbind sets both fields to null so
 * the fragment drops its view references.
 */
package app.valrelin.guide.view.achievement;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class StoreRankFragment$$ViewBinder<T extends StoreRankFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the field in the message.
    view =
        finder.findRequiredView(source, R.id.rank_recycler_view, "field 'rankRecyclerView'");
    target.rankRecyclerView =
        finder.castView(view, R.id.rank_recycler_view, "field 'rankRecyclerView'");
    view =
        finder.findRequiredView(source, R.id.rank_refresh_layout, "field 'rankRefreshLayout'");
    target.rankRefreshLayout =
        finder.castView(view, R.id.rank_refresh_layout, "field 'rankRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rankRecyclerView = null;
    target.rankRefreshLayout = null;
  }
}
