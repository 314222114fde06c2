package app.valrelin.guide.model.javabean.customerDevelop;

/**
 * A number an invitation SMS was sent to, and whether it has registered (1).
 */
public class SendSMSRecordBean {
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
}
