/*
 * Requests a ranking page through AchievementRankModel on the IO scheduler. On the main thread it
 * then parses the response data into an AchievementRankBean and passes it to the view with the
 * response total. Any error only calls view.error().
 */
package app.valrelin.a15852.presenter.achievement;

import android.app.Activity;

import app.valrelin.a15852.model.javabean.achievement.AchievementRankBean;

import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public class AchievementRankPresenter {
    private AchievementRankShowView view;
    private Activity activity;
    private AchievementRankModel model;

    public AchievementRankPresenter(Activity activity, AchievementRankShowView view) {
        this.view = view;
        this.activity = activity;
        this.model = new AchievementRankModel(activity);
    }

    /**
     * Leaves view and model null, so loadRank needs an instance built with the two-argument
     * constructor.
     */
    public AchievementRankPresenter() {
    }

    public void loadRank(final int pageIndex, int classId, int orderByType) {
        // The network call runs on Schedulers.io and both callbacks run on the Android main
        // thread, so the view can be updated directly.
        model.fetchRankList(pageIndex, classId, orderByType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse apiResponse) {
                        handleResponse(apiResponse);
                    }

                    private void handleResponse(ApiResponse apiResponse) {
                        JsonParser<AchievementRankBean> parser = new JsonParser<>();
                        AchievementRankBean bean = parser.fromJson(apiResponse.getData(), AchievementRankBean.class);
                        // getTotal() is passed as the second argument, which
                        // AchievementRankShowView names pageIndex; the page index requested is not
                        // passed on.
                        view.showResult(bean, apiResponse.getTotal());

                    }


                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        view.error();

                    }
                });
    }


}
