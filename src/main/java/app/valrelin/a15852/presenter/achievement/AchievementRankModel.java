/*
 * Fetches one page of the achievement ranking for the current guider as an Observable of the raw
 * ApiResponse. Parsing is left to AchievementRankPresenter. The guider id is read from AppSettings
 * when the Observable is subscribed, and the page size is fixed at 20.
 */
package app.valrelin.a15852.presenter.achievement;

import android.app.Activity;
import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import rx.Observable;
import rx.Subscriber;

class AchievementRankModel {
    /**
     * Must be an Activity, because it is cast to Activity when the callback is built; any other
     * Context throws ClassCastException at subscription.
     */
    private Context context;

    AchievementRankModel(Context context) {
        this.context = context;
    }

    Observable<ApiResponse> fetchRankList(final int pageIndex, final int classId, final int orderByType) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(final Subscriber<? super ApiResponse> subscriber) {
                ApiClient.getInstance().getAchievementRankList(AppSettings.guider.getGuiderId(), pageIndex, 20, classId, orderByType, new ApiCallback((Activity) context, true, true) {
                    @Override
                    public void onResult(ApiResponse apiResponse) throws Exception {
                        subscriber.onNext(apiResponse);
                        subscriber.onCompleted();

                    }

                    @Override
                    public void onError(int i) {
                        // The message is only the numeric code, for example "404". The presenter
                        // does not read it.
                        subscriber.onError(new Exception("" + i));
                    }
                });
            }
        });

    }

}
