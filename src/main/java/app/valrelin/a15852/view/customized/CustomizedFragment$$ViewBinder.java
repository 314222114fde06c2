/*
 * Wires CustomizedFragment's recycler view and swipe-refresh layout from its inflated view, and
 * clears both again on unbind.
 */
package app.valrelin.a15852.view.customized;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;

public class CustomizedFragment$$ViewBinder<T extends CustomizedFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted field name goes into that
        // error; castView then checks the type.
        target.recyclerView = (RecyclerView) finder
                .castView((View) finder.findRequiredView(source, R.id.main_ex,
                        "field 'recyclerView'"), R.id.main_ex, "field 'recyclerView'");

        target.refreshLayout = (MonCitySwipeRefreshLayout) finder
                .castView((View) finder.findRequiredView(source, R.id.main_layout,
                        "field 'refreshLayout'"), R.id.main_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields leaves the fragment holding no view references after
        // ButterKnife.unbind in onDestroyView.
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
