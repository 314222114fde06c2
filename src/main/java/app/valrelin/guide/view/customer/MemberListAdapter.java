package app.valrelin.guide.view.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.presenter.customer.CustomerTagFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

/**
 * Rows of the new member list. A member row swipes open a "details" menu and, in selection mode,
 * shows a check box. The divider bean (no customer id, carrying lastSevenNum) is drawn as the
 * heading of the earlier days. The check state is kept on each bean.
 */
public class MemberListAdapter extends BaseQuickAdapter<CustomerBean, BaseViewHolder> {
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_DIVIDER = 1;

    private OnMenuClickListener listener;
    private boolean showCheckBox;
    private boolean showCheckAll;

    public MemberListAdapter(List<CustomerBean> data) {
        super(R.layout.item_member_list, data);
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /** Selection mode: each member row shows its check box. */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    /** With true every member is checked; false leaves the checks as they are. */
    public void setShowCheckAll(boolean showCheckAll) {
        this.showCheckAll = showCheckAll;
        if (showCheckAll) {
            for (CustomerBean bean : mData) {
                if (!isDivider(bean)) {
                    bean.setCheck(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Unchecks every member. */
    public void clean() {
        for (CustomerBean bean : mData) {
            bean.setCheck(false);
        }
        notifyDataSetChanged();
    }

    private static boolean isDivider(CustomerBean bean) {
        return StringUtils2.isEmpty(bean.getCustomerId()) && bean.getLastSevenNum() != null;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return isDivider(mData.get(position)) ? TYPE_DIVIDER : TYPE_MEMBER;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DIVIDER) {
            return createBaseViewHolder(parent, R.layout.item_member_list_divider);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CustomerBean item) {
        if (isDivider(item)) {
            helper.setText(R.id.member_divider_tv, mContext.getString(R.string.customers_last_seven_days, item.getLastSevenNum()));
            return;
        }
        ImageView portrait = helper.getView(R.id.member_portrait_iv);
        ImageLoader.getInstance().display(item.getPicUrl(), R.drawable.img_default_customer, portrait);
        helper.setText(R.id.member_name_tv, displayName(item));
        helper.setGone(R.id.member_svip_iv, StringUtils2.isNotEmpty(item.getSvipLabel()));
        String tags = CustomerTagFormatter.joinTagNames(item.getTagList());
        helper.setText(R.id.member_tags_tv, StringUtils2.isEmpty(tags) ? mContext.getString(R.string.customers_no_tags) : tags);
        helper.setText(R.id.member_time_tv, StringUtils2.nullToEmpty(item.getLastMesTime()));

        // The menu is hidden in selection mode, so the row does not swipe then.
        helper.setGone(R.id.swipe_menu, !showCheckBox);
        final CheckBox checkBox = helper.getView(R.id.member_check_cb);
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.isCheck());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setCheck(checkBox.isChecked());
                if (listener != null) {
                    listener.onItemCheck(item, dataPosition(helper), checkBox.isChecked());
                }
            }
        });

        helper.getView(R.id.swipe_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showCheckBox) {
                    // In selection mode a tap on the row toggles its check box.
                    checkBox.performClick();
                } else if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        View.OnClickListener openDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(item, dataPosition(helper));
                }
            }
        };
        helper.getView(R.id.swipe_menu).setOnClickListener(openDetail);
        portrait.setOnClickListener(showCheckBox ? null : openDetail);
        portrait.setClickable(!showCheckBox);
    }

    private int dataPosition(BaseViewHolder helper) {
        return helper.getAdapterPosition() - getHeaderLayoutCount();
    }

    /** Remark first, then name, then nick name, then the phone number. */
    private static String displayName(CustomerBean item) {
        if (StringUtils2.isNotEmpty(item.getRemark())) {
            return item.getRemark();
        }
        if (StringUtils2.isNotEmpty(item.getCustomerName())) {
            return item.getCustomerName();
        }
        if (StringUtils2.isNotEmpty(item.getNickName())) {
            return item.getNickName();
        }
        return StringUtils2.nullToEmpty(item.getMobile());
    }

    /**
     * onClick: the "details" menu or the avatar; onItemCheck: a check box changed in selection
     * mode; onItemClick: a tap on the row outside selection mode.
     */
    public interface OnMenuClickListener {
        void onClick(CustomerBean customerBean, int position);

        void onItemCheck(CustomerBean customerBean, int position, boolean isChecked);

        void onItemClick(CustomerBean customerBean);
    }
}
