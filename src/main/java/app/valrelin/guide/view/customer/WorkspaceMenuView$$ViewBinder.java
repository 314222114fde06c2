/*
 * Fills the six bound fields of a WorkspaceMenuView by looking up each id in source through the
 * finder. findRequiredView fails when an id is missing from the layout, and castView narrows the
 * view to the field's type. The two plain View fields are assigned directly. unbind sets the same
 * six fields back to null.
 */
package app.valrelin.guide.view.customer;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class WorkspaceMenuView$$ViewBinder<T extends WorkspaceMenuView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'");
        target.tvMessageCount = finder.castView(view, R.id.tv_message_count, "field 'tvMessageCount'");
        view = (View) finder.findRequiredView(source, R.id.view_right, "field 'viewRight'");
        target.viewRight = view;
        view = (View) finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.viewBottom = view;
        view = (View) finder.findRequiredView(source, R.id.iv_menu_icon, "field 'ivMenuIcon'");
        target.ivMenuIcon = finder.castView(view, R.id.iv_menu_icon, "field 'ivMenuIcon'");
        view = (View) finder.findRequiredView(source, R.id.tv_menu_text, "field 'tvMenuText'");
        target.tvMenuText = finder.castView(view, R.id.tv_menu_text, "field 'tvMenuText'");
        view = (View) finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
        target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    }

    @Override
    public void unbind(T target) {
        // Clears only the references set in bind; the views themselves are left as they are.
        target.tvMessageCount = null;
        target.viewRight = null;
        target.viewBottom = null;
        target.ivMenuIcon = null;
        target.tvMenuText = null;
        target.llMenu = null;
    }
}
