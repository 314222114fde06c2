package app.valrelin.a15852.model.javabean.pay;

import java.io.Serializable;

/** A pay method offered for an order: its code, name and icon; check marks the picked one. */
public class PayModel implements Serializable {

    private int payMethod;
    private String title;
    private String picUrl;
    private boolean check;

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
