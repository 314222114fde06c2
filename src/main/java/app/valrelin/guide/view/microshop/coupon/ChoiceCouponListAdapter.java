/*
 * Fills each coupon row of the selection list from a CashCouponBean: type-specific backgrounds,
 * the name with its remaining count, the value with its currency sign sized separately, an
 * optional subtitle and title, usage and issue tips, a validity line and the tick icon. The tick
 * icon is registered as a child click target, so taps reach the activity's
 * OnItemChildClickListener, which flips the bean's flag and redraws.
 */
package app.valrelin.guide.view.microshop.coupon;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;

public class ChoiceCouponListAdapter extends BaseQuickAdapter<CashCouponBean, BaseViewHolder> {

    /**
     * Needed only to convert the 15dp text size to pixels.
     */
    private Context context;

    public ChoiceCouponListAdapter(@LayoutRes int layoutResId,Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CashCouponBean item) {
        // Only types 1 and 3 get backgrounds set here.
        if (item.getCouponType() == 1) {
            helper.setBackgroundRes(R.id.coupon_bg,R.drawable.ic_quan1);
            helper.setBackgroundRes(R.id.coupon_type,R.drawable.bg_coupon_daijin_num);
        } else if (item.getCouponType() == 3) {
            helper.setBackgroundRes(R.id.coupon_bg,R.drawable.ic_quan2);
            helper.setBackgroundRes(R.id.coupon_type,R.drawable.bg_coupon_youhui_num);
        }
        // Name and count are joined with no space, so a name "A" with 5 remaining reads "A5"
        // followed by the suffix.
        helper.setText(R.id.coupon_type,item.getCouponName() + item.getRemainNum() + "张");

        String  couponValue = "¥ " +  item.getCouponValue();
        // The span covers index 0 to 1, the currency sign of a text such as "¥ 20", which gets the
        // 15dp size while the number keeps the view's own size.
        helper.setText(R.id.coupon_value, SpanUtils.setTextSize(new SpannableStringBuilder(couponValue),DimensUtils.dipToPx(context, 15.0F), 0, 1));

        // Both branches set visibility, so a reused row hides text left over from an earlier
        // coupon.
        if(!StringUtils2.isEmpty(item.getSubTitle())){
            helper.setVisible(R.id.sell_point_tips,true);
            helper.setText(R.id.sell_point_tips,item.getSubTitle());
        }else {
            helper.setVisible(R.id.sell_point_tips,false);
        }

        if(!StringUtils2.isEmpty(item.getTitle())){
            helper.setVisible(R.id.use_enter,true);
            helper.setText(R.id.use_enter,item.getTitle());
        }else {
            helper.setVisible(R.id.use_enter,false);
        }

        helper.setText(R.id.useCouponTerminalTips,"· " + item.getUseCouponTerminalTips());

        // Falls back to a range built from the start and end times when no ready-made tip is
        // given.
        if(StringUtils2.isEmpty(item.getEffectiveTimeTips())){
            helper.setText(R.id.use_date,"· " + getEffectiveTimeTipsByTime(item));
        }else {
            helper.setText(R.id.use_date,"· " + item.getEffectiveTimeTips());
        }

        helper.setText(R.id.give_out,"· " + item.getEnabledSendTimeTips());

        if (item.isCheck()) {
           helper.setImageResource(R.id.check_img,R.drawable.ic_quan_xz2);
        } else {
            helper.setImageResource(R.id.check_img,R.drawable.ic_quan_xz1);

        }
        helper.addOnClickListener(R.id.check_img);
    }

    /**
     * Keeps the first 10 characters of each time, so a 19-character value is cut to 10. If either
     * end is empty, the result is empty and the row shows only the bullet.
     */
    private String getEffectiveTimeTipsByTime(CashCouponBean item) {
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        String time = "";
        if(!StringUtils2.isEmpty(startTime) && !StringUtils2.isEmpty(endTime)){
            if(startTime.length()>10){
                startTime = startTime.substring(0,10);
            }
            if(endTime.length() >10){
                endTime = endTime.substring(0, 10);
            }
            time = startTime + " ~ " +  endTime;
        }
        return time;
    }
}
