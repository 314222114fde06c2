/*
 * Holds the full profile of one customer as shown on a detail screen: names, picture and mobile;
 * VIP levels; consumption, order, coupon and point totals; wallet; store; the guider's remarks;
 * and birthday and address parts. Nearly every value is a String, including counts, amounts,
 * distance and yes/no flags, so this class does no parsing and readers convert and compare the
 * text themselves. Only isServiceGuider is a boolean. The remark list and its total are stored
 * side by side and are not tied together. CustomerRemark is a static nested class, so it can be
 * created without a profile.
 */
package app.valrelin.a15852.model.javabean.customer;

import java.util.List;

/**
 * A customer's profile: name, level, consumption, coupons, points, remarks and wallet.
 */
public class CustomerInfoBean {
    /**
     * Stays null when absent; no fallback picture is chosen here.
     */
    private String picUrl;
    private String remark;
    private String mobile;
    /**
     * Both name fields are kept, and nothing here chooses which one to show.
     */
    private String nickName;
    private String customerName;
    private String svipLabel;
    /**
     * Current and maximum VIP levels are text, and their order is not checked.
     */
    private String currentVIPLevel;
    private String maxVIPLevel;
    /**
     * Consumption totals and order count are strings, with no sum or check against each other.
     */
    private String mconsumeptotal;
    private String consumetotal;
    private String ordernum;
    private String recentLoginTime;
    private String sex;
    /**
     * A yes/no value held as a String; compare it with equals, and treat null as unset.
     */
    private String isCommentBlack;
    /**
     * Coupon and point totals are counts stored as text, so "0" and null differ.
     */
    private String totalCouponNum;
    private String totalPointNum;
    /**
     * Null until set; nothing checks it against totalCustomerRemark, which may differ from the
     * list size.
     */
    private List<CustomerRemark> customerRemarkList;
    private String totalCustomerRemark;
    /**
     * The balance is text, with no parsing or currency handling here.
     */
    private String accountAmount;
    /**
     * Another yes/no value as a String, separate from accountAmount; a balance may be present
     * whatever this says.
     */
    private String isOpenWallet;
    private String storeName;
    /**
     * The only boolean flag here, false by default; its getter is named getIsServiceGuider, so
     * bean tools see a property called isServiceGuider.
     */
    private boolean isServiceGuider;
    /**
     * A String flag that stays null until set.
     */
    private String isApplyUpdating;
    /**
     * A String here, while CustomerBean keeps distance as a double.
     */
    private String distance;
    private String birthday;
    /**
     * Province, city and area are separate parts, and nothing here joins them into one address
     * line.
     */
    private String province;
    private String city;
    private String area;
    private String address;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public void setSvipLabel(String svipLabel) {
        this.svipLabel = svipLabel;
    }

    public String getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public void setCurrentVIPLevel(String currentVIPLevel) {
        this.currentVIPLevel = currentVIPLevel;
    }

    public String getMaxVIPLevel() {
        return maxVIPLevel;
    }

    public void setMaxVIPLevel(String maxVIPLevel) {
        this.maxVIPLevel = maxVIPLevel;
    }

    public String getMconsumeptotal() {
        return mconsumeptotal;
    }

    public void setMconsumeptotal(String mconsumeptotal) {
        this.mconsumeptotal = mconsumeptotal;
    }

    public String getConsumetotal() {
        return consumetotal;
    }

    public void setConsumetotal(String consumetotal) {
        this.consumetotal = consumetotal;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getRecentLoginTime() {
        return recentLoginTime;
    }

    public void setRecentLoginTime(String recentLoginTime) {
        this.recentLoginTime = recentLoginTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsCommentBlack() {
        return isCommentBlack;
    }

    public void setIsCommentBlack(String isCommentBlack) {
        this.isCommentBlack = isCommentBlack;
    }

    public String getTotalCouponNum() {
        return totalCouponNum;
    }

    public void setTotalCouponNum(String totalCouponNum) {
        this.totalCouponNum = totalCouponNum;
    }

    public String getTotalPointNum() {
        return totalPointNum;
    }

    public void setTotalPointNum(String totalPointNum) {
        this.totalPointNum = totalPointNum;
    }

    public List<CustomerRemark> getCustomerRemarkList() {
        return customerRemarkList;
    }

    public void setCustomerRemarkList(List<CustomerRemark> customerRemarkList) {
        this.customerRemarkList = customerRemarkList;
    }

    public String getTotalCustomerRemark() {
        return totalCustomerRemark;
    }

    public void setTotalCustomerRemark(String totalCustomerRemark) {
        this.totalCustomerRemark = totalCustomerRemark;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getIsOpenWallet() {
        return isOpenWallet;
    }

    public void setIsOpenWallet(String isOpenWallet) {
        this.isOpenWallet = isOpenWallet;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public boolean getIsServiceGuider() {
        return isServiceGuider;
    }

    public void setIsServiceGuider(boolean isServiceGuider) {
        this.isServiceGuider = isServiceGuider;
    }

    public String getIsApplyUpdating() {
        return isApplyUpdating;
    }

    public void setIsApplyUpdating(String isApplyUpdating) {
        this.isApplyUpdating = isApplyUpdating;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /** The customer's birthday, e.g. "1990-05-20". */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /** The street address, below province, city and area. */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** One remark the guider wrote on the customer; customerRemarkId names it when it is changed. */
    public static class CustomerRemark {
        /**
         * All three values stay null until set; the time is text with no parsing.
         */
        private String customerRemarkId;
        private String customerRemark;
        private String customerRemarkTime;

        public String getCustomerRemarkId() {
            return customerRemarkId;
        }

        public void setCustomerRemarkId(String customerRemarkId) {
            this.customerRemarkId = customerRemarkId;
        }

        public String getCustomerRemark() {
            return customerRemark;
        }

        public void setCustomerRemark(String customerRemark) {
            this.customerRemark = customerRemark;
        }

        public String getCustomerRemarkTime() {
            return customerRemarkTime;
        }

        public void setCustomerRemarkTime(String customerRemarkTime) {
            this.customerRemarkTime = customerRemarkTime;
        }
    }
}
