/*
 * Wraps the callback-based ApiClient coupon requests in RxJava Observables for the coupon
 * presenter. Each method returns a cold Observable, so the request is sent only when something
 * subscribes, and again on each new subscription. The callbacks are mapped onto the subscriber. A
 * success response's data is parsed into one CouponDetailBean, followed by completion. A network
 * error code or a server failure message ends the stream with an Exception.
 */
package app.valrelin.a15852.presenter.coupon;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.coupon.CouponDetailBean;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import rx.Observable;
import rx.Subscriber;

public class CouponModelImpl implements CouponContract.Model {
    @Override
    public Observable<CouponDetailBean> getGuiderCouponInfo(final BaseActivity baseActivity, final int couponId, final String shopId) {

        return Observable.create(new Observable.OnSubscribe<CouponDetailBean>() {
            @Override
            public void call(final Subscriber<? super CouponDetailBean> subscriber) {
                ApiClient.getInstance().getGuiderCouponInfo(couponId, shopId, new ApiCallback(baseActivity, true, false) {
                    @Override
                    public void onError(int i) {
                        // The numeric code becomes part of the message, so for code 404 the
                        // presenter's toast shows "Network error: 404".
                        subscriber.onError(new Exception("Network error: " + i));
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) throws Exception {
                        JsonParser<CouponDetailBean> parser = new JsonParser<>();
                        CouponDetailBean couponDetailBean = parser.fromJson(apiResponse.getData(), CouponDetailBean.class);
                        // One item is emitted for each successful response, and then the stream
                        // completes.
                        subscriber.onNext(couponDetailBean);
                        subscriber.onCompleted();
                    }


                    @Override
                    public void onFailure(ApiResponse apiResponse) {
                        String errorMessage = apiResponse.getMessage();
                        // The server's message text becomes the exception message, which is the
                        // text the presenter shows in its toast.
                        subscriber.onError(new Exception(errorMessage));
                    }
                });
            }
        });
    }

    @Override
    public Observable<CouponDetailBean> getCustomerCouponDetail(final BaseActivity baseActivity, final String customerCouponId, final String guiderId, final String customerId, final double latitude, final double longitude) {
        return Observable.create(new Observable.OnSubscribe<CouponDetailBean>() {
            @Override
            public void call(final Subscriber<? super CouponDetailBean> subscriber) {
                // The guider id sent here is read from AppSettings.guider, not from the guiderId
                // argument, and is turned into a String by concatenation. The coordinates are
                // passed through unchanged.
                ApiClient.getInstance().getCustomerCouponDetail(customerCouponId, AppSettings.guider.getGuiderId() + "", customerId, latitude, longitude, new ApiCallback(baseActivity, true, false) {
                    @Override
                    public void onError(int i) {
                        subscriber.onError(new Exception("Network error: " + i));
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) throws Exception {
                        JsonParser<CouponDetailBean> parser = new JsonParser<>();
                        CouponDetailBean couponDetailBean = parser.fromJson(apiResponse.getData(), CouponDetailBean.class);
                        subscriber.onNext(couponDetailBean);
                        subscriber.onCompleted();
                    }


                    @Override
                    public void onFailure(ApiResponse apiResponse) {
                        String errorMessage = apiResponse.getMessage();
                        subscriber.onError(new Exception(errorMessage));
                    }
                });
            }
        });

    }
}
