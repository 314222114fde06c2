/*
 * Declares the callbacks through which ChoiceCouponPresenter reports a page of coupons, or a
 * failed load, to the selection screen.
 */
package app.valrelin.guide.view.microshop.coupon;

import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

public interface ChoiceCouponContract {

    interface View extends MvpView {
        void getCouponDataSuccess(boolean isRefresh, int pageIndex, List<CashCouponBean> list);

        void getCouponDataFail();
    }
}
