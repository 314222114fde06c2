/*
 * Wraps the callback-based achievement detail API call in an RxJava Observable. Each subscription
 * sends a new request. A result is parsed from the response data into an AchievementDetailBean,
 * emitted and followed by completion. An error code or a failed response ends the stream with a
 * Throwable.
 */
package app.valrelin.a15852.presenter.achievement;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.model.javabean.achievement.AchievementDetailBean;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import rx.Observable;
import rx.Subscriber;

public class AchievementDetailModel implements AchievementDetailContract.Model {

    @Override
    public Observable<AchievementDetailBean> getGuiderOutlineAchievementDetail(BaseActivity activity, String guiderId, String achievementId,String achievementType){
        return  Observable.create(new Observable.OnSubscribe<AchievementDetailBean>() {
            @Override
            public void call(final Subscriber<? super AchievementDetailBean> subscriber) {
                // The request is sent only when the Observable is subscribed, because it runs
                // inside OnSubscribe.call.
                ApiClient.getInstance().getGuiderOutlineAchievementDetail(guiderId, achievementId, achievementType, new ApiCallback(activity,true,false) {
                    @Override
                    public void onResult(ApiResponse apiResponse) throws Exception {
                        JsonParser<AchievementDetailBean> parser = new JsonParser<>();
                        AchievementDetailBean bean = parser.fromJson(apiResponse.getData(),AchievementDetailBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted(); 
                    }

                    @Override
                    public void onError(int i) {
                        // The code appears in the message; for example, code 500 gives "request
                        // error: 500", which the presenter shows as a toast.
                        subscriber.onError(new Throwable("request error: " + i));

                    }

                    @Override
                    public void onFailure(ApiResponse apiResponse) {
                        // The base handler runs first. The server message then becomes the error
                        // text the presenter toasts.
                        super.onFailure(apiResponse);
                        subscriber.onError( new Throwable(apiResponse.getMessage()));
                    }
                });
            }
        });
    }
}
