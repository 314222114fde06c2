// Stand-in for Alibaba IM SDK's ReplyBarItem: one button of the chat's reply bar, written from its
// callers in this app. A view set on the item replaces the bar's own rendering of it.
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {
    /** Ids of the bar's own items: take a photo, pick from the gallery. */
    public static final int ID_CAMERA = 6001;
    public static final int ID_ALBUM = 6002;

    private int itemId;
    private int itemImageRes;
    private String itemLabel;
    private View view;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemImageRes() {
        return itemImageRes;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
