/*
 * Implements the customer contract's work layer by sending both customer queries straight to the
 * shared API service, with the caller's callback passed through unchanged.
 */
package app.valrelin.a15852.model.modelWork.customer;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.contract.customer.MyCustomerContract;

import com.u1city.module.common.ApiCallback;

public class MyCustomerWork implements MyCustomerContract.Work {

    @Override
    public void getGuiderCustomerList(int guiderId, String keyword, int sortType, int serviceType, int pageIndex, int pageSize, ApiCallback callback) {
        // The service takes the paging arguments before the keyword and the sort and service
        // types, so its order differs from this method's own parameters.
        ApiClient.getService().getGuiderCustomerList(guiderId, pageIndex, pageSize, keyword, sortType, serviceType, callback);
    }

    @Override
    public void getServiceCustomerTypeList(int guiderId, ApiCallback callback) {
        ApiClient.getService().getServiceCustomerTypeList(guiderId, callback);
    }
}
