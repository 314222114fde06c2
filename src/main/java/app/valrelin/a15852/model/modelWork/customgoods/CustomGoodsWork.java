/*
 * Wraps the request for the guider's own goods in an RxJava Observable, so no request goes out
 * until something subscribes, and each subscription sends a new one.
 */
package app.valrelin.a15852.model.modelWork.customgoods;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;

import rx.Observable;
import rx.Subscriber;

/**
 * 我卖的商品
 */
public class CustomGoodsWork {

    public Observable<String> getCustomGoods(final BaseActivity activity) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback callback = new ApiCallback(activity) {

                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        // A successful reply emits the raw result string once and then completes.
                        // An error code instead ends the stream with an exception that carries the
                        // code.
                        Logger.debug("CustomGoodsWork", "CustomGoodsBean=" + response.getResult());
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        subscriber.onError(new Exception("getCustomGoods error, errorCode=" + errorCode));
                    }
                };
                // The guider and business IDs are read from the global settings when the
                // Observable is subscribed, not when it is built.
                ApiClient.getService().getCustomGoods(AppSettings.guider.getGuiderId(), NumberParser.parseInt(AppSettings.guider.getBusinessId()), callback);
            }
        });
    }
}
