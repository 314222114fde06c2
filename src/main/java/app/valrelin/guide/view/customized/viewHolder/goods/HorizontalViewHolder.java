/*
 * Shows one home-page goods module as a horizontally scrolling list of cards, with either an
 * advertisement banner or a title row above it. bindData stores the module and picks banner or
 * title from the module's style and type. It then sizes and loads the banner image, hands the
 * module to the inner HorizontalAdapter and refreshes a BannerAdBean used by banner clicks. The
 * adapter builds goods cards and, when the module asks for it, a trailing "more" card. Both kinds
 * of card keep their position and the module on view tags and report clicks through
 * HorizontalViewHolderClick, which this class implements to open a goods page or the module's full
 * list.
 */
package app.valrelin.guide.view.customized.viewHolder.goods;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.helper.BannerAdRouter;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;
import app.valrelin.a15852.view.customView.DiscountView;
import app.valrelin.a15852.view.customized.viewHolder.HorizontalViewHolderClick;
import app.valrelin.a15852.view.customized.viewHolder.SpaceItemDecoration;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

import java.text.DecimalFormat;

/**
 * item左右横滑商品模块
 */
public class HorizontalViewHolder implements HorizontalViewHolderClick {

    @Bind(R.id.modular_title)
    TextView modularTitle;
    @Bind(R.id.recy)
    RecyclerView recyclerView;
    @Bind(R.id.ad_image_view)
    ImageView adIv;
    @Bind(R.id.modular_title_ll)
    LinearLayout titleLl;
    @Bind(R.id.ad_image_rl)
    RelativeLayout adRl;

    private Context context;
    /**
     * Supplies the icon URLs and icon sizing for the bonded and direct-mail badges drawn on cards.
     */
    private GoodsTagCache tradeTypeHelper;
    private HorizontalAdapter adapter;
    /**
     * The last module passed to bindData; hasData tests it, and the banner click, the layout
     * listener and onMoreClick all read it.
     */
    private BaseDataBean<HomeGoodsModulesBean> moduleData;
    /**
     * Formats member prices with exactly two decimals, e.g. 12.5 becomes 12.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Created on the first bind and refilled on every later bind, so banner clicks act on the
     * current module's link data.
     */
    private BannerAdBean bannerAd;
    private boolean isAdStyle = false;
    /**
     * Kept so a rebind can remove the previous listener before adding its own, leaving at most one
     * on the ad image.
     */
    private View.OnLayoutChangeListener adLayoutListener;

