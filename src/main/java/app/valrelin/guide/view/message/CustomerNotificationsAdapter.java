/*
 * Binds each notification message to a list row. It shows the content, an unread dot, a type icon
 * and label, an optional action text and the formatted time. The row's look comes from msgType,
 * while the activity decides what a tap opens from linkType.
 */
package app.valrelin.guide.view.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.message.GuiderMessageRemindBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.TimeTextHelper;

import java.util.ArrayList;

public class CustomerNotificationsAdapter extends BaseQuickAdapter<GuiderMessageRemindBean, BaseViewHolder> {
    public CustomerNotificationsAdapter() {
        // The adapter starts with an empty ArrayList, so addData can append pages before any
        // setNewData call.
        super(R.layout.item_customer_notifications, new ArrayList<GuiderMessageRemindBean>());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GuiderMessageRemindBean item) {

        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMessage = helper.getView(R.id.tv_message);
        ImageView ivType = helper.getView(R.id.iv_type);
        TextView tvLevel = helper.getView(R.id.tv_level);
        TextView tvTypeLabel = helper.getView(R.id.tv_type_label);
        TextView tvMessageDetail = helper.getView(R.id.tv_message_detail);
        // 是否已读标示
        ImageView msgIsReadIv = helper.getView(R.id.msg_is_read_iv);

        tvMessage.setText(item.getContent());
        // Only isRead == 0 shows the unread dot, and any other value hides it. The activity sets
        // the value to 1 on tap.
        if (item.getIsRead() == 0) {
            msgIsReadIv.setVisibility(View.VISIBLE);
        } else {
            msgIsReadIv.setVisibility(View.GONE);
        }

        // Types 0, 2 and 3 always show the 聊天 action, and type 4 never shows its action. Type 6
        // shows its action when linkType is nonzero. Types 1, 5, 7, 9 and 10 show it only when
        // linkValue is non-empty.
        switch (item.getMsgType()) {
            case 0:
                ivType.setImageResource(R.drawable.ic_birthday);
                tvTypeLabel.setText("会员生日提醒");
                tvMessageDetail.setText("聊天");
                tvMessageDetail.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivType.setImageResource(R.drawable.ic_pay);
                tvTypeLabel.setText("会员下单提醒");
                tvMessageDetail.setText("查看");
                if (StringUtils2.isEmpty(item.getLinkValue())) {
                    tvMessageDetail.setVisibility(View.GONE);
                } else {
                    tvMessageDetail.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                ivType.setImageResource(R.drawable.ic_increase);
                tvTypeLabel.setText("新增会员提醒");
                tvMessageDetail.setText("聊天");
                tvMessageDetail.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivType.setImageResource(R.drawable.ic_upgrade);
                tvTypeLabel.setText("会员升级提醒");
                tvMessageDetail.setText("聊天");
                tvMessageDetail.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivType.setImageResource(R.drawable.ic_increase);
                tvTypeLabel.setText("会员维系");
                tvMessageDetail.setText("查看");
                tvMessageDetail.setVisibility(View.GONE);
                break;
            case 5:
                ivType.setImageResource(R.drawable.ic_vouchers_noti);
                // The label is built from the alias that AppSettings returns for this context,
                // followed by 券提醒.
                tvTypeLabel.setText(AppSettings.getGuiderAlias(mContext) + "券提醒");
                tvMessageDetail.setText("查看");
                if (StringUtils2.isEmpty(item.getLinkValue())) {
                    tvMessageDetail.setVisibility(View.GONE);
                } else {
                    tvMessageDetail.setVisibility(View.VISIBLE);
                }
                break;
            case 6: //系统通知
                ivType.setImageResource(R.drawable.ic_notice_noti);
                tvTypeLabel.setText("系统通知");
                tvMessageDetail.setText("查看");
                if (item.getLinkType() == 0) {
                    tvMessageDetail.setVisibility(View.GONE);
                } else {
                    tvMessageDetail.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                ivType.setImageResource(R.drawable.ic_notice_noti);
                tvTypeLabel.setText("系统通知");
                tvMessageDetail.setText("查看");
                if (StringUtils2.isEmpty(item.getLinkValue())) {
                    tvMessageDetail.setVisibility(View.GONE);
                } else {
                    tvMessageDetail.setVisibility(View.VISIBLE);
                }
                break;
            // This case shows the action only when linkValue is not empty.
            case 9:
                ivType.setImageResource(R.drawable.ic_shouhuo);
                tvTypeLabel.setText("会员收货提醒");
                tvMessageDetail.setText("查看");
                if (StringUtils2.isEmpty(item.getLinkValue())) {
                    tvMessageDetail.setVisibility(View.GONE);
                } else {
                    tvMessageDetail.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                ivType.setImageResource(R.drawable.ic_zhuanyi);
                tvTypeLabel.setText("会员转移");
                tvMessageDetail.setText("查看");
                if (StringUtils2.isEmpty(item.getLinkValue())) {
                    tvMessageDetail.setVisibility(View.GONE);
                } else {
                    tvMessageDetail.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        String time = item.getTime();
        // Time is formatted only when it is longer than 10 characters; otherwise tvTime is
        // cleared.
        if (!StringUtils2.isEmpty(time) && time.length() > 10) {
            TimeTextHelper.showFormattedTime(time, tvTime);
        } else {
            tvTime.setText("");
        }

    }
}
