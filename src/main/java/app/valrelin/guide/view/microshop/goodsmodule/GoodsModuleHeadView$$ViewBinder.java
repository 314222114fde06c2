/*
 * Wires GoodsModuleHeadView to its inflated layout. bind looks up five views by id in source,
 * casts each into the matching field of target, and gives the two switcher arrows click listeners
 * that call target.onViewClicked. unbind clears those same fields. bind can only succeed after the
 * layout holding these ids is in place, because every lookup is required.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsModuleHeadView$$ViewBinder<T extends app.valrelin.guide.view.microshop.goodsmodule.GoodsModuleHeadView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so the layout
        // must contain all five ids.
        view = finder.findRequiredView(source, R.id.module_vp, "field 'moduleVp'");
        target.moduleVp = finder.castView(view, R.id.module_vp, "field 'moduleVp'");
        view = finder.findRequiredView(source, R.id.module_title_et, "field 'moduleTitleEt'");
        target.moduleTitleEt = finder.castView(view, R.id.module_title_et, "field 'moduleTitleEt'");
        view = finder.findRequiredView(source, R.id.module_rv, "field 'moduleRv'");
        target.moduleRv = finder.castView(view, R.id.module_rv, "field 'moduleRv'");
        view = finder.findRequiredView(source, R.id.left_switcher_iv, "field 'leftSwitcherIv' and method 'onViewClicked'");
        target.leftSwitcherIv = finder.castView(view, R.id.left_switcher_iv, "field 'leftSwitcherIv'");
        // Both arrows share one handler. The debouncing listener ignores a click that arrives
        // before the previous one has been handled, so a fast double tap flips the page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.right_switcher_iv, "field 'rightSwitcherIv' and method 'onViewClicked'");
        target.rightSwitcherIv = finder.castView(view, R.id.right_switcher_iv, "field 'rightSwitcherIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here. The click listeners set in bind stay on the views.
        target.moduleVp = null;
        target.moduleTitleEt = null;
        target.moduleRv = null;
        target.leftSwitcherIv = null;
        target.rightSwitcherIv = null;
    }
}
