/*
 * Carries the five strings a saved QR code card needs, with plain getters and setters. It is
 * Serializable, so all five fields are written out when an instance is serialized.
 */
package app.valrelin.a15852.model.javabean.customerDevelop;

import java.io.Serializable;

/**
 * What a saved QR code card shows: title, text, introduction, logo and QR code image.
 */
public class QRCodeSavingBean implements Serializable {
    private String title;
    private String content;
    private String introduce;
    /**
     * Logo and QR code are held as strings, not image objects; the bean does not load or check
     * them.
     */
    private String logo;
    private String qrcode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
