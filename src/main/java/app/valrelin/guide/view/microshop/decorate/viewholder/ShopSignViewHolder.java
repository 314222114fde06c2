/*
 * Renders the shop sign module of the decoration preview: a background image whose aspect ratio
 * may come from the module, with the shop name and notice optionally shown over it. The
 * constructor binds the views and keeps the context. setData shows the edit row and its margin,
 * applies the module ratio, then reads only the first entry of the data list for the text and
 * background. The background loads through ImageLoader with an ImageLoadListener built from the
 * context cast to an Activity.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignModularBean;
import app.valrelin.guide.view.customer.CustomScaleImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadListener;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.text.StringUtils2;

public class ShopSignViewHolder extends BaseViewHolder {

    @Bind(R.id.tv_shopname)
    TextView shopNameTv;
    @Bind(R.id.tv_shopnotice)
    TextView shopNoticeTv;
    @Bind(R.id.ll_edit)
    LinearLayout editLlyt;
    @Bind(R.id.iv_back_pic)
    CustomScaleImageView backIv;
    @Bind(R.id.rl_preview)
    RelativeLayout previewRlyt;
    @Bind(R.id.iv_edit)
    ImageView editIv;
    private ShopSignItemBean mShopSignItemBean;
    private Context mContext;


    public ShopSignViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }


    public void setData(HomeDataBean<ShopSignModularBean> data) {
        // Reset first, so an empty or missing list leaves no item from an earlier bind.
        mShopSignItemBean = null;
        editLlyt.setVisibility(View.VISIBLE);
        editIv.setVisibility(View.VISIBLE);

        setEditMargin(true);
        ShopSignModularBean shopSignModularBean = data.getData();
        // The scale string is parsed with Float.valueOf; a non-numeric value throws
        // NumberFormatException, and zero skips the ratio.
        if (shopSignModularBean != null &&
                StringUtils2.isNotEmpty(shopSignModularBean.getModularScale()) &&
                Float.valueOf(shopSignModularBean.getModularScale()) != 0) {
            // Compares the module ratio with the screen width divided by 160dp. For example, a
            // 1080px screen at density 3 gives 1080 / 480 = 2.25. A ratio of 2.0 is applied, while
            // 3.0 is skipped and the view keeps its current ratio.
            float screenRatio = (float) DensityUtil.getScreenWidth() / DensityUtil.dip2px(mContext, 160);
            float ratio = Float.valueOf(shopSignModularBean.getModularScale());
            if (ratio < screenRatio) {
                backIv.setRatio(Float.valueOf(shopSignModularBean.getModularScale()), true);
            }
        }

        if (shopSignModularBean != null && !ListUtil.isEmpty(shopSignModularBean.getModularDataList())) {
            // Only the first element of the list is used; any later entries are ignored.
            mShopSignItemBean = shopSignModularBean.getModularDataList().get(0);

            // Only a value of 1 shows the name and notice; any other value hides both.
            if (mShopSignItemBean.getIsShowShopInfo() == 1) {
                shopNoticeTv.setVisibility(View.VISIBLE);
                shopNameTv.setVisibility(View.VISIBLE);
                shopNameTv.setText(mShopSignItemBean.getShopName());
                shopNoticeTv.setText(mShopSignItemBean.getShopNotice());
            } else {
                shopNameTv.setVisibility(View.GONE);
                shopNoticeTv.setVisibility(View.GONE);
            }
            // mContext must be an Activity, or this cast throws ClassCastException.
            ImageLoadListener loadListener = new ImageLoadListener((Activity) mContext, backIv, 2);
            ImageLoader.getInstance().loadImage(mContext, mShopSignItemBean.getShopBack(), loadListener);
        }
    }

    /**
     * Same margin rule as in the group holder: true gives 10dp on the left, top and right, false
     * gives none. The parent of previewRlyt must be a RelativeLayout.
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
}
