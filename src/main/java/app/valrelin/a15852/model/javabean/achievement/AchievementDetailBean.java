/*
 * Plain holder of one performance record and its order lines. Every value, amounts and counts
 * included, is kept as text, so parsing numbers is left to the reader, and an empty or malformed
 * value reaches it unchanged. The nested GoodsBean describes one order line and is held only
 * through itemList. Neither class checks or converts anything, and every field stays null until
 * its setter is called.
 */
package app.valrelin.a15852.model.javabean.achievement;

import java.util.List;

/**
 * One performance record: its order (or refund), customer, store, amount and items.
 */
public class AchievementDetailBean {
    private String recordId;
    /**
     * The field and its accessors use the spelling "archievement"; renaming them changes the bean
     * property names.
     */
    private String archievementType;
    /**
     * The amount is text that the class never parses, so a reader converting it must handle null
     * and non-numeric values.
     */
    private String archievementAmount;
    private String moneyId;
    private String customerId;
    private String customerName;
    private String storeName;
    /**
     * Null until setItemList is called. The getter returns the stored list itself, so changes made
     * through it show in this record.
     */
    private List<GoodsBean> itemList;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getArchievementType() {
        return archievementType;
    }

    public void setArchievementType(String archievementType) {
        this.archievementType = archievementType;
    }

    public String getArchievementAmount() {
        return archievementAmount;
    }

    public void setArchievementAmount(String archievementAmount) {
        this.archievementAmount = archievementAmount;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<GoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<GoodsBean> itemList) {
        this.itemList = itemList;
    }

    /** One item of the order. */
    public static class GoodsBean {
        private String picPath;
        /**
         * The line's price is text, like the record's amount.
         */
        private String productPrice;
        private String title;
        private String productSKU;
        /**
         * num and itemNum are both kept as text, and neither is derived from the other.
         */
        private String num;
        private String itemNum;

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProductSKU() {
            return productSKU;
        }

        public void setProductSKU(String productSKU) {
            this.productSKU = productSKU;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getItemNum() {
            return itemNum;
        }

        public void setItemNum(String itemNum) {
            this.itemNum = itemNum;
        }
    }
}
