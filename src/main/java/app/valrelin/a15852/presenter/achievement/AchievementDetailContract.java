package app.valrelin.a15852.presenter.achievement;

import app.valrelin.a15852.model.javabean.achievement.AchievementDetailBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

/**
 * View, presenter and model roles for the achievement detail screen. The model takes the activity
 * so the request can bind to it.
 */
public interface AchievementDetailContract {

    interface View {
        void showAchievementDetailData(AchievementDetailBean bean);

        BaseActivity getAppContext();

        void toast(String msg);
    }

    interface Presenter {
        /**
         * Arguments pass unchanged to the model, which names them guiderId, period and saleDate.
         */
        void getGuiderOutlineAchievementDetail(String param1, String param2,String param3);
    }

    interface Model {
        Observable<AchievementDetailBean> getGuiderOutlineAchievementDetail(BaseActivity activity, String param1, String param2,String param3);
    }

}
