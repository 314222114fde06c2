/*
 * Holds one like on a guider station post, with its id, type, name, avatar, display time and VIP
 * level. It has plain accessors and is Serializable, so it can be written out whole.
 */
package app.valrelin.a15852.model.javabean.guiderTalking;

import java.io.Serializable;

/** A like ("praise") on a guider station post. The praise type is 0 for a customer. */
public class DynamicDetailPraiseBean implements Serializable {

    /**
     * A long id, like CommentBean's comment id.
     */
    private long praiseId;
    /**
     * An int code; a value of 0 reads the same as a field that was never set.
     */
    private int praiseType;
    private String praiseName;
    private String praiseLogo;
    /**
     * A display text for the time, not a parsed date.
     */
    private String praiseTimeInfo;
    /**
     * Kept as a string, as in CommentBean.
     */
    private String vipLevel;

    public long getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(long praiseId) {
        this.praiseId = praiseId;
    }

    public int getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public String getPraiseName() {
        return praiseName;
    }

    public void setPraiseName(String praiseName) {
        this.praiseName = praiseName;
    }

    public String getPraiseLogo() {
        return praiseLogo;
    }

    public void setPraiseLogo(String praiseLogo) {
        this.praiseLogo = praiseLogo;
    }

    public String getPraiseTimeInfo() {
        return praiseTimeInfo;
    }

    public void setPraiseTimeInfo(String praiseTimeInfo) {
        this.praiseTimeInfo = praiseTimeInfo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
