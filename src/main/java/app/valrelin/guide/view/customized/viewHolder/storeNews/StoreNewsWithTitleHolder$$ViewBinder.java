/*
 * Connects the title-style module holder's header icon, title, more label, remaining-time label,
 * header row and item list to views found by id in a given source. unbind nulls all six fields.
 * Each lookup uses findRequiredView, which fails with the quoted field description when the id is
 * absent. castView then converts the view to the field's declared type, except for the header row,
 * which is stored as a plain View.
 */
package app.valrelin.guide.view.customized.viewHolder.storeNews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class StoreNewsWithTitleHolder$$ViewBinder<T extends StoreNewsWithTitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_icon_iv, "field 'moduleIconIv'");
    target.moduleIconIv = finder.castView(view, R.id.module_icon_iv, "field 'moduleIconIv'");
    view = finder.findRequiredView(source, R.id.module_title_tv, "field 'moduleTitleTv'");
    target.moduleTitleTv = finder.castView(view, R.id.module_title_tv, "field 'moduleTitleTv'");
    view = finder.findRequiredView(source, R.id.module_more_tv, "field 'moduleMoreTv'");
    target.moduleMoreTv = finder.castView(view, R.id.module_more_tv, "field 'moduleMoreTv'");
    // The layout must contain remain_time_tv for bind to succeed, since this lookup is required.
    view = finder.findRequiredView(source, R.id.remain_time_tv, "field 'remainTimeTv'");
    target.remainTimeTv = finder.castView(view, R.id.remain_time_tv, "field 'remainTimeTv'");
    view = finder.findRequiredView(source, R.id.module_head_rl, "field 'moduleHeadRl'");
    target.moduleHeadRl = view;
    view = finder.findRequiredView(source, R.id.recy_view, "field 'mRecyclView'");
    target.mRecyclView = finder.castView(view, R.id.recy_view, "field 'mRecyclView'");
  }

  @Override public void unbind(T target) {
    target.moduleIconIv = null;
    target.moduleTitleTv = null;
    target.moduleMoreTv = null;
    target.remainTimeTv = null;
    target.moduleHeadRl = null;
    target.mRecyclView = null;
  }
}
