/*
 * Describes one article of a news module with nine string fields and plain accessors. Nothing is
 * parsed, so ids, types, times and status come back as the text they were set with.
 */
package app.valrelin.a15852.model.javabean.customized;

/**
 * One article of a news module: knowledge, activity (with its times and status) or new goods.
 */
public class InfoItemBean {
    private String itemWikipediaId;
    /**
     * The kind of article is a string code; this class does not map it to knowledge, activity or
     * new goods.
     */
    private String type;
    private String title;
    private String summary;
    private String picUrl;
    /**
     * The creation, start and end times are unparsed strings, so ordering or comparing them needs
     * the caller to parse them.
     */
    private String created;
    /**
     * Kept as text beside the start and end times; the bean does not derive it from them or check
     * them against each other.
     */
    private String activeStatus;
    private String startTime;
    private String endTime;

    public String getItemWikipediaId() {
        return itemWikipediaId;
    }

    public void setItemWikipediaId(String itemWikipediaId) {
        this.itemWikipediaId = itemWikipediaId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
