/*
 * Loads one module's data for the group-buy editing screen from ApiClient, either by module id or
 * by module name, and hands the result to the view. Both loaders share the same success path: the
 * response data is parsed with the shared Gson instance into a GroupModularBean and passed to
 * modularDataResult. Failures are ignored in both, so the view gets no callback then.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.model.javabean.storeDecorate.GroupModularBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

public class GroupBuyEditPresenter extends BasePresenter<GroupBuyEditContract.View> {

    /**
     * Kept so each request's ApiCallback can be built with this context.
     */
    private Context context;

    public GroupBuyEditPresenter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void destroy() {

    }

    /**
     * 获取修改的模块数据
     */
    public void loadModularData(String guiderId, int modularId, String groupActivityId, String modularPageId, String sceneId) {
        ApiClient.getInstance().getModularData(guiderId, modularId, groupActivityId, modularPageId, sceneId, new ApiCallback(context) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                GroupModularBean bean = JsonHelper.getGson().fromJson(response.getData(), GroupModularBean.class);
                // getView() is read when the response arrives, not when the request was made.
                GroupBuyEditPresenter.this.getView().modularDataResult(bean);
            }

            // Empty: on failure the view is not told, so it keeps whatever it showed before.
            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    /**
     * 根据模块名称查找模块数据
     */
    public void loadModularDataByType(String guiderId, String modularName, int activityId, String modularPageId, String sceneId) {
        ApiClient.getInstance().getModularDataByType(guiderId, modularName, activityId, modularPageId, sceneId, new ApiCallback(context) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                GroupModularBean bean = JsonHelper.getGson().fromJson(response.getData(), GroupModularBean.class);
                GroupBuyEditPresenter.this.getView().modularDataResult(bean);
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }
}
