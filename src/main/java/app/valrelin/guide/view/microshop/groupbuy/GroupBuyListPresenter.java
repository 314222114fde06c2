/*
 * Fetches one page of the guider's group-buy list and reports it to the view, optionally behind a
 * loading dialog. The page index and size come from the base presenter at request time. The
 * showLoadingDialog and refresh flags are passed back with the result so the view can tell a
 * refresh from a next page.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.model.javabean.GroupListBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

public class GroupBuyListPresenter extends BasePresenter<GroupBuyContract.View> {

    public GroupBuyListPresenter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {

    }

    /**
     * 获取微店拼团列表
     */
    public void loadGuiderGroupList(final boolean showLoadingDialog, final boolean refresh, String status, String title) {
        if (showLoadingDialog) {
            showLoading();
        }
        // Both outcomes call dismissLoading: on success after the view has been given the bean, on
        // failure after onError.
        ApiCallback callback = new ApiCallback(mContext, false) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                GroupListBean bean = JsonHelper.getGson().fromJson(response.getData(), GroupListBean.class);
                GroupBuyListPresenter.this.getView().getGuiderGroupActivityList(showLoadingDialog, refresh, bean);
                GroupBuyListPresenter.this.dismissLoading();
            }

            @Override
            public void onFailure(int errorCode) {
                GroupBuyListPresenter.this.getView().onError();
                GroupBuyListPresenter.this.dismissLoading();
            }
        };
        ApiClient.getInstance().getGuiderGroupList(getPageIndex(), getPageSize(), status, title, callback);
    }


}
