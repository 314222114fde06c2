/*
 * Renders each goods item of a live show as a list row: picture, 1-based index, title, member
 * price, struck-through original price, a recommend toggle and a bottom divider. Tapping the
 * picture opens the item's web page. Clicks on the recommend button go to the listener given to
 * setOnRecommondClickListener, which finds the item through the view tag. That listener has to be
 * set before rows are drawn, because getView attaches it only when it is non-null.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.guide.model.javabean.store.GoodsBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.U1CityAdapter;

public class LiveShowGoodsAdapter extends U1CityAdapter<GoodsBean> {

    /**
     * Shared by every row's recommend button; while it is null, rows get no click handler from
     * this adapter.
     */
    private View.OnClickListener recommondClickListener;

    public void setOnRecommondClickListener(View.OnClickListener recommondClickListener) {
        this.recommondClickListener = recommondClickListener;
    }

    public LiveShowGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Recycled rows skip inflation, so each later step resets every field and listener to
            // match the current position.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_streaming_goods, null);
        }
        final GoodsBean goodsBean = (GoodsBean) getItem(position);
        ImageView imageView = (ImageView) ViewHolder.get(view, R.id.item_live_streaming_goods_iv);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(getContext(), goodsBean.getPicUrl(), 200), R.drawable.list_loading_goods, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item again at click time instead of using the captured goodsBean.
                GoodsBean bean = (GoodsBean) getItem(position);
                AppNavigator.openWebPageWithLocation(getContext(), bean.getLocalItemId(), false);

            }
        });
        ((TextView) ViewHolder.get(view, R.id.item_live_streaming_index_tv)).setText(String.valueOf(position + 1));
        TextView title_tv = (TextView) ViewHolder.get(view, R.id.item_live_streaming_title_tv);
        StringUtils2.setText(title_tv, goodsBean.getTitle());

        ((TextView) ViewHolder.get(view, R.id.item_live_streaming_member_price_tv)).setText(goodsBean.getPromotionPriceText());
        TextView textView = (TextView) ViewHolder.get(view, R.id.item_live_streaming_price_tv);
        // The original price shows only when the promotion is lower. With promotion 79 and price
        // 99 it shows 99 struck through; with both at 99 the text is blanked.
        if (goodsBean.getPromotionPrice() < goodsBean.getPrice()) {
            textView.setText(goodsBean.getPriceText());
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            textView.setText("");
        }
        TextView tv_recommond = (TextView) ViewHolder.get(view, R.id.item_live_streaming_recommend_tv);
        // Items that are already the main recommendation get grey filled corners; other items get
        // a main-color outline. Both use a 3dp radius.
        if (goodsBean.isFirstRecommItem()) {
            tv_recommond.setText("取消主推");
            ViewStyler.getInstance().applyRadiusAndFill(tv_recommond, DimensUtils.dpToPx(getContext(), 3), Color.parseColor("#bcbbbb"));
        } else {
            tv_recommond.setText("主推该商品");
            ViewStyler.getInstance().applyRadiusAndStroke(tv_recommond, DimensUtils.dpToPx(getContext(), 3), R.color.main_color);
        }
        // The shared listener gets the bound GoodsBean back from this tag, keyed by tag_position.
        tv_recommond.setTag(R.id.tag_position, goodsBean);

        if (recommondClickListener != null) {
            tv_recommond.setOnClickListener(recommondClickListener);
        }

        View border_view = ViewHolder.get(view, R.id.item_live_streaming_border_view);
        // Hides the divider on the last row only; with 5 items, that is position 4. INVISIBLE
        // keeps the divider's space, so rows stay the same height.
        if (position == getCount() - 1) {
            border_view.setVisibility(View.INVISIBLE);
        } else {
            border_view.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
