package app.valrelin.guide.view.order;

import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.guide.center.AppConstants;

/**
 * 退货详情: the order of a goods return, looked up by the return number (GOODS_ID_KEY), showing the
 * money paid back for the returned goods.
 */
public class RefundGoodsOrderDetailsActivity extends RefundOrderDetailActivity {

    @Override
    protected String getTitleText() {
        return "退货详情";
    }

    @Override
    protected String getQueryId() {
        return getIntent().getStringExtra(AppConstants.GOODS_ID_KEY);
    }

    @Override
    protected int getQueryType() {
        return QUERY_BY_RETURN;
    }

    @Override
    protected double getRefundAmount(OrderBean order) {
        return order.getBackMoney();
    }
}
