/*
 * Wraps four ApiClient callback requests as RxJava Observables, each sending the guider id taken
 * from AppSettings at subscribe time. Each Observable sends its request only when subscribed and
 * sends a new one for every subscription. It then emits one string and completes, or fails with an
 * exception that carries the error code. Most emit the response data, but getBrandList emits only
 * its brandList value. MyNewShopPresenter parses these strings.
 */
package app.valrelin.guide.view.store;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.framework.v1.support.MvpModel;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import rx.Observable;
import rx.Subscriber;

public class StoreModel implements MvpModel {
    /**
     * Passed to every ApiCallback the Observables create.
     */
    Context context;

    public StoreModel(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 商品列表筛选
     */
    public Observable<String> getShopInfo(final int page, final int pageSize, final String brandJson, final String categoryJson, final String orderJson) {
        // The request is sent inside call, so nothing goes out until subscribe, and each new
        // subscription sends again.
        Observable<String> locationInfo = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback apiCallback = new ApiCallback(context, true) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        // One item, then completion, so the presenter's map runs once per request.
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        // The code survives only in the message text, so code 3 becomes
                        // "errorCode: 3".
                        subscriber.onError(new Exception("errorCode: " + errorCode));
                    }
                };
                // Both are sent as empty strings.
                String userGuid = "";
                String onLine = "";
                ApiClient.getService().getShopInfo(AppSettings.guider.getGuiderId(), page, pageSize, brandJson, categoryJson, orderJson, userGuid, onLine, apiCallback);
            }
        });
        return locationInfo;
    }

    /**
     * 分类筛选
     */
    public Observable<String> getCategoryInfo(final String firstCategoryId, final String secondCategoryId) {
        Observable<String> locationInfo = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback apiCallback = new ApiCallback(context, true) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        subscriber.onError(new Exception("errorCode: " + errorCode));
                    }
                };
                // The guider id goes as an int here, while getBrandList and getItemCategory prefix
                // "" and send it as a string.
                ApiClient.getService().getCategoryInfo(AppSettings.guider.getGuiderId(), firstCategoryId, secondCategoryId, apiCallback);
            }
        });
        return locationInfo;
    }

    /**
     * 获取品牌
     */
    public Observable<String> getBrandList() {
        Observable<String> locationInfo = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback apiCallback = new ApiCallback(context, true) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        // Unlike the other three, this emits one field of the response rather than
                        // its data, and loadAllBrands parses it as a list.
                        subscriber.onNext(response.getValue("brandList"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        subscriber.onError(new Exception("errorCode: " + errorCode));
                    }
                };
                ApiClient.getService().getBrandList(""+AppSettings.guider.getGuiderId(), apiCallback);
            }
        });
        return locationInfo;
    }

    /**
     * Backs fetchItemCategory, which passes this raw data string to its caller unparsed.
     */
    public Observable<String> getItemCategory(final String firstCategoryId, final String secondCategoryId, final String thirdCategoryId){
        Observable<String> locationInfo = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback apiCallback = new ApiCallback(context, true) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        subscriber.onError(new Exception("errorCode: " + errorCode));
                    }
                };
                ApiClient.getService().getItemCategory(""+AppSettings.guider.getGuiderId(),firstCategoryId,secondCategoryId,thirdCategoryId,apiCallback);
            }
        });
        return locationInfo;
    }

}
