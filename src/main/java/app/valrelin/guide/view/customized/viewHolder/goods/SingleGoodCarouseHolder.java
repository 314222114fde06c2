/*
 * Shows one home-page goods module as a header (icon, title and an optional "more" entry) above a
 * swiped carousel of goods cards with a line indicator. The constructor binds the views, sets the
 * pager height to 130dp and installs the adapter. bindData then runs for each module and passes it
 * to the adapter, which clears its page cache and inflates each card the first time that card is
 * shown. The module is kept in goodsModule, which both the more-click handler and the icon layout
 * listener read, so they act on the module bound most recently. Tapping a card opens a web page
 * for its item, and its share icon shares the item.
 */
package app.valrelin.guide.view.customized.viewHolder.goods;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;
import app.valrelin.a15852.view.customView.DiscountView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.viewpagerindicator.LinePageIndicator;

import java.text.DecimalFormat;

public class SingleGoodCarouseHolder {
    @Bind(R.id.modular_icon)
    ImageView modularIcon;
    @Bind(R.id.modular_title)
    TextView modularTitle;
    @Bind(R.id.more_btn)
    TextView moreBtn;
    @Bind(R.id.goods_more)
    RelativeLayout goodsMore;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    LinePageIndicator indicator;
    /**
     * Always two decimals; for example, 12.5 formats as "12.50". The card price shows this value
     * after a ¥ sign.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private Context context;
    private GoodsTagCache tradeTagHelper;
    /**
     * Set once in the constructor and read on every bindData call.
     */
    private boolean unchanged;
    private int currentPage;
    private HomeGoodsModulesBean goodsModule;
    private SingleGoodsCarouselPagerAdapter pagerAdapter;
    private View.OnLayoutChangeListener iconLayoutListener;

    public SingleGoodCarouseHolder(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        tradeTagHelper = new GoodsTagCache(context);
        // The old height is read before it is overwritten so the two can be compared below.
        int oldHeight = viewPager.getLayoutParams().height;
        // dp2px converts for the device density, so the stored height and the comparison below are
        // both in pixels.
        viewPager.getLayoutParams().height = DimensUtils.dp2px(context, 130.0F);
        // When the height did not change no relayout happens, so the icon has to be loaded directly
        unchanged = oldHeight == viewPager.getLayoutParams().height;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Remembered as the currently selected page.
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        pagerAdapter = new SingleGoodsCarouselPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The indicator reads the page count from the pager's adapter, so the adapter must be set
        // before setViewPager is called.
        viewPager.setCurrentItem(0);
        indicator.setViewPager(viewPager);
    }

    @OnClick(R.id.goods_more)
    public void onViewClicked() {
        // goodsModule is only assigned in bindData, so this handler relies on bindData having run
        // first. The modular id is passed as a string.
        AppNavigator.openGoodsMoreList((BaseActivity) context, goodsModule.getModularId() + "");
    }

    public void bindData(BaseDataBean<HomeGoodsModulesBean> data) {
        // The bound module is also stored on the more container as a tag under the senTag key, so
        // it can be reached from the view itself.
        goodsMore.setTag(R.id.senTag, data.getData());
        goodsModule = data.getData();

        // Values other than 1 and 0 keep the visibility and clickability left by the previous
        // bind. This matters because the holder is reused across modules.
        if (goodsModule.getIsShowMore() == 1) {
            moreBtn.setVisibility(View.VISIBLE);
            goodsMore.setClickable(true);
        } else if (goodsModule.getIsShowMore() == 0) {
            moreBtn.setVisibility(View.GONE);
            goodsMore.setClickable(false);
        }

        // With zero or one item the indicator is INVISIBLE rather than GONE, so it still takes up
        // its space and the layout height does not change.
        if (goodsModule.getItemTotal() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        // Each bindData call replaces the previous listener. The listener reads the goodsModule
        // field, so it loads the icon of the latest bound module.
        modularIcon.removeOnLayoutChangeListener(iconLayoutListener);
        iconLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ImageLoader.getInstance().displayImage(goodsModule.getModularIcon(), modularIcon);
            }
        };
        modularIcon.addOnLayoutChangeListener(iconLayoutListener);

        if (unchanged)
            ImageLoader.getInstance().displayImage(goodsModule.getModularIcon(), modularIcon);

        // An empty title keeps whatever text the view already shows.
        if (!StringUtils2.isEmpty(goodsModule.getModularTitle())) {
            modularTitle.setText(goodsModule.getModularTitle());
        }

