/*
 * Declares the data access used by the pay presenter: loading payment methods for an order,
 * submitting payment and cancelling requests, with results returned through the two callback
 * interfaces below.
 */
package app.valrelin.a15852.view.pay;

import android.app.Activity;

import app.valrelin.a15852.model.javabean.pay.PayModel;

import java.util.List;

public interface PayWork {

    void getPayDetail(Activity activity,String orderNo, OnPayDetailCallBack callBack);

    /**
     * 支付
     * @param callBack
     */
    void submitPayData(Activity activity,OnSubmitDataCallBack callBack);


    /**
     * 取消请求
     */
    void cancel();


    interface OnPayDetailCallBack{

        void getPayDetailSuccess(List<PayModel> data);

        void getPayDetailFail(String errorMsg);
    }

    interface OnSubmitDataCallBack{
        void submitSuccess ();

        void submitFail( String errorMsg);
    }

}
