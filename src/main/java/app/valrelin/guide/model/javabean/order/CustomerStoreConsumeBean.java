/*
 * Holds one store purchase as a Serializable bean with no logic; the amount is a double while the
 * other fields are strings.
 */
package app.valrelin.guide.model.javabean.order;

import java.io.Serializable;

/** A customer's purchase in a store: store, amount, coupon used, ticket number and time. */
public class CustomerStoreConsumeBean implements Serializable {

    private String storeName;
    /**
     * A double here, while OrderOffLineBean keeps a field of the same name as a String, so moving
     * a value between them needs parsing or formatting.
     */
    private double consumpMoney;
    private String useCouponInfo;
    private String smallTicket;
    /**
     * Text, not a date type, so ordering purchases by it needs parsing.
     */
    private String time;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public double getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(double consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(String useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
