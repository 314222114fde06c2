/*
 * Starts payment for an order: the backend returns payment parameters, sensitive fields are
 * decrypted with a key built from the response and the current guider, and the result goes either
 * to the WeChat helper (payType 1) or to the Alipay helper (any other value). In both branches the
 * payment helper reports a result code, which opens a web page through AppNavigator and closes the
 * hosting activity after a short delay. A backend error with code "001" shows a stock-shortage
 * dialog. Other errors show a toast. All UI work uses the BaseActivity passed to the constructor.
 */
package app.valrelin.a15852.sdk.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.OrderRefreshBroadcaster;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.crypto.TextCipher;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;

import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

public class OrderPayHelper {
    /**
     * Two-decimal pattern used only for the Alipay amount, so an amount of 12.5 becomes "12.50"
     * before PayParams trims it.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    private BaseActivity activity;
    /**
     * Holds the most recent stock-shortage dialog; each call to showStockShortDialog replaces it.
     */
    private AlertDialog dialog;

    public OrderPayHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Asynchronous: the method returns at once and all work happens in the callback. A payType of
     * 1 selects WeChat and every other value selects Alipay.
     */
    public void startPay(final int payType, final String orderNo) {
        // The guider id is sent as text, so AppSettings.guider must already be set when this is
        // called.
        ApiClient.getService().requestPayParams(String.valueOf(AppSettings.guider.getGuiderId()), orderNo, payType, new ApiCallback(activity, false, false) {
            @Override
            public void onSuccess(ApiResponse response) {
                Logger.debug("com.u1city.module.base.BaseFragment", "" + response.getContent());
                try {
                    if (payType == 1) {

                        //微信支付参数
                        WxPayHelper.WxPayParams payParams = new WxPayHelper.WxPayParams();
                        String orderId = response.getString("orderId");
                        String tmallShopId = response.getString("tmallShopId");
                        String guiderId = AppSettings.guider.getGuiderId() + "";
                        String temp = AppSettings.guider.getMobile();
                        // Keeps the last four characters of the guider's mobile number. A number
                        // shorter than four characters makes substring throw, and the catch below
                        // turns that into the default error toast.
                        temp = temp.substring(temp.length() - 4, temp.length());
                        //密钥
                        String tempKey = tmallShopId + orderId + guiderId + temp;

                        String encryptDataappid = response.getString("appId");
                        String apiKey = response.getString("apiKey");
                        String partnerId = response.getString("merchanId");

                        // App id, API key and merchant id are all decrypted with the same key and
                        // mode 1 before they reach the WeChat parameters.
                        encryptDataappid = TextCipher.decrypt(tempKey, encryptDataappid, 1);
                        apiKey = TextCipher.decrypt(tempKey, apiKey, 1);
                        partnerId = TextCipher.decrypt(tempKey, partnerId, 1);

                        payParams.setAppId(encryptDataappid);
                        payParams.setApiKey(apiKey);
                        payParams.setPartnerId(partnerId);
                        payParams.setBody("订单编号:" + orderNo);
                        payParams.setOutTradeNo(orderNo);
                        // opStr carries the order amount in encrypted form and is decrypted with
                        // the same key.
                        String encryptData = response.getString("opStr");
                        encryptData = TextCipher.decrypt(tempKey, encryptData, 1);
                        String notityUrl = response.getString("notifyUrl");
                        payParams.setNotifyUrl(notityUrl);
                        String title = response.getString("title");
                        payParams.setTitle(title);
                        DecimalFormat decimalFormat = new DecimalFormat("0");

                        // The decrypted amount is multiplied by 100 and formatted with no
                        // decimals, so "12.34" gives 1234.0 and then "1234". Because that text has
                        // no dot, setTotalFee keeps it unchanged.
                        Double count = NumberParser.parseDouble(encryptData) * 100;
                        payParams.setTotalFee(decimalFormat.format(count) + "");

                        // Result codes: success opens page mode 0, while cancel and failure open
                        // mode 1. In every case the activity finishes 500 ms later, so the
                        // navigation call runs while the activity is still alive. The constructor
                        // also stores this callback in WxPayHelper's static field.
                        WxPayHelper wxPayHelper = new WxPayHelper(activity, payParams, new IPayCallBack() {

                            @Override
                            public void payCallBack(int resultCode) {
                                // -1 支付失败 -2 取消支付 0 支付成功
                                Logger.debug("com.u1city.module.base.BaseFragment", "callback:" + resultCode);
                                switch (resultCode) {
                                    case 0:
                                        AppNavigator.openWebPageByMode(activity, 0,orderNo);
                                        finishActivityDelayed();
                                        break;
                                    case -2:
                                        finishActivityDelayed();
                                        AppNavigator.openWebPageByMode(activity, 1,orderNo);
                                        break;
                                    case -1:
                                        finishActivityDelayed();
                                        AppNavigator.openWebPageByMode(activity, 1,orderNo);
                                    default:
                                        break;
                                }
                            }

                        });
                        //开始支付
                        wxPayHelper.checkAndPay();
                    } else {
                        String description = response.getString("description");
                        int quality = response.getInt("num");
                        String title = response.getString("title");
                        // An empty description falls back to the title, so the Alipay body is
                        // never left blank while a title exists.
                        if (StringUtils.isEmpty(description)) {
                            description = response.getString("title");
                        }
                        // An order with more than one item uses a fixed order label as the title
                        // instead of the single product title.
                        if (quality > 1) {
                            title = "来店易订单";
                        }
                        String pid = response.getString("parnter");
                        String account = response.getString("seller");
                        String privateKey = response.getString("privateKey");
                        // The public key is passed on as received, while the partner, seller,
                        // private key and amount are decrypted below.
                        String publicKey = response.getString("publickey");
                        String encryptData = response.getString("opStr");
                        String tmallShopId = response.getString("tmallShopId");
                        String orderId = response.getString("orderId");
                        String guiderId = AppSettings.guider.getGuiderId() + "";
                        String temp = AppSettings.guider.getMobile();
                        temp = temp.substring(temp.length() - 4, temp.length());
                        //密钥
                        String tempKey = tmallShopId + orderId + guiderId + temp;
                        pid = TextCipher.decrypt(tempKey, pid, 1);
                        account = TextCipher.decrypt(tempKey, account, 1);
                        privateKey = TextCipher.decrypt(tempKey, privateKey, 1);
                        encryptData = TextCipher.decrypt(tempKey, encryptData, 1);

                        // The amount is formatted to two decimals and then trimmed by setTotalFee:
                        // "12.50" becomes "12.5", and "12.00" becomes "12".
                        Double amount = NumberParser.parseDouble(encryptData);
                        String price = priceFormat.format(amount);
                        AlipayHelper.AlipayParams alipayParams = new AlipayHelper.AlipayParams();
                        alipayParams.setPartner(pid);
                        alipayParams.setPrivateKey(privateKey);
                        alipayParams.setPublicKey(publicKey);
                        alipayParams.setSeller(account);
                        alipayParams.setNotifyUrl(response.getString("notifyUrl"));
                        alipayParams.setOutTradeNo(orderNo);
                        alipayParams.setBody(description);
                        alipayParams.setTitle(title);
                        alipayParams.setTotalFee(price);
                        // orderId is set to the caller's orderNo, not to the orderId field in the
                        // response.
                        alipayParams.setOrderId(orderNo);
                        AlipayHelper payHelper = new AlipayHelper(activity, alipayParams,
                                new IPayCallBack() {

                                    @Override
                                    public void payCallBack(int resultCode) {
                                        Logger.debug("com.u1city.module.base.BaseFragment", "callback:" + resultCode);
                                        switch (resultCode) {
                                            case -2:
                                                //取消支付就跳转到待支付节面吧
                                                finishActivityDelayed();
                                                AppNavigator.openWebPageByMode(activity, 1,orderNo);
                                                break;
                                            case -1:
                                                finishActivityDelayed();
                                                AppNavigator.openWebPageByMode(activity, 1,orderNo);
                                                break;
                                            // Only Alipay success sets result code 2 and sends the
                                            // ACTION_PAY_SUCCESS broadcast; WeChat success does
                                            // neither.
                                            case 0:
                                                AppNavigator.openWebPageByMode(activity, 0,orderNo);
                                                activity.setResult(2);
                                                activity.sendBroadcast(new Intent("ACTION_PAY_SUCCESS"));
                                                finishActivityDelayed();
                                                break;
                                        }
                                    }
                                });

                        payHelper.pay();
                    }
                } catch (Exception e) {
                    ToastUtil.showDefaultError(activity);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onError(ApiResponse response) {
                // The base handling runs first; then code "001" gets the stock dialog and every
                // other code gets a toast.
                super.onError(response);
                if (response.getCode().equals("001")) {
                    showStockShortDialog();
                } else {
                    // The server message is shown when present, otherwise a generic error. Both
                    // toasts use the application context rather than the activity.
                    if (StringUtils.isEmpty(response.getMessage())) {
                        ToastUtil.showDefaultError(App.getContext());
                    } else {
                        ToastUtil.showMessage(App.getContext(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The Handler is bound to the calling thread's looper, and the activity closes 500 ms later.
     * This lets a navigation call placed just after this call still use a running activity.
     */
    private void finishActivityDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 500);
    }

    /**
     * The dialog is shown before its content view is set, so the window exists when the custom
     * layout and views are attached.
     */
    private void showStockShortDialog() {
        dialog = new AlertDialog.Builder(activity).create();
        Window window = dialog.getWindow();
        dialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_refund_apply_success);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_refund_apply_title);
        tvTitle.setTextColor(Color.parseColor("#444444"));
        tvTitle.setText("亲，订单中商品库存不足，请重新下单。");

        TextView tvOk = (TextView) window.findViewById(R.id.tv_apply_ok);
        tvOk.setTextColor(Color.parseColor("#444444"));
        tvOk.setText("我知道了");
        window.findViewById(R.id.tv_apply_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing OK closes the activity and broadcasts refreshes for the order detail
                // and for the order list, passing 0 to the list refresh.
                activity.finish();
                OrderRefreshBroadcaster.sendRefreshOrderDetail(activity);
                OrderRefreshBroadcaster.sendRefreshOrderList(activity, 0);
            }
        });
    }
}
