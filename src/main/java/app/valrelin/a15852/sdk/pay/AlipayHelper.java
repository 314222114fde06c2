package app.valrelin.a15852.sdk.pay;

import android.os.Handler;
import android.os.Looper;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;

/**
 * 支付宝支付相关类
 *
 * Alipay's payment service is not part of this build: no payment is made and nothing of the
 * order's keys leaves the app. pay() tells the user so and reports the order as unpaid (-1),
 * which the caller handles like a failed payment.
 */
public class AlipayHelper {

    private BaseActivity activity;
    private AlipayParams params;
    private IPayCallBack callback;

    public AlipayHelper(BaseActivity activity, AlipayParams params, IPayCallBack callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
    }

    public void pay() {
        ToastUtil.showToast(activity, "暂不支持支付宝支付，订单" + params.getOutTradeNo() + "未支付");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.payCallBack(-1);
                }
            }
        });
    }

    public static class AlipayParams extends PayParams {
        private String partner;
        private String seller;
        private String privateKey;
        private String publicKey;

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
