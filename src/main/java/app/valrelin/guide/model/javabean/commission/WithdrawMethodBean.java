/*
 * Holds one withdraw method's code, title and pictures, whether it is recommended and bound, the
 * bound account's name and real name, and wechartAuthUrl, all as plain Serializable fields with no
 * logic.
 */
package app.valrelin.guide.model.javabean.commission;

import java.io.Serializable;

/**
 * A withdraw method (1 bank card, 2 WeChat) and the account bound to it.
 */
public class WithdrawMethodBean implements Serializable {
    private int withdrawMethod;
    private String title;
    private String picUrl;
    /**
     * An int flag rather than a boolean, so a fresh instance reads 0.
     */
    private int isRecomm;
    /**
     * A boolean whose getter is named getIsBind rather than isBind, so code that looks for the isX
     * naming of booleans will not find it under that name.
     */
    private boolean isBind;
    private String logoUrl;
    private String name;
    /**
     * name and realName are separate strings, and nothing here fills one from the other.
     */
    private String realName;
    private String wechartAuthUrl;

    public int getWithdrawMethod() {
        return withdrawMethod;
    }

    public void setWithdrawMethod(int withdrawMethod) {
        this.withdrawMethod = withdrawMethod;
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

    public int getIsRecomm() {
        return isRecomm;
    }

    public void setIsRecomm(int isRecomm) {
        this.isRecomm = isRecomm;
    }

    public boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getWechartAuthUrl() {
        return wechartAuthUrl;
    }

    public void setWechartAuthUrl(String wechartAuthUrl) {
        this.wechartAuthUrl = wechartAuthUrl;
    }
}
