/*
 * Result of a goods search: a list of GoodsBean items, a total and the same three commission tip
 * texts that MyShopBean carries. Unlike the other beans here, this one returns total unparsed.
 */
package app.valrelin.guide.model.javabean.store;

import java.util.List;

public class SearchGoodsBean {
	private String commissionCalculateTips; //佣金计算所用提示文字
	private String serverCommissionTips;
	private String spreadCommissionTips;

	public String getCommissionCalculateTips() {
		return commissionCalculateTips;
	}

	public void setCommissionCalculateTips(String commissionCalculateTips) {
		this.commissionCalculateTips = commissionCalculateTips;
	}

	/**
	 * Returns the raw string, so a caller that needs a number must parse it.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	private String total;

	public String getSpreadCommissionTips() {
		return spreadCommissionTips;
	}

	public void setSpreadCommissionTips(String spreadCommissionTips) {
		this.spreadCommissionTips = spreadCommissionTips;
	}

	public String getServerCommissionTips() {
		return serverCommissionTips;
	}

	public void setServerCommissionTips(String serverCommissionTips) {
		this.serverCommissionTips = serverCommissionTips;
	}

	public List<GoodsBean> getLocalItemListModel() {
		return localItemListModel;
	}

	public void setLocalItemListModel(List<GoodsBean> localItemListModel) {
		this.localItemListModel = localItemListModel;
	}

	/**
	 * Declared after its accessors; getLocalItemListModel returns this reference directly.
	 */
	private List<GoodsBean> localItemListModel;
}
