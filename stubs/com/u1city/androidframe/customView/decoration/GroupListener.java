// Stand-in for the maker's framework interface com.u1city.androidframe.customView.decoration.GroupListener: written from its callers in this app.
package com.u1city.androidframe.customView.decoration;

/** Names the group of each data row for StickyDecoration; null means the row has no group title. */
public interface GroupListener {
    String getGroupName(int position);
}
