/*
 * Provides the shared PayWork used by the pay screen, which fetches the supported payment methods
 * for an order from the API service. getInstance lazily creates one instance with double-checked
 * locking. getPayDetail sends the current guider's id and the order number, parses the
 * supportPayMethodList field into PayModel objects on success, and reports failure through the
 * callback otherwise.
 */
package app.valrelin.a15852.view.pay;

import android.app.Activity;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.pay.PayModel;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import java.util.List;

public class PayWorkImpl implements PayWork {



    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile  PayWorkImpl instance = null;

    public PayWorkImpl() {

    }


    public static PayWorkImpl getInstance() {
        if (instance == null) {
            synchronized (PayWorkImpl.class) {
                // Re-checked inside the lock so that two threads racing past the first check
                // create only one instance.
                if (instance == null) {
                    instance = new PayWorkImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public void getPayDetail(Activity activity ,String orderNo,final OnPayDetailCallBack callBack) {

        // The guider id is read from global settings, so a guider must be set before this is
        // called.
        ApiClient.getService().getPayMethodList(String.valueOf(AppSettings.guider.getGuiderId()),orderNo, new ApiCallback(activity) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {

                JsonParser jp = new JsonParser();
                List<PayModel> data = jp.parseList(response.getString("supportPayMethodList"),PayModel.class);
                callBack.getPayDetailSuccess(data);

            }



            @Override
            public void onFail(int responseCode) {
                callBack.getPayDetailFail("");
            }

            @Override
            public void onError(ApiResponse atyResponse) {
                // The base error handling runs first, then the response message is forwarded as
                // the failure text.
                super.onError(atyResponse);
                callBack.getPayDetailFail(atyResponse.getMessage());
            }
        });
    }

    @Override
    public void submitPayData(Activity activity, OnSubmitDataCallBack callBack) {


    }



    @Override
    public void cancel() {

    }
}
