/*
 * Pairs the pay screen's presenter and view: the presenter loads payment methods for an order and
 * submits payment with a method code, and the view receives the loaded list, a load failure or the
 * submit result.
 */
package app.valrelin.a15852.view.pay;

import android.app.Activity;

import app.valrelin.a15852.model.javabean.pay.PayModel;
import app.valrelin.guide.presenter.liveShow.addcommodity.BasePresenter;
import app.valrelin.guide.presenter.liveShow.addcommodity.BaseView;

import java.util.List;

public interface PayContract {


    interface Presenter extends BasePresenter {

        void getPayDetailList(Activity activity,String orderNo);

        void submitPay(String orderNo,int payType);
    }

    interface View extends BaseView<PayContract.Presenter> {


        void getPayDetailSuccess(List<PayModel> data);

        void getPayDetailError();

        void submitDataSuccess();
    }
}
