/*
 * A group decoration module with the same id, type, style, icon and title strings as the coupon
 * module, holding GroupItemBean entries in modularDataList. Both it and GroupItemBean implement
 * Serializable.
 */
package app.valrelin.guide.model.javabean.storeDecorate;

import java.io.Serializable;
import java.util.List;

public class GroupModularBean implements Serializable {

    private String modularIcon;
    private String modularId;
    private String modularStyle;
    private String modularTitle;
    private String modularType;
    /**
     * Public as well as exposed by accessors, so callers can change the list directly.
     */
    public List<GroupItemBean> modularDataList;

    /**
     * Returns the list itself, not a copy.
     */
    public List<GroupItemBean> getModularDataList() {
        return modularDataList;
    }

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    public void setModularIcon(String modularIcon) {
        this.modularIcon = modularIcon;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public void setModularDataList(List<GroupItemBean> modularDataList) {
        this.modularDataList = modularDataList;
    }

}
