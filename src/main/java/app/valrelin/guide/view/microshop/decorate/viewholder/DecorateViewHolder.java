/*
 * Wraps one list row and, for each module type, creates a typed holder over the same itemView and
 * passes it the module data. Each setter creates its holder only on the first call and reuses it
 * after that, so the binding in that holder's constructor runs once per row view, and later calls
 * only refresh the data. The download and unknown holders take no data, so their methods only make
 * sure the holder exists.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.content.Context;
import android.view.View;

import app.valrelin.guide.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignModularBean;

import com.chad.library.adapter.base.BaseViewHolder;

public class DecorateViewHolder extends BaseViewHolder {

    private ShopSignViewHolder shopSignViewHolder;

    private CouponViewHolder couponViewHolder;

    private GoodsViewHolder goodsViewHolder;

    private GroupViewHolder groupViewHolder;

    private DownloadViewHolder mDownloadViewHolder;

    private UnknowViewHolder unknowTypeHolder;

    public DecorateViewHolder(View itemView) {
        super(itemView);
    }


    public void setShopSignViewHolder(Context mContext,HomeDataBean<ShopSignModularBean> homeDataBean) {
        if (shopSignViewHolder == null) {
            // Created on first use only; later calls reuse the holder and just call setData again
            // with the new module.
            shopSignViewHolder = new ShopSignViewHolder(itemView);
        }
        shopSignViewHolder.setData(homeDataBean);
    }

    public void setCouponViewHolder(Context mContext,HomeDataBean<CouponModularBean> homeDataBean) {
        if (couponViewHolder == null) {
            couponViewHolder = new CouponViewHolder(itemView);
        }
        couponViewHolder.setData(homeDataBean);
    }

    public void setGoodsViewHolder(Context mContext,HomeDataBean<GoodsModularBean> homeDataBean) {
        if (goodsViewHolder == null) {
            goodsViewHolder = new GoodsViewHolder(itemView);
        }
        goodsViewHolder.setData(homeDataBean);
    }

    public void setGroupViewHolder(Context mContext,HomeDataBean<GroupModularBean> homeDataBean) {
        if (groupViewHolder == null) {
            groupViewHolder = new GroupViewHolder(itemView);
        }
        groupViewHolder.setData(homeDataBean);
    }

    /**
     * Creating the holder is the whole effect, since DownloadViewHolder's constructor binds its
     * text view and fills it.
     */
    public void setDownloadViewHolder() {
        if (mDownloadViewHolder == null) {
            mDownloadViewHolder = new DownloadViewHolder(itemView);
        }
    }
    /**
     * Only makes sure an UnknowViewHolder exists for this row; no data is set on it.
     */
    public void unKnowView() {
        if (unknowTypeHolder == null) {
            unknowTypeHolder = new UnknowViewHolder(itemView);
        }
    }
}
