/*
 * Renders one group-buy module of the shop decoration preview: a title row with an icon, a
 * single-column list of goods and the edit chrome around it. The constructor binds the views and
 * keeps the context; setData then fills everything from a HomeDataBean. Item clicks and clicks on
 * the whole preview area post the same DecorateGoodsClickEvent, carrying mDecorateGoodsLayout, to
 * the default EventBus. The inner GroupAdapter formats each goods row with its image, title,
 * selling point, group size label, prices and a status badge.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.event.DecorateGoodsClickEvent;
import app.valrelin.guide.model.javabean.storeDecorate.GroupItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class GroupViewHolder extends BaseViewHolder {

    @Bind(R.id.decorate_goods_layout)
    RelativeLayout mDecorateGoodsLayout;//预览
    @Bind(R.id.multitude_goods_grid_view)
    RecyclerView multitudeGoodsGv;//拼团商品
    @Bind(R.id.llyt_title)
    LinearLayout modularTitleLL;//模块主标题
    @Bind(R.id.modular_title)
    TextView modularTitle;
    @Bind(R.id.iv_modular_icon)
    ImageView modularIconIv;
    @Bind(R.id.ll_edit)
    LinearLayout editLlyt;
    @Bind(R.id.rl_preview)
    RelativeLayout previewRlyt;
    @Bind(R.id.iv_edit)
    ImageView editIv;
    /**
     * Replaced on every setData call, so it always matches the most recently bound module.
     */
    GroupAdapter groupAdapter;
    private GroupModularBean groupModularBean;
    private Context mContext;
    @Bind(R.id.tv_up)
    TextView upTv;
    @Bind(R.id.view_line_up)
    View uoLine;

    public GroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    /**
     * data.getData() must not be null: its list and icon are read without a check.
     */
    public void setData(HomeDataBean<GroupModularBean> data) {
        groupModularBean = data.getData();

        // A fresh adapter is built on each call, so rows and listeners from an earlier bind are
        // dropped along with the old adapter.
        groupAdapter = new GroupAdapter(R.layout.item_decorate_group_rcy);
        multitudeGoodsGv.setAdapter(groupAdapter);
        // A span count of 1 puts one goods item on each row.
        multitudeGoodsGv.setLayoutManager(new GridLayoutManager(mContext, 1));
        multitudeGoodsGv.setFocusable(false);
        groupAdapter.setNewData(groupModularBean.getModularDataList());
        modularTitle.setText("一起拼团");
        // With an empty icon URL the default ic_group_title drawable is shown; the same drawable
        // also serves as the placeholder while a remote icon loads.
        if (!StringUtils2.isEmpty(groupModularBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(groupModularBean.getModularIcon(), R.drawable.ic_group_title, modularIconIv);
        } else {
            modularIconIv.setImageResource(R.drawable.ic_group_title);
        }

        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is ignored. Tapping any goods row posts the same event as tapping the
                // preview area, so the whole module reacts as a single target.
                EventBus.getDefault().post(new DecorateGoodsClickEvent(mDecorateGoodsLayout));
            }
        });

        mDecorateGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DecorateGoodsClickEvent(mDecorateGoodsLayout));
            }
        });
        // This holder always shows the edit row and always applies the edit margin.
        editLlyt.setVisibility(View.VISIBLE);
        editIv.setVisibility(View.VISIBLE);
        setEditMargin(true);

        // When the module sits under the shop sign, the up label and its divider line are hidden.
        if (data.isUnderShopSign()) {
            upTv.setVisibility(View.GONE);
            uoLine.setVisibility(View.GONE);
        } else {
            upTv.setVisibility(View.VISIBLE);
            uoLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true gives previewRlyt a 10dp margin on the left, top and right and none at the bottom;
     * false clears all four. For example, 10dp becomes 30px at density 3. previewRlyt's parent
     * must be a RelativeLayout, or the cast throws. The params are set back so the new margins
     * trigger a relayout.
     */
    public void setEditMargin(boolean isshow) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewRlyt.getLayoutParams();
        if (isshow) {
            int m = DensityUtil.dip2px(mContext, 10);
            lp.setMargins(m, m, m, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        previewRlyt.setLayoutParams(lp);
    }

    class GroupAdapter extends BaseQuickAdapter<GroupItemBean, BaseViewHolder> {
        /**
         * The "0.00" pattern always keeps two decimals, for example 12.5 becomes "12.50"; the
         * price span below depends on that fixed width.
         */
        private DecimalFormat df = new DecimalFormat("0.00");


        public GroupAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupItemBean item) {
            // The image is as wide as the screen and 20dp shorter than that width. For example, a
            // 1080px screen at density 3 gives 1080 by 1020px.
            int itemWidth = DimensUtils.getScreenWidth(mContext);
            ImageView itemImage = helper.getView(R.id.item_goods_iv);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemWidth - DimensUtils.dpToPx(mContext, 20));
            itemImage.setLayoutParams(lp);
            // The URL is requested at size 400, and list_loading_goods2 shows until it loads.
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedImageUrl(mContext, item.getPicUrl(), 400), R.drawable.list_loading_goods2, (ImageView) helper.getView(R.id.item_goods_iv));
            //标题
            helper.setText(R.id.item_goods_title_tv, item.getTitle());
            //卖点
            if (!StringUtils2.isEmpty(item.getSellPointTips())) {
                // setVisible is reapplied here because a recycled row may have had the selling
                // point hidden.
                helper.setText(R.id.tv_sell_point, item.getSellPointTips());
                helper.setVisible(R.id.tv_sell_point, true);
            } else {
                TextView sellTV = helper.getView(R.id.tv_sell_point);
                sellTV.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_num_label, item.getGroupNumLabel());
            //设置中划线
            TextView middleLineTv = helper.getView(R.id.tv_old_price);
            // setFlags replaces all the paint flags with strike-through plus anti-alias, so the
            // old price is always drawn crossed out.
            middleLineTv.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            //拼团价格
            double groupPrice = item.getGroupPrice();
            //原价
            double price = item.getPrice();
            //设置价格
            if (groupPrice > 0) {
                //1.拼团价
                String priceStr = df.format(groupPrice) + "";
                SpannableStringBuilder priceSb = new SpannableStringBuilder(priceStr);
                // The last two characters (the decimals) are set to an absolute 10dp size. For
                // example, "39.90" shrinks "90". Inserting "¥" at index 0 afterwards shifts the
                // span along with the text.
                priceSb = SpanUtils.setAbsoluteSize(priceSb, DimensUtils.dpToPx(mContext, 10), priceStr.length() - 2, priceStr.length());
                helper.setText(R.id.tv_member_price, priceSb.insert(0, "¥"));
                //2.商品原价
                //拼团价低于原价时才展示原价
                if (groupPrice < price) {
                    // The original price appears only when it is strictly above the group price;
                    // equal or lower hides it. When the group price is zero or less, the plain
                    // price is shown instead and the old price is hidden.
                    helper.setVisible(R.id.tv_old_price, true);
                    helper.setText(R.id.tv_old_price, "¥" + df.format(price));
                } else {
                    helper.setVisible(R.id.tv_old_price, false);
                }
            } else {
                //商品价格
                helper.setText(R.id.tv_member_price, "¥" + df.format(price));
                //无拼团价时不展示原价
                helper.setVisible(R.id.tv_old_price, false);
            }
            // The badge is shown when the group has ended or the item status is 1 or 2; any other
            // status hides it.
            if (item.isGroupEnd() || item.getItemStatus() == 1 || item.getItemStatus() == 2) {
                helper.setImageResource(R.id.goods_state, R.drawable.ic_js_big);
                // This library's setGone takes visibility: true shows the view and false makes it
                // GONE.
                helper.setGone(R.id.goods_state, true);
            } else {
                helper.setGone(R.id.goods_state, false);
            }
        }
    }
}
