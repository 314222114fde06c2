/*
 * Holds the decorated home's module list along with its count and QR code fields. The count is set
 * from a string and parsed into an int, falling back to 0. The list is stored as given, so total
 * and the list's size are not kept in step.
 */
package app.valrelin.guide.model.javabean.storeDecorate;

import java.io.Serializable;
import java.util.List;

/** The microshop home being decorated: its modules, their count, the shop QR code and the WeChat mini program. */
public class MicroShopBean implements Serializable {

    /**
     * Set only through the String setter below; it is 0 when never set or when parsing fails.
     */
    private int total;
    /**
     * Holds raw HomeDataBean without a type argument, so the reader has to cast each module's
     * data.
     */
    private List<HomeDataBean> homeDataList;
    private String shopCodeUrl;
    private String wxMiniProgramUserName;
    private String wxMiniProgramQrCode;

    public int getTotal() {
        return total;
    }

    public List<HomeDataBean> getHomeDataList() {
        return homeDataList;
    }

    public void setHomeDataList(List<HomeDataBean> homeDataList) {
        this.homeDataList = homeDataList;
    }

    public String getShopCodeUrl() {
        return shopCodeUrl;
    }

    public void setShopCodeUrl(String shopCodeUrl) {
        this.shopCodeUrl = shopCodeUrl;
    }

    public String getWxMiniProgramUserName() {
        return wxMiniProgramUserName;
    }

    public void setWxMiniProgramUserName(String wxMiniProgramUserName) {
        this.wxMiniProgramUserName = wxMiniProgramUserName;
    }

    public String getWxMiniProgramQrCode() {
        return wxMiniProgramQrCode;
    }

    public void setWxMiniProgramQrCode(String wxMiniProgramQrCode) {
        this.wxMiniProgramQrCode = wxMiniProgramQrCode;
    }

    public void setTotal(String total) {
        try {
            // Trims first, so " 12 " gives 12. A null string throws NullPointerException, and
            // "abc", "1.5" or an out-of-range number throw NumberFormatException; both are
            // RuntimeExceptions caught below.
            this.total = Integer.parseInt(total.trim());
        } catch (RuntimeException e) {
            // Any failure resets total to 0 rather than keeping the earlier value.
            this.total = 0;
        }
    }
}
