/*
 * Holds one goods line of an order as a plain serializable bean. Each private field has a getter
 * that returns it and a setter that stores the given value unchanged, with no checks and no
 * derived values. Fields that are never set keep Java's zero or null, so callers fill and read the
 * bean field by field.
 */
package app.valrelin.a15852.model.javabean.order;

import java.io.Serializable;

/** One goods line of an order: title, picture, SKU, prices, quantities and commissions. */
public class OrderGoodsBean implements Serializable {

    private String title;
    private String picPath;
    private String productSKU;
    /**
     * Prices are doubles, so values keep binary rounding. Nothing here rounds them or ties
     * productPrice to originalPrice.
     */
    private double productPrice;
    private double originalPrice;
    /**
     * The three counts are independent ints: no setter keeps returnNum within num or itemNum, or
     * rejects negatives.
     */
    private int num;
    private int itemNum;
    private int returnNum;
    private String discountTag;
    /**
     * Each commission is stored and read on its own, and none is computed from the prices or
     * counts in this bean.
     */
    private double commission;
    private double serverCommission;
    private double spreadCommission;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getServerCommission() {
        return serverCommission;
    }

    public void setServerCommission(double serverCommission) {
        this.serverCommission = serverCommission;
    }

    public double getSpreadCommission() {
        return spreadCommission;
    }

    public void setSpreadCommission(double spreadCommission) {
        this.spreadCommission = spreadCommission;
    }
}
