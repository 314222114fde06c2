/*
 * Turns the order detail screen into a refund view. It sets the title, reads the refund number
 * from the intent extra and asks for the refund query type. It also replaces the amount lines with
 * the returned goods total, the refunded money and the wallet figure. Subclasses change only the
 * refunded figure, through getRefundAmount, as the goods return screen does with the paid-back
 * money.
 */
package app.valrelin.guide.view.order;

import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.presenter.OrderGoodsCalculator;
import app.valrelin.guide.center.AppConstants;

/**
 * 退款详情: the order of a refund, looked up by the refund number (MONEY_ID_KEY), showing the money
 * refunded instead of the money paid.
 */
public class RefundOrderDetailActivity extends OrderDetailActivity {

    @Override
    protected String getTitleText() {
        return "退款详情";
    }

    @Override
    protected String getQueryId() {
        return getIntent().getStringExtra(AppConstants.MONEY_ID_KEY);
    }

    @Override
    protected int getQueryType() {
        return QUERY_BY_REFUND;
    }

    @Override
    protected void showAmounts(OrderBean order) {
        ((TextView) findViewById(R.id.order_detail_goods_total_tv)).setText(String.format("退回商品 %d 件，共¥%s",
                OrderGoodsCalculator.totalReturnNum(order.getItemList()),
                df.format(OrderGoodsCalculator.totalReturnPrice(order.getItemList()))));
        ((TextView) findViewById(R.id.order_detail_amount_tv)).setText("退款金额：¥" + df.format(getRefundAmount(order)));
        // The coupon line is always hidden on refund screens. The wallet line shows only for a
        // positive wallet refund: a value of 0 hides it, and any amount above 0 shows it.
        findViewById(R.id.order_detail_coupon_tv).setVisibility(View.GONE);
        TextView walletTv = (TextView) findViewById(R.id.order_detail_wallet_tv);
        walletTv.setVisibility(order.getRefundAccountAmount() > 0 ? View.VISIBLE : View.GONE);
        walletTv.setText("退回钱包：¥" + df.format(order.getRefundAccountAmount()));
    }

    /**
     * Supplies the figure for the refund amount line. The goods return screen overrides it to show
     * getBackMoney instead of getRefundMoney.
     */
    protected double getRefundAmount(OrderBean order) {
        return order.getRefundMoney();
    }
}
