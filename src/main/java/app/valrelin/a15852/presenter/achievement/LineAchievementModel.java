/*
 * Wraps the callback-based achievement list API call in an RxJava Observable. Each subscription
 * sends a new request. Its response data is parsed into a LineAchievementBean, emitted and
 * followed by completion. An error code or a failed response ends the stream with a Throwable
 * instead.
 */
package app.valrelin.a15852.presenter.achievement;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.model.javabean.achievement.LineAchievementBean;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import rx.Observable;
import rx.Subscriber;

public class LineAchievementModel implements LineAchievementContract.Model {

    @Override
    public Observable<LineAchievementBean> gtGuiderOutlineArchievementList(BaseActivity activity, String guiderId, String pageIndex, String pageSize,String dateType,String year,String month){
        return  Observable.create(new Observable.OnSubscribe<LineAchievementBean>() {
            @Override
            public void call(final Subscriber<? super LineAchievementBean> subscriber) {
                // The six strings go to the API in the contract's order; the API call is made only
                // on subscription.
                ApiClient.getInstance().getGuiderOutlineAchievementList(guiderId, pageIndex, pageSize,dateType,year,month, new ApiCallback(activity,true,false) {
                    @Override
                    public void onResult(ApiResponse apiResponse) throws Exception {
                        JsonParser<LineAchievementBean> parser = new JsonParser<>();
                        LineAchievementBean bean = parser.fromJson(apiResponse.getData(),LineAchievementBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted(); 
                    }

                    @Override
                    public void onError(int i) {
                        // The message is only the code, for example "500", without the prefix the
                        // detail model adds. The presenter toasts it as it is.
                        subscriber.onError(new Throwable(String.valueOf(i)));

                    }

                    @Override
                    public void onFailure(ApiResponse apiResponse) {
                        // The base failure handling runs first. The server message then becomes
                        // the error the presenter shows.
                        super.onFailure(apiResponse);
                        subscriber.onError( new Throwable(apiResponse.getMessage()));
                    }
                });
            }
        });
    }
}