    public HorizontalViewHolder(View view) {
        // Views are bound first because every following line uses them.
        ButterKnife.bind(this, view);
        context = view.getContext();
        tradeTypeHelper = new GoodsTagCache(context);
        // Horizontal layout whose canScrollVertically is always false, so the list never consumes
        // vertical scroll gestures.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new HorizontalAdapter();
        // The holder itself receives card and more-card taps, through onGoodClick and onMoreClick.
        adapter.setClick(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(3));
        recyclerView.setAdapter(adapter);
        // A private pool that keeps up to 200 spare goods cards (view type 0); more cards use the
        // pool's default limit.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 200);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setFocusable(false);

        adIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens this module's full goods list (onMoreClick ignores the -1 index);
                // any other type is routed as a banner advertisement. bannerAd is only filled in
                // bindData.
                if(bannerAd.getAdvertisementType() == 0) {
                    onMoreClick(moduleData.getData(), -1);
                } else {
                    BannerAdRouter.openBannerAd(context, bannerAd);
                }

            }
        });
    }

    public boolean hasData() {
        // True once bindData has run at least once.
        return moduleData != null;
    }

    public void bindData(BaseDataBean<HomeGoodsModulesBean> moduleData) {
        this.moduleData = moduleData;
        // Style 0 with type 1 shows the banner and hides the title; style 3 with type 1 does the
        // reverse. Any other combination leaves visibility as the previous bind set it.
        if(moduleData.getData().getModularStyle() == 0 && moduleData.getData().getModularType() == 1) {
            isAdStyle = true;
            adRl.setVisibility(View.VISIBLE);
            titleLl.setVisibility(View.GONE);
        } else if(moduleData.getData().getModularStyle() == 3 && moduleData.getData().getModularType() == 1) {
            isAdStyle = false;
            adRl.setVisibility(View.GONE);
            titleLl.setVisibility(View.VISIBLE);
        }

        // The title text is replaced only when non-empty, so an empty title keeps whatever text
        // the view already had.
        if (!StringUtils2.isEmpty(moduleData.getData().getModularTitle())) {
            modularTitle.setText(moduleData.getData().getModularTitle());
        }

        if (!StringUtils2.isEmpty(moduleData.getData().getAdvertisementHeight() + "")) {
            // scale from a design width of 750.
            int height = adIv.getLayoutParams().height;
            float ratio = (float) DimensUtils.getScreenWidth(context) / 750f;
            // Example: a 1080 px wide screen gives a ratio of 1.44, so an advertisement height of
            // 300 becomes 432 px; the cast drops any fraction.
            int adHeight = (int) (ratio * moduleData.getData().getAdvertisementHeight());
            adIv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
            // Removing the previous bind's listener keeps rebinds from stacking listeners that
            // would each load the image again.
            if (adLayoutListener != null) {
                adIv.removeOnLayoutChangeListener(adLayoutListener);
            }
            // On every layout of the ad image, loads the current module's picture, or hides the
            // banner area when the module has no URL. It reads the field moduleData, not the
            // parameter, so it follows later binds.
            adLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if(!StringUtils2.isEmpty(HorizontalViewHolder.this.moduleData.getData().getAdvertisementPicUrl())) {
                        ImageLoader.getInstance().displayImage(HorizontalViewHolder.this.moduleData.getData().getAdvertisementPicUrl(), adIv);
                    } else {
                        adRl.setVisibility(View.GONE);
                    }
                }
            };
            adIv.addOnLayoutChangeListener(adLayoutListener);

            // When the height is unchanged, the picture is also loaded right away instead of
            // waiting for the listener.
            if(height == adHeight) {
                ImageLoader.getInstance().displayImage(moduleData.getData().getAdvertisementPicUrl(), adIv);
            }

        } else {
            if(!StringUtils2.isEmpty(moduleData.getData().getAdvertisementPicUrl())) {
                ImageLoader.getInstance().displayImage(moduleData.getData().getAdvertisementPicUrl(), adIv);
            } else {
                adRl.setVisibility(View.GONE);
            }
        }


        // Hands the module to the adapter, which redraws all cards.
        adapter.setData(moduleData);

        // The same bean is reused across binds; its link fields are copied from the module each
        // time.
        if(bannerAd == null) {
            bannerAd = new BannerAdBean();
        }

        bannerAd.setLinkId(moduleData.getData().getLinkId());
        bannerAd.setTitle(moduleData.getData().getModularTitle());
        bannerAd.setAdvertisementType(moduleData.getData().getAdvertisementType());
        bannerAd.setBannerUrl(moduleData.getData().getAdvertisementPicUrl());
        bannerAd.setLinkValue(moduleData.getData().getLinkValue());
    }

    @Override
    public void onGoodClick(View v, HomeGoodsModulesBean moduleData, int index) {
        // index must lie within the module's data list; the page opened uses that item's local
        // item id.
        HomeGoodsModulesBean.ModularData itemData = moduleData.getModularDataList().get(index);
        AppNavigator.openWebPageWithLocation(context, itemData.getLocalItemId(), false);
    }

    @Override
    public void onMoreClick(HomeGoodsModulesBean moduleData, int moreIndex) {
        // Both arguments are ignored: the list opened is always the one for the last bound
        // module's id. The context must be a BaseActivity, because it is cast to one.
        AppNavigator.openGoodsMoreList((BaseActivity) context, HorizontalViewHolder.this.moduleData.getData().getModularId() + "");
    }


    //***************************************************Item******************************************


    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Used by the share action, which needs a context to share from.
         */
        private Context mContext;

        /**
         * Receives card taps; when null, tapping the card does nothing.
         */
        HorizontalViewHolderClick mListener;

        @Bind(R.id.left_slide_goods_ll)
        LinearLayout leftSlideGoodsLl;

        @Bind(R.id.goods_pic)
        ImageView goodsPic;

        @Bind(R.id.goods_attribute)
        ImageView goodsAttribute;

        @Bind(R.id.goods_state)
        ImageView goodsState;

        @Bind(R.id.discount_view)
        DiscountView dv;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.price_tv)
        TextView memberPrice;

        @Bind(R.id.ic_commission_label)
        TextView commissionLabel;

        @Bind(R.id.iv_share)
        ImageView shareIv;

        ViewHolder(View itemView, HorizontalViewHolderClick mListener) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
            this.mListener = mListener;
        }

        public void setPosition(HomeGoodsModulesBean moduleData, int pos) {
            // Both click branches read these two tags back, so this must run before a click is
            // handled; e.g. the third card gets index 2.
            leftSlideGoodsLl.setTag(R.id.indexTag, pos);
            leftSlideGoodsLl.setTag(R.id.dataTag, moduleData);

        }

        @OnClick({R.id.iv_share, R.id.left_slide_goods_ll})
        public void onViewClicked(View view) {
            // The share icon and the container share this handler, and the id picks the branch.
            switch (view.getId()) {
                case R.id.iv_share:
                    // Position and module are read from the container's tags even when the share
                    // icon was tapped, since only the container holds them.
                    HomeGoodsModulesBean moduleData = (HomeGoodsModulesBean) leftSlideGoodsLl.getTag(R.id.dataTag);
                    int position = (int) leftSlideGoodsLl.getTag(R.id.indexTag);
                    HomeGoodsModulesBean.ModularData itemData = moduleData.getModularDataList().get(position);
                    GoodsShareHelper.shareGoods(mContext, itemData);
                    break;
                default:
                    if (mListener != null) {
                        mListener.onGoodClick(view, (HomeGoodsModulesBean) leftSlideGoodsLl.getTag(R.id.dataTag),
                                (int) leftSlideGoodsLl.getTag(R.id.indexTag));
                    }
                    break;
            }
        }

    }

    /**
     * Feeds the horizontal list from one module: a goods card for each item, plus one trailing
     * more card when the module's isShowMore flag is 1.
     */
    class HorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type ids; 0 is also the type given the 200-card pool limit and the value
         * onCreateViewHolder checks.
         */
        private static final int NORMALVIEW = 0;
        private static final int MOREVIEW = 1;

        private BaseDataBean<HomeGoodsModulesBean> dataBean;
        private boolean showMore = false;
        private HorizontalViewHolderClick viewHolderClick;
        private Context context;

        public void setClick(HorizontalViewHolderClick click) {
            this.viewHolderClick = click;
        }

        public void setData(BaseDataBean<HomeGoodsModulesBean> dataBean) {
            // Replaces the module and redraws every card; no item-level change events are sent.
            this.dataBean = new BaseDataBean<>();
            this.dataBean = dataBean;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Remembered for the dp conversions in onBindViewHolder, which only run after a holder
            // has been created.
            context = parent.getContext();
            RecyclerView.ViewHolder viewHolder;
            // Any type other than 0 gets a more card.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_slide_goods_view, parent, false);
                viewHolder = new ViewHolder(view, viewHolderClick);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_promotion_more, parent, false);
                viewHolder = new MoreViewHolder(view, viewHolderClick);
            }
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setPosition(dataBean.getData(), position);
                // The adapter position is used as the index into the module's data list, so that
                // list must hold at least itemTotal entries.
                setItemDatas((ViewHolder) holder, dataBean.getData().getModularDataList().get(position));
            } else if (holder instanceof MoreViewHolder) {
                // The more card is forced to 140 by 140 dp with 5 dp side margins, e.g. 420 by 420
                // px at a density of 3.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensUtils.dpToPx(context, 140),
                        DimensUtils.dpToPx(context, 140));
                params.setMargins(DimensUtils.dpToPx(context, 5), 0, DimensUtils.dpToPx(context, 5), 0);
                ((MoreViewHolder) holder).layout_main.setLayoutParams(params);

                ((MoreViewHolder) holder).setPosition(dataBean.getData(), position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With the more card enabled, only the last position is MOREVIEW; e.g. with 5 items
            // the count is 6 and position 5 is the more card.
            if (dataBean.getData().getIsShowMore() == 1) {
                return position == (getItemCount() - 1) ? MOREVIEW : NORMALVIEW;
            } else {
                return NORMALVIEW;
            }
        }

        @Override
        public int getItemCount() {
            if (dataBean != null) {
                // The count comes from itemTotal, not from the list size; e.g. itemTotal 5 gives 6
                // with isShowMore 1 and 5 otherwise.
                return dataBean.getData().getIsShowMore() == 1 ? dataBean.getData().getItemTotal() + 1 : dataBean.getData().getItemTotal();
            } else {
                return 0;
            }
        }

        /**
         * Fills a goods card from one item. Cards are recycled, so a view that a branch leaves
         * untouched keeps what the previous item showed.
         */
        private void setItemDatas(ViewHolder holder, HomeGoodsModulesBean.ModularData data) {
            if (StringUtils2.isEmpty(data.getCommissionLabel())) {
                // An empty label is written as empty text instead of being skipped, so a recycled
                // card does not keep an old label.
                holder.commissionLabel.setText("");
            } else {
                holder.commissionLabel.setText(data.getCommissionLabel());
            }

            // load image from url resource
            if (!StringUtils2.isEmpty(data.getPicUrl())) {
                // Requests a thumbnail URL for the picture with the argument 300; an empty URL
                // clears the picture instead.
                String thumbUrl = ImageUrlUtils.getThumbnailUrl(App.getContext(),
                        data.getPicUrl(), 300);
                ImageLoader.getInstance().displayImage(thumbUrl, holder.goodsPic);
            } else {
                holder.goodsPic.setImageDrawable(null);
            }

            if (!StringUtils2.isEmpty(data.getTitle())) {
                if(data.getIsPreSale() == 1) {
                    // Presale items get the bracketed four-character prefix, colored #FF5252 over
                    // characters 0 to 4. Flags other than 0 and 1 leave the title view unchanged.
                    SpannableString spannableString = SpanUtils.getColoredSpan("[预售]" + data.getTitle(), "#FF5252", 0, 4);
                    holder.title.setText(spannableString);
                } else if(data.getIsPreSale() == 0) {
                    holder.title.setText(data.getTitle());
                }


            }
            if(!StringUtils2.isEmpty(data.getMemberPrice()+"")) {
                // Example: a member price of 12.5 shows as ¥12.50.
                holder.memberPrice.setText("¥" + priceFormat.format(data.getMemberPrice()));
            }

            //折扣
            holder.dv.setData(data.getDiscount(), data.getReducePriceLabel());

            //商品attribute icon显示
            if (!StringUtils2.isEmpty(data.getItemTradeType() + "")) {
                // Trade type 1 shows the bonded badge and type 2 the direct-mail badge, each
                // resized by the cache before loading; any other value hides the badge. The -1 is
                // passed as the placeholder argument.
                String bondedIconUrl = tradeTypeHelper.getBondedIconUrl();
                String directMailUrl = tradeTypeHelper.getDirectMailIconUrl();
                if (data.getItemTradeType() == 1) {
                    holder.goodsAttribute.setVisibility(View.VISIBLE);
                    tradeTypeHelper.applyBondedIconSize(holder.goodsAttribute.getLayoutParams());
                    ImageLoader.getInstance().displayImageWithPlaceholder(bondedIconUrl, -1, holder.goodsAttribute);
                } else if (data.getItemTradeType() == 2) {
                    holder.goodsAttribute.setVisibility(View.VISIBLE);
                    tradeTypeHelper.applyDirectMailIconSize(holder.goodsAttribute.getLayoutParams());
                    ImageLoader.getInstance().displayImageWithPlaceholder(directMailUrl, -1, holder.goodsAttribute);
                } else {
                    holder.goodsAttribute.setVisibility(View.GONE);
                }
            }

            if (!StringUtils2.isEmpty(data.getItemStatus() + "")){
                // Status 1 shows ic_yixiajia and status 2 shows ic_sale_out; any other value hides
                // the state image.
                if ( data.getItemStatus() == 1) {
                    holder.goodsState.setImageResource(R.drawable.ic_yixiajia);
                    holder.goodsState.setVisibility(View.VISIBLE);
                } else if (data.getItemStatus() == 2) {
                    holder.goodsState.setImageResource(R.drawable.ic_sale_out);
                    holder.goodsState.setVisibility(View.VISIBLE);
                } else {
                    holder.goodsState.setVisibility(View.GONE);
                }
            }
        }

    }


    class MoreViewHolder extends RecyclerView.ViewHolder {

        /**
         * Receives the more-card tap; when null, the tap has no effect.
         */
        HorizontalViewHolderClick mListener;

        @Bind(R.id.imageView9)
        ImageView imageView9;
        @Bind(R.id.textView8)
        TextView textView8;
        @Bind(R.id.layout_main)
        LinearLayout layout_main;

        MoreViewHolder(View itemView, HorizontalViewHolderClick mListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = mListener;
        }

        public void setPosition(HomeGoodsModulesBean moduleData, int pos) {

            // Stores the card's position and the module on the root layout's tags for
            // onViewClicked.
            layout_main.setTag(R.id.indexTag, pos);
            layout_main.setTag(R.id.dataTag, moduleData);

        }

        @OnClick(R.id.layout_main)
        public void onViewClicked() {
            if (mListener != null) {
                // Passes the tagged module and position to onMoreClick, which in
                // HorizontalViewHolder ignores both.
                mListener.onMoreClick(
                        (HomeGoodsModulesBean) layout_main.getTag(R.id.dataTag),
                        (int) layout_main.getTag(R.id.indexTag));
            }
        }
    }


}
