/*
 * Holds a list of comment and praise entries plus two counters, total and
 * noReadCommentMessageCount, which are set separately rather than counted from the list.
 * CommentPraise carries one entry's post id, type, read state, customer details and time, all as
 * plain values. Neither class is Serializable, so writing them with ObjectOutputStream fails with
 * NotSerializableException.
 */
package app.valrelin.guide.model.javabean.comment;

import java.util.List;

/**
 * Comments and praise on the guider's posts, with the total and the unread count.
 */
public class CommentMessageListBean {
    /**
     * Set independently of commentPraiseList; nothing here keeps the two in step, so total and the
     * list's size() can differ.
     */
    private int total;
    /**
     * Not updated when an entry's status changes through setStatus; a caller that marks entries
     * read must adjust this count itself if it relies on it.
     */
    private int noReadCommentMessageCount;
    private List<CommentPraise> commentPraiseList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNoReadCommentMessageCount() {
        return noReadCommentMessageCount;
    }

    public void setNoReadCommentMessageCount(int noReadCommentMessageCount) {
        this.noReadCommentMessageCount = noReadCommentMessageCount;
    }

    public List<CommentPraise> getCommentPraiseList() {
        return commentPraiseList;
    }

    public void setCommentPraiseList(List<CommentPraise> commentPraiseList) {
        this.commentPraiseList = commentPraiseList;
    }

    /** One comment or praise (messageType 1) on a post; status 0 is unread. */
    public static class CommentPraise {
        private String dynamicId;
        /**
         * A plain int compared by value; a fresh entry reads 0, and any code other than 1 is left
         * for callers to interpret.
         */
        private int messageType;
        private int status;
        private String customerName;
        private String customerLogo;
        private String svipLabel;
        /**
         * vipLevel is an int while svipLabel is text; the two are stored independently and nothing
         * checks that they agree.
         */
        private int vipLevel;
        private String title;
        private String picUrl;
        /**
         * Kept as text rather than a timestamp type, so entries cannot be sorted by time from this
         * field without parsing it.
         */
        private String timeInfo;

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerLogo() {
            return customerLogo;
        }

        public void setCustomerLogo(String customerLogo) {
            this.customerLogo = customerLogo;
        }

        public String getSvipLabel() {
            return svipLabel;
        }

        public void setSvipLabel(String svipLabel) {
            this.svipLabel = svipLabel;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTimeInfo() {
            return timeInfo;
        }

        public void setTimeInfo(String timeInfo) {
            this.timeInfo = timeInfo;
        }
    }
}
