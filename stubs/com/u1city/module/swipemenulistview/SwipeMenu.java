// Stand-in for the maker's framework class com.u1city.module.swipemenulistview.SwipeMenu: written from its callers
// in this app. The menu of one row: the SwipeMenuCreator adds its items, choosing by the row's view type.
package com.u1city.module.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final int viewType;
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    /** The adapter's view type of the row this menu belongs to. */
    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
