/*
 * Keeps a phone number with an int registration flag and reads that flag as a boolean.
 */
package app.valrelin.a15852.model.javabean.customerDevelop;

/**
 * Whether a phone number belongs to a registered member (isRegister 1).
 */
public class MobileIsRegisterBean {
    private String mobile;
    private int isRegister;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    /**
     * Only the exact value 1 counts as registered; 0, the default, and any other number give
     * false.
     */
    public boolean isRegister() {
        return isRegister == 1;
    }
}
