// Stand-in for the maker's framework class com.u1city.androidframe.customView.ExpandableAdapter: written from its callers in this app.
package com.u1city.androidframe.customView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A recycler adapter over a menu tree: the rows are the tree's entries in order, each entry
 * followed by its children. The subclass builds the tree and the rows.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MenuItem> rows;

    /** The top entries of the tree; null counts as none. */
    public abstract List<MenuItem> onCreateExpandableMenu();

    public abstract int getMenuViewType(MenuItem menuItem);

    public abstract RecyclerView.ViewHolder onCreateMenuView(ViewGroup parent, int viewType);

    public abstract void onBindMenuData(RecyclerView.ViewHolder holder, MenuItem menuItem);

    /** Builds the rows again from onCreateExpandableMenu and redraws them. */
    public void notifyUpdateMenu() {
        rows = null;
        notifyDataSetChanged();
    }

    private List<MenuItem> rows() {
        if (rows == null) {
            rows = new ArrayList<>();
            addRows(onCreateExpandableMenu());
        }
        return rows;
    }

    private void addRows(List<MenuItem> items) {
        if (items == null) {
            return;
        }
        for (MenuItem item : items) {
            if (item != null) {
                rows.add(item);
                addRows(item.getChildren());
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getMenuViewType(rows().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMenuView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindMenuData(holder, rows().get(position));
    }
}
