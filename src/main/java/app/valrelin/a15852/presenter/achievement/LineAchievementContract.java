/*
 * Links the achievement list screen, its presenter and its model. The presenter gets an Observable
 * of LineAchievementBean from the model, filtered by paging and date fields and using the view's
 * BaseActivity. It returns the bean or an error message to the view.
 */
package app.valrelin.a15852.presenter.achievement;

import app.valrelin.a15852.model.javabean.achievement.LineAchievementBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface LineAchievementContract {

    interface View {
        void showLineArchievementData(LineAchievementBean bean);

        /**
         * The presenter also binds the request to this activity's lifecycle.
         */
        BaseActivity getAppContext();

        void toast(String msg);
    }

    interface Presenter {
        /**
         * Argument order matters: guider, page index, page size, date type, year, month.
         */
        void gtGuiderOutlineArchievementList(String guiderId, String pageIndex, String pageSize,String dateType,String year,String month);
    }

    interface Model {
        Observable<LineAchievementBean> gtGuiderOutlineArchievementList(BaseActivity activity, String guiderId, String pageIndex, String pageSize,String dateType,String year,String month);
    }

}
