/*
 * Holds one record of a coupon sent to a customer: the coupon title, send time, status and remark,
 * plus the customer's id, names, logo, mobile and distance. Values are stored and returned
 * unchanged. The class is not Serializable, unlike CustomerBean, so it cannot go through Java
 * serialization as it stands.
 */
package app.valrelin.a15852.model.javabean.coupon;

/**
 * One sending of a coupon to a customer.
 */
public class VouchersRecordsBean {
    private String title;
    private String sendTime;
    /**
     * Status is a String here, while CashCouponBean keeps its status as an int; compare it with
     * equals.
     */
    private String status;
    private String remark;
    /**
     * Two name fields are held, and nothing here chooses between them; either can be null.
     */
    private String userNick;
    private String nickName;
    private String customerId;
    private String custLogo;
    private String mobile;
    /**
     * A double that reads 0.0 when unset, so a missing distance cannot be told apart from zero.
     */
    private double distance;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustLogo() {
        return custLogo;
    }

    public void setCustLogo(String custLogo) {
        this.custLogo = custLogo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
