/*
 * Holds one order record as a Serializable bean with no logic: ids, status, time, store, ticket,
 * coupon text, several amounts, delivery details, goodsId, moneyId, the customer and the ordered
 * goods. Every scalar is a String, so amounts must be parsed before any arithmetic, and a fresh
 * instance has every field null.
 */
package app.valrelin.guide.model.javabean.order;

import java.io.Serializable;

import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;

/** An order made in a store or by hand: ticket, store, time, amounts, delivery, refund ids and goods. */
public class OrderOffLineBean implements Serializable {

    private String recordId;
    /**
     * tid and the trade id below are separate strings; nothing here fills one from the other or
     * checks that either is present.
     */
    private String tid;
    private String taobaoTradeId;
    /**
     * A String rather than an int code, so comparisons must use equals, and "1" and " 1" are
     * different values.
     */
    private String status;
    private String time;
    private String storeName;
    private String smallTicket;
    private String useCouponInfo;
    /**
     * Text here, unlike CustomerStoreConsumeBean where consumpMoney is a double. Converting with
     * new BigDecimal(consumpMoney) keeps the exact digits, for example "19.90" stays 19.90, while
     * a null or non-numeric value throws.
     */
    private String consumpMoney;
    /**
     * The amount fields are stored independently; nothing here derives accountAmount from
     * consumpMoney, discountAmount, transportAmount or totalTariffAmount, so any total must be
     * computed and checked by the caller.
     */
    private String discountAmount;
    private String transportAmount;
    private String totalTariffAmount;
    private String accountAmount;
    private String integralNum;
    /**
     * expressName and expressNo are separate strings; nothing ties them together, so either may be
     * null while the other is set.
     */
    private String expressName;
    private String expressNo;
    private String goodsId;
    private String moneyId;
    private String customerId;
    private String customerName;
    /**
     * An array, not a List: the getter returns and the setter stores the same array reference, so
     * changing an element through either is seen by every holder of it. Its size is fixed once
     * set.
     */
    private OrderGoodsBean[] itemList;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public void setTaobaoTradeId(String taobaoTradeId) {
        this.taobaoTradeId = taobaoTradeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(String useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }

    public String getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(String consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getTransportAmount() {
        return transportAmount;
    }

    public void setTransportAmount(String transportAmount) {
        this.transportAmount = transportAmount;
    }

    public String getTotalTariffAmount() {
        return totalTariffAmount;
    }

    public void setTotalTariffAmount(String totalTariffAmount) {
        this.totalTariffAmount = totalTariffAmount;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public OrderGoodsBean[] getItemList() {
        return itemList;
    }

    public void setItemList(OrderGoodsBean[] itemList) {
        this.itemList = itemList;
    }
}
