/*
 * Connects the activity's four view fields to views found in the given source: bind looks up each
 * required id, casts it to the field's type and assigns it, and unbind sets the same four fields
 * back to null.
 */
package app.valrelin.guide.view.commission;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

import com.u1city.module.refresh.RefreshLayout;

public class NewOrderCommissionRecordActivity$$ViewBinder<T extends NewOrderCommissionRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recy, "field 'recy'");
        target.recy = finder.castView(view, R.id.recy, "field 'recy'");
        view = finder.findRequiredView(source, R.id.main, "field 'main'");
        target.main = finder.castView(view, R.id.main, "field 'main'");
        // The tv_add view is stored in the titleRightTv field, so the title bar's right-hand text
        // is reached under a different name than its id.
        view = finder.findRequiredView(source, R.id.tv_add, "field 'titleRightTv'");
        target.titleRightTv = finder.castView(view, R.id.tv_add, "field 'titleRightTv'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.recy = null;
        target.main = null;
        target.titleRightTv = null;
        target.title = null;
    }
}
