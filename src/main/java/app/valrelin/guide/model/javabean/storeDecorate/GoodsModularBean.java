/*
 * A goods decoration module with the same id, type, style, icon and title strings as the coupon
 * and group modules, plus modularIconType and itemTotal. Its modularDataList holds GoodsItemBean
 * entries. Every scalar field is returned as the raw string stored, itemTotal included, so this
 * class does no parsing.
 */
package app.valrelin.guide.model.javabean.storeDecorate;

import java.io.Serializable;
import java.util.List;

public class GoodsModularBean implements Serializable{

    private String modularIcon;
    private String modularId;
    private String modularStyle;
    private String modularTitle;
    private String modularType;
    private String modularIconType;
    /**
     * Set on its own. Nothing here keeps it in step with the size of modularDataList.
     */
    private String itemTotal;
    /**
     * Public as well as exposed by accessors, so callers can change the list directly.
     */
    public List<GoodsItemBean> modularDataList;

    /**
     * Returns the list itself, not a copy.
     */
    public List<GoodsItemBean> getModularDataList() {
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

    /**
     * Returns the string as stored; a caller that needs a count must parse it.
     */
    public String getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(String itemTotal) {
        this.itemTotal = itemTotal;
    }

    public String getModularIconType() {
        return modularIconType;
    }

    public void setModularIconType(String modularIconType) {
        this.modularIconType = modularIconType;
    }
    public void setModularDataList(List<GoodsItemBean> modularDataList) {
        this.modularDataList = modularDataList;
    }

}