        // The adapter throws away its cached pages and redraws every page from this module.
        pagerAdapter.setData(goodsModule);
    }

    /**
     * Caches each inflated page by position in layouts so that swiping back reuses it. The cache
     * is rebuilt whenever setData supplies a module.
     */
    private class SingleGoodsCarouselPagerAdapter extends PagerAdapter {

        private SparseArray<View> layouts;
        private HomeGoodsModulesBean data;

        private void setData(HomeGoodsModulesBean data) {
            // A new cache is needed because the cached views were built from the previous module.
            // Since getItemPosition returns POSITION_NONE, the pager destroys its pages and
            // instantiates them again against this empty cache.
            this.layouts = new SparseArray<>();
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before the first setData there are no pages. The count comes from getItemTotal, but
            // instantiateItem indexes getModularDataList, so the total must not exceed that list's
            // size.
            return data != null ? data.getItemTotal() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged re-instantiate
            // all attached pages from the new cache.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (layouts.get(position) == null) {
                // Inflated without a parent. The view is attached only when the container check
                // below adds it.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_single_goods_carousel, null);
                RelativeLayout newProduct = (RelativeLayout) view.findViewById(R.id.new_product_ll);
                TextView memberPrice = (TextView) view.findViewById(R.id.member_price);
                TextView tvCommissionLabel = (TextView) view.findViewById(R.id.tv_commission_label);
                ImageView goodsPic = (ImageView) view.findViewById(R.id.goods_pic);
                TextView title = (TextView) view.findViewById(R.id.title);
                DiscountView discountView = (DiscountView) view.findViewById(R.id.discount_view);
                ImageView goodsAttribute = (ImageView) view.findViewById(R.id.goods_attribute);
                ImageView goodsState = (ImageView) view.findViewById(R.id.goods_state);
                ImageView ivShare = (ImageView) view.findViewById(R.id.iv_share);

                // The click listeners below capture this item, so each card opens and shares the
                // item at its own position.
                HomeGoodsModulesBean.ModularData modularData = data.getModularDataList().get(position);
                newProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openWebPage(context, modularData.getLocalItemId(), false);
                    }
                });

                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsShareHelper.shareGoods(context, modularData);
                    }
                });

                if (StringUtils2.isEmpty(modularData.getCommissionLabel())) {
                    tvCommissionLabel.setText("");
                } else {
                    tvCommissionLabel.setText(modularData.getCommissionLabel());
                }

                if (!StringUtils2.isEmpty(modularData.getPicUrl())) {
                    // The picture URL goes through getScaledUrl with 400 as its size argument
                    // before loading. An empty URL leaves the picture view as it was inflated.
                    String string = ImageUrlUtils.getScaledUrl(context, modularData.getPicUrl(), 400);
                    ImageLoader.getInstance().displayImage(string, goodsPic);
                }

                if (!StringUtils2.isEmpty(modularData.getTitle())) {
                    // If isPreSale is neither 1 nor 0, the title text is left unset.
                    if (modularData.getIsPreSale() == 1) {
                        String titlePre = "[预售]" + modularData.getTitle();
                        // The span from 0 to 4 covers exactly the four characters of the bracketed
                        // prefix, so only the prefix is coloured #FF5252.
                        CharSequence titleSpanStr = SpanUtils.colorText(titlePre, "#FF5252", 0, 4);
                        title.setText(titleSpanStr);
                    } else if (modularData.getIsPreSale() == 0) {
                        title.setText(modularData.getTitle());
                    }
                }
                if (!StringUtils2.isEmpty(modularData.getMemberPrice() + "")) {
                    // For example, a member price of 99 is shown as ¥99.00.
                    memberPrice.setText("¥" + priceFormat.format(modularData.getMemberPrice()));
                }
                discountView.setData(modularData.getDiscount(), modularData.getReducePriceLabel());

                //   商品属性标识: 1=保税仓；2=直邮；

                if (!StringUtils2.isEmpty(modularData.getItemTradeType() + "")) {
                    // Both icon URLs are read from GoodsTagCache before the type is checked. The
                    // matching icon size is written into the view's layout params before the image
                    // loads, and any other type hides the view.
                    String bondedIconUrl = tradeTagHelper.getBondedIconUrl();
                    String directMailIconUrl = tradeTagHelper.getDirectMailIconUrl();
                    if (modularData.getItemTradeType() == 1) {
                        goodsAttribute.setVisibility(View.VISIBLE);
                        tradeTagHelper.applyBondedIconSize(goodsAttribute.getLayoutParams());
                        ImageLoader.getInstance().displayImage(bondedIconUrl, -1, goodsAttribute);
                    } else if (modularData.getItemTradeType() == 2) {
                        goodsAttribute.setVisibility(View.VISIBLE);
                        tradeTagHelper.applyDirectMailIconSize(goodsAttribute.getLayoutParams());
                        ImageLoader.getInstance().displayImage(directMailIconUrl, -1, goodsAttribute);
                    } else {
                        goodsAttribute.setVisibility(View.GONE);
                    }
                }


                //    [1, "已下架"], [2, "售罄"]
                if (!StringUtils2.isEmpty(modularData.getItemStatus() + "")) {
                    // Status 1 and status 2 each show their own badge drawable. Any other status
                    // hides the badge.
                    if (modularData.getItemStatus() == 1) {
                        goodsState.setImageResource(R.drawable.ic_yixiajia);
                        goodsState.setVisibility(View.VISIBLE);
                    } else if (modularData.getItemStatus() == 2) {
                        goodsState.setImageResource(R.drawable.ic_sale_out);
                        goodsState.setVisibility(View.VISIBLE);
                    } else {
                        goodsState.setVisibility(View.GONE);
                    }
                }
                layouts.put(position, view);
                // The tag records the page's position on its root view.
                layouts.get(position).setTag(position);
            }

            // A cached page may still be attached to the container. Adding a view that already
            // has a parent throws IllegalStateException.
            if (container.indexOfChild(layouts.get(position)) == -1) {
                container.addView(layouts.get(position));
            }

            // The pager passes this same view back as the object to isViewFromObject and
            // destroyItem.
            return layouts.get(position);
        }

        /**
         * Detaches the page from the container. The view stays cached, and instantiateItem
         * attaches it again when needed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
