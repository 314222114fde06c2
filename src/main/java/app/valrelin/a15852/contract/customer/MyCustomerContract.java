package app.valrelin.a15852.contract.customer;

import app.valrelin.a15852.model.data.CustomerListData;
import app.valrelin.a15852.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.a15852.model.javabean.customer.ServiceCustomerTypeListBean;

import com.u1city.module.common.ApiCallback;

/**
 * Presenter methods take a refresh flag where Work methods take an explicit page, so the presenter
 * owns the paging state and turns the flag into a page number.
 */
public class MyCustomerContract {
    public interface Work {

        /**
         * pageSize is passed through to the request alongside pageIndex.
         */
        void getGuiderCustomerList(int guiderId, String keyword, int sortType, int serviceType, int pageIndex, int pageSize, ApiCallback callback);

        void getServiceCustomerTypeList(int guiderId, ApiCallback callback);

    }

    public interface View {
        // 显示客户列表
        void showCustomerList(CustomerListData customerListData, boolean refresh);

        // 获取客户列表
        void getSpreadCustomerList(MyInvitationCustomerListBean myInvitationCustomerListBean, boolean refresh);

    }

    /**
     * For views that also show the customer category list.
     */
    public interface ViewSub extends View {
        // 获取客户分类列表
        void getServiceCustomerTypeListSuccess(ServiceCustomerTypeListBean serviceCustomerTypeListBean);

    }

    public interface Presenter {
        // 获取客户列表
        void getGuiderCustomerList(int guiderId, String keyword, int sortType, int serviceType, boolean refresh);

        // 获取客户分类列表
        void getServiceCustomerTypeList(int guiderId);

        // 获取客户列表
        void getSpreadCustomerList(int page, boolean refresh);

    }
}
