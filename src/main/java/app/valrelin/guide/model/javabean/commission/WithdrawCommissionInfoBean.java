/*
 * Carries the withdrawable amount, the minimum and maximum per withdrawal, a tip and the list of
 * withdraw methods in one Serializable object; nothing is computed or checked here.
 */
package app.valrelin.guide.model.javabean.commission;

import java.io.Serializable;
import java.util.List;

/**
 * What can be withdrawn, the limits, the tips and the withdraw methods.
 */
public class WithdrawCommissionInfoBean implements Serializable {
    private double enableWithdrawCommission;
    /**
     * Nothing checks that the minimum is at most the maximum, or that enableWithdrawCommission
     * falls between them; a caller validating an amount such as 50.0 against a minimum of 100.0
     * must compare these values itself.
     */
    private double minWithdrawAmount;
    private double maxWithdrawAmount;
    private String withdrawTips;
    /**
     * Null until set; Java serialization of this bean also writes the list and its
     * WithdrawMethodBean entries, which are themselves Serializable.
     */
    private List<WithdrawMethodBean> withdrawMethodList;

    public double getEnableWithdrawCommission() {
        return enableWithdrawCommission;
    }

    public void setEnableWithdrawCommission(double enableWithdrawCommission) {
        this.enableWithdrawCommission = enableWithdrawCommission;
    }

    public double getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public void setMinWithdrawAmount(double minWithdrawAmount) {
        this.minWithdrawAmount = minWithdrawAmount;
    }

    public double getMaxWithdrawAmount() {
        return maxWithdrawAmount;
    }

    public void setMaxWithdrawAmount(double maxWithdrawAmount) {
        this.maxWithdrawAmount = maxWithdrawAmount;
    }

    public String getWithdrawTips() {
        return withdrawTips;
    }

    public void setWithdrawTips(String withdrawTips) {
        this.withdrawTips = withdrawTips;
    }

    public List<WithdrawMethodBean> getWithdrawMethodList() {
        return withdrawMethodList;
    }

    public void setWithdrawMethodList(List<WithdrawMethodBean> withdrawMethodList) {
        this.withdrawMethodList = withdrawMethodList;
    }
}
