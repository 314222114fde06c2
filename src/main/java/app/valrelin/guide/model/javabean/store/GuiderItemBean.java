/*
 * A plain serializable holder for one goods card. Every field is set and read as is, with no
 * formatting, checks or derived values, so callers format the prices and decide on the promotion
 * and member labels themselves.
 */
package app.valrelin.guide.model.javabean.store;

import java.io.Serializable;

/** A goods item as shown on its QR code card: picture, title, member level label, prices and mini program code. */
public class GuiderItemBean implements Serializable {

    private String title;
    private String picUrl;
    /**
     * Stored as whatever int the caller sets; the bean does not narrow it to 0 or 1.
     */
    private int isPromotion;
    private String levelName;
    /**
     * Both prices are raw doubles, and no formatting or rounding happens here.
     */
    private double price;
    private double memberPrice;
    private String wxMiniProgramQrCode;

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

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getWxMiniProgramQrCode() {
        return wxMiniProgramQrCode;
    }

    public void setWxMiniProgramQrCode(String wxMiniProgramQrCode) {
        this.wxMiniProgramQrCode = wxMiniProgramQrCode;
    }
}
