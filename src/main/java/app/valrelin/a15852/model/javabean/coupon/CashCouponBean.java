/*
 * Describes one coupon that can be sent. It holds raw values (type, status, value, remaining
 * count, start, end and send times) next to ready-made tip texts, plus two boolean flags. The
 * class is Serializable, so a whole coupon can be written and read through Java serialization. It
 * declares no serialVersionUID, so the JVM computes one from the class shape, and adding or
 * removing a field changes it. CouponDetailBean extends this class, so any field added here also
 * appears in every coupon detail.
 */
package app.valrelin.a15852.model.javabean.coupon;

import java.io.Serializable;

/**
 * A coupon the guider can send: type, value, stock, texts, validity and sending times.
 */
public class CashCouponBean implements Serializable {
    private String recordId;
    private String couponCode;
    /**
     * Type and status are ints that read 0 when unset; this class gives no meaning to any value.
     */
    private int couponType;
    private int status;
    private String couponName;
    /**
     * Value and total increment are text, so no arithmetic or formatting happens here.
     */
    private String couponValue;
    private String totalIncrementValue;
    /**
     * Stock left, 0 by default; nothing in this class lowers it when a coupon is sent.
     */
    private int remainNum;
    private String title;
    private String subTitle;
    private String backPic;
    /**
     * The raw terminal value is kept beside its tip text; nothing here turns one into the other.
     */
    private String useCouponTerminal;
    private String useCouponTerminalTips;
    private String useRangeTips;
    /**
     * The tip texts sit beside the raw times further down; a change to startTime or endTime does
     * not update them.
     */
    private String effectiveTimeTips;
    private String enabledSendTimeTips;
    /**
     * The validity times are plain strings with no parsing and no check that start comes before
     * end.
     */
    private String startTime;
    private String endTime;
    /**
     * The sending window is kept apart from the validity window, and the two are never compared
     * here.
     */
    private String sendStartTime;
    private String sendEndTime;
    /**
     * Two flags that default to false; they are set only through their setters and are tied to no
     * other field.
     */
    private boolean show;
    private boolean check;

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

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getTotalIncrementValue() {
        return totalIncrementValue;
    }

    public void setTotalIncrementValue(String totalIncrementValue) {
        this.totalIncrementValue = totalIncrementValue;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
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

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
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

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public void setUseRangeTips(String useRangeTips) {
        this.useRangeTips = useRangeTips;
    }

    public String getEffectiveTimeTips() {
        return effectiveTimeTips;
    }

    public void setEffectiveTimeTips(String effectiveTimeTips) {
        this.effectiveTimeTips = effectiveTimeTips;
    }

    public String getEnabledSendTimeTips() {
        return enabledSendTimeTips;
    }

    public void setEnabledSendTimeTips(String enabledSendTimeTips) {
        this.enabledSendTimeTips = enabledSendTimeTips;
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

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
