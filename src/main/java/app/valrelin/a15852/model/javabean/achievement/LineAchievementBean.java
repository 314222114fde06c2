/*
 * Holds one month's in-store performance as three values: an order count, an amount and the list
 * of orders. Each order nests its item list, so the data forms a tree from LineAchievementBean to
 * StoreOrderBean to OrderItemBean. Both nested classes are static, so an order or item can be
 * created without an outer instance. Nothing here computes anything, and the getters hand back the
 * stored references as they are.
 */
package app.valrelin.a15852.model.javabean.achievement;

import java.util.List;

/**
 * A month's in-store (offline) performance: order count, amount and orders.
 */
public class LineAchievementBean {
    /**
     * An int, so it reads 0 when never set; nothing here keeps it equal to the size of
     * storeOrderList.
     */
    private int total;
    /**
     * Kept as text, so this class does no arithmetic, rounding or formatting on it; it stays null
     * until set.
     */
    private String totalOutlineAmount;
    /**
     * Null until set, so callers check before iterating; the getter returns this same list, and
     * changes made through it show up here.
     */
    private List<StoreOrderBean> storeOrderList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalOutlineAmount() {
        return totalOutlineAmount;
    }

    public void setTotalOutlineAmount(String totalOutlineAmount) {
        this.totalOutlineAmount = totalOutlineAmount;
    }

    public List<StoreOrderBean> getStoreOrderList() {
        return storeOrderList;
    }

    public void setStoreOrderList(List<StoreOrderBean> storeOrderList) {
        this.storeOrderList = storeOrderList;
    }

    /** One in-store order counted as performance. */
    public static class StoreOrderBean {
        private String recordId;
        private String time;
        /**
         * Type and amount are stored as plain strings, with no parsing or validation in this
         * class.
         */
        private String archievementType;
        private String archievementAmount;
        private String customerName;
        /**
         * Null until set; an order can carry any number of items, including none.
         */
        private List<OrderItemBean> itemList;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public List<OrderItemBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<OrderItemBean> itemList) {
            this.itemList = itemList;
        }

        /** One item of the order. */
        public static class OrderItemBean {
            /**
             * Both item values are stored unchanged and stay null when absent.
             */
            private String picPath;
            private String title;

            public String getPicPath() {
                return picPath;
            }

            public void setPicPath(String picPath) {
                this.picPath = picPath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
