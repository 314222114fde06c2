/*
 * Describes one banner of an advertisement module through plain fields: two int identifiers, the
 * picture, title, text and price strings, and a pair of link strings. It does no parsing, so each
 * value is returned exactly as set.
 */
package app.valrelin.a15852.model.javabean.customized;

/**
 * One banner: picture, texts, price and what it links to.
 */
public class BannerAdBean {
    private int advertisementId;
    /**
     * The type is a bare int; the bean itself gives no meaning to any value.
     */
    private int advertisementType;
    private String bannerUrl;
    private String title;
    private String content;
    /**
     * The price is text, so it keeps whatever format it was set with; nothing here rounds it or
     * adds a currency sign.
     */
    private String price;
    /**
     * Link id and link value are read together to tell where the banner leads; either is null when
     * never set.
     */
    private String linkId;
    private String linkValue;

    public int getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(int advertisementId) {
        this.advertisementId = advertisementId;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public void setAdvertisementType(int advertisementType) {
        this.advertisementType = advertisementType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
