/*
 * Connects the outer module holder's header icon, title, more label, header row and item list to
 * views found by id in a given source, and nulls those five fields on unbind. Each lookup goes
 * through findRequiredView, which fails with the quoted field description when the id is absent.
 * castView then converts the view to the field's declared type.
 */
package app.valrelin.guide.view.customized.viewHolder.storeNews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class StoreNewsWithSmallPicHolder$$ViewBinder<T extends StoreNewsWithSmallPicHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_icon_iv, "field 'mModuleIconIv'");
    target.mModuleIconIv = finder.castView(view, R.id.module_icon_iv, "field 'mModuleIconIv'");
    view = finder.findRequiredView(source, R.id.module_title_tv, "field 'mModuleTitleTv'");
    target.mModuleTitleTv = finder.castView(view, R.id.module_title_tv, "field 'mModuleTitleTv'");
    view = finder.findRequiredView(source, R.id.module_more_tv, "field 'mModuleMoreTv'");
    target.mModuleMoreTv = finder.castView(view, R.id.module_more_tv, "field 'mModuleMoreTv'");
    view = finder.findRequiredView(source, R.id.module_head_rl, "field 'mModuleHeadRl'");
    // The header row field is declared as a plain View, so the found view is stored without a
    // cast.
    target.mModuleHeadRl = view;
    view = finder.findRequiredView(source, R.id.recy_view, "field 'mRecyclView'");
    target.mRecyclView = finder.castView(view, R.id.recy_view, "field 'mRecyclView'");
  }

  @Override public void unbind(T target) {
    target.mModuleIconIv = null;
    target.mModuleTitleTv = null;
    target.mModuleMoreTv = null;
    target.mModuleHeadRl = null;
    target.mRecyclView = null;
  }
}
