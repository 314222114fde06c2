/*
 * A menu node with a selection flag, which BrandCategoryPresenter reads and writes to track picked
 * categories.
 */
package app.valrelin.guide.presenter.liveShow.brand;

import com.u1city.androidframe.customView.MenuItem;

public class CategoryMenuItem extends MenuItem {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
