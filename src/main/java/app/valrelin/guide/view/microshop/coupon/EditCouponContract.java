/*
 * Declares the callbacks the edit-coupon presenter uses to report to its view: a success and a
 * failure method each for adding a coupon module, modifying one, and loading an existing module's
 * coupons. Each success callback receives the parsed CouponModularBean.
 */
package app.valrelin.guide.view.microshop.coupon;

import app.valrelin.guide.model.javabean.storeDecorate.CouponModularBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface EditCouponContract {

    interface View extends MvpView {

        /**
         * 添加券成功
         */
        void addCouponDataSuccess(CouponModularBean bean);

        /**
         * 添加券失败
         */
        void addCouponDataFail();


        /**
         * 修改券成功
         */
        void modifyCouponDataSuccess(CouponModularBean bean);

        /**
         * 修改券失败
         */
        void modifyCouponDataFail();

        /**
         * 成功获取模块券数据
         */
        void getMicroShopModularDataSuccess(CouponModularBean bean);

        /**
         * 获取模块券数据失败
         */
        void getMicroShopModularDataFail();

    }
}
