/*
 * Holds one article row as seven plain fields, each with a getter and setter that store and return
 * the value unchanged, null included. It is Serializable with no declared serialVersionUID, so
 * Java derives one from the class shape, and adding, removing or retyping a field makes older
 * serialized copies fail to load.
 */
package app.valrelin.a15852.model.javabean.homepage;

import java.io.Serializable;

/** An article ("wikipedia" entry) a guider can send to a customer; check marks the one picked. */
public class ArticleInfoBean implements Serializable {

    /**
     * An int, so it reads 0 until set and an unset id cannot be told from an id of 0.
     */
    private int itemWikipediaId;
    private String itemWikipediaType;
    private String title;
    private String summary;
    private String picUrl;
    private String created;
    /**
     * Reads false until setCheck(true) is called. Nothing here clears the mark on other articles,
     * so the holder of the list must keep a single pick.
     */
    private boolean check;

    public int getItemWikipediaId() {
        return itemWikipediaId;
    }

    public void setItemWikipediaId(int itemWikipediaId) {
        this.itemWikipediaId = itemWikipediaId;
    }

    public String getItemWikipediaType() {
        return itemWikipediaType;
    }

    public void setItemWikipediaType(String itemWikipediaType) {
        this.itemWikipediaType = itemWikipediaType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
