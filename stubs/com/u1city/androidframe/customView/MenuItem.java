// Stand-in for the maker's framework class com.u1city.androidframe.customView.MenuItem (also called as ExpandableMenuItem): written from its callers in this app.
package com.u1city.androidframe.customView;

import java.util.ArrayList;
import java.util.List;

/** One entry of a menu tree for ExpandableAdapter: its data, its parent and its children. */
public class MenuItem {
    private Object data;
    private MenuItem parent;
    private List<MenuItem> children = new ArrayList<>();
    private int position;
    private boolean checkable;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public MenuItem getParent() {
        return parent;
    }

    public void setParent(MenuItem parent) {
        this.parent = parent;
    }

    public List<MenuItem> getChildren() {
        return children;
    }

    public void setChildren(List<MenuItem> children) {
        this.children = children == null ? new ArrayList<MenuItem>() : children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /** The depth in the tree: 0 for a top entry, 1 for its children, and so on. */
    public int getLevel() {
        int level = 0;
        for (MenuItem item = parent; item != null; item = item.parent) {
            level++;
        }
        return level;
    }

    /** The index among the parent's children. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
