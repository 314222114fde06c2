/*
 * Drives the coupon detail screen by asking CouponModelImpl for a coupon and handing the result to
 * the view. Both requests use the same chain. It binds to the view's activity lifecycle, runs the
 * subscription, and with it the API call, on the IO scheduler, and delivers results on the Android
 * main thread. A parsed coupon goes to showCouponDetailData, and any error is shown only as a
 * toast of its message.
 */
package app.valrelin.a15852.presenter.coupon;

import app.valrelin.a15852.model.javabean.coupon.CouponDetailBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public class CouponPresenter implements CouponContract.Presenter {
    private CouponContract.View view;
    private CouponContract.Model model;

    /**
     * The model is created here rather than passed in. The view must be able to return its
     * BaseActivity, because each request uses it both as the API callback's activity and as the
     * lifecycle source.
     */
    public CouponPresenter(CouponContract.View view) {
        this.view = view;
        this.model = new CouponModelImpl();
    }

    @Override
    public void getGuiderCouponInfo(int couponId, String shopId) {
        // bindToLifecycle lets the activity unsubscribe the request when it reaches the end of its
        // bound lifecycle, so results stop reaching the view after that point.
        model.getGuiderCouponInfo(view.getAppContext(), couponId, shopId)
                .compose(view.getAppContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CouponDetailBean>() {
                    @Override
                    public void call(CouponDetailBean couponDetailBean) {
                        handleCouponDetail(couponDetailBean);
                    }

                    public void handleCouponDetail(CouponDetailBean couponDetailBean) {
                        view.showCouponDetailData(couponDetailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        view.toast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getCustomerCouponDetail(String customerCouponId, String guiderId, String customerId, double latitude, double longitude) {
        model.getCustomerCouponDetail(view.getAppContext(), customerCouponId, guiderId, customerId, latitude, longitude)
                .compose(view.getAppContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CouponDetailBean>() {
                    @Override
                    public void call(CouponDetailBean couponDetailBean) {
                        handleCouponDetail(couponDetailBean);
                    }

                    public void handleCouponDetail(CouponDetailBean couponDetailBean) {
                        view.showCouponDetailData(couponDetailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        view.toast(throwable.getMessage());
                    }
                });
    }
}
