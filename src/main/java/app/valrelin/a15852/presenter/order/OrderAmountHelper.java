/*
 * Amount helpers for orders: a shared two-decimal formatter and a check that the account amount is
 * greater than the refunded account amount.
 */
package app.valrelin.a15852.presenter.order;

import app.valrelin.a15852.model.javabean.order.OrderBean;

import java.text.DecimalFormat;

public class OrderAmountHelper {

    public static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");

    /**
     * 是否有应收账款
     */
    public static boolean hasRemainingAmount(OrderBean orderBean) {
        return (orderBean.getAccountAmount() - orderBean.getRefundAccountAmount()) > 0;
    }
}
