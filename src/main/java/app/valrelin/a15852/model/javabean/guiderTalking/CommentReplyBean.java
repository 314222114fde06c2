/*
 * Holds one reply to a comment, naming who wrote it, whom it answers and its text, through plain
 * accessors. It is Serializable, so it can be serialized inside a CommentBean's reply list.
 */
package app.valrelin.a15852.model.javabean.guiderTalking;

import java.io.Serializable;

/** A reply to a comment on a guider station post. The from type is 1 for a guider. */
public class CommentReplyBean implements Serializable {

    private int replyId;
    /**
     * The from id and to id are ints naming the sender and the one replied to; this class does not
     * check them against comment or commenter ids.
     */
    private int fromId;
    /**
     * Only 1 is given a meaning; other values are stored unchanged.
     */
    private int fromType;
    private String fromName;
    private int toId;
    private String replyContent;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
