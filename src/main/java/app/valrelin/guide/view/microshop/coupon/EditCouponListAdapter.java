/*
 * Renders each row of the editable coupon list and exposes the row buttons used to reorder or
 * delete it. convert picks the background drawables from the coupon type and numbers the row from
 * its adapter position. It then fills in the value, subtitle, title and remaining count, and
 * registers the top, up and delete buttons as child clicks that the activity handles. Because the
 * number label and the button visibility depend on position, rows must be rebound after they move.
 * Drag support comes from ItemDragAdapter.
 */
package app.valrelin.guide.view.microshop.coupon;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;

import app.valrelin.guide.R;
import app.valrelin.a15852.contract.ItemDragAdapter;
import app.valrelin.guide.model.javabean.storeDecorate.CouponItemBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.SpanUtils;

public class EditCouponListAdapter extends ItemDragAdapter<CouponItemBean, BaseViewHolder> {

    private Context context;

    public EditCouponListAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItemBean datas) {
        // Only types 1 and 3 set backgrounds here; any other type sets none.
        if (NumberParser.toInt(datas.getCouponType()) == 1) {
            helper.setBackgroundRes(R.id.coupon_bg, R.drawable.ic_quan3);
            helper.setBackgroundRes(R.id.coupon_type, R.drawable.bg_coupon_daijin_num);
        } else if (NumberParser.toInt(datas.getCouponType()) == 3) {
            helper.setBackgroundRes(R.id.coupon_bg, R.drawable.ic_quan4);
            helper.setBackgroundRes(R.id.coupon_type, R.drawable.bg_coupon_youhui_num);
        }
        int position = helper.getAdapterPosition();
        // Labels start at 1, so position 0 shows "券1".
        helper.setText(R.id.coupon_position, "券" + (position + 1));
        helper.setText(R.id.coupon_type, datas.getCouponName());
        String money = "¥ " + datas.getCouponValue();
        // Applies a 15dp size over characters 0 to 1 of the text; for a value of 20 that is the
        // "¥" of "¥ 20".
        helper.setText(R.id.coupon_value, SpanUtils.setTextSize(new SpannableStringBuilder(money),
                DimensUtils.dpToPx(context, 15.0F), 0, 1));
        if (!StringUtils2.isEmpty(datas.getSubTitle())) {
            helper.setVisible(R.id.sell_point_tips, true);
            // The subtitle and title views are shown only when their text is non-empty and are
            // hidden otherwise, so a recycled row does not keep old text.
            helper.setText(R.id.sell_point_tips, datas.getSubTitle());
        } else {
            helper.setVisible(R.id.sell_point_tips, false);
        }
        if (!StringUtils2.isEmpty(datas.getTitle())) {
            helper.setVisible(R.id.use_enter, true);
            helper.setText(R.id.use_enter, datas.getTitle());
        } else {
            helper.setVisible(R.id.use_enter, false);
        }
        String residue = datas.getRemainNum();
        // Colors only the count. A remaining value of "12" colors characters 0 to 2 of "12 张".
        helper.setText(R.id.residue_num, SpanUtils.setTextColor(residue + " 张", "#ff5252", 0, residue.length()));

        helper.addOnClickListener(R.id.top_tv);
        helper.addOnClickListener(R.id.up_tv);
        helper.addOnClickListener(R.id.delete_tv);

        //第一个item不能上移和置顶
        if ((helper.getAdapterPosition() - getHeaderLayoutCount()) == 0) {
            // On the first data row (adapter position minus header count is 0), the up and top
            // buttons and their dividers are hidden, because that row cannot move higher.
            helper.setGone(R.id.up_tv, false);
            helper.setGone(R.id.up_line, false);
            helper.setGone(R.id.top_tv, false);
            helper.setGone(R.id.top_line, false);

        } else {
            // Every other row shows them again, since its view may have been the first row
            // earlier.
            helper.setGone(R.id.up_tv, true);
            helper.setGone(R.id.up_line, true);
            helper.setGone(R.id.top_tv, true);
            helper.setGone(R.id.top_line, true);
        }
    }

}
