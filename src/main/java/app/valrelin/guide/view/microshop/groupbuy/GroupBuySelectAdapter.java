/*
 * Binds one selectable group-buy product row: image, struck-through original price, group price,
 * group size, a commission area and a checkbox icon. The commission area shows the sales
 * commission, the spread commission, both, or a placeholder, chosen by the setting and by which
 * values parse to zero. The checkbox carries its adapter position as a tag and is registered as a
 * child click target, so the host's child click handler decides what selection does; the icon only
 * mirrors item.isSelected().
 */
package app.valrelin.guide.view.microshop.groupbuy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.GroupListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;

public class GroupBuySelectAdapter extends BaseQuickAdapter<GroupListBean.GroupBean, BaseViewHolder> {

    private Context mContext;

    public GroupBuySelectAdapter(Context context) {
        super(R.layout.item_group_buy_select);
        mContext = context;
    }

    /**
     * Fills a row from item. The commission area depends on AppSettings.getJiFenYi() and on
     * whether each commission parses to zero.
     */
    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.GroupBean item) {
        ImageView itemCheckbox = helper.getView(R.id.item_checkbox);
        ImageView itemIv = helper.getView(R.id.item_iv);
        TextView itemTvPrice = helper.getView(R.id.item_tv_price);
        TextView itemTvCommission = helper.getView(R.id.item_tv_commission);
        TextView itemTvSpreadCommission = helper.getView(R.id.item_tv_spread_commission);
        TextView itemTvSpreadCommission2 = helper.getView(R.id.item_tv_spread_commission2);
        ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_img_default, itemIv);
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing, and
        // this runs on every bind since rows are recycled.
        itemTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        helper.setText(R.id.item_tv_title, item.getTitle())
                .setText(R.id.item_tv_price, "¥" + item.getPrice())
                .setText(R.id.item_tv_group_price, "拼团价 ¥" + item.getGroupPrice())
                .setText(R.id.item_tv_group_num, item.getGroupNum() + "人团");
        // When getJiFenYi() is 1 the server commission is never shown. Only the spread commission
        // appears, or "暂无佣金" when it is zero.
        if (AppSettings.getJiFenYi() == 1) {
            itemTvSpreadCommission2.setVisibility(View.GONE);
            if (NumberParser.toDouble(item.getSpreadCommission()) == 0) {
                //佣金为0
                itemTvCommission.setVisibility(View.VISIBLE);
                // The colour is set in each branch that shows itemTvCommission, since a recycled
                // row may still carry the colour of another case.
                itemTvCommission.setTextColor(Color.parseColor("#999999"));
                itemTvCommission.setText("暂无佣金");
                itemTvSpreadCommission.setVisibility(View.GONE);
            } else {
                itemTvCommission.setVisibility(View.GONE);
                itemTvSpreadCommission.setVisibility(View.VISIBLE);
                StringUtils2.setText(itemTvSpreadCommission, "推广佣金：¥" + item.getSpreadCommission());
            }
        } else {
            // Four cases follow, chosen by which commission parses to zero; itemTvCommission is
            // made visible here, and only the spread-only case hides it again.
            itemTvCommission.setVisibility(View.VISIBLE);
            // Sales only, e.g. spread "0" and server "5": itemTvCommission shows "销售佣金：¥5" and
            // both spread views are hidden.
            if (NumberParser.toDouble(item.getSpreadCommission()) == 0 && NumberParser.toDouble(item.getServerCommission()) != 0) {
                itemTvCommission.setTextColor(Color.parseColor("#ff5252"));
                StringUtils2.setText(itemTvCommission, "销售佣金：¥" + item.getServerCommission());
                itemTvSpreadCommission2.setVisibility(View.GONE);
                itemTvSpreadCommission.setVisibility(View.GONE);
            } else if (NumberParser.toDouble(item.getSpreadCommission()) != 0 && NumberParser.toDouble(item.getServerCommission()) == 0) {
                itemTvSpreadCommission2.setVisibility(View.GONE);
                itemTvCommission.setVisibility(View.GONE);
                itemTvSpreadCommission.setVisibility(View.VISIBLE);
                StringUtils2.setText(itemTvSpreadCommission, "推广佣金：¥" + item.getSpreadCommission());
            } else if (NumberParser.toDouble(item.getSpreadCommission()) == 0 && NumberParser.toDouble(item.getServerCommission()) == 0) {
                itemTvSpreadCommission.setVisibility(View.GONE);
                itemTvSpreadCommission2.setVisibility(View.GONE);
                itemTvCommission.setVisibility(View.VISIBLE);
                itemTvCommission.setTextColor(Color.parseColor("#999999"));
                itemTvCommission.setText("暂无佣金");
            } else {
                itemTvSpreadCommission.setVisibility(View.GONE);
                itemTvSpreadCommission2.setVisibility(View.VISIBLE);
                itemTvCommission.setTextColor(Color.parseColor("#ff5252"));
                StringUtils2.setText(itemTvCommission, "销售佣金：¥" + item.getServerCommission());
                StringUtils2.setText(itemTvSpreadCommission2, "推广佣金：¥" + item.getSpreadCommission());
            }
        }
        // The tag lets the click handler map the checkbox back to its row; it is refreshed on
        // every bind because recycled views move between positions.
        itemCheckbox.setTag(helper.getAdapterPosition());
        // The icon changes only when the bean's selected flag changes and the row is bound again.
        itemCheckbox.setImageResource(item.isSelected() ? R.drawable.ic_xuanzheshangp1 : R.drawable.ic_xuanzheshangp2);
        helper.addOnClickListener(R.id.item_checkbox);
    }
}
