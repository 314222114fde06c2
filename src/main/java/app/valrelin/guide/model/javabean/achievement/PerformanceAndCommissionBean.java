/*
 * Carries the guider's sales, level, reward, ranking and commission balances, together with
 * withdraw settings, in one Serializable object. Amounts are double; counts, levels and flags are
 * int; the tips are strings passed through untouched. No getter computes anything, so every value
 * is exactly what was last set. A fresh instance reads 0 or 0.0 for every number and null for
 * every tip, so an unset flag cannot be told apart from one set to 0.
 */
package app.valrelin.guide.model.javabean.achievement;

import java.io.Serializable;

/**
 * The guider's performance (sales, level, reward, rank) and commission (amounts, tips, withdraw settings).
 */
public class PerformanceAndCommissionBean implements Serializable {
    /**
     * monthSale and daySale are separate figures; nothing here derives one from the other or
     * checks that daySale stays within monthSale.
     */
    private double monthSale;
    private double daySale;
    private int ranking;
    /**
     * An int flag like the others below; totalExcitationValue and nextLevelExcitaion keep whatever
     * was set whatever this flag holds, so readers must check the flag themselves.
     */
    private int isOpenExcitation;
    private double totalExcitationValue;
    /**
     * currentLevelValue and maxVIPLevel are ints, like LevelBean.levelValue; nothing clamps
     * currentLevelValue to maxVIPLevel, so a caller comparing them must allow for current being
     * above max.
     */
    private int currentLevelValue;
    private int maxVIPLevel;
    private double nextLevelExcitaion;
    /**
     * The three withdraw balances are stored side by side; nothing here makes
     * enableWithdrawCommission and frozenWithdrawCommission add up to totalWithdrawCommission, so
     * checking any such sum is the caller's job.
     */
    private double enableWithdrawCommission;
    private double totalWithdrawCommission;
    private double frozenWithdrawCommission;
    /**
     * Each tip string is kept as given and is null when never set, so a view should guard against
     * null before showing it.
     */
    private String enableWithdrawCommissionTips;
    private String frozenWithdrawCommissionTips;
    private String commissionCalculateTips;
    private String serverCommissionTips;
    private String spreadCommissionTips;
    private String businessWithdrawCommissionTips;
    private String withdrawCommissionTips;
    private int isOpenOutlineCommission;
    /**
     * Has the same name as WithdrawMethodBean.withdrawMethod, whose class comment gives the codes;
     * here it is a single int, while WithdrawCommissionInfoBean carries the full list of methods.
     */
    private int withdrawMethod;
    /**
     * isEnableBankWithdraw and isEnableWechatWithdraw are independent of isBindBank and
     * isBindWechatInfo; nothing ties a method being enabled to an account being bound.
     */
    private int isEnableBankWithdraw;
    private int isEnableWechatWithdraw;
    /**
     * isBindWechatInfo and isBindBank are ints here, whereas WithdrawMethodBean keeps its binding
     * state as the boolean isBind, so comparing the two needs an explicit conversion.
     */
    private int isBindWechatInfo;
    private int isBindBank;

    public double getMonthSale() {
        return monthSale;
    }

    public void setMonthSale(double monthSale) {
        this.monthSale = monthSale;
    }

    public double getDaySale() {
        return daySale;
    }

