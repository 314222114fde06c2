/*
 * Loads logistics details for one express number of an order and hands them to a
 * MultiLogisticView. setOrderId must be called first, because requestLogisticInfo sends whatever
 * orderId holds, along with the guider id from AppSettings and the express number. The requesting
 * flag stops a second request from starting while one is pending. Both callback paths clear that
 * flag and stop the loading view. On success the response data is parsed into a LogisticInfoBean
 * and shown for that express number; on error an error view is shown for it.
 */
package app.valrelin.a15852.presenter.order;

import android.app.Activity;
import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.order.LogisticInfoBean;
import app.valrelin.guide.view.order.MultiLogisticView;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticInfoPresenter implements MultiLogisticPresenter<LogisticInfoBean> {

    private Context context;
    private MultiLogisticView<LogisticInfoBean> view;
    private String orderId;

    /**
     * True from the moment a request is sent until its callback runs; while it is set, further
     * requestLogisticInfo calls return at once and are dropped, not queued.
     */
    private boolean requesting;

    public LogisticInfoPresenter(Context context, MultiLogisticView<LogisticInfoBean> view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestLogisticInfo(final String expressNo) {
        if (requesting) {
            return;
        }
        requesting = true;

        view.showLoadingView();
        // The context is cast to Activity here, so this presenter must be built with an Activity
        // context or the cast throws ClassCastException.
        ApiCallback callback = new ApiCallback((Activity) context) {

            @Override
            public void onResult(ApiResponse apiResponse) throws Exception {
                view.stopLoadingView();
                // The flag is cleared before parsing, so a parse failure on the next line still
                // lets later requests through.
                requesting = false;
                LogisticInfoBean bean = new JsonParser<LogisticInfoBean>().fromJson(apiResponse.getData(), LogisticInfoBean.class);
                // expressNo is passed back with the bean so the view can match the result to the
                // shipment that was requested.
                view.showContent(expressNo, bean);
            }

            @Override
            public void onError(int errorCode) {
                view.stopLoadingView();
                view.showErrorView(expressNo);
                requesting = false;
            }
        };
        // Progress is shown through the view's own loading indicator started above, not through
        // the callback.
        callback.setShowProgress(false);
        ApiClient.getInstance().getLogisticInfo(String.valueOf(AppSettings.guider.getGuiderId()), orderId, expressNo, callback);
    }

    /**
     * Builds a fixed JSON sample with three tracking entries and five item entries; if a put
     * throws, the exception is printed and the string as initialised is returned.
     */
    private String buildMockLogisticJson() {
        JSONObject root = new JSONObject();
        String jsonStr = "";
        try {
            root.put("expressCompany", "");
            root.put("expressNo", "1234567890123456");

            JSONArray expressList = new JSONArray();
            JSONObject element;
            for (int i = 0; i < 3; i++) {
                element = new JSONObject();
                element.put("expressInfo", "到达：福建省 已签收");
                element.put("expressTime", "");
                expressList.put(element);
            }
            root.put("expressList", expressList);


            JSONArray itemList = new JSONArray();
            for (int i = 0; i < 5; i++) {
                element = new JSONObject();
                element.put("itemOrderId", "123456");
                element.put("", "");
                element.put("title", "");
                element.put("localItemId", "");
                element.put("productSKU", "");
                element.put("productPrice", "200");
                element.put("num", "5");
                itemList.put(element);
            }
            root.put("itemList", itemList);

            jsonStr = root.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
