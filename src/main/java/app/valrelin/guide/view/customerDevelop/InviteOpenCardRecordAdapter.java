/*
 * Fills each invite record row with the customer's avatar, name, creation time and a VIP badge.
 * The adapter takes the row layout from its caller and calls convert once for each row it shows.
 */
package app.valrelin.guide.view.customerDevelop;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.customerDevelop.InviteOpenCardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;

/**
 *邀请开卡记录列表的adapter
 */

public class InviteOpenCardRecordAdapter extends BaseQuickAdapter<InviteOpenCardBean.RecordListBean,BaseViewHolder> {
    /**
     * The row layout id comes from the caller, and the activity passes the invite record item
     * layout.
     */
    public InviteOpenCardRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InviteOpenCardBean.RecordListBean item) {
        // While the picture loads, and when it cannot be shown, a default customer image is
        // displayed.
        ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.img_default_customer,(ImageView) baseViewHolder.getView(R.id.open_card_head_iv));
        baseViewHolder.setText(R.id.open_card_name_tv,item.getCustomerName());
        baseViewHolder.setText(R.id.open_card_time,item.getCustomerCreated());
        // setGone with true makes the badge visible, so it shows only when the record has a
        // non-empty svip label.
        baseViewHolder.setGone(R.id.vip_iv,!StringUtils2.isEmpty(item.getSvipLabel()));
    }
}
