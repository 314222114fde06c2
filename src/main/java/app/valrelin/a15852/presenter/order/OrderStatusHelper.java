/*
 * Maps numeric express, refund, delivery and order status codes to display labels; any code not
 * listed falls through to the value each method starts with. getOrderStatusLabel picks its label
 * from the order status, the parsed goods id and the refund status together. Codes 4 and 9 are the
 * only ones where more than the status code matters. parseIntSafe turns null or empty id strings
 * into 0 before numeric parsing.
 */
package app.valrelin.a15852.presenter.order;

import app.valrelin.a15852.model.javabean.order.OrderBean;

import com.u1city.androidframe.common.number.NumberParser;

public class OrderStatusHelper {

    private static final String TAG = OrderStatusHelper.class.getName();

    public static String getExpressStatusText(int expressStatus) {
        String text = "";
        if (expressStatus == 0) {
            text = "";
        } else if (expressStatus == 1) {
            text = "";
        } else if (expressStatus == 2) {
            text = "";
        } else if (expressStatus == 3) {
            text = "";
        }
        return text;
    }

    public static String getRefundStatusText(int refundStatus) {
        String text = "";
        if (refundStatus == 1) {
            text = "";
        } else if (refundStatus == 3) {
            text = "";
        } else if (refundStatus == 4) {
            text = "";
        } else if (refundStatus == 5) {
            text = "";
        }
        return text;
    }

    public static String getDeliveryStatusText(int deliverWay) {
        String text = "";
        // Codes 0 and 4 through 10 share one label, while codes 1, 2 and 3 each get their own.
        if (deliverWay == 0
                || deliverWay == 4
                || deliverWay == 5
                || deliverWay == 6
                || deliverWay == 7
                || deliverWay == 8
                || deliverWay == 9
                || deliverWay == 10) {
            text = "";
        } else if (deliverWay == 1) {
            text = "";
        } else if (deliverWay == 2) {
            text = "";
        } else if (deliverWay == 3) {
            text = "";
        }
        return text;
    }

    public static String getOrderStatusLabel(final OrderBean orderBean) {
        String text = "";
        // The order status is read into a variable named deliverWay, so the branches below test
        // order status codes, not delivery codes.
        int deliverWay = orderBean.getOrderStatus();
        int goodsId = parseIntSafe(orderBean.getGoodsId());
        int refundStatus = orderBean.getRefundStatus();
        if (deliverWay == 1) {
            text = "";
        } else if (deliverWay == 3) {
            text = "";
        } else if (deliverWay == 5) {
            text = "";
        } else if (deliverWay == 2) {
            text = "";
        } else if (deliverWay == 6) {
            text = "";
        } else if (deliverWay == 4) {
            // For status 4 the label depends on the goods id: a positive parsed id picks the first
            // label; a missing, empty or zero id picks the second.
            text = (goodsId > 0) ? "" : "";
        } else if (deliverWay == 7) {
            text = "";
        } else if (deliverWay == 8) {
            text = "";
        } else if (deliverWay == 9) {
            // Status 9 with refund status 1 takes its own label whatever the goods id is;
            // otherwise the goods id decides, as it does for status 4.
            if (refundStatus == 1) {
                text = "";
            } else {
                text = (goodsId > 0) ? "" : "";
            }
        }
        return text;
    }


    /**
     * Null and empty strings return 0 directly without calling the parser; any other string is
     * passed to NumberParser.parseInt.
     */
    public static int parseIntSafe(String val) {
        if (val == null || "".equals(val)) {
            return 0;
        } else {
            return NumberParser.parseInt(val);
        }
    }
}
