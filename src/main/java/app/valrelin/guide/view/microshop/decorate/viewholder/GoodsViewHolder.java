/*
 * Renders a store-decoration goods module as a grid of product cards. setData picks one or two
 * columns from the module style and rebuilds the layout manager and the inner GoodsAdapter. It
 * shows the optional title and icon, and wires card taps and taps on the outer layout to post the
 * same DecorateGoodsClickEvent on the default EventBus. GoodsAdapter reads goodsModularBean and
 * mContext from the outer holder, so convert depends on setData having stored the current module.
 * It sizes each picture from the screen width and formats member and list prices.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.event.DecorateGoodsClickEvent;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.a15852.view.customized.viewHolder.GridItemDecoration;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class GoodsViewHolder extends BaseViewHolder {

    @Bind(R.id.decorate_goods_layout)
    RelativeLayout mDecorateGoodsLayout;

    @Bind(R.id.multitude_goods_grid_view)
    RecyclerView multitudeGoodsGv;

    @Bind(R.id.llyt_title)
    LinearLayout modularTitleLL;

    @Bind(R.id.modular_title)
    TextView modularTitle;

    @Bind(R.id.iv_modular_icon)
    ImageView modularIconIv;

    @Bind(R.id.ll_edit)
    LinearLayout editLlyt;

    @Bind(R.id.iv_edit)
    ImageView editIv;

    @Bind(R.id.rl_preview)
    RelativeLayout previewRlyt;

    @Bind(R.id.tv_up)
    TextView upTv;

    @Bind(R.id.view_line_up)
    View uoLine;

    private GoodsModularBean goodsModularBean;
    private String title;
    /**
     * Number of grid columns: 2 for modular style "1" and 1 otherwise. It is recomputed on each
     * setData call.
     */
    private int spanCount = 2;
    /**
     * True until the first setData call adds the item decoration, so rebinding does not stack
     * another decoration on the list.
     */
    private boolean isFirstInit;
    private Context mContext;
    GoodsAdapter goodsAdapter;

    public GoodsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext= itemView.getContext();
        isFirstInit = true;
    }

    public void setData(HomeDataBean<GoodsModularBean> homeDataBean) {

        goodsModularBean = homeDataBean.getData();

        // Style "1" means two columns; any other value, null included, gives one column.
        if ("1".equals(goodsModularBean.getModularStyle())) {
            {
                spanCount = 2;
            }
        } else {
            spanCount = 1;
        }

        // The decoration is added once per holder and keeps the span count from that first call;
        // later calls only replace the layout manager.
        if (isFirstInit) {
            multitudeGoodsGv.addItemDecoration(new GridItemDecoration(9, spanCount));
            isFirstInit = false;
        }

        // A new GridLayoutManager is set on each call, so a changed span count takes effect.
        multitudeGoodsGv.setLayoutManager(new GridLayoutManager(mContext, spanCount));

        // A new adapter per call means the list always reflects the latest module's items.
        goodsAdapter = new GoodsAdapter(R.layout.item_decorate_goods_rcy);
        goodsAdapter.setNewData(goodsModularBean.getModularDataList());
        multitudeGoodsGv.setAdapter(goodsAdapter);
        multitudeGoodsGv.setFocusable(false);


        // The title row shows only for a non-empty title. The icon is handled separately below,
        // depending only on whether its URL is empty.
        if (!StringUtils2.isEmpty(goodsModularBean.getModularTitle())) {
            modularTitleLL.setVisibility(View.VISIBLE);
            modularTitle.setText(goodsModularBean.getModularTitle());
        } else {
            modularTitleLL.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(goodsModularBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(goodsModularBean.getModularIcon(), R.drawable.ic_goods_title, modularIconIv);
            modularIconIv.setVisibility(View.VISIBLE);
        } else {
            modularIconIv.setVisibility(View.GONE);
        }


        // Card taps ignore the position and post the same event as a tap on the whole layout,
        // carrying mDecorateGoodsLayout.
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new DecorateGoodsClickEvent(mDecorateGoodsLayout));
            }
        });

        mDecorateGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DecorateGoodsClickEvent(mDecorateGoodsLayout));
            }
        });


        // Edit controls are always shown here, and the preview is inset by margins.
        editLlyt.setVisibility(View.VISIBLE);
        editIv.setVisibility(View.VISIBLE);
        setEditMargin(true);

        // If the module sits directly under the shop sign, the top label and its divider are
        // hidden; otherwise both show.
        if (homeDataBean.isUnderShopSign()) {
            upTv.setVisibility(View.GONE);
            uoLine.setVisibility(View.GONE);
        } else {
            upTv.setVisibility(View.VISIBLE);
            uoLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With true, applies dip2px of 10 to the left, top and right margins, but only while the start
     * margin is 0, so a non-zero start margin set elsewhere is left as it is. With false, clears
     * all four margins. The cast assumes previewRlyt's parent is a RelativeLayout.
     */
    public void setEditMargin(boolean isMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewRlyt.getLayoutParams();
        if (isMargin) {
            int dp = DensityUtil.dip2px(mContext, 10);
            if(layoutParams.getMarginStart() == 0){
                layoutParams.setMargins(dp, dp, dp, 0);
            }

        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        previewRlyt.setLayoutParams(layoutParams);
    }

    class GoodsAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {
        /**
         * Prices always show two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
         */
        private DecimalFormat df = new DecimalFormat("0.00");
        public GoodsAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsItemBean item) {
            // With an empty picture URL, no image load is started for this card.
            if(!StringUtils2.isEmpty(item.getPicUrl())){
                ImageLoader.getInstance().displayImage(item.getPicUrl(),R.drawable.list_loading_goods2,(ImageView) holder.getView(R.id.item_goods_iv));
            }

            // Picture size follows the screen width. On a 1080px screen where 10dp is 30px, a
            // two-column image is 540 by 510. A one-column image, with 20dp as 60px, is 1080 by
            // 1020.
            int screenWidth = DimensUtils.getScreenWidth(mContext);
            if ("1".equals(goodsModularBean.getModularStyle())) {
                // Two-column cards left-align the title and price. The new params are
                // RelativeLayout ones, which assumes the image's parent is a RelativeLayout.
                holder.getView(R.id.item_goods_iv).setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/2, screenWidth/2 - DimensUtils.dpToPx(mContext, 10)));
                ((TextView)holder.getView(R.id.item_goods_title_tv)).setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                ((LinearLayout)holder.getView(R.id.llyt_price)).setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            }else {
                // One-column cards center the title and price.
                holder.getView(R.id.item_goods_iv).setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimensUtils.dpToPx(mContext, 20)));
                ((TextView)holder.getView(R.id.item_goods_title_tv)).setGravity(Gravity.CENTER);
                ((LinearLayout)holder.getView(R.id.llyt_price)).setGravity(Gravity.CENTER);
            }

            holder.setText(R.id.item_goods_title_tv, item.getTitle());

            ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // A positive member price takes the main price slot. The old-price view, given a
            // strike-through paint flag just above, shows only when the list price is higher.
            double memberPrice =item.getMemberPrice();
            double price =item.getPrice();

            if(memberPrice>0){
                String money = "\u00a5" + df.format(memberPrice);
                // The last two characters, the decimals, get a text size of dpToPx 10. For
                // example, memberPrice 12.5 gives the prefix plus "12.50", and "50" is resized.
                holder.setText(R.id.tv_member_price, SpanUtils.setTextSize(new SpannableStringBuilder(money),
                        DimensUtils.dpToPx(mContext, 10), money.length() - 2, money.length()));

                // If the list price is equal to or below the member price, the old price is
                // hidden.
                if(memberPrice< price){
                    holder.setVisible(R.id.tv_old_price,true);
                    holder.setText(R.id.tv_old_price, "\u00a5" + df.format(price));
                }else {
                    ((TextView) holder.getView(R.id.tv_old_price)).setVisibility(View.GONE);
                }
            }else {
                ((TextView) holder.getView(R.id.tv_old_price)).setVisibility(View.GONE);
                // Without a positive member price, the list price goes in the member-price view
                // and the old price is hidden.
                holder.setText(R.id.tv_member_price, "\u00a5" + df.format(price));
            }

            if (!StringUtils2.isEmpty("" + item.getItemStatus())) {
                // Status 1 or 2 picks the small sold-out image for two columns or the big one for
                // one column, then calls setGone with true. Any other status calls setGone with
                // false.
                if (item.getItemStatus() == 1||item.getItemStatus() == 2) {
                    if ("1".equals(goodsModularBean.getModularStyle())) {
                        holder.setImageResource(R.id.goods_state, R.drawable.ic_sale_out);
                    } else {
                        holder.setImageResource(R.id.goods_state, R.drawable.ic_sale_out_big);
                    }
                    holder.setGone(R.id.goods_state, true);
                } else {
                    holder.setGone(R.id.goods_state, false);
                }
            }

        }
    }
}
