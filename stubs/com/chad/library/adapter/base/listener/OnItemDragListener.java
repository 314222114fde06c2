// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.listener.OnItemDragListener (library
// not served): written from its callers in this app.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

/** Told when a row starts being dragged, moves over another row, and is dropped. */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
