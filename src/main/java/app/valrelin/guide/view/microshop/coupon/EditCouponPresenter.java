/*
 * Sends the coupon module's add, modify and load requests and reports each outcome to the view.
 * Each method makes one ApiClient call with an ApiCallback. On success the result is parsed into a
 * CouponModularBean and passed to the matching success callback. onError and onFailure both go to
 * the matching failure callback, with onFailure running the base handling first. The presenter
 * keeps no fields, so calls are independent and destroy has nothing to release.
 */
package app.valrelin.guide.view.microshop.coupon;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.model.javabean.storeDecorate.CouponModularBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

public class EditCouponPresenter extends BasePresenter<EditCouponContract.View> {
    public EditCouponPresenter(Context context) {
        super(context);
    }

    /***
     * 成员：优惠券
     * 描述：新增编辑优惠券
     */
    public void modifyCoupon(String modularId, String couponId, String couponType, String couponTitle, String couponImage) {
        // The argument order differs from addCoupon, with the module id first. couponId is the
        // JSON string built by the activity, not a single id.
        ApiClient.getInstance().modifyCouponModular(modularId, couponId, couponType, couponTitle, couponImage, new ApiCallback(mContext, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // onSuccess may throw, so a parse failure reaches ApiCallback rather than the
                // view's failure callback.
                CouponModularBean bean = new JsonParser<CouponModularBean>().parseObject(response.getResult(), CouponModularBean.class);
                EditCouponPresenter.this.getView().modifyCouponDataSuccess(bean);
            }

            @Override
            public void onError(int code) {
                EditCouponPresenter.this.getView().modifyCouponDataFail();
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                EditCouponPresenter.this.getView().modifyCouponDataFail();
            }
        });
    }

    /***
     * 成员：优惠券
     * 描述：新增编辑优惠券
     */
    public void addCoupon(String couponId, String couponType, String couponTitle, String couponImage, String adPosition) {
        // adPosition receives the activity's modularId for a new module; no module id is sent
        // separately.
        ApiClient.getInstance().addCouponModular(couponId, couponType, couponTitle, couponImage, adPosition, new ApiCallback(mContext, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                CouponModularBean bean = new JsonParser<CouponModularBean>().parseObject(response.getResult(), CouponModularBean.class);
                EditCouponPresenter.this.getView().addCouponDataSuccess(bean);
            }

            @Override
            public void onError(int code) {
                EditCouponPresenter.this.getView().addCouponDataFail();
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                EditCouponPresenter.this.getView().addCouponDataFail();
            }
        });
    }


    /**
     * Loads an existing module by id; the activity calls this only when newModule is false. The
     * parsed module's modularDataList becomes the list's first rows.
     */
    public void loadModularData(String modularId) {
        ApiClient.getInstance().getMicroShopModular(modularId, new ApiCallback(mContext, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                CouponModularBean bean = new JsonParser<CouponModularBean>().parseObject(response.getResult(), CouponModularBean.class);
                EditCouponPresenter.this.getView().getMicroShopModularDataSuccess(bean);
            }

            @Override
            public void onError(int code) {
                EditCouponPresenter.this.getView().getMicroShopModularDataFail();
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                EditCouponPresenter.this.getView().getMicroShopModularDataFail();
            }
        });
    }

    @Override
    public void destroy() {
    }

}
