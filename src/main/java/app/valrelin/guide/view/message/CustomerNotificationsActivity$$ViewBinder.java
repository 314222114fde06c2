/*
 * Binds four views of the notifications screen into the activity's fields and routes taps on the
 * toolbar's right-hand text to the activity's onViewClicked handler. bind must run after the
 * layout is inflated so the lookups can find the views. unbind clears the same four fields
 * afterwards.
 */
package app.valrelin.guide.view.message;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerNotificationsActivity$$ViewBinder<T extends CustomerNotificationsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This single lookup serves both the field and the click target, so the listener is
        // attached to the same view that the field holds.
        view = (View) finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
        target.mToolbarRightTv = (TextView) finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a
        // double tap opens the confirm dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mRecycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'"), R.id.recycle_view, "field 'mRecycleView'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // This clears the view references that bind set. The click listener stays attached to the
        // view itself.
        target.mToolbarRightTv = null;
        target.mToolbar = null;
        target.mRecycleView = null;
        target.mRefreshLayout = null;
    }
}
