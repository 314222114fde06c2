/*
 * Holds the signed-in guider's data as 45 plain fields, each with a getter and setter that store
 * and return the value unchanged. Nothing is derived, checked or kept in step between fields. Ids
 * come in mixed types: userId, guiderId, guiderShopId and storeId are ints that read 0 until set,
 * while shopId and businessId are Strings that read null. Name and logo fields sit side by side
 * for the user, guider, guider shop, business and app, so a change must pick the right group. It
 * is Serializable with no declared serialVersionUID, so Java derives one from the class shape, and
 * adding, removing or retyping a field makes older serialized copies fail to load with
 * InvalidClassException.
 */
package app.valrelin.a15852.model.javabean.login;

import java.io.Serializable;

/** The signed-in guider: account, tokens, profile, guider shop, business (brand) and store, as cached on the device. */
public class GuiderBean implements Serializable {

    /**
     * An int that reads 0 both when unset and when the value is 0, so the bean cannot say whether
     * it was filled.
     */
    private int userId;
    /**
     * A String, while userId and guiderShopId are ints, so comparing ids across these fields needs
     * a conversion.
     */
    private String shopId;
    private String userNick;
    private String topUserId;
    private String name;
    private String mobile;
    private String gender;
    /**
     * refreshToken and accessToken are separate fields. Setting one leaves the other as it was, so
     * renewing both takes both setters.
     */
    private String refreshToken;
    private String accessToken;
    private String code;
    private String session;
    private String logourl;
    /**
     * Text, not a boolean, so a check compares strings and must allow null when it was never set.
     */
    private String authenticated;
    private String shopFrom;
    private String tmallShopName;
    private int guiderId;
    private int guiderType;
    private String guiderCode;
    /**
     * guiderRealName and guiderNick are separate from name and userNick above. Each setter changes
     * only its own field.
     */
    private String guiderRealName;
    private String guiderNick;
    private String guiderLogo;
    /**
     * An int id for the guider shop group. The shop's name, logo, notice and back texts that
     * follow are Strings, null until set.
     */
    private int guiderShopId;
    private String guiderShopName;
    private String guiderShopLogo;
    private String guiderShopNotice;
    private String guiderShopBack;
    /**
     * Like shopId, a String id, so matching it against the int ids here needs a conversion.
     */
    private String businessId;
    private String businessName;
    private String businessLogo;
    private String businessCode;
    private String businessInfo;
    private String targetAppKey;
    private String appLogo;
    private String appName;
    /**
     * appType is an int, 0 until set, while appLogo, appName and appDownloadUrl are Strings that
     * stay null until set.
     */
    private int appType;
    private String appDownloadUrl;
    private int storeId;
    /**
     * storeName and majorBusines also appear in GuiderDetailInfoBean. The two beans are separate
     * objects, so updating one leaves the other unchanged.
     */
    private String storeName;
    private String majorBusines;
    /**
     * An int, 0 until set. The setter checks no range, so a negative value passes through
     * unchanged.
     */
    private int dynamicContentLine;
    /**
     * provice, city, district and address are four separate Strings. No combined address is built
     * here, so a full address must be joined by the caller.
     */
    private String provice;
    private String city;
    private String district;
    private String address;
    /**
     * A String, so leading zeros in the value are kept exactly as given.
     */
    private String cardNo;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getTopUserId() {
        return topUserId;
    }

    public void setTopUserId(String topUserId) {
        this.topUserId = topUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public String getShopFrom() {
        return shopFrom;
    }

    public void setShopFrom(String shopFrom) {
        this.shopFrom = shopFrom;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public int getGuiderType() {
        return guiderType;
    }

    public void setGuiderType(int guiderType) {
        this.guiderType = guiderType;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public String getGuiderRealName() {
        return guiderRealName;
    }

    public void setGuiderRealName(String guiderRealName) {
        this.guiderRealName = guiderRealName;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public int getGuiderShopId() {
        return guiderShopId;
    }

    public void setGuiderShopId(int guiderShopId) {
        this.guiderShopId = guiderShopId;
    }

    public String getGuiderShopName() {
        return guiderShopName;
    }

    public void setGuiderShopName(String guiderShopName) {
        this.guiderShopName = guiderShopName;
    }

    public String getGuiderShopLogo() {
        return guiderShopLogo;
    }

    public void setGuiderShopLogo(String guiderShopLogo) {
        this.guiderShopLogo = guiderShopLogo;
    }

    public String getGuiderShopNotice() {
        return guiderShopNotice;
    }

    public void setGuiderShopNotice(String guiderShopNotice) {
        this.guiderShopNotice = guiderShopNotice;
    }

    public String getGuiderShopBack() {
        return guiderShopBack;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMajorBusines() {
        return majorBusines;
    }

    public void setMajorBusines(String majorBusines) {
        this.majorBusines = majorBusines;
    }

    public int getDynamicContentLine() {
        return dynamicContentLine;
    }

    public void setDynamicContentLine(int dynamicContentLine) {
        this.dynamicContentLine = dynamicContentLine;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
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
}
