/*
 * Holds the invitation total and its tip text, a share link, and a list of customers who opened a
 * card. Every value is a plain string or list with no parsing, and a fresh instance has all of
 * them null.
 */
package app.valrelin.guide.model.javabean.customerDevelop;

import java.util.List;

/**
 * Card-opening invitations: the share link, the count and the customers who opened a card.
 */
public class InviteOpenCardBean {
    /**
     * A String, not a number, and set apart from recordList, so recordList.size() need not equal
     * it; parse it before doing arithmetic.
     */
    private String total;
    private String totalTips;
    private String shareUrl;
    private List<RecordListBean> recordList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalTips() {
        return totalTips;
    }

    public void setTotalTips(String totalTips) {
        this.totalTips = totalTips;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    /** A customer who opened a card. */
    public static class RecordListBean {
        private String picUrl;
        private String customerName;
        /**
         * Kept as text, not a date type, so sorting records by this field compares characters
         * rather than times unless it is parsed first.
         */
        private String customerCreated;
        /**
         * Stored as given; nothing here derives it from any level value.
         */
        private String svipLabel;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerCreated() {
            return customerCreated;
        }

        public void setCustomerCreated(String customerCreated) {
            this.customerCreated = customerCreated;
        }

        public String getSvipLabel() {
            return svipLabel;
        }

        public void setSvipLabel(String svipLabel) {
            this.svipLabel = svipLabel;
        }
    }
}
