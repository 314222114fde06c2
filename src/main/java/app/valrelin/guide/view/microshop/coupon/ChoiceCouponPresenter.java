/*
 * Fetches a paged list of cash coupons for the current guider and hands each page to the view,
 * with the page index kept in the base presenter. When loadCoupons is called with showLoading
 * true, it goes back to the first page and shows a loading indicator. A successful response moves
 * the page index forward, so the next call without loading asks for the following page. A failure
 * response reports the failure and then also delivers a result with a total of zero and a null
 * list.
 */
package app.valrelin.guide.view.microshop.coupon;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import java.util.List;

public class ChoiceCouponPresenter extends BasePresenter<ChoiceCouponContract.View> {

    public ChoiceCouponPresenter(Context context) {
        super(context);
    }

    public void loadCoupons(final boolean showLoading, String key) {
        // A refresh asks for the first page again.
        if (showLoading) {
            resetPageIndex();
            showLoading();
        }
        // The second argument is always 0 and key is forwarded unchanged as the query. The
        // callbacks capture showLoading so the view can tell a refresh from an appended page.
        ApiClient.getInstance().getCashCouponList(AppSettings.guider.getGuiderId(), 0, getPageIndex(), getPageSize(), key, new ApiCallback(mContext, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                List<CashCouponBean> couponBeanList = new JsonParser<CashCouponBean>().parseList(response.getJsonArray("couponList"), CashCouponBean.class);
                // The next load-more asks for the page after this one.
                ChoiceCouponPresenter.this.increasePageIndex();
                ChoiceCouponPresenter.this.dismissLoading();
                ChoiceCouponPresenter.this.getView().getCouponDataSuccess(showLoading, response.getTotal(), couponBeanList);
            }

            @Override
            public void onError(int code) {
                ChoiceCouponPresenter.this.getView().getCouponDataFail();
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ChoiceCouponPresenter.this.getView().getCouponDataFail();
                // This runs after getCouponDataFail and passes the same showLoading flag with
                // total 0 and a null list.
                ChoiceCouponPresenter.this.getView().getCouponDataSuccess(showLoading, 0, null);

            }
        });
    }

    @Override
    public void destroy() {
    }

}
