/*
 * Binds each order record into a list row that shows its commission state and thumbnails of its
 * goods. BaseQuickAdapter calls convert once per row with a holder that may be recycled, so
 * convert sets or resets every view it touches. The first half picks between a normal commission
 * row and a refund or return row, using the goods and money ids. The second half picks a
 * single-goods or multi-goods layout from the length of the item list and loads up to three
 * thumbnails through ImageLoader.
 */
package app.valrelin.guide.view.commission;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import java.text.DecimalFormat;
import java.util.List;

public class StoreOrderSectionAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * Formats every amount with exactly two decimals, e.g. 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private int orderDetaiType = 1;

    private Context mContext;

    private int mAppSysType = AppSettings.getJiFenYi();

    private boolean orderType;

    public StoreOrderSectionAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }

    public void setOrderDetaiType(int orderDetaiType){
        this.orderDetaiType = orderDetaiType;
    }

    public void setOrderType(boolean orderType){
        this.orderType = orderType;
    }

    public boolean getOrderType(){
        return orderType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        TextView tvCommission = helper.getView(R.id.tv_commission);
        // The context is read from the bound view on every call because the thumbnail URL builder
        // below needs it.
        mContext = tvCommission.getContext();
        TextView tvCommission2 = (TextView) helper.getView(R.id.tv_commission2);
        TextView state = (TextView) helper.getView(R.id.state);
        TextView tvReceivedCommission = (TextView) helper.getView(R.id.tv_receivedCommission);

        /**
         * 判断订单标签状态
         */
        boolean orderGoodId = !StringUtils2.isEmpty(item.getGoodsId()) && NumberParser.parseInt(item.getGoodsId()) > 0;
        // A row counts as a return when goodsId parses to a number above zero, and as a refund
        // when moneyId is non-empty. A goodsId of "0" with an empty moneyId still gives a normal
        // row.
        boolean orderMoneyId = !StringUtils2.isEmpty(item.getMoneyId());
        /**
         * 当退款单号moneyId或者退货单号goodsId不为空的时候，就显示标签；反之，不显示.
         */
        if (!orderGoodId && !orderMoneyId){
            tvReceivedCommission.setVisibility(View.GONE);
            state.setTextColor(Color.parseColor("#f25d56"));
            state.setText(String.format("%s", item.getIncomeStatus()));
            // Two non-zero commissions give two lines, e.g. server 12.5 and spread 3 show
            // 销售佣金：¥12.50 and 推广佣金：¥3.00. Otherwise only the non-zero one is shown, with the sales
            // commission checked first. If both are 0 a zero line is shown, and the second line is
            // hidden in each of these cases.
            if (0 != item.getServerCommission() && 0 != item.getSpreadCommission()){
                tvCommission2.setVisibility(View.VISIBLE);
                tvCommission.setText(String.format("销售佣金：¥%s", df.format(item.getServerCommission())));
                tvCommission2.setText(String.format("推广佣金：¥%s", df.format(item.getSpreadCommission())));
            }else {
                if (0 != item.getServerCommission()){
                    tvCommission.setText(String.format("销售佣金：¥%s", df.format(item.getServerCommission())));
                }else if (0 != item.getSpreadCommission()){
                    tvCommission.setText(String.format("推广佣金：¥%s", df.format(item.getSpreadCommission())));
                }else {
                    tvCommission.setText(String.format("无佣金：¥%s", "0.00"));
                }
                tvCommission2.setVisibility(View.GONE);
            }
        }else {
            tvReceivedCommission.setVisibility(View.VISIBLE);
            state.setTextColor(Color.parseColor("#333333"));
            tvCommission2.setVisibility(View.GONE);
            // Refund or return rows show one negative total, e.g. 12.5 + 3 gives 佣金：-¥15.50.
            double serverPrice = item.getServerCommission() + item.getSpreadCommission();
            tvCommission.setText(String.format("佣金：-¥%s", df.format(serverPrice)));
            // When both ids are set, a positive goodsId wins, so the row is labelled 退货单 rather
            // than 退款单.
            if (orderGoodId){
                state.setText("退货单");
            }else {
                state.setText("退款单");
            }
        }

        /**
         * 商品图片
         */
        View rlTrade = helper.getView(R.id.single_ll);
        TextView tvTradeTitle = (TextView) helper.getView(R.id.single_title_tv);
        ImageView ivTrade = (ImageView) helper.getView(R.id.single_iv);
        View llMoreGoods = helper.getView(R.id.more_ll);
        ImageView ivMoreFirst = (ImageView) helper.getView(R.id.more_first_pic_iv);
        ImageView ivMoreSecond = (ImageView) helper.getView(R.id.more_second_pic_iv);
        ImageView ivMoreThird = (ImageView) helper.getView(R.id.more_third_pic_iv);
        View viewEllipsize = helper.getView(R.id.more_ellipsize_ll);

        OrderGoodsBean[] orderGoodsBeen = item.getItemList();
        // More than one goods item switches to the picture strip. A null, empty or one-item list
        // uses the single layout with a title.
        if(orderGoodsBeen != null && orderGoodsBeen.length > 1) {
            rlTrade.setVisibility(View.GONE);
            llMoreGoods.setVisibility(View.VISIBLE);
        }else{
            rlTrade.setVisibility(View.VISIBLE);
            llMoreGoods.setVisibility(View.GONE);
        }
        // The third picture and the ellipsis start hidden and are shown only for three or more
        // items, so a recycled row does not keep them from an earlier order. For the same reason
        // the single image is cleared before anything is loaded.
        ivMoreThird.setVisibility(View.INVISIBLE);
        viewEllipsize.setVisibility(View.INVISIBLE);

        ivTrade.setImageDrawable(null);
        if (orderGoodsBeen != null){
            // Exactly one item loads its thumbnail and title. A null element leaves the title
            // empty and the image blank.
            if (orderGoodsBeen.length > 0 && orderGoodsBeen.length == 1) {
                if (orderGoodsBeen[0] != null) {
                    String singleUrl = ImageUrlUtils.getThumbnailUrl(mContext, orderGoodsBeen[0].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(singleUrl, ivTrade);
                    tvTradeTitle.setText(orderGoodsBeen[0].getTitle());
                } else {
                    tvTradeTitle.setText("");
                }
            } else if (orderGoodsBeen.length == 2) {
                String frstUrl = ImageUrlUtils.getThumbnailUrl(mContext, orderGoodsBeen[0].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(frstUrl, ivMoreFirst);
                String secondUrl = ImageUrlUtils.getThumbnailUrl(mContext, orderGoodsBeen[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(secondUrl, ivMoreSecond);
            } else if (orderGoodsBeen.length == 3) {
                String frstUrl = ImageUrlUtils.getThumbnailUrl(mContext, orderGoodsBeen[0].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(frstUrl, ivMoreFirst);
                String secondUrl = ImageUrlUtils.getThumbnailUrl(mContext, orderGoodsBeen[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(secondUrl, ivMoreSecond);
                String thirdUrl = ImageUrlUtils.getThumbnailUrl(mContext, orderGoodsBeen[2].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(thirdUrl, ivMoreThird);
                ivMoreThird.setVisibility(View.VISIBLE);
            } else {
                try {
                    String frstUrl = ImageUrlUtils.getThumbnailUrl(mContext, orderGoodsBeen[0].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(frstUrl, ivMoreFirst);
                    String secondUrl = ImageUrlUtils.getThumbnailUrl(mContext, orderGoodsBeen[1].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(secondUrl, ivMoreSecond);
                    String thirdUrl = ImageUrlUtils.getThumbnailUrl(mContext, orderGoodsBeen[2].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(thirdUrl, ivMoreThird);
                    ivMoreThird.setVisibility(View.VISIBLE);
                    viewEllipsize.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    tvTradeTitle.setText("");
                }
            }
        }else {
            tvTradeTitle.setText("");
        }
    }
}
