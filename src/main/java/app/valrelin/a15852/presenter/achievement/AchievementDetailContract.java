/*
 * Links the achievement detail screen, its presenter and its model. The presenter gets an
 * Observable of the detail bean from the model, using the view's BaseActivity, and returns the
 * bean or an error message to the view.
 */
package app.valrelin.a15852.presenter.achievement;

import app.valrelin.a15852.model.javabean.achievement.AchievementDetailBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface AchievementDetailContract {

    interface View {
        void showAchievementDetailData(AchievementDetailBean bean);

        /**
         * The presenter also uses this activity to bind the request to its lifecycle.
         */
        BaseActivity getAppContext();

        void toast(String msg);
    }

    interface Presenter {
        /**
         * Arguments pass unchanged to the model and on to the API.
         */
        void getGuiderOutlineAchievementDetail(String guiderId, String achievementId,String achievementType);
    }

    interface Model {
        Observable<AchievementDetailBean> getGuiderOutlineAchievementDetail(BaseActivity activity, String guiderId, String achievementId,String achievementType);
    }

}
