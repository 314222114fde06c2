package app.valrelin.a15852.model.result;

import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.response.ApiResponse;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.util.List;

/**
 * A page of customers read from a server reply: Result {"total", "customerList"}; the total is
 * {@link #getTotal()} (also {@link #getCount()}).
 */
public class CustomerListResult extends ApiResponse {
    private final List<CustomerBean> customerList;

    public CustomerListResult(JSONObject json) {
        super(json);
        customerList = JSON.parseArray(getJsonArray("customerList"), CustomerBean.class);
    }

    public List<CustomerBean> getList() {
        return customerList;
    }

    public List<CustomerBean> getCustomers() {
        return customerList;
    }
}
