/*
 * Binds each searched goods item into a recycled list row: the title (with a pre-sale prefix when
 * flagged), a trade-type corner icon, sales count, price, commission text and a resized thumbnail.
 * The commission layout depends on a system type read once from AppSettings at construction. The
 * corner icon URLs and sizes come from a GoodsTagCache that callers must supply through
 * setGoodsTagModelWork before any row is bound. Each view whose visibility varies is reset on
 * every bind, so a recycled row does not keep the previous item's state, and taps on the share
 * view go to the adapter's child-click listener.
 */
package app.valrelin.guide.view.store;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 搜索结果商品适配器
 */
public class SearchGoodsAdapter extends BaseQuickAdapter<GoodsBean, SearchGoodsAdapter.SearchViewHolder> {
    private int shopType;
    private GoodsTagCache goodsTagModelWork;
    /**
     * The US symbols force '.' as the decimal separator whatever the device locale, which the
     * commission splitting below relies on when it searches for the last '.'; the pattern always
     * gives two decimals, so 3 formats as "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    // 1：联营；2：自营
    private int mAppSysType;

    public SearchGoodsAdapter() {
        super(R.layout.item_managerstore);
        // Read once here, so a later change in AppSettings does not reach an adapter that already
        // exists.
        mAppSysType = AppSettings.getJiFenYi();
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    /**
     * Must be set before the first bind; convert reads icon URLs and sizes from it without a null
     * check.
     */
    public void setGoodsTagModelWork(GoodsTagCache goodsTagModelWork) {
        this.goodsTagModelWork = goodsTagModelWork;
    }

