/*
 * Loads paged open-card records for an InviteOpenCardContract view: each call requests the current
 * page, parses the result into an InviteOpenCardBean, passes it to the view and then advances the
 * page index that BasePresenter keeps.
 */
package app.valrelin.guide.view.customerDevelop;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.model.javabean.customerDevelop.InviteOpenCardBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

public class InviteOpenCardPresenter extends BasePresenter<InviteOpenCardContract.View> {

	public InviteOpenCardPresenter(Context context) {
		super(context);
	}

    @Override
    public void destroy() {

    }

    /**
     * Passing true restarts from the first page, and the same flag goes back to the view so it can
     * tell a reload from an appended page.
     */
    public void loadOpenCardRecord(final boolean refresh){
        if (refresh) {
            resetPageIndex();
        }

        ApiClient.getService().getOpenCardRecord(getPageIndex(), getPageSize(), new ApiCallback(context, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                InviteOpenCardBean openCardBean = JsonHelper.getGson().fromJson(response.getResult(), InviteOpenCardBean.class);
                InviteOpenCardPresenter.this.getView().getOpenCardRecordSuccess(refresh, openCardBean);
                // The index advances only after a successful delivery, so a failed request leaves
                // it unchanged and the next call asks for the same page again.
                InviteOpenCardPresenter.this.increasePageIndex();
            }

            @Override
            public void onError(int statusCode) {
                InviteOpenCardPresenter.this.getView().getOpenCardRecordFail();
            }
        });
    }

}
