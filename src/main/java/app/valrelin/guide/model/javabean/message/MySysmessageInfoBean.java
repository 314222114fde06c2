/*
 * Carries six int switches and a quiet-hours window, given as two strings, in one Serializable
 * bean. Nothing is checked or computed, and a fresh instance has every switch at 0 and both times
 * null.
 */
package app.valrelin.guide.model.javabean.message;

import java.io.Serializable;

/** The guider's notification switches (1 on, 0 off) and the do-not-disturb hours ("HH:mm"). */
public class MySysmessageInfoBean implements Serializable {

    /**
     * Each switch is an int, so a value other than 0 or 1 is stored as given.
     */
    private int freshMember;
    private int memberUpdate;
    private int memberBirthday;
    private int freshOrder;
    private int confirmOrder;
    private int switchStore;
    /**
     * Without parsing, only string comparison is possible. Zero-padded "HH:mm" text sorts in time
     * order, for example "08:00" before "22:00". A window from "22:00" to "08:00" ends before it
     * starts, and this class does not reject it.
     */
    private String startTime;
    private String endTime;

    public int getFreshMember() {
        return freshMember;
    }

    public void setFreshMember(int freshMember) {
        this.freshMember = freshMember;
    }

    public int getMemberUpdate() {
        return memberUpdate;
    }

    public void setMemberUpdate(int memberUpdate) {
        this.memberUpdate = memberUpdate;
    }

    public int getMemberBirthday() {
        return memberBirthday;
    }

    public void setMemberBirthday(int memberBirthday) {
        this.memberBirthday = memberBirthday;
    }

    public int getFreshOrder() {
        return freshOrder;
    }

    public void setFreshOrder(int freshOrder) {
        this.freshOrder = freshOrder;
    }

    public int getConfirmOrder() {
        return confirmOrder;
    }

    public void setConfirmOrder(int confirmOrder) {
        this.confirmOrder = confirmOrder;
    }

    public int getSwitchStore() {
        return switchStore;
    }

    public void setSwitchStore(int switchStore) {
        this.switchStore = switchStore;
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