    @Override
    protected void convert(SearchViewHolder holder, GoodsBean child) {
        String url = child.getPicUrl();
        if (child.getIsPreSale() == 1) {
            // Pre-sale items get the prefix joined to the title and are rendered through
            // AppNavigator.setPreSaleText instead of plain setText.
            AppNavigator.setPreSaleText((Activity) mContext, holder.goodsNameTv, "预售" + child.getTitle(), 0, 2);
        } else {
            holder.goodsNameTv.setText(child.getTitle());
        }
        // 增加角标
        String crossBorderIconUrl = goodsTagModelWork.getBondedIconUrl();
        String directMailIconUrl = goodsTagModelWork.getDirectMailIconUrl();
        // Type 1 shows the bonded icon and type 2 the direct-mail icon, each resized by the cache
        // before loading; an empty URL or any other type hides the icon.
        switch (child.getItemTradeType()) {
            // 保税
            case 1:
                if (!StringUtils2.isEmpty(crossBorderIconUrl)) {
                    holder.ivCrossBorderProduct.setVisibility(View.VISIBLE);
                    goodsTagModelWork.applyBondedIconSize(holder.ivCrossBorderProduct.getLayoutParams());
                    ImageLoader.getInstance().displayImage(crossBorderIconUrl, -1, holder.ivCrossBorderProduct);

                } else {
                    holder.ivCrossBorderProduct.setVisibility(View.GONE);
                }
                break;
            // 直邮
            case 2:
                if (!StringUtils2.isEmpty(directMailIconUrl)) {
                    holder.ivCrossBorderProduct.setVisibility(View.VISIBLE);

                    goodsTagModelWork.applyDirectMailIconSize(holder.ivCrossBorderProduct.getLayoutParams());

                    ImageLoader.getInstance().displayImage(directMailIconUrl, -1, holder.ivCrossBorderProduct);
                } else {
                    holder.ivCrossBorderProduct.setVisibility(View.GONE);
                }
                break;
            // 无角标
            default:
                holder.ivCrossBorderProduct.setVisibility(View.GONE);

        }
        //获取商品销量
        holder.salesTv.setText("销量：" + child.getSaleNum());
        //获取商品价格
        holder.priceTv.setText("价格：" + "¥" + df.format(child.getPrice()));

        // 显示推广佣金、销售佣金
        holder.SpreadCommissionTv.setVisibility(View.GONE);
        // Both commission views start hidden on every bind and are re-shown only by the branch for
        // the current system type; a type other than 1 or 2 leaves both hidden.
        holder.ServerCommissionTv.setVisibility(View.GONE);
        if (mAppSysType == 1) {// 联营
            // In this mode only the lower view is used, and it carries the spread commission, not
            // the server commission.
            holder.ServerCommissionTv.setVisibility(View.VISIBLE);
            if (child.getSpreadCommission() != 0) {
                String price = df.format(child.getSpreadCommission());
                // Splits the formatted amount at its last '.', e.g. 12.5 becomes "12.50", giving
                // "12" drawn at 15sp and ".50" at normal size, both in the main colour.
                String intPart = price.substring(0, price.lastIndexOf("."));
                String dicimalPart = price.substring(price.lastIndexOf("."));

                holder.ServerCommissionTv.setText(new SpanUtils()
                        .append("推广佣金：")
                        .append("¥" + intPart).setForegroundColor(ResourceUtils.getColor(R.color.main_color)).setFontSize(SizeUtils.sp2px(15f))
                        .append(dicimalPart).setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            } else {
                holder.ServerCommissionTv.setText(new SpanUtils()
                        .append("暂无佣金")
                        .setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            }
        } else if (mAppSysType == 2) {// 自营

            // The placeholder appears only when both amounts are zero; otherwise the blocks below
            // fill the views, with server commission in the lower view and spread commission in
            // the upper one.
            if (child.getServerCommission() == 0 && child.getSpreadCommission() == 0) {
                holder.ServerCommissionTv.setVisibility(View.VISIBLE);
                holder.ServerCommissionTv.setText(new SpanUtils()
                        .append("暂无佣金")
                        .setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            }

            if (child.getServerCommission() != 0) {//销售佣金
                holder.ServerCommissionTv.setVisibility(View.VISIBLE);
                String price = df.format(child.getServerCommission());
                String intPart = price.substring(0, price.lastIndexOf("."));
                String dicimalPart = price.substring(price.lastIndexOf("."));

                holder.ServerCommissionTv.setText(new SpanUtils()
                        .append("销售佣金：")
                        .append("¥" + intPart).setForegroundColor(ResourceUtils.getColor(R.color.main_color)).setFontSize(SizeUtils.sp2px(15f))
                        .append(dicimalPart).setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            }
            if (child.getSpreadCommission() != 0) {//推广佣金
                holder.SpreadCommissionTv.setVisibility(View.VISIBLE);
                String price2 = df.format(child.getSpreadCommission());
                String intPart2 = price2.substring(0, price2.lastIndexOf("."));
                String dicimalPart2 = price2.substring(price2.lastIndexOf("."));

                holder.SpreadCommissionTv.setText(new SpanUtils()
                        .append("推广佣金：")
                        .append("¥" + intPart2).setForegroundColor(ResourceUtils.getColor(R.color.main_color)).setFontSize(SizeUtils.sp2px(15f))
                        .append(dicimalPart2).setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            }
        }

        //获取图片
        String smallUrl = ImageUrlUtils.getResizedUrl(mContext, url, 300);
        // The URL is rewritten for a size of 300 before loading, with the default store image as
        // placeholder.
        ImageLoader.getInstance().displayImage(smallUrl, R.drawable.store_goods_default, holder.goodsIv);

        // Registers the share view so its taps reach the adapter's OnItemChildClickListener
        // instead of the row click.
        holder.addOnClickListener(R.id.tv_share_darensm);
    }

    public class SearchViewHolder extends BaseViewHolder {
        private final ImageView goodsIv;
        private final TextView goodsNameTv;
        private final TextView priceTv;
        private final TextView salesTv;
        private final TextView SpreadCommissionTv;
        private final TextView ServerCommissionTv;
        private final ImageView ivCrossBorderProduct;
        private final TextView shareTv;

        /**
         * Looks up every child view once when the row is created, so convert only writes into the
         * stored references.
         */
        public SearchViewHolder(View view) {
            super(view);
            goodsIv = ViewHolder.get(view, R.id.img_goods_darensm);
            goodsNameTv = ViewHolder.get(view, R.id.tv_goodsname_darensm);
            priceTv = ViewHolder.get(view, R.id.tv_price_darensm);
            salesTv = ViewHolder.get(view, R.id.tv_sales_darensm);
            SpreadCommissionTv = ViewHolder.get(view, R.id.spread_commission_tv);
            ServerCommissionTv = ViewHolder.get(view, R.id.server_commission_tv);
            ivCrossBorderProduct = ViewHolder.get(view, R.id.ivCrossBorderProduct);
            shareTv = ViewHolder.get(view, R.id.tv_share_darensm);
        }
    }


}
