/*
 * Holds a bank's id, name and picture as three plain strings with no checks; a fresh instance has
 * all three null, and unlike the withdraw beans this class is not Serializable.
 */
package app.valrelin.guide.model.javabean.commission;

/**
 * A bank that a card can be bound to.
 */
public class BankBean {
    private String bankId;
    private String bankName;
    private String bankPic;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }
}
