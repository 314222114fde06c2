/*
 * Carries one chat card as a serializable bean whose fields are each read and written through a
 * plain getter and setter, with no checks or conversions. Every field keeps whatever the sender
 * set and stays zero or null otherwise.
 */
package app.valrelin.a15852.model.javabean.send;

import java.io.Serializable;

/**
 * A card sent in a chat (goods, article, coupon, tip...): its type, title, link, picture, price and
 * the ids it refers to.
 */
public class IMMessageBean implements Serializable {

    /**
     * type, id and itemType are ints that default to 0 when never set, so these fields alone
     * cannot tell an unset card from one set to 0.
     */
    private int type;
    private int id;
    private int itemType;
    private String title;
    private String url;
    private String picUrl;
    /**
     * price is kept as text and never parsed here, so its format is whatever the sender put in.
     */
    private String price;
    /**
     * Unlike id, the guider, store and record ids are Strings, stored as given with null included.
     */
    private String guiderId;
    private String storeId;
    private String recordId;
    private String remark;
    /**
     * Like price, couponValue is held as an unparsed String.
     */
    private String couponValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }
}
