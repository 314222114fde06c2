/*
 * Groups a parcel's carrier and tracking number with two lists: the nested ExpressInfo tracking
 * steps and the OrderGoodsBean goods. Each list is stored as the caller passes it. Both classes
 * are Serializable, but a serialized copy also needs the list implementations and OrderGoodsBean
 * to be serializable.
 */
package app.valrelin.a15852.model.javabean.order;

import java.io.Serializable;
import java.util.List;

/** The logistics of one parcel: carrier, tracking number, tracking steps and the goods in it. */
public class LogisticInfoBean implements Serializable {

    private String expressCompany;
    private String expressNo;
    private List<ExpressInfo> expressList;
    private List<OrderGoodsBean> itemList;

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public List<ExpressInfo> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<ExpressInfo> expressList) {
        // Keeps the given list itself. Steps stay in the order the list holds them, and nothing
        // here sorts them by expressTime.
        this.expressList = expressList;
    }

    public List<OrderGoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderGoodsBean> itemList) {
        this.itemList = itemList;
    }

    /** One tracking step. */
    public static class ExpressInfo implements Serializable {

        private String expressInfo;
        /**
         * Text, so ordering steps by time needs parsing unless every value keeps one fixed-width
         * format with the largest unit first.
         */
        private String expressTime;

        public String getExpressInfo() {
            return expressInfo;
        }

        public void setExpressInfo(String expressInfo) {
            this.expressInfo = expressInfo;
        }

        public String getExpressTime() {
            return expressTime;
        }

        public void setExpressTime(String expressTime) {
            this.expressTime = expressTime;
        }
    }
}
