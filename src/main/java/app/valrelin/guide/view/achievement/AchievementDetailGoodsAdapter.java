/*
 * Binds each goods line of an achievement record into a recycled list row, showing its picture,
 * price, title, SKU and quantity.
 */
package app.valrelin.guide.view.achievement;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.achievement.AchievementDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;

/**
 *业绩详情商品adapter
 */

public class AchievementDetailGoodsAdapter extends BaseQuickAdapter<AchievementDetailBean.GoodsBean, BaseViewHolder> {

    /**
     * The layout id given here is inflated for every row, and it must contain pic_iv, price_tv,
     * title_tv, sku_tv and num_tv.
     */
    public AchievementDetailGoodsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Each field is written only when it is non-empty. Because rows are recycled, an empty field
     * clears its view so that it does not keep what the view held before.
     */
    @Override
    protected void convert(BaseViewHolder helper, AchievementDetailBean.GoodsBean item) {
        if (StringUtils2.isNotEmpty(item.getPicPath())) {
            ImageLoader.getInstance().displayImage(item.getPicPath(), (ImageView) helper.getView(R.id.pic_iv));
        } else {
            ((ImageView) helper.getView(R.id.pic_iv)).setImageDrawable(null);
        }
        if (StringUtils2.isNotEmpty(item.getProductPrice())) {
            // The price gets a currency prefix, so a price of "25.00" shows as "¥25.00".
            helper.setText(R.id.price_tv, "¥" + item.getProductPrice());
        } else {
            helper.setText(R.id.price_tv, "");
        }
        if (StringUtils2.isNotEmpty(item.getTitle())) {
            helper.setText(R.id.title_tv, item.getTitle());
        } else {
            helper.setText(R.id.title_tv, "");
        }
        if (StringUtils2.isNotEmpty(item.getProductSKU())) {
            helper.setText(R.id.sku_tv, item.getProductSKU());
        } else {
            helper.setText(R.id.sku_tv, "");
        }
        if (StringUtils2.isNotEmpty(item.getNum())) {
            // The quantity is shown as a multiplier, so a count of "3" displays as "X3".
            helper.setText(R.id.num_tv, "X"+item.getNum());
        } else {
            helper.setText(R.id.num_tv, "");
        }
    }
}
