/*
 * Holds one system message as five pass-through fields. readed is text, not a boolean, so an
 * unread check compares strings and must handle null. The class is Serializable with no declared
 * serialVersionUID, so changing the fields makes older serialized copies fail to load.
 */
package app.valrelin.a15852.model.javabean.message;

import java.io.Serializable;

/** A system message to the guider; readed is "0" while unread. */
public class GuiderMessageBean implements Serializable {

    private int messageId;
    /**
     * An int code, 0 until set.
     */
    private int type;
    private String title;
    private String created;
    /**
     * Compare with "0".equals(readed) rather than readed.equals("0"), because a null readed would
     * otherwise throw.
     */
    private String readed;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }
}
