/*
 * Wraps two customer analysis API calls in Observables that emit the raw response data string.
 * JSON parsing is left to CustomerFeaturePresenter. The three-argument overload requests feature
 * analysis for a type and a value; the two-argument overload requests the tag list for a type.
 * Both send the request on subscription and fail with an Exception whose message is the numeric
 * error code.
 */
package app.valrelin.a15852.presenter.customerAnalysis;

import android.app.Activity;

import app.valrelin.a15852.api.ApiClient;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import rx.Observable;
import rx.Subscriber;

public class CustomerAnalysisModel {



    /**
     * type and value go unchanged to getCustomerFeatureAnalysis.
     */
    public Observable<String>  loadAnalysis(Activity activity, final String type, final String value){
        return  Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getCustomerFeatureAnalysis(type,value,new ApiCallback(activity,true,true) {
                    @Override
                    public void onResult(ApiResponse apiResponse) throws Exception {
                        subscriber.onNext(apiResponse.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {
                        // For example, code 404 gives the message "404". The presenter only hides
                        // its loading indicator on error.
                        subscriber.onError(new Exception(""+i));
                    }

                });
            }
        });
    }

    /**
     * Same name as the loader above but a different API. The overload that runs depends only on
     * whether a value argument is given.
     */
    public Observable<String>  loadAnalysis(Activity activity, final String type){
        return  Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getCustomerTagList(type,new ApiCallback(activity,true,true) {
                    @Override
                    public void onResult(ApiResponse apiResponse) throws Exception {
                        subscriber.onNext(apiResponse.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {
                        subscriber.onError(new Exception(""+i));
                    }

                });
            }
        });
    }

}
