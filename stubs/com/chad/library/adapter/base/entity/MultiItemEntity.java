// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.entity.MultiItemEntity (library not
// served): written from its callers in this app.
package com.chad.library.adapter.base.entity;

/** A row of a BaseMultiItemQuickAdapter; the item type picks the row's layout. */
public interface MultiItemEntity {
    int getItemType();
}
