/*
 * Renders a store-decoration coupon module as a horizontal row of coupon cards. The constructor
 * binds the annotated views with Butter Knife. setData stores the module and gives its item list
 * to a new inner CouponAdapter. It then shows the edit controls and sets whether the top label
 * shows. Tapping any card shows one fixed toast.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.storeDecorate.CouponItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.text.DecimalFormat;

public class CouponViewHolder extends BaseViewHolder {

    @Bind(R.id.recy_view)
    RecyclerView recyclerView;

    @Bind(R.id.ll_edit)
    LinearLayout editLlyt;

    @Bind(R.id.iv_edit)
    ImageView editIv;

    @Bind(R.id.rl_preview)
    RelativeLayout previewRlyt;

    @Bind(R.id.tv_up)
    TextView upTv;

    @Bind(R.id.view_line_up)
    View uoLine;

    /**
     * Set by setData and read later by the item-click listener, which indexes into this module's
     * coupon list by position.
     */
    private CouponModularBean couponModularBean;
    CouponAdapter couponAdapter;
    private Context mContext;

    public CouponViewHolder(View itemView) {
        super(itemView);
        // Must run before any bound field is used, since setData touches every @Bind field without
        // null checks.
        ButterKnife.bind(this, itemView);
        mContext= itemView.getContext();
    }

    public void setData(HomeDataBean<CouponModularBean> homeDataBean) {
        couponModularBean = homeDataBean.getData();

        // A fresh adapter is built on each setData call, so a recycled holder shows only the
        // latest module's items.
        couponAdapter = new CouponAdapter(R.layout.item_decorate_coupon_detail);
        couponAdapter.setNewData(couponModularBean.getModularDataList());
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setHasFixedSize(true);
        // The row scrolls horizontally, and its manager refuses vertical scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponItemBean couponItemBean = couponModularBean.getModularDataList().get(position);
                // Every card shows the same fixed message, whatever its position or status.
                ToastUtil.showToast(mContext,"\u5238\u4ec5\u987e\u5ba2\u53ef\u9886\u53d6");
            }
        });

        editLlyt.setVisibility(View.VISIBLE);
        editIv.setVisibility(View.VISIBLE);
        // Edit controls are always shown here, and the preview is inset by margins.
        setEditMargin(true);

        // If the module sits directly under the shop sign, the top label and its divider are
        // hidden; otherwise both show.
        if (homeDataBean.isUnderShopSign()) {
            upTv.setVisibility(View.GONE);
            uoLine.setVisibility(View.GONE);
        } else {
            upTv.setVisibility(View.VISIBLE);
            uoLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With true, sets previewRlyt's left, top and right margins to dip2px of 10 and the bottom
     * margin to 0; with false, clears all four. The cast assumes previewRlyt's parent is a
     * RelativeLayout, otherwise it throws ClassCastException.
     */
    public void setEditMargin(boolean isMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewRlyt.getLayoutParams();
        if (isMargin) {
            int dp = DensityUtil.dip2px(mContext, 10);
            layoutParams.setMargins(dp, dp, dp, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // Setting the params again makes the view pick up the changed margins on its next layout.
        previewRlyt.setLayoutParams(layoutParams);
    }

    class CouponAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolder> {
        /**
         * Pattern "0" prints whole numbers with the default HALF_EVEN rounding, so 12.5 gives "12"
         * and 13.5 gives "14".
         */
        private DecimalFormat df = new DecimalFormat("0");

        public CouponAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, CouponItemBean item) {

            // An empty subtitle falls back to a fixed label.
            if(StringUtils2.isEmpty(item.getSubTitle())){
                holder.setText(R.id.tv_name, "任意金额可用");
            }else {
                holder.setText(R.id.tv_name, item.getSubTitle());
            }

            // The coupon value string is parsed to a double and formatted with df, and a fixed
            // unit suffix is added on the next line. For example, "20.0" is shown as "20" plus the
            // suffix.
            String money = "" + df.format(NumberParser.parseDouble(item.getCouponValue()));
            holder.setText(R.id.tv_value, money+ "元");
            holder.setText(R.id.tv_title, item.getTitle());

            // Status "1" selects the normal background; any other value, null included, selects
            // the invalid one.
            if ("1".equals(item.getStatus())) {
                holder.getView(R.id.main_rlyt).setBackgroundResource(R.drawable.ic_bg_coupon);
            } else {
                holder.getView(R.id.main_rlyt).setBackgroundResource(R.drawable.ic_bg_coupon_invalid);
            }
        }

    }
}
