/*
 * Declares the callbacks the invite record presenter uses to hand a loaded page, or a failure,
 * back to the screen.
 */
package app.valrelin.guide.view.customerDevelop;

import app.valrelin.guide.model.javabean.customerDevelop.InviteOpenCardBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface InviteOpenCardContract {
    interface View extends MvpView {
        //获取邀请开卡记录成功
        void getOpenCardRecordSuccess(boolean refresh, InviteOpenCardBean mInviteOpenCardBean);
        //获取邀请开卡记录失败
        void getOpenCardRecordFail();
    }
}
