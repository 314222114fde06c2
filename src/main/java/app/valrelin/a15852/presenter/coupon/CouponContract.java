/*
 * Declares the three roles of the coupon detail screen. The view shows a parsed coupon or a toast
 * and supplies its activity. The model turns a request into an Observable of CouponDetailBean. The
 * presenter takes the plain request arguments and connects the two.
 */
package app.valrelin.a15852.presenter.coupon;

import app.valrelin.a15852.model.javabean.coupon.CouponDetailBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface CouponContract {

    interface View {
        void showCouponDetailData(CouponDetailBean couponDetailBean);

        BaseActivity getAppContext();

        void toast(String message);
    }

    interface Model {
        Observable<CouponDetailBean> getGuiderCouponInfo(BaseActivity baseActivity, int couponId, String shopId);

        Observable<CouponDetailBean> getCustomerCouponDetail(BaseActivity baseActivity, String customerCouponId, String guiderId, String customerId, double latitude, double longitude);
    }

    interface Presenter {
        void getGuiderCouponInfo(int couponId, String shopId);

        void getCustomerCouponDetail(String customerCouponId, String guiderId, String customerId, double latitude, double longitude);
    }
}
