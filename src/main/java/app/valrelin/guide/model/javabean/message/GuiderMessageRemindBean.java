/*
 * Holds one notification record as a Serializable bean with no logic: an id, an int type, text
 * content and time, a read flag, and a link given as an int type plus a text value.
 */
package app.valrelin.guide.model.javabean.message;

import java.io.Serializable;

/** A customer notification to the guider (birthday, order, coupon...), with the link it opens; isRead is 0 while unread. */
public class GuiderMessageRemindBean implements Serializable {

    private String recordId;
    private int msgType;
    private String content;
    private String time;
    /**
     * A fresh instance reads 0 here, which the class comment treats as unread, so a bean built
     * without setting this field shows as unread.
     */
    private int isRead;
    private int linkType;
    /**
     * Raw text with no parsing; nothing here checks that it suits linkType.
     */
    private String linkValue;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
