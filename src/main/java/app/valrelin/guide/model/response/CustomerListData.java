package app.valrelin.guide.model.response;

import app.valrelin.a15852.model.javabean.customer.CustomerBean;

import com.u1city.module.common.ApiResponse;

import java.util.List;

/**
 * A page of the guider's customers as an array; the same reply as
 * {@link app.valrelin.a15852.model.data.CustomerListData}, which reads it.
 */
public class CustomerListData {
    private final app.valrelin.a15852.model.data.CustomerListData data;

    public CustomerListData(ApiResponse response) {
        data = new app.valrelin.a15852.model.data.CustomerListData(response);
        data.validate();
    }

    public int getTotal() {
        return data.getTotal();
    }

    public CustomerBean[] getCustomers() {
        List<CustomerBean> list = data.getCustomerList();
        return list.toArray(new CustomerBean[list.size()]);
    }
}
