/*
 * Holds one page of group-buy entries as GroupBean objects, plus a total kept as text. GroupBean
 * can be filled from a storeDecorate GroupItemBean through getGroupBean, which overwrites its item
 * fields in place and returns the same instance so calls can be chained. GroupBean also has a
 * selection flag that this copy leaves alone. Both classes are Serializable, and nothing here
 * checks that total matches the list's size.
 */
package app.valrelin.guide.model.javabean;

import java.io.Serializable;
import java.util.List;

import app.valrelin.guide.model.javabean.storeDecorate.GroupItemBean;

/** One page of the group buys a guider can put in the microshop. */
public class GroupListBean implements Serializable {

    /**
     * Kept as a String, not a number, so callers must parse it before doing arithmetic; it is null
     * until set.
     */
    private String total;
    /**
     * Null until set; the setter stores the caller's list, so later changes to that list show
     * through here.
     */
    private List<GroupBean> groupList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    /** A group buy: goods, prices, group size, commissions and state; isEnd is "1" once it is over. */
    public static class GroupBean implements Serializable {

        private String groupId;
        private String picUrl;
        private String title;
        private String price;
        private String groupPrice;
        private String groupNum;
        private String itemStatus;
        private String spreadCommission;
        private String serverCommission;
        private String isEnd;
        /**
         * Selection state is not part of the copied data: getGroupBean never touches it, so
         * refilling a reused bean keeps its previous selection, and a new bean starts false.
         */
        private boolean selected;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(String groupPrice) {
            this.groupPrice = groupPrice;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(String groupNum) {
            this.groupNum = groupNum;
        }

        public String getItemStatus() {
            return itemStatus;
        }

        public void setItemStatus(String itemStatus) {
            this.itemStatus = itemStatus;
        }

        public String getSpreadCommission() {
            return spreadCommission;
        }

        public void setSpreadCommission(String spreadCommission) {
            this.spreadCommission = spreadCommission;
        }

        public String getServerCommission() {
            return serverCommission;
        }

        public void setServerCommission(String serverCommission) {
            this.serverCommission = serverCommission;
        }

        public String getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(String isEnd) {
            this.isEnd = isEnd;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Calling equals on the literal means a null isEnd gives false instead of throwing; only
         * the exact text "1" counts, so "0", "" or " 1" all give false.
         */
        public boolean isGroupEnd() {
            return "1".equals(isEnd);
        }

        /** Fills this bean from a group buy module item and returns it. */
        public GroupBean getGroupBean(GroupItemBean item) {
            // A null item throws NullPointerException here, before any field has changed.
            groupId = item.getGroupId();
            picUrl = item.getPicUrl();
            title = item.getTitle();
            // price, groupPrice and itemStatus go through String.valueOf, so they are stored as
            // text whatever type the item returns; the other seven fields are assigned directly.
            price = String.valueOf(item.getPrice());
            groupPrice = String.valueOf(item.getGroupPrice());
            groupNum = item.getGroupNum();
            itemStatus = String.valueOf(item.getItemStatus());
            spreadCommission = item.getSpreadCommission();
            serverCommission = item.getServerCommission();
            isEnd = item.getIsEnd();
            return this;
        }
    }
}
