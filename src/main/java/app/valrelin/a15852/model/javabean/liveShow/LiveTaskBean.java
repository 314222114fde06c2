/*
 * Holds one live show task as 21 plain fields with pass-through accessors, plus getLiveHourInt,
 * the only method that derives a value: it turns the text length into an int. The after-show
 * figures audienceNum, totalOrderAmount and totalItemNum are text, while itemNum is an int, so
 * those three need parsing before arithmetic. Status, flag and id fields are ints that read 0
 * until set. The class is Serializable with no declared serialVersionUID, so changing the field
 * set makes older serialized copies fail to load.
 */
package app.valrelin.a15852.model.javabean.liveShow;

import java.io.Serializable;

/**
 * A live show task given to the guider: title, description, start time ("yyyy-MM-dd HH:mm:ss"),
 * length in minutes, picture, status, reminder, share texts and, after the show, its figures.
 */
public class LiveTaskBean implements Serializable {

    private int liveId;
    private String liveTitle;
    private String liveTaskDescription;
    /**
     * Text in the stated pattern sorts in time order as a plain string, because every part has a
     * fixed width with the largest unit first. This holds only while every value keeps that exact
     * form; otherwise parse before comparing.
     */
    private String startTime;
    /**
     * Holds the length as text. Read it through getLiveHourInt to get a number with a 0 fallback.
     */
    private String liveHour;
    private int itemNum;
    private String livePicUrl;
    private int liveStatus;
    private int liveTaskStatus;
    /**
     * isTimeToLive and isOpenRemind are int flags, not booleans, and both read 0 until set.
     */
    private int isTimeToLive;
    private int isOpenRemind;
    /**
     * An int, 0 until set. No setter here ties it to isOpenRemind, so each must be updated on its
     * own.
     */
    private int calID;
    private String audienceNum;
    private String totalOrderAmount;
    private String totalItemNum;
    private String shareTitle;
    private String shareSummary;
    private String shareUrl;
    private String anchorNick;
    private String anchorLogoUrl;
    private String watermarkUrl;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveTaskDescription() {
        return liveTaskDescription;
    }

    public void setLiveTaskDescription(String liveTaskDescription) {
        this.liveTaskDescription = liveTaskDescription;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLiveHour() {
        return liveHour;
    }

    public void setLiveHour(String liveHour) {
        this.liveHour = liveHour;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLiveTaskStatus() {
        return liveTaskStatus;
    }

    public void setLiveTaskStatus(int liveTaskStatus) {
        this.liveTaskStatus = liveTaskStatus;
    }

    public int getIsTimeToLive() {
        return isTimeToLive;
    }

    public void setIsTimeToLive(int isTimeToLive) {
        this.isTimeToLive = isTimeToLive;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

    public int getCalID() {
        return calID;
    }

    public void setCalID(int calID) {
        this.calID = calID;
    }

    public String getAudienceNum() {
        return audienceNum;
    }

    public void setAudienceNum(String audienceNum) {
        this.audienceNum = audienceNum;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public String getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(String totalItemNum) {
        this.totalItemNum = totalItemNum;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public String getAnchorLogoUrl() {
        return anchorLogoUrl;
    }

    public void setAnchorLogoUrl(String anchorLogoUrl) {
        this.anchorLogoUrl = anchorLogoUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }

    /** The show's length in minutes, 0 when it is not a number. */
    public int getLiveHourInt() {
        try {
            // Integer.parseInt rejects surrounding spaces, so trim() lets " 90 " parse as 90. A
            // leading sign is accepted, so "-5" gives -5 and "+30" gives 30.
            return Integer.parseInt(liveHour.trim());
        } catch (RuntimeException e) {
            // Catches NullPointerException from a null liveHour and NumberFormatException from
            // text such as "1.5", "" or "3000000000", which is past Integer.MAX_VALUE. Each
            // returns 0, so 0 covers bad input as well as a real zero.
            return 0;
        }
    }
}
