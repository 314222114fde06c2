package app.valrelin.a15852.model.javabean;

import app.valrelin.a15852.model.javabean.customer.CustomerBean;

import java.io.Serializable;
import java.util.List;

/** The reply to the spread (invited) customer list: one page of the customers and the total. */
public class MyInvitationCustomerListBean implements Serializable {
    private int total;
    private List<CustomerBean> customerList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CustomerBean> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<CustomerBean> customerList) {
        this.customerList = customerList;
    }
}
