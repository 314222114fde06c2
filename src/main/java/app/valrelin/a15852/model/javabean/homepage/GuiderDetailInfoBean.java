/*
 * Carries one guider's status, type, alias, store, business contact, service switches and app
 * settings as 17 plain fields, each with a getter and setter that store and return the value
 * unchanged. Nothing is derived or checked here, so numeric codes and flag texts pass through as
 * received, and their meaning is decided wherever they are read. It is Serializable with no
 * declared serialVersionUID, so changing the field set makes older serialized copies fail to load.
 */
package app.valrelin.a15852.model.javabean.homepage;

import java.io.Serializable;

/** The guider's account details and the shop's settings, as the guider info reply gives them. */
public class GuiderDetailInfoBean implements Serializable {

    /**
     * guiderStatus and guiderType are int codes that read 0 until set. The bean names no values
     * for them, so 0 may mean either unset or a real code.
     */
    private int guiderStatus;
    private int guiderType;
    private String guiderAlias;
    private String storeName;
    private String majorBusines;
    private String businessLogo;
    private String businessMobile;
    /**
     * An int code, 0 until set, with no range check on the setter.
     */
    private int customerServiceType;
    /**
     * isOpenCustomHome and isOpenInviteOpenCard hold switches as String, not boolean, unlike
     * openBrand below. A check must therefore compare text and allow null when the value was never
     * set.
     */
    private String isOpenCustomHome;
    private String isOpenInviteOpenCard;
    /**
     * The only boolean switch here, false until set.
     */
    private boolean openBrand;
    /**
     * appSystemType and appType are two separate int codes. Each reads 0 until set, and neither
     * setter touches the other.
     */
    private int appSystemType;
    private String svipName;
    private int appType;
    private String appLogo;
    private String appName;
    private String appDownloadUrl;

    public int getGuiderStatus() {
        return guiderStatus;
    }

    public void setGuiderStatus(int guiderStatus) {
        this.guiderStatus = guiderStatus;
    }

    public int getGuiderType() {
        return guiderType;
    }

    public void setGuiderType(int guiderType) {
        this.guiderType = guiderType;
    }

    public String getGuiderAlias() {
        return guiderAlias;
    }

    public void setGuiderAlias(String guiderAlias) {
        this.guiderAlias = guiderAlias;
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

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessMobile() {
        return businessMobile;
    }

    public void setBusinessMobile(String businessMobile) {
        this.businessMobile = businessMobile;
    }

    public int getCustomerServiceType() {
        return customerServiceType;
    }

    public void setCustomerServiceType(int customerServiceType) {
        this.customerServiceType = customerServiceType;
    }

    public String getIsOpenCustomHome() {
        return isOpenCustomHome;
    }

    public void setIsOpenCustomHome(String isOpenCustomHome) {
        this.isOpenCustomHome = isOpenCustomHome;
    }

    public String getIsOpenInviteOpenCard() {
        return isOpenInviteOpenCard;
    }

    public void setIsOpenInviteOpenCard(String isOpenInviteOpenCard) {
        this.isOpenInviteOpenCard = isOpenInviteOpenCard;
    }

    public boolean isOpenBrand() {
        return openBrand;
    }

    public void setOpenBrand(boolean openBrand) {
        this.openBrand = openBrand;
    }

    public int getAppSystemType() {
        return appSystemType;
    }

    public void setAppSystemType(int appSystemType) {
        this.appSystemType = appSystemType;
    }

    public String getSvipName() {
        return svipName;
    }

    public void setSvipName(String svipName) {
        this.svipName = svipName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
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

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }
}