    public void setDaySale(double daySale) {
        this.daySale = daySale;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getIsOpenExcitation() {
        return isOpenExcitation;
    }

    public void setIsOpenExcitation(int isOpenExcitation) {
        this.isOpenExcitation = isOpenExcitation;
    }

    public double getTotalExcitationValue() {
        return totalExcitationValue;
    }

    public void setTotalExcitationValue(double totalExcitationValue) {
        this.totalExcitationValue = totalExcitationValue;
    }

    public int getCurrentLevelValue() {
        return currentLevelValue;
    }

    public void setCurrentLevelValue(int currentLevelValue) {
        this.currentLevelValue = currentLevelValue;
    }

    public int getMaxVIPLevel() {
        return maxVIPLevel;
    }

    public void setMaxVIPLevel(int maxVIPLevel) {
        this.maxVIPLevel = maxVIPLevel;
    }

    public double getNextLevelExcitaion() {
        return nextLevelExcitaion;
    }

    public void setNextLevelExcitaion(double nextLevelExcitaion) {
        this.nextLevelExcitaion = nextLevelExcitaion;
    }

    public double getEnableWithdrawCommission() {
        return enableWithdrawCommission;
    }

    public void setEnableWithdrawCommission(double enableWithdrawCommission) {
        this.enableWithdrawCommission = enableWithdrawCommission;
    }

    public double getTotalWithdrawCommission() {
        return totalWithdrawCommission;
    }

    public void setTotalWithdrawCommission(double totalWithdrawCommission) {
        this.totalWithdrawCommission = totalWithdrawCommission;
    }

    public double getFrozenWithdrawCommission() {
        return frozenWithdrawCommission;
    }

    public void setFrozenWithdrawCommission(double frozenWithdrawCommission) {
        this.frozenWithdrawCommission = frozenWithdrawCommission;
    }

    public String getEnableWithdrawCommissionTips() {
        return enableWithdrawCommissionTips;
    }

    public void setEnableWithdrawCommissionTips(String enableWithdrawCommissionTips) {
        this.enableWithdrawCommissionTips = enableWithdrawCommissionTips;
    }

    public String getFrozenWithdrawCommissionTips() {
        return frozenWithdrawCommissionTips;
    }

    public void setFrozenWithdrawCommissionTips(String frozenWithdrawCommissionTips) {
        this.frozenWithdrawCommissionTips = frozenWithdrawCommissionTips;
    }

    public String getCommissionCalculateTips() {
        return commissionCalculateTips;
    }

    public void setCommissionCalculateTips(String commissionCalculateTips) {
        this.commissionCalculateTips = commissionCalculateTips;
    }

    public String getServerCommissionTips() {
        return serverCommissionTips;
    }

    public void setServerCommissionTips(String serverCommissionTips) {
        this.serverCommissionTips = serverCommissionTips;
    }

    public String getSpreadCommissionTips() {
        return spreadCommissionTips;
    }

    public void setSpreadCommissionTips(String spreadCommissionTips) {
        this.spreadCommissionTips = spreadCommissionTips;
    }

    public String getBusinessWithdrawCommissionTips() {
        return businessWithdrawCommissionTips;
    }

    public void setBusinessWithdrawCommissionTips(String businessWithdrawCommissionTips) {
        this.businessWithdrawCommissionTips = businessWithdrawCommissionTips;
    }

    public String getWithdrawCommissionTips() {
        return withdrawCommissionTips;
    }

    public void setWithdrawCommissionTips(String withdrawCommissionTips) {
        this.withdrawCommissionTips = withdrawCommissionTips;
    }

    public int getIsOpenOutlineCommission() {
        return isOpenOutlineCommission;
    }

    public void setIsOpenOutlineCommission(int isOpenOutlineCommission) {
        this.isOpenOutlineCommission = isOpenOutlineCommission;
    }

    public int getWithdrawMethod() {
        return withdrawMethod;
    }

    public void setWithdrawMethod(int withdrawMethod) {
        this.withdrawMethod = withdrawMethod;
    }

    public int getIsEnableBankWithdraw() {
        return isEnableBankWithdraw;
    }

    public void setIsEnableBankWithdraw(int isEnableBankWithdraw) {
        this.isEnableBankWithdraw = isEnableBankWithdraw;
    }

    public int getIsEnableWechatWithdraw() {
        return isEnableWechatWithdraw;
    }

    public void setIsEnableWechatWithdraw(int isEnableWechatWithdraw) {
        this.isEnableWechatWithdraw = isEnableWechatWithdraw;
    }

    public int getIsBindWechatInfo() {
        return isBindWechatInfo;
    }

    public void setIsBindWechatInfo(int isBindWechatInfo) {
        this.isBindWechatInfo = isBindWechatInfo;
    }

    public int getIsBindBank() {
        return isBindBank;
    }

    public void setIsBindBank(int isBindBank) {
        this.isBindBank = isBindBank;
    }
}
