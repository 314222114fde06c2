/*
 * One goods entry inside a goods module: strings for picture, id, title and status, plus price,
 * member price and two commission values. Prices and commissions come back as double and
 * itemStatus as int. Each is parsed by NumberParser at call time, while itemTradeType is returned
 * as the raw string.
 */
package app.valrelin.guide.model.javabean.storeDecorate;

import com.u1city.androidframe.common.number.NumberParser;

import java.io.Serializable;

public class GoodsItemBean implements Serializable{

    private String picUrl;
    private String localItemId;
    private String title;
    private String price;
    private String memberPrice;
    private String itemTradeType;
    private String itemStatus;
	private String serverCommission;

	/**
	 * Reads spreadCommission, which is declared below; its string is parsed on each call.
	 */
	public double getSpreadCommission() {
		return NumberParser.parseDouble(spreadCommission);
	}

	public void setSpreadCommission(String spreadCommission) {
		this.spreadCommission = spreadCommission;
	}

	/**
	 * Declared between its accessors and getServerCommission; its position has no effect on
	 * behaviour.
	 */
	private String spreadCommission;

	public double getServerCommission() {
		return NumberParser.parseDouble(serverCommission);
	}

	public void setServerCommission(String serverCommission) {
		this.serverCommission = serverCommission;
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

    /**
     * Parses the stored price string each time it is called.
     */
    public double getPrice() {
        return NumberParser.parseDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

	public double getMemberPrice() {
		return NumberParser.parseDouble(memberPrice);
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	/**
	 * Returned unparsed, unlike ShopGoodsBean's getItemTradeType, which returns an int.
	 */
	public String getItemTradeType() {
		return itemTradeType;
	}

	public void setItemTradeType(String itemTradeType) {
		this.itemTradeType = itemTradeType;
	}

	/**
	 * Parses the stored status string to int on each call.
	 */
	public int getItemStatus() {
		return NumberParser.parseInt(itemStatus);
	}

	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}
}
