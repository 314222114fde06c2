/*
 * Holds a month's commission summary: a total, two tip texts and the list of orders behind them,
 * reused from OrderBean. All values are stored and returned unchanged, with no logic in between.
 */
package app.valrelin.a15852.model.javabean.commission;

import app.valrelin.a15852.model.javabean.order.OrderBean;

import java.util.List;

/**
 * A month's commission orders with the total and its tips.
 */
public class CommissionResponse {
    /**
     * A String, so no sum is taken over orderList here; the total need not match the orders.
     */
    private String totalCommission;
    private String totalOnlineCommissionTips;
    private String totalOutlineCommissionTips;
    /**
     * Null until set; the getter returns this same list reference rather than a copy.
     */
    private List<OrderBean> orderList;

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getTotalOnlineCommissionTips() {
        return totalOnlineCommissionTips;
    }

    public void setTotalOnlineCommissionTips(String totalOnlineCommissionTips) {
        this.totalOnlineCommissionTips = totalOnlineCommissionTips;
    }

    public String getTotalOutlineCommissionTips() {
        return totalOutlineCommissionTips;
    }

    public void setTotalOutlineCommissionTips(String totalOutlineCommissionTips) {
        this.totalOutlineCommissionTips = totalOutlineCommissionTips;
    }

    public List<OrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderBean> orderList) {
        this.orderList = orderList;
    }
}
