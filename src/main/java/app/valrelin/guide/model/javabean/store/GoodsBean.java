/*
 * Carries one shop goods item as plain fields, with derived text only for the two prices. Equality
 * is tied to localItemId alone, so a bean can be matched in lists and hash sets even when its
 * other fields differ. hasLike is stored as 0 or 1 and is set from a string flag, while its getter
 * hands out the int. Each price-text getter builds a fresh formatter on every call and reads only
 * its own price field.
 */
package app.valrelin.guide.model.javabean.store;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * A goods item of the shop: title, pictures, prices, commissions, sales and flags. Two beans are
 * equal when they stand for the same item (same localItemId).
 */
public class GoodsBean implements Serializable {

    /**
     * The identity of the item: equals and hashCode use only this field, so changing it on a bean
     * that sits in a hash set or serves as a map key strands that entry.
     */
    private String localItemId;
    private String tmallShopId;
    private String title;
    private String shareTitle;
    private String picUrl;
    private List<String> itemPicUrlList;
    private double price;
    private double promotionPrice;
    private double memberPrice;
    private String discount;
    private double serverCommission;
    private double spreadCommission;
    private int itemStatus;
    private int itemTradeType;
    private int itemType;
    private int isPreSale;
    private int isRecommend;
    private int saleNum;
    private int likeNum;
    /**
     * Kept as 0 or 1: the only setter maps the string "1" to 1 and everything else, null included,
     * to 0.
     */
    private int hasLike;
    private boolean firstRecommItem;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getItemPicUrlList() {
        return itemPicUrlList;
    }

    public void setItemPicUrlList(List<String> itemPicUrlList) {
        this.itemPicUrlList = itemPicUrlList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public double getServerCommission() {
        return serverCommission;
    }

    public void setServerCommission(double serverCommission) {
        this.serverCommission = serverCommission;
    }

    public double getSpreadCommission() {
        return spreadCommission;
    }

    public void setSpreadCommission(double spreadCommission) {
        this.spreadCommission = spreadCommission;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(int itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getHasLike() {
        return hasLike;
    }

    public boolean isFirstRecommItem() {
        return firstRecommItem;
    }

    public void setFirstRecommItem(boolean firstRecommItem) {
        this.firstRecommItem = firstRecommItem;
    }

    /**
     * Takes a string although the getter returns an int; for example "1" gives 1, while "true",
     * "01" or null give 0.
     */
    public void setHasLike(String hasLike) {
        this.hasLike = "1".equals(hasLike) ? 1 : 0;
    }

    /** The price as money, e.g. "¥99.00". */
    public String getPriceText() {
        // The "0.00" pattern always shows two decimals and at least one integer digit, so 99 gives
        // "¥99.00" and 0.5 gives "¥0.50". A longer fraction is rounded in DecimalFormat's default
        // HALF_EVEN mode, and the separator follows the default locale.
        return "¥" + new DecimalFormat("0.00").format(price);
    }

    /** The promotion price as money, e.g. "¥79.00". */
    public String getPromotionPriceText() {
        // Uses the same pattern as the price text but reads only promotionPrice, so a promotion
        // price left at 0 prints "¥0.00".
        return "¥" + new DecimalFormat("0.00").format(promotionPrice);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and is false for null, so null never reaches the cast
        // below.
        if (!(o instanceof GoodsBean)) {
            return false;
        }
        String otherId = ((GoodsBean) o).localItemId;
        // Null-safe comparison: two beans that both lack an id count as equal, and a bean with an
        // id never equals one without.
        return localItemId == null ? otherId == null : localItemId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and every bean without an id hashes to 0.
        return localItemId == null ? 0 : localItemId.hashCode();
    }
}
