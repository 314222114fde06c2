/*
 * Holds one coupon of the coupon module exactly as given, every field a String with no parsing or
 * checks. Numbers such as the value and remaining stock, the status flag and all four times stay
 * text, so any comparison, arithmetic or date logic is up to the caller, and a missing field is
 * simply null. The tips fields are separate strings from the raw terminal and time fields; nothing
 * here derives one from the other, so each has to be set on its own.
 */
package app.valrelin.guide.model.javabean.storeDecorate;

import java.io.Serializable;

/** A coupon shown in the microshop coupon module: kind, value, texts, validity and stock; status "1" is usable. */
public class CouponItemBean implements Serializable {

    private String recordId;
    private String couponCode;
    private String couponName;
    private String couponType;
    /**
     * Text, so a value like "10" or "8.5" is kept exactly as sent, with no rounding.
     */
    private String couponValue;
    private String title;
    private String subTitle;
    /**
     * Compared as text: "1" does not equal " 1" or "01", and the bean does not normalise it.
     */
    private String status;
    /**
     * Text, not a number, so parsing it and handling null or a non-number are left to the caller.
     */
    private String remainNum;
    private String useCouponTerminal;
    private String useCouponTerminalTips;
    private String enabledSendTimeTips;
    private String effectiveTimeTips;
    /**
     * The send window and the validity window are four separate strings, and no method here checks
     * that a start comes before its end.
     */
    private String sendStartTime;
    private String sendEndTime;
    private String startTime;
    private String endTime;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public String getUseCouponTerminal() {
        return useCouponTerminal;
    }

    public void setUseCouponTerminal(String useCouponTerminal) {
        this.useCouponTerminal = useCouponTerminal;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public void setUseCouponTerminalTips(String useCouponTerminalTips) {
        this.useCouponTerminalTips = useCouponTerminalTips;
    }

    public String getEnabledSendTimeTips() {
        return enabledSendTimeTips;
    }

    public void setEnabledSendTimeTips(String enabledSendTimeTips) {
        this.enabledSendTimeTips = enabledSendTimeTips;
    }

    public String getEffectiveTimeTips() {
        return effectiveTimeTips;
    }

    public void setEffectiveTimeTips(String effectiveTimeTips) {
        this.effectiveTimeTips = effectiveTimeTips;
    }

    public String getSendStartTime() {
        return sendStartTime;
    }

    public void setSendStartTime(String sendStartTime) {
        this.sendStartTime = sendStartTime;
    }

    public String getSendEndTime() {
        return sendEndTime;
    }

    public void setSendEndTime(String sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
