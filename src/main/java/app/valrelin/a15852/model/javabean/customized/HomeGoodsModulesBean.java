/*
 * Describes one goods module of the custom home page as plain fields. These cover its identity and
 * display codes, a header with title and icon, one advertisement with picture, height and link,
 * and the goods as nested ModularData entries. Only ModularData adds logic, formatting its member
 * price for display; everything else is returned as set.
 */
package app.valrelin.a15852.model.javabean.customized;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A goods module of the custom home page: type, style, title, icon, its advert and its goods.
 */
public class HomeGoodsModulesBean {
    private String modularId;
    /**
     * Type and style are ints here, unlike the string codes that BaseDataBean parses.
     */
    private int modularType;
    private int modularStyle;
    private String modularTitle;
    private String modularIcon;
    /**
     * An int flag with no meaning assigned in this class; it defaults to 0 when never set.
     */
    private int isShowMore;
    /**
     * A count kept apart from the list, so it may be larger than the number of goods actually
     * loaded.
     */
    private int itemTotal;
    /**
     * The advertisement fields describe a single advert attached to the module, separate from the
     * goods list.
     */
    private int advertisementType;
    private String advertisementPicUrl;
    /**
     * An int height, 0 when never set.
     */
    private int advertisementHeight;
    /**
     * The link id and value together say what the advert leads to, as in BannerAdBean.
     */
    private String linkId;
    private String linkValue;
    /**
     * Null when never set, so callers should check before iterating.
     */
    private List<ModularData> modularDataList;

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public int getModularType() {
        return modularType;
    }

    public void setModularType(int modularType) {
        this.modularType = modularType;
    }

    public int getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(int modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    public void setModularIcon(String modularIcon) {
        this.modularIcon = modularIcon;
    }

    public int getIsShowMore() {
        return isShowMore;
    }

    public void setIsShowMore(int isShowMore) {
        this.isShowMore = isShowMore;
    }

    public int getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(int itemTotal) {
        this.itemTotal = itemTotal;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public void setAdvertisementType(int advertisementType) {
        this.advertisementType = advertisementType;
    }

    public String getAdvertisementPicUrl() {
        return advertisementPicUrl;
    }

    public void setAdvertisementPicUrl(String advertisementPicUrl) {
        this.advertisementPicUrl = advertisementPicUrl;
    }

    public int getAdvertisementHeight() {
        return advertisementHeight;
    }

    public void setAdvertisementHeight(int advertisementHeight) {
        this.advertisementHeight = advertisementHeight;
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

    public List<ModularData> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<ModularData> modularDataList) {
        this.modularDataList = modularDataList;
    }

    /** One goods item of the module. */
    public static class ModularData {
        /**
         * Held as a string id, unlike the int ids of the banner bean.
         */
        private String localItemId;
        private String title;
        private String picUrl;
        /**
         * Beside the single picture, a list of further picture strings; it may be null.
         */
        private List<String> itemPicUrlList;
        /**
         * A double, so it can carry binary rounding error; getStringMemberPrice gives the text to
         * show.
         */
        private double memberPrice;
        /**
         * The discount and the two labels are ready-made text; nothing here computes them from the
         * price.
         */
        private String discount;
        private String reducePriceLabel;
        private String commissionLabel;
        /**
         * These three int codes carry no meaning in this class and default to 0.
         */
        private int isPreSale;
        private int itemTradeType;
        private int itemStatus;

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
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

        public List<String> getItemPicUrlList() {
            return itemPicUrlList;
        }

        public void setItemPicUrlList(List<String> itemPicUrlList) {
            this.itemPicUrlList = itemPicUrlList;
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

        public String getReducePriceLabel() {
            return reducePriceLabel;
        }

        public void setReducePriceLabel(String reducePriceLabel) {
            this.reducePriceLabel = reducePriceLabel;
        }

        public String getCommissionLabel() {
            return commissionLabel;
        }

        public void setCommissionLabel(String commissionLabel) {
            this.commissionLabel = commissionLabel;
        }

        public int getIsPreSale() {
            return isPreSale;
        }

        public void setIsPreSale(int isPreSale) {
            this.isPreSale = isPreSale;
        }

        public int getItemTradeType() {
            return itemTradeType;
        }

        public void setItemTradeType(int itemTradeType) {
            this.itemTradeType = itemTradeType;
        }

        public int getItemStatus() {
            return itemStatus;
        }

        public void setItemStatus(int itemStatus) {
            this.itemStatus = itemStatus;
        }

        /** The member price with two decimals, e.g. "12.50". */
        public String getStringMemberPrice() {
            // A new DecimalFormat is built on each call, so no formatter is shared between
            // threads. The pattern "0.00" forces at least one integer digit and exactly two
            // decimals, with no grouping and half-even rounding: 0.456 gives "0.46", 0.125 gives
            // "0.12" and 1234.5 gives "1234.50". The decimal sign follows the default locale.
            return new DecimalFormat("0.00").format(memberPrice);
        }
    }
}
