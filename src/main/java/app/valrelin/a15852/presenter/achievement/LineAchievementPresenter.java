/*
 * Loads the achievement list through LineAchievementModel and passes the bean to the view, or the
 * error message to a toast. The stream is bound to the view activity's lifecycle and then
 * scheduled by RxSchedulers.applySchedulers.
 */
package app.valrelin.a15852.presenter.achievement;

import app.valrelin.guide.center.RxSchedulers;
import app.valrelin.a15852.model.javabean.achievement.LineAchievementBean;

import rx.functions.Action1;

public class LineAchievementPresenter implements LineAchievementContract.Presenter {
    private LineAchievementContract.View view;
    private LineAchievementContract.Model model;

    public LineAchievementPresenter(LineAchievementContract.View view) {
        this.view = view;
        // Each presenter creates its own LineAchievementModel rather than receiving one.
        this.model = new LineAchievementModel();
    }

    //条件查询业绩列表
    @Override
    public void gtGuiderOutlineArchievementList(String guiderId, String pageIndex, String pageSize,String dateType,String year,String month) {
        // view.getAppContext() serves both as the activity for the model's ApiCallback and as the
        // lifecycle source for bindToLifecycle.
        model.gtGuiderOutlineArchievementList(view.getAppContext(), guiderId, pageIndex, pageSize,dateType,year,month)
                .compose(view.getAppContext().<LineAchievementBean>bindToLifecycle())
                .compose(RxSchedulers.<LineAchievementBean>applySchedulers())
                .subscribe(new Action1<LineAchievementBean>() {
                    @Override
                    public void call(LineAchievementBean lineAchievementBean) {
                        handleResult(lineAchievementBean);
                    }

                    private void handleResult(LineAchievementBean lineAchievementBean) {
                        view.showLineArchievementData(lineAchievementBean);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        // The text is either the server message or the bare error code, for
                        // example "500".
                        view.toast(throwable.getMessage());
                    }
                });
    }
}
