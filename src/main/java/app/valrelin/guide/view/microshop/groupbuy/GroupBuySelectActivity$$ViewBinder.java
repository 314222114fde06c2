/*
 * Binds GroupBuySelectActivity's view fields. Each required view is looked up by id and cast into
 * its field, btn_add is wired to target.onClick, and unbind nulls the same seven fields.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GroupBuySelectActivity$$ViewBinder<T extends GroupBuySelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, using the quoted
        // description to name the field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.title_search_cet, "field 'titleSearchCet'");
        target.titleSearchCet = finder.castView(view, R.id.title_search_cet, "field 'titleSearchCet'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {target.onClick(clicked);
            }
        });
        
        view = finder.findRequiredView(source, R.id.rl_group_menu, "field 'rlGroupMenu'");
        target.rlGroupMenu = finder.castView(view, R.id.rl_group_menu, "field 'rlGroupMenu'");
    }

    /**
     * Only the field references are cleared; the click listener set on btn_add stays attached to
     * the view.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.titleSearchCet = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.checkbox = null;
        target.btnAdd = null;
        target.rlGroupMenu = null;
    }
}
