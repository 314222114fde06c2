/*
 * Declares the contract for a category filter panel, typed by presenter P, covering view creation,
 * refresh, the "all" selection mark and presenter wiring.
 */
package app.valrelin.a15852.view.liveShow.addcommodity.brand;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface CategoryView<P> {
    void invalidateData();

    void onAttachActivity(Activity activity);

    void onDetachActivity();

    View getView();

    View onCreateView(Activity activity, ViewGroup parentLayout);

    void selectAll(boolean isSelAll);

    void setCategoryPresenter(P presenter);
}
