/*
 * Binds each group-buy row of a draggable edit list. It fills in the title, struck-through sale
 * price, group price, group size and picture, and numbers the row label from its adapter position.
 * It picks which commission texts and which edit icon to show, based on AppSettings.getJiFenYi()
 * and on whether the spread and server commissions parse to zero. Each bind also registers the
 * child views whose taps reach the host's item-child click listener.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.contract.ItemDragAdapter;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.GroupListBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;

public class GroupBuyEditAdapater extends ItemDragAdapter<GroupListBean.GroupBean, BaseViewHolder> {

    /**
     * Hands the row layout to ItemDragAdapter, which inflates it for every holder.
     */
    public GroupBuyEditAdapater() {
        super(R.layout.item_group_buy_edit);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupListBean.GroupBean item) {
        ImageView imageView = holder.getView(R.id.item_iv);
        TextView tvCommission = holder.getView(R.id.item_tv_commission);
        TextView tvSalePrice = holder.getView(R.id.tv_item_price);
        TextView tvTuiguang = holder.getView(R.id.item_tv_spread_commission);
        LinearLayout llCommission = holder.getView(R.id.item_ll__spread_commission2);
        TextView tvTuiguang2 = holder.getView(R.id.item_tv_spread_commission2);
        // Paint.setFlags replaces every flag on the paint, so ANTI_ALIAS_FLAG is set again
        // alongside the strike-through.
        tvSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The label counts from one: adapter position 0 shows 活动1, position 2 shows 活动3.
        holder.setText(R.id.tv_item_label, "活动" + (holder.getAdapterPosition() + 1));
        // These four controls are hidden only on the row at adapter position 0 and shown on every
        // row below it.
        holder.setVisible(R.id.tv_item_top, holder.getAdapterPosition() != 0);
        holder.setVisible(R.id.view_divider1, holder.getAdapterPosition() != 0);
        holder.setVisible(R.id.tv_item_move, holder.getAdapterPosition() != 0);
        holder.setVisible(R.id.view_divider2, holder.getAdapterPosition() != 0);
        // The badge shows when the group has ended or when the item status parses to 1 or 2; any
        // other status hides it.
        holder.setVisible(R.id.iv_item_label, item.isGroupEnd() || NumberParser.toInt(item.getItemStatus()) == 1 || NumberParser.toInt(item.getItemStatus()) == 2);
        holder.setText(R.id.item_tv_group_num, item.getGroupNum() + "人团");//参团人数
        ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_img_default, imageView);//商品图片
        // With getJiFenYi() equal to 1 the server commission is ignored and the second commission
        // row is always hidden. Only the spread commission decides what is shown.
        if (AppSettings.getJiFenYi() == 1) {
            llCommission.setVisibility(View.GONE);//积分易
            holder.setVisible(R.id.iv_update, true);
            //佣金
            if (NumberParser.toDouble(item.getSpreadCommission()) == 0) {
                tvCommission.setVisibility(View.VISIBLE);
                tvCommission.setTextColor(Color.parseColor("#999999"));
                tvCommission.setText("暂无佣金");
                tvTuiguang.setVisibility(View.GONE);
            } else {
                tvCommission.setVisibility(View.GONE);
                tvTuiguang.setVisibility(View.VISIBLE);
                StringUtils2.setText(tvTuiguang, "推广佣金：" + "¥" + item.getSpreadCommission());//推广
            }
        } else {
            // Four cases, keyed on which commissions parse to zero. Spread 0 and server 5 shows
            // only the red sales line. Spread 5 and server 0 shows only the spread line. Both 0
            // shows the grey placeholder. Both nonzero shows sales and spread on separate rows and
            // hides iv_update.
            tvCommission.setVisibility(View.VISIBLE);
            if (NumberParser.toDouble(item.getSpreadCommission()) == 0 && NumberParser.toDouble(item.getServerCommission()) != 0) {
                holder.setVisible(R.id.iv_update, true);
                // The text colour is set in every branch that shows tvCommission, because a
                // recycled holder may still carry the grey placeholder colour.
                tvCommission.setTextColor(Color.parseColor("#ff5252"));
                StringUtils2.setText(tvCommission, "销售佣金：" + "¥" + item.getServerCommission());//销售
                llCommission.setVisibility(View.GONE);
                tvTuiguang.setVisibility(View.GONE);
            } else if (NumberParser.toDouble(item.getSpreadCommission()) != 0 && NumberParser.toDouble(item.getServerCommission()) == 0) {
                holder.setVisible(R.id.iv_update, true);
                llCommission.setVisibility(View.GONE);
                tvCommission.setVisibility(View.GONE);
                tvTuiguang.setVisibility(View.VISIBLE);
                StringUtils2.setText(tvTuiguang, "推广佣金：" + "¥" + item.getSpreadCommission());//推广
            } else if (NumberParser.toDouble(item.getSpreadCommission()) == 0 && NumberParser.toDouble(item.getServerCommission()) == 0) {
                holder.setVisible(R.id.iv_update, true);
                tvTuiguang.setVisibility(View.GONE);
                llCommission.setVisibility(View.GONE);
                tvCommission.setVisibility(View.VISIBLE);
                tvCommission.setTextColor(Color.parseColor("#999999"));
                tvCommission.setText("暂无佣金");
            } else {
                holder.setVisible(R.id.iv_update, false);
                tvTuiguang.setVisibility(View.GONE);
                llCommission.setVisibility(View.VISIBLE);
                tvCommission.setTextColor(Color.parseColor("#ff5252"));
                StringUtils2.setText(tvCommission, "销售佣金：" + "¥" + item.getServerCommission());//销售
                StringUtils2.setText(tvTuiguang2, "推广佣金：" + "¥" + item.getSpreadCommission());//推广
            }
        }
        holder.setText(R.id.item_tv_title, item.getTitle());//商品名称
        holder.setText(R.id.tv_item_price, "¥" + item.getPrice());//销售价
        holder.setText(R.id.item_tv_group_price, "拼团价 ¥" + item.getGroupPrice());//拼团价
        // These ids are registered on every bind, so taps on them reach the adapter's
        // OnItemChildClickListener together with the row position.
        holder.addOnClickListener(R.id.tv_item_top);
        holder.addOnClickListener(R.id.tv_item_move);
        holder.addOnClickListener(R.id.tv_item_delete);
        holder.addOnClickListener(R.id.iv_update);
        holder.addOnClickListener(R.id.iv_update2);
    }
}
