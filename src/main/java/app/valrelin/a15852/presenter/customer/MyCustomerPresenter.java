/*
 * Loads three kinds of data for a customer screen and hands each to a MyCustomerContract view. The
 * guider's customer list and the service customer type list come through MyCustomerWork, and the
 * invitation ("spread") customer list comes through the ApiClient instance. The page index and
 * page size come from PagingPresenter and persist between calls. Failures of the customer list and
 * type list requests have empty handlers, so the view gets no call.
 */
package app.valrelin.a15852.presenter.customer;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.contract.customer.MyCustomerContract;
import app.valrelin.a15852.model.data.CustomerListData;
import app.valrelin.a15852.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.a15852.model.javabean.customer.ServiceCustomerTypeListBean;
import app.valrelin.a15852.model.modelWork.customer.MyCustomerWork;

import com.u1city.module.common.JsonParser;
import com.u1city.androidframe.framework.PagingPresenter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

public class MyCustomerPresenter extends PagingPresenter implements MyCustomerContract.Presenter {
    /**
     * Created once in the constructor. Each request builds its own callback bound to the stored
     * context.
     */
    private MyCustomerWork customerModel;
    private MyCustomerContract.View view;
    private Context context;

    public MyCustomerPresenter(Context context, MyCustomerContract.View view) {
        this.context = context;
        this.view = view;
        customerModel = new MyCustomerWork();
    }

    @Override
    public void getGuiderCustomerList(int guiderId, String keyword, int sortType, int serviceType, final boolean refreshFlag) {
        // A refresh restarts at page 1. Otherwise the current page index is sent as it is: nothing
        // in this method advances it, unlike getSpreadCustomerList.
        if (refreshFlag) {
            setPageIndex(1);
        }
        customerModel.getGuiderCustomerList(guiderId, keyword, sortType, serviceType, getPageIndex(), getPageSize(), new ApiCallback(context) {
            @Override
            public void onFailure(int statusCode) {
            }

            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // Only responses that report success reach the view, and others end without a
                // call. The refresh flag goes to the view together with the data.
                if (response.isSuccess()) {
                    CustomerListData customerListData = new CustomerListData(response);
                    view.showCustomerList(customerListData, refreshFlag);
                }
            }
        });
    }

    @Override
    public void getServiceCustomerTypeList(int guiderId) {
        customerModel.getServiceCustomerTypeList(guiderId, new ApiCallback(context) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // The view is cast to ViewSub here, so this callback throws ClassCastException
                // when the view does not implement that interface.
                ServiceCustomerTypeListBean serviceCustomerTypeListBean = new JsonParser<ServiceCustomerTypeListBean>().parse(response.getResult(), ServiceCustomerTypeListBean.class);
                ((MyCustomerContract.ViewSub) view).getServiceCustomerTypeListSuccess(serviceCustomerTypeListBean);
            }

            @Override
            public void onFailure(int statusCode) {
            }
        });
    }

    @Override
    public void getSpreadCustomerList(int page, final boolean refreshFlag) {
        // Paging moves before the request. A refresh resets to page 1, and any other call advances
        // one page, which is stepped back if the request then fails.
        if (refreshFlag) {
            setPageIndex(1);
        } else {
            this.nextPage();
        }
        // The page argument is sent as its own parameter, separate from the paging index that
        // getPageIndex supplies.
        ApiClient.getInstance().getInvitationCustomerList(page, getPageIndex(), getPageSize(), new ApiCallback(context) {
            @Override
            public void onFailure(int statusCode) {
                // Undoes the advance made before the request. Example: index 3, a load-more call
                // moves it to 4, and a failure sets it back to 3. A refresh keeps page 1.
                if (!refreshFlag) {
                    setPageIndex(getPageIndex() - 1);
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                // The base handling runs first, and then the same rollback as in the status-code
                // failure.
                super.onFailure(response);
                if (!refreshFlag) {
                    setPageIndex(getPageIndex() - 1);
                }
            }

            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                JsonParser<MyInvitationCustomerListBean> customerListDataJsonParser = new JsonParser<>();
                // The whole result is parsed as one MyInvitationCustomerListBean, and the refresh
                // flag goes with it to the view.
                MyInvitationCustomerListBean customerListData = customerListDataJsonParser.parse(response.getResult(), MyInvitationCustomerListBean.class);
                view.getSpreadCustomerList(customerListData, refreshFlag);
            }
        });
    }
}
