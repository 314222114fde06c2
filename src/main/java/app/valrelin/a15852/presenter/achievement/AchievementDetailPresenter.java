/*
 * Loads one achievement detail through AchievementDetailModel. It passes the parsed bean to the
 * view, or the error message to a toast. The request is bound to the view activity's lifecycle and
 * scheduled by RxSchedulers.applySchedulers before subscribing.
 */
package app.valrelin.a15852.presenter.achievement;

import app.valrelin.guide.center.RxSchedulers;
import app.valrelin.a15852.model.javabean.achievement.AchievementDetailBean;

import rx.functions.Action1;

public class AchievementDetailPresenter implements AchievementDetailContract.Presenter {
    private AchievementDetailContract.View view;
    private AchievementDetailContract.Model model;

    public AchievementDetailPresenter(AchievementDetailContract.View view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter has its own
        // AchievementDetailModel.
        this.model = new AchievementDetailModel();
    }

    //查询业绩详情
    @Override
    public void getGuiderOutlineAchievementDetail(String guiderId, String achievementId,String achievementType) {
        // The same BaseActivity goes to the model's ApiCallback and supplies bindToLifecycle, so
        // the stream is tied to that activity's lifecycle.
        model.getGuiderOutlineAchievementDetail(view.getAppContext(), guiderId, achievementId,achievementType)
                .compose(view.getAppContext().<AchievementDetailBean>bindToLifecycle())
                .compose(RxSchedulers.<AchievementDetailBean>applySchedulers())
                .subscribe(new Action1<AchievementDetailBean>() {
                    @Override
                    public void call(AchievementDetailBean bean) {
                        handleResult(bean);
                    }

                    private void handleResult(AchievementDetailBean bean) {
                        view.showAchievementDetailData(bean);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        // The message is either the server's text or "request error: <code>" built
                        // by the model.
                        view.toast(throwable.getMessage());
                    }
                });
    }
}
