/*
 * Holds one menu entry as four plain fields with pass-through accessors. Unlike the other beans in
 * this package it is not Serializable, so it cannot go through Java serialization as it stands.
 */
package app.valrelin.a15852.model.javabean.homepage;

/** An entry of the home page menu: its type, icon, title and badge text. */
public class MenuBean {

    private int type;
    /**
     * An int, 0 until set.
     */
    private int resId;
    private String title;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
