/*
 * Holds one withdrawal record with two groups of account fields: nick on one side, and bankName,
 * bankCardNo and bankRealName on the other. accountType is the value that tells them apart, but
 * this class never checks which group is filled, so readers branch on accountType themselves.
 * Every value is stored as it is passed in.
 */
package app.valrelin.a15852.model.javabean.commission;

/**
 * One withdrawal: amount, time, account (WeChat when accountType is "1", else bank) and status (1 in audit, 2 done).
 */
public class WithdrawDepositLogBean {
    /**
     * The amount is text, with no parsing or currency handling in this class.
     */
    private String withDrawMoney;
    private String withDrawTime;
    /**
     * A String, so compare it with equals; "1" compared with == may fail even when the text
     * matches.
     */
    private String accountType;
    private String nick;
    private String orderNo;
    private String bankName;
    private String bankCardNo;
    private String bankRealName;
    /**
     * An int, so it reads 0 when unset, which is outside the status values the class lists;
     * readers need a default branch.
     */
    private int withDrawStatus;
    /**
     * A tip text held next to the status; nothing here derives one from the other.
     */
    private String withDrawTips;

    public String getWithDrawMoney() {
        return withDrawMoney;
    }

    public void setWithDrawMoney(String withDrawMoney) {
        this.withDrawMoney = withDrawMoney;
    }

    public String getWithDrawTime() {
        return withDrawTime;
    }

    public void setWithDrawTime(String withDrawTime) {
        this.withDrawTime = withDrawTime;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankRealName() {
        return bankRealName;
    }

    public void setBankRealName(String bankRealName) {
        this.bankRealName = bankRealName;
    }

    public int getWithDrawStatus() {
        return withDrawStatus;
    }

    public void setWithDrawStatus(int withDrawStatus) {
        this.withDrawStatus = withDrawStatus;
    }

    public String getWithDrawTips() {
        return withDrawTips;
    }

    public void setWithDrawTips(String withDrawTips) {
        this.withDrawTips = withDrawTips;
    }
}
