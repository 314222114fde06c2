package app.valrelin.a15852.contract.customer;

import app.valrelin.a15852.model.data.CustomerListData;
import app.valrelin.a15852.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.a15852.model.javabean.customer.ServiceCustomerTypeListBean;

import com.u1city.module.common.ApiCallback;

/**
 * Presenter methods take isLoadMore where Work methods take an explicit page, so the presenter
 * owns the paging state and turns the flag into a page number.
 */
public class MyCustomerContract {
    public interface Work {

        /**
         * pageType is passed through to the request alongside page.
         */
        void getGuiderCustomerList(int customerType, String customerTypeId, int tagId, int isTab, int page, int pageType, ApiCallback callback);

        void getServiceCustomerTypeList(int page, ApiCallback callback);

    }

    public interface View {
        // 显示客户列表
        void showCustomerList(CustomerListData customerListData, boolean isLoadMore);

        // 获取客户列表
        void getSpreadCustomerList(MyInvitationCustomerListBean myInvitationCustomerListBean, boolean isLoadMore);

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
        void getGuiderCustomerList(int customerType, String customerTypeId, int tagId, int isTab, boolean isLoadMore);

        // 获取客户分类列表
        void getServiceCustomerTypeList(int page);

        // 获取客户列表
        void getSpreadCustomerList(int page, boolean isLoadMore);

    }
}
