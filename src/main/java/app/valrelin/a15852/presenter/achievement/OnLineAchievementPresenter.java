/*
 * Stores its view and creates an OnLineAchievementModel in the constructor. It does nothing more,
 * because its contract declares no methods.
 */
package app.valrelin.a15852.presenter.achievement;

public class OnLineAchievementPresenter implements OnLineAchievementContract.Presenter {
    private OnLineAchievementContract.View view;
    private OnLineAchievementContract.Model model;

    public OnLineAchievementPresenter(OnLineAchievementContract.View view) {
        this.view = view;
        this.model = new OnLineAchievementModel();
    }
}
