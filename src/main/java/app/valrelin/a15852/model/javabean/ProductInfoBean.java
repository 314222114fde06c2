/*
 * Serializable goods item whose fields are stored as given, except the selection flag. setIsSelect
 * reduces that flag from text to 0 or 1, while getIsSelect returns an int.
 */
package app.valrelin.a15852.model.javabean;

import java.io.Serializable;

/** A goods item that can be picked for a guider station post or sent in a chat. isSelect is 1 when picked. */
public class ProductInfoBean implements Serializable {

    private int localItemId;
    private String title;
    private String picUrl;
    /**
     * Prices and commission are doubles, so arithmetic on them can carry binary rounding, as 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double price;
    private double promotionPrice;
    private double commission;
    /**
     * isPreSale and itemType are int codes that this class does not interpret.
     */
    private int isPreSale;
    private int itemType;
    /**
     * Only ever 0 or 1 after setIsSelect, since that setter maps any text to one of the two.
     */
    private int isSelect;

    public int getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(int localItemId) {
        this.localItemId = localItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public int getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIsSelect() {
        return isSelect;
    }

    /**
     * Takes text, not an int. Only the exact string "1" gives 1; "0", " 1", "true", null or any
     * other text gives 0. The constant comes first in equals so that a null argument does not
     * throw.
     */
    public void setIsSelect(String isSelect) {
        this.isSelect = "1".equals(isSelect) ? 1 : 0;
    }
}
