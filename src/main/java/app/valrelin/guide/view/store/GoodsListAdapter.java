/*
 * Binds each GoodsBean from the adapter's data list into a two-column grid cell. It sizes the cell
 * from the screen width, loads a thumbnail, and fills the title, the member price, the
 * struck-through store price, the discount badge, the sales count, the status toast and the
 * trade-type tag icon. It then wires the shared click listeners. The isFavorList and
 * isBrandPrefecture flags and the goodsType code are read on every getView, so setting them before
 * the list is refreshed changes how the rows draw. Both listeners find their bean through a
 * position tag written during binding, and the tag icon URLs and sizes come from the GoodsTagCache
 * built in initOption.
 */
package app.valrelin.guide.view.store;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.a15852.core.App;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsListAdapter extends U1CityAdapter<GoodsBean> {
    private static final String TAG = GoodsListAdapter.class.getName();
    /**
     * When true, each bound bean is marked as liked before its like icon is chosen.
     */
    private boolean isFavorList = false;
    /**
     * Brand-area mode, set only through the four-argument constructor and with no setter. It
     * switches rows to a bordered layout with side spacers and no old price.
     */
    private boolean isBrandPrefecture = false;
    /**
     * Only the context-taking constructors fill this; the listeners pass it to analytics and
     * navigation, and initOption hands it to the tag cache.
     */
    private Context context;
    private GoodsTagCache goodsTagModelWork;

    /**
     * Every constructor ends with initOption, so the tag cache is created after the context field
     * is assigned; this one leaves context null.
     */
    public GoodsListAdapter() {
        super();
        initOption();
    }

    public GoodsListAdapter(Context context) {
        super(context);
        this.context = context;
        initOption();
    }

    public GoodsListAdapter(Context context, List<GoodsBean> datas) {
        super(context, datas);
        this.context = context;
        initOption();
    }

    /**
     * Only this constructor can turn on brand-area mode, because isBrandPrefecture has no setter.
     */
    public GoodsListAdapter(Context context, boolean isBrandPrefecture, int storeId) {
        super(context);
        this.context = context;
        this.isBrandPrefecture = isBrandPrefecture;
        this.storeId = storeId;
        initOption();
    }

    /**
     * Two-decimal pattern for prices: 12.5 prints as 12.50 and 0 as 0.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private int storeId = 0;
    /**
     * Display mode read in getView. 1 shows the sales count, 2 hides likes, 3 to 7 pick background
     * colours, and 5 to 7 also hide likes; 0 and other values keep the layout defaults.
     */
    private int goodsType = 0;

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Creates the tag cache that supplies the bonded and direct-mail icon URLs and sizes used in
     * getView.
     */
    private void initOption() {
        goodsTagModelWork = new GoodsTagCache(context);
    }

    /**
     * 我喜欢的商品列表
     */
    public void setIsFavorList(boolean isFavorList) {
        this.isFavorList = isFavorList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row only when no recycled view is offered; most fields below are set on
        // each call because a recycled row keeps the previous item's values.
        if (null == convertView)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_list, null);

        ImageView iv = (ImageView) ViewHolder.get(convertView, R.id.item_goods_iv);
        TextView titleTV = (TextView) ViewHolder.get(convertView, R.id.item_goods_title_tv);

        TextView priceTV = (TextView) ViewHolder.get(convertView, R.id.item_goods_price_tv);
        TextView oldPriceTV = (TextView) ViewHolder.get(convertView, R.id.item_goods_old_price_tv);
        TextView likeTV = (TextView) ViewHolder.get(convertView, R.id.item_goods_like_tv);
        TextView toastTV = (TextView) ViewHolder.get(convertView, R.id.item_goods_toast_tv);
        TextView discountTV = (TextView) ViewHolder.get(convertView, R.id.item_goods_discount_tv);
        ImageView nationalTagIV = (ImageView) ViewHolder.get(convertView, R.id.item_national_tag);

        View leftV = ViewHolder.get(convertView, R.id.item_goods_left_v);
        View rightV = ViewHolder.get(convertView, R.id.item_goods_right_v);

        RelativeLayout itemLayout = (RelativeLayout) ViewHolder.get(convertView, R.id.item_goods_rl);
        RelativeLayout rlBackGround = (RelativeLayout) ViewHolder.get(convertView, R.id.item_goods_background_rl);
        ViewGroup.LayoutParams itemLp = itemLayout.getLayoutParams();
        // Cell width is half the screen after 15dp of margin on each side. On a 1080px screen at
        // density 3 that is (1080 - 90) / 2 = 495px, and the image becomes a 495px square.
        int itemWidth = (DimensUtils.getScreenWidth(getContext()) - DimensUtils.dpToPx(getContext(), 15 * 2)) / 2;
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.height = itemWidth;
        layoutParams.width = itemWidth;
        iv.setLayoutParams(layoutParams);
        // The cell is 85dp taller than the image to leave room for the text beneath; at density 3
        // that gives 495 + 255 = 750px.
        itemLp.height = itemWidth + DimensUtils.dpToPx(getContext(), 127 - 42);
        itemLp.width = itemWidth;
        itemLayout.setLayoutParams(itemLp);

        // A null bean leaves the row with only its size updated, showing whatever it held before.
        final GoodsBean goods = datas.get(position);
        if (null != goods) {
            //宝贝图片
            final String imgUrl = goods.getPicUrl();
            // Requests a 400-pixel thumbnail of the picture URL, passing the default store
            // drawable to the loader alongside it.
            final String url = ImageUrlUtils.getThumbnailUrl(App.getContext(), imgUrl, 400);
            ImageLoader.getInstance().displayImage(url, R.drawable.store_goods_default, iv);

            TextView saleTv = (TextView) ViewHolder.get(convertView, R.id.item_goods_sale_num_tv);
            // The sales line appears only in mode 1 and only for a positive count, e.g. 35 shows
            // 销量35; otherwise it is removed from layout.
            if (goodsType == 1 && goods.getSaleNum() > 0) {
                setItemBackGroundColor(rlBackGround, R.color.background_color);
                saleTv.setVisibility(View.VISIBLE);
                saleTv.setText("销量" + goods.getSaleNum());
            } else {
                saleTv.setVisibility(View.GONE);
            }


            //会员价
            double memPrice = goods.getMemberPrice();
            //门店价
            oldPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            double price = goods.getPrice();
            Logger.info(TAG, "" + price);
            // A zero store price falls back to the promotion price. The empty-string test sees the
            // concatenated double, which always contains digits, so the zero test is what decides.
            setMemberPrice(priceTV, oldPriceTV, memPrice, StringUtils2.isEmpty("" + price) || price == 0 ? Double.valueOf(goods.getPromotionPrice()).doubleValue() : price);

            //喜欢人个数
            likeTV.setText("" + goods.getLikeNum());

            // Brand-area rows get one pixel of padding inside the styler's border, show both side
            // spacers, stretch the image to fill the square and hide the old price even if
            // setMemberPrice showed it.
            if (isBrandPrefecture) {//品牌专区商品
                itemLayout.setPadding(1, 1, 1, 1);
                ViewStyler.getInstance().applyInnerBorderGoods(itemLayout);
                leftV.setVisibility(View.VISIBLE);
                rightV.setVisibility(View.VISIBLE);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                oldPriceTV.setVisibility(View.GONE);
                StringUtils2.setText(titleTV, goods.getTitle()); //设置标题
            } else {
                leftV.setVisibility(View.GONE);
                rightV.setVisibility(View.GONE);
                // A presale item gets the two-character prefix 预售 added to its title, and
                // setTextFrame then covers that prefix with the presale icon.
                if (1 == goods.getIsPreSale()) {
                    setTextFrame(titleTV, "预售" + goods.getTitle(), 0, 2);
                } else {
                    StringUtils2.setText(titleTV, goods.getTitle()); //设置标题
                }
            }


            // Background and like visibility by mode; mode 1 is handled above and mode 2 below, so
            // neither appears here.
            switch (goodsType) {
                case 3:
                    setItemBackGroundColor(rlBackGround, R.color.background_color);
                    break;
                case 4:
                    setItemBackGroundColor(rlBackGround, android.R.color.white);
                    break;
                case 5:
                    setItemBackGroundColor(rlBackGround, R.color.background_color);
                    likeTV.setVisibility(View.GONE);
                    break;
                case 6:
                    likeTV.setVisibility(View.GONE);
                    setItemBackGroundColor(rlBackGround, android.R.color.white);
                    break;
                case 7:
                    setItemBackGroundColor(rlBackGround, R.color.white);
                    likeTV.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Mode 2 hides likes and uses the background_color resource; other modes hide the
            // toast here, but the status check below sets its final visibility in all cases.
            if (goodsType == 2) {
                likeTV.setVisibility(View.GONE);
                setItemBackGroundColor(rlBackGround, R.color.background_color);
            } else {
                toastTV.setVisibility(View.GONE);
            }

            //已售罄已下架
            if (goods.getItemStatus() == 1) {
                toastTV.setVisibility(View.VISIBLE);
                toastTV.setText("已下架");
            } else if (goods.getItemStatus() == 2) {
                toastTV.setVisibility(View.VISIBLE);
                toastTV.setText("已售罄");
            } else {
                toastTV.setVisibility(View.GONE);
            }

            // An empty discount is passed as an empty string, which setDiscount treats as no
            // badge.
            setDiscount(discountTV, goods, memPrice, StringUtils2.isEmpty(goods.getDiscount()) ? "" : goods.getDiscount());
            String tagUrl = goodsTagModelWork.getBondedIconUrl();
            String directMailUrl = goodsTagModelWork.getDirectMailIconUrl();
            // Trade type 1 shows the bonded tag and 2 the direct-mail tag, each only when the
            // cache holds a non-empty URL. The icon size is written into the layout params before
            // the image loads.
            if (1 == goods.getItemTradeType() && !StringUtils2.isEmpty(tagUrl)) {
                nationalTagIV.setVisibility(View.VISIBLE);
                goodsTagModelWork.applyBondedIconSize(nationalTagIV.getLayoutParams());
                ImageLoader.getInstance().displayImage(tagUrl, -1, nationalTagIV);
            } else if (2 == goods.getItemTradeType() && !StringUtils2.isEmpty(directMailUrl)) {
                nationalTagIV.setVisibility(View.VISIBLE);
                goodsTagModelWork.applyDirectMailIconSize(nationalTagIV.getLayoutParams());
                ImageLoader.getInstance().displayImage(directMailUrl, -1, nationalTagIV);
            } else {
                nationalTagIV.setVisibility(View.GONE);
            }


            // In the favourites list the bean itself is changed to liked, so the mark stays in the
            // data list after the row is drawn.
            if (isFavorList) {
                goods.setHasLike("1");
            }
            //是否喜欢商品（点亮）
            if (goods.getHasLike() == 1) {
                //已喜欢
                likeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.goods_ic_selected, 0, 0, 0);
            } else {
                //没有喜欢
                likeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.goods_ic_unchecked, 0, 0, 0);
            }

            //点击商品
            likeTV.setVisibility(View.GONE);
            // The position is stored as a tag on every bind so the shared listeners read the
            // current item from datas even after the view is recycled.
            itemLayout.setOnClickListener(onClickListener);
            itemLayout.setTag(R.id.tag_position, position);

            //喜欢操作
            likeTV.setOnClickListener(likeOnClickListener);
            likeTV.setTag(R.id.tag_position, position);

        }
        return convertView;
    }

    /**
     * The badge shows only when the store price differs from the member price and the discount
     * parses strictly between 0 and 10. Price 100, member price 85 and discount "8.5" give 8.5折
     * with 特惠 on the next line, while "10" or "0" hides it.
     */
    private void setDiscount(TextView discountTV, GoodsBean goods, double memPrice, String discount) {
        if (goods.getPrice() != memPrice && !StringUtils2.isEmpty(discount) && NumberParser.toDouble(discount) > 0 && NumberParser.toDouble(discount) < 10) {
            discountTV.setText(formatDiscount(discount) + "折\n特惠");
            discountTV.setVisibility(View.VISIBLE);
        } else {
            discountTV.setVisibility(View.GONE);
        }

    }

    /**
     * Resolves the colour resource id to its colour value, since setBackgroundColor expects a
     * colour, not an id.
     */
    private void setItemBackGroundColor(RelativeLayout relativeLayout, int colorId) {
        relativeLayout.setBackgroundColor(getContext().getResources().getColor(colorId));
    }

    /**
     * A positive member price becomes the main text, and the store price goes in the
     * struck-through view, shown only when the member price is lower. Member 88 and price 100 give
     * ¥88.00 over ¥100.00, while member 120 hides the old price. A member price of 0 or less shows
     * the store price and clears the old price text without changing its visibility.
     */
    private void setMemberPrice(TextView priceTV, TextView oldPriceTV, double memPrice, double price) {
        if (memPrice > 0) {
            priceTV.setText("¥" + df.format(memPrice));
            if (memPrice != price) {
                oldPriceTV.setText("¥" + df.format(price));
            }
            if (memPrice < price) {
                oldPriceTV.setVisibility(View.VISIBLE);
            } else {
                oldPriceTV.setVisibility(View.GONE);
            }
        } else {
            priceTV.setText("¥" + df.format(price));
            oldPriceTV.setText("");
        }
    }

    /**
     * Replaces characters start to end (the 预售 prefix from getView) with the presale drawable
     * shrunk to five sixths of its size. A 60 by 30 drawable is bounded to 50 by 25, because
     * integer division removes 10 and 5.
     */
    private void setTextFrame(TextView textView, String s, int start, int end) {
        SpannableString ds = new SpannableString(s);
        Drawable d = getContext().getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
        d.setBounds(0, 0, d.getIntrinsicWidth() - d.getIntrinsicWidth() / 6,
                d.getIntrinsicHeight() - d.getIntrinsicHeight() / 6);
        ImageSpan span = new ImageSpan(d);
        ds.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ds);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Turns two prices into a one-decimal discount on a scale of ten: outPrice 100 and memberPrice
     * 80 give 8.0, and a zero outPrice yields 10 instead of dividing by zero.
     */
    private String getDiscount(double outPrice, double memberPrice) {
        return outPrice == 0 ? "10" : new DecimalFormat("0.0").format(memberPrice / outPrice * 10);
    }

    /**
     * Drops the decimal part when its first digit is 0, so "8.0" and "8.05" both become "8" while
     * "8.5" stays; non-positive values become empty.
     */
    private String formatDiscount(String discountStr) {
        if (NumberParser.toDouble(discountStr) > 0) {
            int index = discountStr.indexOf(".");
            String temp = String.valueOf(discountStr.charAt(index + 1));
            if (temp.equals("0")) {
                discountStr = discountStr.substring(0, index);
            }
        } else {
            discountStr = "";
        }

        return discountStr;
    }


    /**
     * 喜欢操作
     */
    private View.OnClickListener likeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the position tag written in getView to find the tapped bean.
            int pstion = (int) v.getTag(R.id.tag_position);
            final GoodsBean goods = datas.get(pstion);
            if (null == goods || StringUtils2.isEmpty(goods.getLocalItemId())) {
                return;
            }
            // Sends the analytics event chosen by the bean's current like state.
            if (goods.getHasLike() == 1) {
                MobclickAgent.onEvent(context, "goodsLikeEvent");
            } else {
                MobclickAgent.onEvent(context, "goodsCancelLikeEvent");
            }

            if (goods.getItemType() > 0) {
            }
        }
    };

    /**
     * 点击商品
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same position lookup as the like listener. The local item id is what the
            // navigator opens, so rows without one do nothing.
            int pstion = (int) v.getTag(R.id.tag_position);
            Logger.debug(TAG, "position=" + pstion);
            GoodsBean goodsBean = datas.get(pstion);
            if (null == goodsBean || StringUtils2.isEmpty(goodsBean.getLocalItemId())) {
                return;
            }

            AppNavigator.openWebPageWithLocation(context, goodsBean.getLocalItemId(), false);
        }
    };
}
