/*
 * One entry of a group module: picture, id, title, price, group id, group price, group size and
 * label, selling-point tips, end time, end flag and two commission strings. Prices come back as
 * double and itemStatus as int through NumberParser. isGroupEnd() works out the end state from the
 * isEnd string each time it is called.
 */
package app.valrelin.guide.model.javabean.storeDecorate;

import com.u1city.androidframe.common.number.NumberParser;

import java.io.Serializable;

public class GroupItemBean implements Serializable{

    private String picUrl;
    private String localItemId;
    private String title;
    private String price;
    private String groupId;
    private String groupPrice;
    private String itemTradeType;
    private String itemStatus;
    private String groupNum;
    private String groupNumLabel;
    private String sellPointTips;
    private String groupEndTime;
    private String isEnd;
    private boolean isGroupEnd;

	/**
	 * Returned as the stored string, unlike GoodsItemBean, which parses its commissions to double.
	 */
	public String getServerCommission() {
		return serverCommission;
	}

	public void setServerCommission(String serverCommission) {
		this.serverCommission = serverCommission;
	}

	private String serverCommission;

	public String getSpreadCommission() {
		return spreadCommission;
	}

	public void setSpreadCommission(String spreadCommission) {
		this.spreadCommission = spreadCommission;
	}

	private String spreadCommission;

    /**
     * Parses the stored group price string on each call.
     */
    public double getGroupPrice() {
        return NumberParser.parseDouble(groupPrice);
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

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

    public double getPrice() {
        return NumberParser.parseDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(String itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public int getItemStatus() {
        return NumberParser.parseInt(itemStatus);
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    /**
     * Returned raw; the group size is not parsed here.
     */
    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getGroupNumLabel() {
        return groupNumLabel;
    }

    public void setGroupNumLabel(String groupNumLabel) {
        this.groupNumLabel = groupNumLabel;
    }

    public String getSellPointTips() {
        return sellPointTips;
    }

    public void setSellPointTips(String sellPointTips) {
        this.sellPointTips = sellPointTips;
    }

    /**
     * Returned as the stored string; no date parsing is done in this class.
     */
    public String getGroupEndTime() {
        return groupEndTime;
    }

    public void setGroupEndTime(String groupEndTime) {
        this.groupEndTime = groupEndTime;
    }

    /**
     * Raw end flag; isGroupEnd() is the parsed form.
     */
    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * True only when isEnd parses to exactly 1. For example, "1" gives true, and "0" or "2" give
     * false.
     */
    public boolean isGroupEnd() {
        if (NumberParser.parseInt(isEnd) == 1) {
            return true;
        }
        return false;
    }

    public void setGroupEnd(boolean groupEnd) {
        isGroupEnd = groupEnd;
    }
}
