/*
 * Sums order line totals from OrderGoodsBean arrays: the return amount and return count from each
 * line's return quantity, and the full price from each line's ordered quantity.
 */
package app.valrelin.a15852.presenter;

import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;

public class OrderGoodsCalculator {

    /**
     * Adds price times returnNum per line, e.g. 12.5 × 2 plus 3.0 × 1 gives 28.0. A null or empty
     * array gives 0, and a null element throws.
     */
    public static double totalReturnPrice(OrderGoodsBean[] orderGoodses) {
        double returnPrice = 0;
        if (orderGoodses != null && orderGoodses.length > 0) {
            for (int i = 0; i < orderGoodses.length; i++) {
                OrderGoodsBean orderGoodsBean = orderGoodses[i];
                double productPrice = orderGoodsBean.getProductPrice();
                int returnNum = orderGoodsBean.getReturnNum();
                returnPrice += productPrice * returnNum;
            }
        }

        return returnPrice;
    }

    /**
     * Adds returnNum across all lines, with the same null handling as totalReturnPrice.
     */
    public static int totalReturnNum(OrderGoodsBean[] orderGoodses) {
        int returnNum = 0;
        if (orderGoodses != null && orderGoodses.length > 0) {
            for (int i = 0; i < orderGoodses.length; i++) {
                OrderGoodsBean orderGoodsBean = orderGoodses[i];
                returnNum += orderGoodsBean.getReturnNum();
            }
        }

        return returnNum;
    }

    public static double totalPrice(OrderGoodsBean[] orderGoodses) {
        double price = 0;
        if (orderGoodses != null && orderGoodses.length > 0) {
            for (int i = 0; i < orderGoodses.length; i++) {
                OrderGoodsBean orderGoodsBean = orderGoodses[i];
                double productPrice = orderGoodsBean.getProductPrice();
                // Uses the ordered count getNum, not getReturnNum, so this is the full price
                // before any return.
                int rsNums = orderGoodsBean.getNum();
                price += productPrice * rsNums;
            }
        }

        return price;
    }

}
