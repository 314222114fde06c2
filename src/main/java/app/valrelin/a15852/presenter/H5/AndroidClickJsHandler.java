/*
 * Exposes clickOnAndroid to page JavaScript and maps its numeric action codes to payment, closing
 * the activity, or opening an order detail. Calls arrive on the WebView's bridge thread, so each
 * is posted through a Handler to the thread that built this object. The payment helper is created
 * on first use and reused after that.
 */
package app.valrelin.a15852.presenter.H5;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.sdk.pay.OrderPayHelper;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

public class AndroidClickJsHandler {

    /**
     * new Handler() binds to the Looper of the constructing thread, so this object must be built
     * on the UI thread for the activity calls below.
     */
    private Handler mHandler = new Handler();
    private BaseActivity baseActivity;

    public AndroidClickJsHandler(BaseActivity activity) {
        baseActivity = activity;
    }

    @JavascriptInterface
    public void clickOnAndroid(final int type, final String value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An empty value drops every action, including type 4, which does not use the
                // value.
                if (!StringUtils2.isEmpty(value)) {
                    switch (type) {
                        case 1:
                        case 2:
                            orderPay(type, value);
                            break;
                        case 4:
                            baseActivity.finishAnimation();
                            break;
                        case 12:
                            OrderBean orderBean = new OrderBean();
                            orderBean.setTid(value);
                            AppNavigator.openOrderDetail(baseActivity, orderBean);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private OrderPayHelper payAction;

    void orderPay(int type, String payData) {
        if (payAction == null) {
            payAction = new OrderPayHelper(baseActivity);
        }
        payAction.startPay(type, payData);
    }
}
