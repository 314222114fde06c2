/*
 * Requests a page of the latest seven-day customer list through the ApiClient instance and
 * forwards the result to the listener given to setListener. On success the guiderCustomerList
 * field is parsed into CustomerBean items, which are passed on with the todayAddNum,
 * latestSevenDayAddNum and total counts. On failure showError is called. With no listener set,
 * both outcomes are dropped.
 */
package app.valrelin.a15852.presenter.customer;

import android.app.Activity;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import java.util.List;

public class MemberListPresenter implements MemberListContract {
    private MemberListDataListener listener;

    public void setListener(MemberListDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void getLatestSevenDayCustomerList(Activity activity, int page, int pageSize) {
        ApiClient.getInstance().getLatestSevenDayCustomerList(page, pageSize, new ApiCallback(activity) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                JsonParser<CustomerBean> jsonParser = new JsonParser<>();
                List<CustomerBean> list = jsonParser.parseList(response.getString("guiderCustomerList"), CustomerBean.class);
                // The listener is read when the response arrives, not when the request is made, so
                // a listener set or cleared in between decides delivery.
                if (listener != null) {
                    listener.showMember(list, response.getInt("todayAddNum"), response.getInt("latestSevenDayAddNum"),response.getTotal());
                }
            }

            @Override
            public void onFailure(int statusCode) {
                if (listener != null) {
                    listener.showError();
                }
            }
        });
    }
}
