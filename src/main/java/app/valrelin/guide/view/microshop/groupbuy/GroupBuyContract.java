/*
 * Declares the view callbacks for the group-buy activity list: delivery of a page with refresh and
 * load-more flags, plus an error hook.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import app.valrelin.guide.model.javabean.GroupListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public class GroupBuyContract {
    public interface View extends MvpView {
        void getGuiderGroupActivityList(boolean isRefresh, boolean canLoadMore, GroupListBean activityListBean);

        void onError();
    }
}
