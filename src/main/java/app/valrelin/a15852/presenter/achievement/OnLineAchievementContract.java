/*
 * In this contract the view supplies an activity and shows toasts, while the presenter and model
 * interfaces declare no methods.
 */
package app.valrelin.a15852.presenter.achievement;

import com.u1city.module.base.BaseActivity;

public interface OnLineAchievementContract {

    interface View {
        BaseActivity getAppContext();

        void toast(String msg);
    }

    interface Presenter {
    }

    interface Model {
    }

}
