/*
 * Holds one order as 32 plain fields with pass-through accessors, and nothing is computed from
 * them. Money is split by type: payment, the three commissions and the refund and account amounts
 * are double, while couponValue is a String. Status comes two ways: status and incomeStatus as
 * Strings, orderStatus and refundStatus as ints. The goods are an array, not a List. The class is
 * Serializable with no declared serialVersionUID, so changing the field set makes older serialized
 * copies fail to load.
 */
package app.valrelin.a15852.model.javabean.order;

import java.io.Serializable;

/** An online order with its goods, amounts, commissions, refund state and customer. */
public class OrderBean implements Serializable {

    private String tid;
    private String taobaoTradeId;
    private String recordId;
    private String goodsId;
    private String moneyId;
    /**
     * status and incomeStatus are Strings, null until set, while orderStatus and refundStatus
     * below are ints that read 0 until set, so each check must match its field's type.
     */
    private String status;
    private String incomeStatus;
    private int orderStatus;
    private int refundStatus;
    /**
     * itemTradeType and commissionType are int codes, 0 until set, with no range check.
     */
    private int itemTradeType;
    private int commissionType;
    /**
     * An int here but a String in LiveTaskBean, so code moving counts between the two needs a
     * conversion.
     */
    private int totalItemNum;
    /**
     * Money fields are double, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
     * Round when showing them, for example with a two-place format.
     */
    private double payment;
    /**
     * commission, serverCommission and spreadCommission are three separate amounts. No getter adds
     * them, so any total is the caller's own sum.
     */
    private double commission;
    private double serverCommission;
    private double spreadCommission;
    private double archiveMent;
    /**
     * backMoney, refundMoney and refundAccountAmount are set on their own. Nothing here subtracts
     * a refund from payment or accountAmount.
     */
    private double backMoney;
    private double refundMoney;
    private double accountAmount;
    private double refundAccountAmount;
    /**
     * A String, unlike the double amounts, so adding it to payment needs parsing first.
     */
    private String couponValue;
    /**
     * createDate and applyTime are text as received, and no format is checked here.
     */
    private String createDate;
    private String applyTime;
    private String customerId;
    private String customerName;
    private String logo;
    private String svipLabel;
    private String storeName;
    /**
     * selfPurchaseOrder and integralOrder are independent booleans, false until set. Nothing here
     * stops both being true.
     */
    private boolean selfPurchaseOrder;
    private boolean integralOrder;
    /**
     * An array, not a List. The setter keeps the array it gets, so the caller's later writes to
     * its elements show through getItemList, and a null array stays null.
     */
    private OrderGoodsBean[] itemList;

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

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(int itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(int totalItemNum) {
        this.totalItemNum = totalItemNum;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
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

    public double getArchiveMent() {
        return archiveMent;
    }

    public void setArchiveMent(double archiveMent) {
        this.archiveMent = archiveMent;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(double backMoney) {
        this.backMoney = backMoney;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public double getRefundAccountAmount() {
        return refundAccountAmount;
    }

    public void setRefundAccountAmount(double refundAccountAmount) {
        this.refundAccountAmount = refundAccountAmount;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public void setSvipLabel(String svipLabel) {
        this.svipLabel = svipLabel;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public boolean isSelfPurchaseOrder() {
        return selfPurchaseOrder;
    }

    public void setSelfPurchaseOrder(boolean selfPurchaseOrder) {
        this.selfPurchaseOrder = selfPurchaseOrder;
    }

    public boolean isIntegralOrder() {
        return integralOrder;
    }

    public void setIntegralOrder(boolean integralOrder) {
        this.integralOrder = integralOrder;
    }

    public OrderGoodsBean[] getItemList() {
        return itemList;
    }

    public void setItemList(OrderGoodsBean[] itemList) {
        this.itemList = itemList;
    }
}
