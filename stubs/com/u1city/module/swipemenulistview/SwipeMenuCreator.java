// Stand-in for the maker's framework class com.u1city.module.swipemenulistview.SwipeMenuCreator: written from its
// callers in this app. Fills the swipe menu of each row.
package com.u1city.module.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
