/*
 * Holds the guider's own profile as fourteen string fields with plain getters and setters. Nothing
 * is validated or derived, so each value comes back exactly as set and an unset one is null.
 */
package app.valrelin.a15852.model.javabean.guider;

/**
 * The guider's own profile: names, contact, address, card number, pictures and signature.
 */
public class MyInfoBean {
    /**
     * Name, nick and guider nick are three separate fields; setting one does not fill the others.
     */
    private String name;
    private String nick;
    private String guiderNick;
    /**
     * The phone number is a string, so leading zeros or a plus sign are kept unchanged.
     */
    private String mobilePhone;
    /**
     * Sex is free text here, not an enum or a code the bean checks.
     */
    private String sex;
    /**
     * Province, city, district and street address are kept apart and never joined by this class.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Kept as a string, so no digits are lost to numeric conversion.
     */
    private String cardNo;
    /**
     * Logo and back hold picture strings; the bean does not load or check them.
     */
    private String guiderLogo;
    private String guiderBack;
    private String guiderSignature;
    /**
     * A page address string, returned as set.
     */
    private String ldyHtml5Url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public String getGuiderSignature() {
        return guiderSignature;
    }

    public void setGuiderSignature(String guiderSignature) {
        this.guiderSignature = guiderSignature;
    }

    public String getLdyHtml5Url() {
        return ldyHtml5Url;
    }

    public void setLdyHtml5Url(String ldyHtml5Url) {
        this.ldyHtml5Url = ldyHtml5Url;
    }
}
