package app.valrelin.a15852.model.modelWork.customer;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.contract.customer.MyCustomerContract;

import com.u1city.module.common.ApiCallback;

public class MyCustomerWork implements MyCustomerContract.Work {

    @Override
    public void getGuiderCustomerList(int guiderType, String keyWord, int pageIndex, int pageSize, int sortBy, int cycleType, ApiCallback callback) {
        ApiClient.getService().getGuiderCustomerList(guiderType, sortBy, cycleType, keyWord, pageIndex, pageSize, callback);
    }

    @Override
    public void getServiceCustomerTypeList(int guiderId, ApiCallback callback) {
        ApiClient.getService().getServiceCustomerTypeList(guiderId, callback);
    }
}
