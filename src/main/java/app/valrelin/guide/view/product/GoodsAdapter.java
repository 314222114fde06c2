/*
 * Binds each goods entry to a cell of the two-column product grid. For every bound row, convert
 * sizes the picture as a square of half the usable screen width and loads it now or after the next
 * layout. It then fills the title, price, trade-type tag, status badge, commission label and
 * divider lines. The adapter's GoodsTagCache, built once from the constructor's context, supplies
 * the trade-type icons.
 */
package app.valrelin.guide.view.product;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.a15852.view.customView.DiscountView;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.SpanUtils;

public class GoodsAdapter extends BaseQuickAdapter<HomeGoodsModulesBean.ModularData, BaseViewHolder> {

    private Context mContext;
    private GoodsTagCache goodsTagModelWork;

    public GoodsAdapter(Context context) {
        super(R.layout.item_multitude_goods_view);
        this.mContext = context;
        goodsTagModelWork = new GoodsTagCache(context);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomeGoodsModulesBean.ModularData goodsData) {
        final HomeGoodsModulesBean.ModularData item=goodsData;
        // Registers the share icon so its taps reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.iv_share);

        // Read before the params are replaced, so the check below can tell whether the width
        // actually changed.
        int currentWidth = helper.getView(R.id.goods_pic).getLayoutParams().width;
        // Half of the screen width minus 10 px and 30 dp of spacing; e.g. a 1080 px screen at 3x
        // density gives (1080 - 10 - 90) / 2 = 490 px.
        int  imageWidth = (DimensUtils.getScreenWidth(mContext)-10-DimensUtils.dpToPx(mContext,30.0f))/2;
        helper.getView(R.id.goods_pic).setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageWidth));
        // Cells are recycled, so the previous binding's listener, kept in a view tag, is removed
        // first; otherwise listeners would pile up and reload older items' pictures on each
        // layout.
        Object previousListener = helper.getView(R.id.goods_pic).getTag(R.id.goods_pic);
        if (previousListener instanceof View.OnLayoutChangeListener) {
            helper.getView(R.id.goods_pic).removeOnLayoutChangeListener((View.OnLayoutChangeListener) previousListener);
        }
        View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(mContext, item.getPicUrl(), 400), R.drawable.list_loading_goods2, ((ImageView) helper.getView(R.id.goods_pic)));
            }
        };
        helper.getView(R.id.goods_pic).setTag(R.id.goods_pic, layoutListener);
        helper.getView(R.id.goods_pic).addOnLayoutChangeListener(layoutListener);

        // A layout-change callback fires only when the bounds change, so when the width was
        // already right the picture is loaded directly.
        if (currentWidth==helper.getView(R.id.goods_pic).getLayoutParams().width) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(mContext, item.getPicUrl(), 400), R.drawable.list_loading_goods2, ((ImageView) helper.getView(R.id.goods_pic)));
        }

        ((DiscountView) helper.getView(R.id.discount_view)).setData(goodsData.getDiscount(),goodsData.getReducePriceLabel());

        if (item.getIsPreSale() == 1) {
            // The range 0 to 4 covers exactly the four characters of the prefix "[预售]" (presale).
            helper.setText(R.id.title, SpanUtils.colorText("[预售]" + item.getTitle(), "#FF5252", 0, 4));
        } else if (item.getIsPreSale() == 0) {
            helper.setText(R.id.title, item.getTitle());
        }

        if (!StringUtils2.isEmpty("" + item.getMemberPrice())) {
            helper.setText(R.id.price_tv, "¥" + item.getStringMemberPrice());
        }else{
            helper.setText(R.id.price_tv,"");
        }

        //商品类型
        if (!StringUtils2.isEmpty("" + item.getItemTradeType())) {
            String bondedIconUrl=goodsTagModelWork.getBondedIconUrl();
            String directMailIconUrl=goodsTagModelWork.getDirectMailIconUrl();
            // Type 1 shows the bonded icon and type 2 the direct-mail icon, each after the cache
            // adjusts the view's layout params; any other type hides the tag, since setGone with
            // true makes a view visible and false makes it gone.
            if (item.getItemTradeType() == 1) {
                helper.setGone(R.id.goods_attribute,true);
                goodsTagModelWork.applyBondedIconSize(helper.getView(R.id.goods_attribute).getLayoutParams());
                ImageLoader.getInstance().displayImage(bondedIconUrl, -1, ((ImageView) helper.getView(R.id.goods_attribute)));
            } else if (item.getItemTradeType() == 2) {
                helper.setGone(R.id.goods_attribute,true);
                goodsTagModelWork.applyDirectMailIconSize(helper.getView(R.id.goods_attribute).getLayoutParams());
                ImageLoader.getInstance().displayImage(directMailIconUrl, -1, ((ImageView) helper.getView(R.id.goods_attribute)));
            } else {
                helper.setGone(R.id.goods_attribute,false);
            }
        }

        //商品状态
        if (!StringUtils2.isEmpty("" + item.getItemStatus())) {
            // Status 1 shows the ic_yixiajia badge and 2 the sold-out badge; any other status
            // hides it.
            if (item.getItemStatus() == 1) {
                helper.setImageResource(R.id.goods_state,R.drawable.ic_yixiajia);
                helper.setGone(R.id.goods_state,true);
            } else if (item.getItemStatus() == 2) {
                helper.setImageResource(R.id.goods_state,R.drawable.ic_sale_out);
                helper.setGone(R.id.goods_state,true);
            }else{
                helper.setGone(R.id.goods_state,false);
            }
        }
        helper.setText(R.id.tv_commission_label, goodsData.getCommissionLabel());
        //计算右边线条的显示
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setGone(R.id.right_line, true);
        } else {
            helper.setGone(R.id.right_line, false);
        }
        //计算上边线条的显示
        if (helper.getAdapterPosition() < 2) {
            helper.setGone(R.id.top_line, true);
        } else {
            helper.setGone(R.id.top_line, false);
        }
    }
}
