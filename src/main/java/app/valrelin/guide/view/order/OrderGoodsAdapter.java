/*
 * Binds one order's goods array to list rows built from item_order_goodsinfo, showing picture,
 * title, SKU, an optional discount tag and a presale notice. Pricing depends on the adapter-wide
 * integralOrderNum. A positive value replaces the price, original price and quantity on every row
 * with a points label. Otherwise the row shows the current price, a struck original price when it
 * is higher, and a quantity. Configuration is kept in fields set through the constructor or
 * setters, and getView reads them on every bind.
 */
package app.valrelin.guide.view.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.U1CityAdapter;

import java.text.DecimalFormat;

public class OrderGoodsAdapter extends U1CityAdapter {
    /**
     * Applies to every row at once: any positive value switches all rows to the points label.
     */
    private int integralOrderNum;
    private OrderGoodsBean[] orderGoodsBeen;
    /**
     * When true, the quantity shows getReturnNum instead of getNum; it is ignored in points mode.
     */
    private boolean isReturnGoodsOrder = false;//这个订单列表是否是退货订单
    /**
     * Must be a string Color.parseColor accepts, such as "#fafafa", or getView throws.
     */
    private String backgroundColor = "#fafafa";
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * When true, every row shows the presale notice.
     */
    private boolean isPerSaleOrder = false;
    private Context context;

    public OrderGoodsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public OrderGoodsAdapter(Context context, OrderGoodsBean[] orderGoodsBeen) {
        super(context);
        this.context = context;
        this.orderGoodsBeen = orderGoodsBeen;
    }

    public void setIntegralOrderNum(int integralOrderNum) {
        this.integralOrderNum = integralOrderNum;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setOrderGoodsBeen(OrderGoodsBean[] orderGoodsBeen) {
        this.orderGoodsBeen = orderGoodsBeen;
    }

    public void setIsReturnGoodsOrder(boolean isReturnGoodsOrder) {
        this.isReturnGoodsOrder = isReturnGoodsOrder;
    }

    public void setIsPerSaleOrder(boolean isPerSaleOrder) {
        this.isPerSaleOrder = isPerSaleOrder;
    }

    @Override
    public int getCount() {
        // A null array yields zero rows.
        return orderGoodsBeen == null ? 0 : orderGoodsBeen.length;
    }

    @Override
    public OrderGoodsBean getItem(int position) {
        // No bounds check; positions are expected to stay below getCount.
        return orderGoodsBeen[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsBean bean = getItem(position);
        if (convertView == null) {
            // A recycled row keeps its old texts and visibilities, so each one is set again below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goodsinfo, null);
        }
        convertView.setBackgroundColor(Color.parseColor(backgroundColor));
        ImageView orderGoodsInfoIv = ViewHolder.get(convertView, R.id.order_goods_info_iv);

        String goodsUrl = bean.getPicPath();
        // The picture path is passed with 300 to ImageUrlUtils.getResizedUrl before loading, with
        // list_loading_goods as the placeholder.
        String url = ImageUrlUtils.getResizedUrl(getContext(), goodsUrl, 300);
        ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_goods, orderGoodsInfoIv);
        TextView orderGoodsInfoTitleTv = ViewHolder.get(convertView, R.id.order_goods_info_title_tv);
        StringUtils2.setText(orderGoodsInfoTitleTv, bean.getTitle());
        TextView orderGoodsInfoSkuTv = ViewHolder.get(convertView, R.id.order_goods_info_sku_tv);
        StringUtils2.setText(orderGoodsInfoSkuTv, bean.getProductSKU());
        TextView orderGoodsInfoPriceTv = ViewHolder.get(convertView, R.id.order_goods_info_price_tv);
        TextView orderGoodsInfoOriginalTv = ViewHolder.get(convertView, R.id.order_goods_info_original_tv);
        TextView orderGoodsInfoIntegrateTv = ViewHolder.get(convertView, R.id.order_goods_info_integrate_tv);
        TextView orderGoodsInfoNumTv = ViewHolder.get(convertView, R.id.order_goods_info_num_tv);
        TextView tvActivityDescription = (TextView) ViewHolder.get(convertView, R.id.item_order_detail_goods_member_notice_tv);
        // An empty tag hides the notice, so a recycled row cannot show another item's tag.
        if (StringUtils2.isEmpty(bean.getDiscountTag())) {
            tvActivityDescription.setVisibility(View.GONE);
        } else {
            tvActivityDescription.setVisibility(View.VISIBLE);
            tvActivityDescription.setText(bean.getDiscountTag());
        }
        TextView persaleTv = (TextView) ViewHolder.get(convertView, R.id.item_order_detail_goods_persale_notice_tv);
        if (isPerSaleOrder) {
            persaleTv.setVisibility(View.VISIBLE);
        } else {
            persaleTv.setVisibility(View.GONE);
        }


        // With integralOrderNum 200, every row shows "200积分" and hides the price, original price
        // and quantity. A value of zero or less falls through to price mode.
        if (integralOrderNum > 0) {
            orderGoodsInfoPriceTv.setVisibility(View.GONE);
            orderGoodsInfoOriginalTv.setVisibility(View.GONE);
            orderGoodsInfoIntegrateTv.setVisibility(View.VISIBLE);
            orderGoodsInfoIntegrateTv.setText(integralOrderNum + "积分");
            orderGoodsInfoNumTv.setVisibility(View.GONE);
        } else {
            // Price-mode visibilities are restored here, in case the recycled row was last bound
            // in points mode.
            orderGoodsInfoPriceTv.setVisibility(View.VISIBLE);
            orderGoodsInfoOriginalTv.setVisibility(View.VISIBLE);
            orderGoodsInfoIntegrateTv.setVisibility(View.GONE);
            orderGoodsInfoNumTv.setVisibility(View.VISIBLE);
            double productPrice = bean.getProductPrice();// 现价
            double originalPrice = bean.getOriginalPrice();// 原价
            String priceTvStr = "¥" + df.format(productPrice);
            String originalTvStr = "¥" + df.format(originalPrice);
            // A current price of 80 against an original of 100 shows "¥80.00" and a struck
            // "¥100.00". An equal or lower original price is cleared and hidden.
            if (originalPrice > productPrice) {
                orderGoodsInfoPriceTv.setText(priceTvStr);
                orderGoodsInfoOriginalTv.setText(originalTvStr);
                // OR-ing the flag adds strike-through and keeps the paint's other flags.
                orderGoodsInfoOriginalTv.getPaint().setFlags(orderGoodsInfoOriginalTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                orderGoodsInfoOriginalTv.setVisibility(View.VISIBLE);
            } else {
                orderGoodsInfoPriceTv.setText(priceTvStr);
                orderGoodsInfoOriginalTv.setText("");
                orderGoodsInfoOriginalTv.setVisibility(View.GONE);
            }
            // The quantity uses getNum for normal orders and getReturnNum for return orders, for
            // example "×3".
            if (!isReturnGoodsOrder) {
                orderGoodsInfoNumTv.setText("×" + bean.getNum());
            } else {
                orderGoodsInfoNumTv.setText("×" + bean.getReturnNum());
            }
        }
        return convertView;
    }
}
