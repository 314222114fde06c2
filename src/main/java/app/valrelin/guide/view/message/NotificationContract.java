package app.valrelin.guide.view.message;

import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.guide.model.javabean.message.GuiderMessageRemindBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

/**
 * description:通知
 */

public interface NotificationContract {

    /**
     * Callbacks the presenter invokes on the view. getGuiderTips delivers one page of reminders
     * with the total count and refresh flag.
     */
    interface View extends MvpView {

        void getGuiderTips(List<GuiderMessageRemindBean> guiderMessageRemindBeans, int total, boolean refresh);
        void afterSuccess(CustomerBean customerBean);
        void afterFail(CustomerBean customerBean);

        /**
         * description:删除成功
         */
        void deleteMessage(GuiderMessageRemindBean data, int position, String message);

    }

}
