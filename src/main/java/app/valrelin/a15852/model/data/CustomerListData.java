/*
 * Holds one page of the guider's customer list read from an ApiResponse. The constructor parses
 * the Result text with fastjson into a second instance and copies its four fields, so a failed
 * parse leaves total and counts at 0 and the list null. Only validate turns a null list into an
 * empty one and strips null entries, so walking the list before validate can meet null. The
 * getters hand out the stored list itself, so edits through them change this object.
 */
package app.valrelin.a15852.model.data;

import app.valrelin.a15852.model.javabean.customer.CustomerBean;

import com.alibaba.fastjson.JSON;
import com.u1city.module.common.ApiResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A page of the guider's customers: Result {"total", "noLoginNum", "isBindWechatPublic", "customerList"}.
 */
public class CustomerListData {
    private int total;
    private int noLoginNum;
    private int isBindWechatPublic;
    private List<CustomerBean> customerList;

    /**
     * No-argument constructor, which gives fastjson a way to build the parsed instance used by the
     * ApiResponse constructor.
     */
    public CustomerListData() {
    }

    public CustomerListData(ApiResponse response) {
        CustomerListData data = null;
        try {
            // A constructor cannot replace its own object, so the parsed copy is read field by
            // field below. Any exception, such as a Result that is not a JSON object, is
            // swallowed.
            data = JSON.parseObject(response.getResult(), CustomerListData.class);
        } catch (Exception e) {
            // an unreadable Result leaves an empty page
        }
        // With data null, every field keeps its default: 0 for the counts and null for
        // customerList.
        if (data != null) {
            total = data.total;
            noLoginNum = data.noLoginNum;
            isBindWechatPublic = data.isBindWechatPublic;
            customerList = data.customerList;
        }
    }

    /** Drops missing entries; a missing list becomes an empty one. */
    public void validate() {
        if (customerList == null) {
            customerList = new ArrayList<>();
        }
        // An explicit Iterator lets entries be removed while walking. Removing inside a for-each
        // loop would throw ConcurrentModificationException. The list must support remove.
        for (Iterator<CustomerBean> it = customerList.iterator(); it.hasNext(); ) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the same value as getTotal.
     */
    public int getTotalCount() {
        return total;
    }

    public int getNoLoginNum() {
        return noLoginNum;
    }

    public void setNoLoginNum(int noLoginNum) {
        this.noLoginNum = noLoginNum;
    }

    public int getIsBindWechatPublic() {
        return isBindWechatPublic;
    }

    public void setIsBindWechatPublic(int isBindWechatPublic) {
        this.isBindWechatPublic = isBindWechatPublic;
    }

    public List<CustomerBean> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<CustomerBean> customerList) {
        this.customerList = customerList;
    }

    /**
     * getCustomers and getList both return the same list object as getCustomerList.
     */
    public List<CustomerBean> getCustomers() {
        return customerList;
    }

    public List<CustomerBean> getList() {
        return customerList;
    }
}
