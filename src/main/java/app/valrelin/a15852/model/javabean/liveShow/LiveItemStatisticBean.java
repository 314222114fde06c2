/*
 * Holds a show's total order amount and a list of per-item rows of the nested ItemList type, all
 * kept as received. Amounts, prices and counts are text, so totals or sorting need parsing first.
 * Both classes are Serializable, but a serialized copy also needs the List implementation passed
 * to setItemList to be serializable, or writing fails with NotSerializableException.
 */
package app.valrelin.a15852.model.javabean.liveShow;

import java.io.Serializable;
import java.util.List;

/** The goods sold during a live show, with the show's order amount. */
public class LiveItemStatisticBean implements Serializable {

    private String totalOrderAmount;
    private List<ItemList> itemList;

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemList> itemList) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show through
        // getItemList, and null stays null.
        this.itemList = itemList;
    }

    /** One goods item's sales in the show. */
    public static class ItemList implements Serializable {

        private String title;
        private String picUrl;
        /**
         * price, orderAmount and orderNum are Strings, so as text "10" sorts before "9". Parse
         * them before comparing or summing.
         */
        private String price;
        private String orderAmount;
        private String orderNum;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }
    }
}
