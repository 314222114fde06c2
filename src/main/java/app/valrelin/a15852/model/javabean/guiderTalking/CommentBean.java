/*
 * Carries one comment on a guider station post with its author, text, times and the replies under
 * it. CommentBean and CommentReplyBean are both Serializable, so a comment can be serialized
 * together with its reply list. All values are returned as set, and no time or level is parsed.
 */
package app.valrelin.a15852.model.javabean.guiderTalking;

import java.io.Serializable;
import java.util.List;

/** A comment on a guider station post, with its replies. The comment type is 1 for a guider, 0 for a customer. */
public class CommentBean implements Serializable {

    /**
     * The comment id is a long while the commenter id is an int, so the two are not
     * interchangeable.
     */
    private long commentId;
    private int commenterId;
    /**
     * An int code; values other than 1 and 0 are not rejected.
     */
    private int commentType;
    private String commentName;
    private String commentLogo;
    /**
     * The VIP level is a string, kept as received.
     */
    private String vipLevel;
    private String commentContent;
    /**
     * There are two time fields, the raw comment time and a separate display text, and neither is
     * derived from the other here.
     */
    private String commentTime;
    private String commentTimeInfo;
    /**
     * Null until set; each entry is a CommentReplyBean.
     */
    private List<CommentReplyBean> replyList;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getCommenterId() {
        return commenterId;
    }

    public void setCommenterId(int commenterId) {
        this.commenterId = commenterId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentLogo() {
        return commentLogo;
    }

    public void setCommentLogo(String commentLogo) {
        this.commentLogo = commentLogo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentTimeInfo() {
        return commentTimeInfo;
    }

    public void setCommentTimeInfo(String commentTimeInfo) {
        this.commentTimeInfo = commentTimeInfo;
    }

    public List<CommentReplyBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentReplyBean> replyList) {
        this.replyList = replyList;
    }
}
