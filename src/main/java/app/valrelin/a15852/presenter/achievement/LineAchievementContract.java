package app.valrelin.a15852.presenter.achievement;

import app.valrelin.a15852.model.javabean.achievement.LineAchievementBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

/**
 * Roles for the offline achievement list query. Paging and date values travel as strings and reach
 * the API unchanged.
 */
public interface LineAchievementContract {

    interface View {
        void showLineArchievementData(LineAchievementBean bean);

        BaseActivity getAppContext();

        void toast(String msg);
    }

    interface Presenter {
        /**
         * Argument order matters: guider, start date, end date, shop, page index, page size.
         */
        void gtGuiderOutlineArchievementList(String guiderId, String startDate, String endDate,String shopId,String pageIndex,String pageSize);
    }

    interface Model {
        Observable<LineAchievementBean> gtGuiderOutlineArchievementList(BaseActivity activity, String guiderId, String startDate, String endDate,String shopId,String pageIndex,String pageSize);
    }

}
