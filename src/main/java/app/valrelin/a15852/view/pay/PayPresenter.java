/*
 * Turns view requests into work calls and payment launches. getPayDetailList forwards to the
 * PayWork with this presenter as the callback, and the list it gets back is passed straight to the
 * view. submitPay checks the chosen method code and hands codes 1 and 2 to an OrderPayHelper that
 * is built on first use from the view's activity.
 */
package app.valrelin.a15852.view.pay;

import android.app.Activity;

import app.valrelin.a15852.model.javabean.pay.PayModel;
import app.valrelin.a15852.sdk.pay.OrderPayHelper;

import java.util.List;

public class PayPresenter implements PayContract.Presenter,PayWork.OnPayDetailCallBack,PayWork.OnSubmitDataCallBack{

    private PayContract.View view;

    private PayWork work;

    private OrderPayHelper paySdk;

    public PayPresenter(PayContract.View view,PayWork work) {
        this.view = view;
        this.work = work;
    }


    @Override
    public void start() {

    }


    @Override
    public void cancel() {

        work.cancel();
    }

    @Override
    public void getPayDetailList(Activity activity, String orderNo) {

        work.getPayDetail(activity,orderNo,this);
    }

    @Override
    public void submitPay(String orderNo,int payType) {
        // -1 prompts the user to choose a method, 1 and 2 launch payment, and any other code does
        // nothing.
        switch (payType){
            case -1:
                view.showToast("请选择支付方式");
                break;
            case 1:
                launchPay(1,orderNo);
                break;
            case 2:

                launchPay(2,orderNo);
                break;
        }
    }


    @Override
    public void submitSuccess() {

    }

    @Override
    public void submitFail(String errorMsg) {

    }

    @Override
    public void getPayDetailSuccess(List<PayModel> data) {

        view.getPayDetailSuccess(data);
    }


    @Override
    public void getPayDetailFail(String errorMsg) {

    }

    void launchPay(int payType,String orderNo){
        // Created on the first payment and reused afterwards, bound to the activity that
        // view.getAct() returned at that moment.
        if (paySdk == null) {
            paySdk = new OrderPayHelper(view.getAct());
        }
        paySdk.startPay(payType, orderNo);
    }
}
