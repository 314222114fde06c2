/*
 * Fetches a customer's details for an IM user id and reports them through a listener. The customer
 * id is the part of the user id after the first underscore. It is sent only if it parses as an
 * integer; otherwise an empty id is sent. On success the response fields are copied into a new
 * CustomerBean that goes to afterSuccess. On error a bean with only the id and a zero membership
 * flag goes to afterFail. Both beans carry the extracted id, even when it was not sent.
 */
package app.valrelin.a15852.sdk.IM;

import android.app.Activity;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;

public class CustomerDetailInfoPresenter {
    private Activity activity;
    private CustomerDetailInfoListener listener;

    public CustomerDetailInfoPresenter(Activity activity, CustomerDetailInfoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadCustomerDetail(final String userId) {
        Logger.info("", "" + userId);
        String customerId = null;
        String[] userIds;
        // userId must not be null; splitting on underscores takes the second part, so "abc_45"
        // gives "45", and a user id without an underscore leaves customerId null.
        userIds = userId.split("_");
        if (userIds != null && userIds.length > 1) {
            customerId = userIds[1];
        }
        // only a numeric id is sent with the request
        String requestCustomerId = "";
        try {
            Integer.parseInt(customerId);
            requestCustomerId = customerId;
        } catch (Exception e) {
        }

        // Keeps the raw extracted part, which may be null or non-numeric, for the beans built in
        // the callbacks.
        final String finalCustomerId = customerId;
        ApiClient.getInstance().getCustomerDetailInfo(AppSettings.guider.getGuiderId(), requestCustomerId, new ApiCallback(activity, false, false) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                String portrait = response.getString("");
                String nickName = response.getString("nickName");
                String mobile = response.getString("mobile");
                double distance = response.getDouble("distance");
                int isBelongGuiderCustomer = response.getInt("isBelongGuiderCustomer");
                String svipLabel = response.getString("svipLabel");

                CustomerBean customer = new CustomerBean();
                customer.setCustomerId(finalCustomerId);
                customer.setPortrait(portrait);
                customer.setNickName(nickName);
                customer.setDistance(distance);
                customer.setMobile(mobile);
                customer.setIsBelongGuiderCustomer(isBelongGuiderCustomer);
                customer.setSvipLabel(svipLabel);
                // A null listener is allowed; the result is then dropped.
                if (listener != null) {
                    listener.afterSuccess(customer);
                }
            }

            @Override
            public void onError(int statusCode) {
                CustomerBean customer = new CustomerBean();
                customer.setCustomerId(finalCustomerId);
                customer.setNickName("");
                customer.setIsBelongGuiderCustomer(0);
                if (listener != null) {
                    listener.afterFail(customer);
                }
            }
        });
    }

    /**
     * afterFail still receives a bean, so callers can read which customer the failed request was
     * for.
     */
    public interface CustomerDetailInfoListener {
        void afterSuccess(CustomerBean customer);

        void afterFail(CustomerBean customer);
    }
}
