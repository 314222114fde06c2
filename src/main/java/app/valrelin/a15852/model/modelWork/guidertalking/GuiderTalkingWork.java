/*
 * Exposes three guider-chat requests as RxJava Observables that run only when subscribed. Each one
 * emits the raw result string and completes, or fails with an exception carrying the error code.
 * One instance is kept per activity: getInstance reuses it while the same activity is passed and
 * replaces it otherwise. Every ApiCallback is bound to that activity. getGuiderInfo also writes
 * the H5 base address and IM state into shared settings, which other code reads later, such as the
 * scan handler's web-page check.
 */
package app.valrelin.a15852.model.modelWork.guidertalking;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.sdk.IM.GuideTransState;
import app.valrelin.a15852.view.guiderTalking.GuiderTalkingActivity;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * 导购导购洽谈work层
 */

public class GuiderTalkingWork {

    private static final String TAG = "guiderTalkingWork";
    private GuiderTalkingActivity activity;
    private static GuiderTalkingWork instance;


    private GuiderTalkingWork(GuiderTalkingActivity activity) {
        this.activity = activity;

    }

    public static GuiderTalkingWork getInstance(GuiderTalkingActivity activity) {
        // The comparison is by reference, so each new activity object gets a new worker, even if
        // it is of the same class.
        if (instance == null || instance.activity != activity) {
            instance = new GuiderTalkingWork(activity);
        }
        return instance;
    }

    /**
     * 加载聊天信息，并保存H5地址和IM状态
     */
    public Observable<String> getGuiderInfo() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback callback = new ApiCallback(activity) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        // Settings are updated before onNext, so a subscriber reacting to the item
                        // already sees the new H5 address and IM state.
                        AppSettings.setH5Url(response.getString("ldyHtml5Url"));
                        GuideTransState.update(response);
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        subscriber.onError(new Exception("errorCode: " + errorCode));
                    }
                };
                ApiClient.getService().getGuiderInfo(AppSettings.guider.getGuiderId(), callback);
            }
        });
    }

    /**
     * Page index and size are passed on as given, with no checks here.
     */
    public Observable<String> loadTalkingList(final int pageIndex, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback callback = new ApiCallback(activity) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        subscriber.onError(new Exception("errorCode: " + errorCode));
                    }
                };
                // This endpoint takes the guider ID as a string, hence the concatenation. The
                // detail request below passes it as an int.
                ApiClient.getService().getTalkingList(AppSettings.guider.getGuiderId() + "", pageIndex, pageSize, callback);
            }
        });
    }

    /**
     * 加载聊天详情
     */
    public Observable<String> loadTalkingDetail(final int pageIndex, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback callback = new ApiCallback(activity) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        subscriber.onError(new Exception("errorCode: " + errorCode));
                    }
                };
                ApiClient.getService().getTalkingDetail(AppSettings.guider.getGuiderId(), pageIndex, pageSize, callback);
            }
        });
    }
}
