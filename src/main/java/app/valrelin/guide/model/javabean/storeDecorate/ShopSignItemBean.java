/*
 * A plain holder for the shop sign's text and pictures. Its only logic is the show-info setter,
 * which takes a string and stores it as 0 or 1 for the int getter.
 */
package app.valrelin.guide.model.javabean.storeDecorate;

import java.io.Serializable;

/** The content of the microshop's shop sign: name, notice, background, logo, picture scale; isShowShopInfo is 1 to show name and notice. */
public class ShopSignItemBean implements Serializable {

    private String shopName;
    private String shopNotice;
    private String shopBack;
    private String logoUrl;
    /**
     * The scale is kept as the given string, with no parsing.
     */
    private String modularScale;
    /**
     * Kept as 0 or 1 by its setter, and 0 by default.
     */
    private int isShowShopInfo;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    public void setShopNotice(String shopNotice) {
        this.shopNotice = shopNotice;
    }

    public String getShopBack() {
        return shopBack;
    }

    public void setShopBack(String shopBack) {
        this.shopBack = shopBack;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getModularScale() {
        return modularScale;
    }

    public void setModularScale(String modularScale) {
        this.modularScale = modularScale;
    }

    public int getIsShowShopInfo() {
        return isShowShopInfo;
    }

    public void setIsShowShopInfo(String isShowShopInfo) {
        // Only the exact string "1" gives 1; "true", " 1", "2" and null all give 0.
        this.isShowShopInfo = "1".equals(isShowShopInfo) ? 1 : 0;
    }
}
