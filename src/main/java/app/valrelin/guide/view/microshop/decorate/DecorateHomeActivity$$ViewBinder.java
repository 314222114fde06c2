/*
 * Binds the decorate-home activity's views and click handlers by resource id. bind looks up four
 * views and casts each one into a field on the target. It attaches debouncing click listeners to
 * three rows, and each listener forwards to target.onViewClicked. unbind clears only the four
 * stored fields.
 */
package app.valrelin.guide.view.microshop.decorate;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DecorateHomeActivity$$ViewBinder<T extends DecorateHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.ll_menu, "field 'menuLlyt'");
        target.menuLlyt = finder.castView(view, R.id.ll_menu, "field 'menuLlyt'");
        view = finder.findRequiredView(source, R.id.rw_decorate, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rw_decorate, "field 'mRecyclerView'");
        // The code row is both stored in a field and made clickable, so this one lookup serves
        // both, and the description string names both uses for the error raised if the view is
        // missing.
        view = finder.findRequiredView(source, R.id.ll_code, "field 'codeLlyt' and method 'onViewClicked'");
        target.codeLlyt = finder.castView(view, R.id.ll_code, "field 'codeLlyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The decorate and share rows are only clicked, never stored, so unbind has no field to
        // clear for them.
        view = finder.findRequiredView(source, R.id.ll_decorate, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the target stop referencing views; the click listeners set in
        // bind are not removed here.
        target.mToolbar = null;
        target.menuLlyt = null;
        target.mRecyclerView = null;
        target.codeLlyt = null;
    }
}
