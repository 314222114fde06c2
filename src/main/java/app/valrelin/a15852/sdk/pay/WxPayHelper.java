/*
 * Runs a WeChat app payment in two stages. checkAndPay first checks that the WeChat client is
 * installed and supports payment. It then starts a background task that posts a signed
 * unified-order XML request. Back on the main thread, the prepay_id from the reply goes into a
 * signed PayReq that is sent to the WeChat app. The params object supplies the app id, merchant
 * id, API key and order fields, and the result field carries the reply from the task to
 * fillPayRequest.
 */
package app.valrelin.a15852.sdk.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u1city.androidframe.common.http.HttpXmlUtil;
import com.u1city.androidframe.common.text.crypto.Md5Util;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 微信支付相关类
 *
 */
public class WxPayHelper {
    private static final String logTag = "WXPayHelper";

    private WxPayParams params;

    private Context context;

    StringBuffer buffer;

    /**
     * Unified-order reply. It is null until the task finishes, and handleResult sets it just
     * before fillPayRequest reads prepay_id from it.
     */
    Map<String, String> result;
    final IWXAPI wxApi;
    PayReq payReq;
    /**
     * Static, so each new helper overwrites it, and getCallback returns the callback of the most
     * recently constructed instance.
     */
    public static IPayCallBack callback;

    public WxPayHelper(Context context, WxPayParams params, IPayCallBack callback) {
        this.context = context;
        this.callback = callback;
        // The API is created without an app id; registerApp runs with the configured app id only
        // just before the request is sent.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        payReq = new PayReq();
        buffer = new StringBuffer();
        this.params = params;
    }

    public static IPayCallBack getCallback() {
        return callback;
    }

    /**
     * Both early exits show a toast and return without invoking the callback.
     */
    public void checkAndPay() {
        // 监测是否安装了微信
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, "请安装微信客户端");
            return;
        }

        // 监测版本是否支持
        if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.showToast(context, "不支持当前微信版本，请更新微信客户端");
            return;
        }
        // The network request runs on the AsyncTask background thread, and the reply is handled on
        // the main thread.
        new UnifiedOrderTask().execute();// 生成prepay_id
    }

    /**
     * 生成paayreq请求参数
     */
    private void fillPayRequest() {
        payReq.appId = params.getAppId();
        payReq.partnerId = params.getPartnerId();
        payReq.prepayId = result.get("prepay_id");
        // The package field is "prepay_id=" followed by the id from the reply.
        payReq.packageValue = "prepay_id=" + result.get("prepay_id");
        payReq.nonceStr = genNonceStr();
        payReq.timeStamp = String.valueOf(genTimeStamp());
        // Keys are added in alphabetical order, and createSign joins them in list order, so
        // changing this order changes the signature.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = createSign(signParams);
        Log.e( "orion", signParams.toString() );
    }

    private void sendPayRequest() {
        wxApi.registerApp(params.getAppId());
        wxApi.sendReq(payReq);
    }

    /**
     * 生成预支付订单Xml
     */
    private String genProductArgs() {
        StringBuffer xml = new StringBuffer();
        try {
            String nonceStr = genNonceStr();
            xml.append("</xml>");
            // Parameters are listed alphabetically. The signature is computed before "sign" is
            // appended, so it does not cover itself.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", params.getAppId()));
            packageParams.add(new BasicNameValuePair("body", params.getTitle()));
            packageParams.add(new BasicNameValuePair("mch_id", params.getPartnerId()));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", params.getNotifyUrl()));
            packageParams.add(new BasicNameValuePair("out_trade_no", params.getOutTradeNo()));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            packageParams.add(new BasicNameValuePair("total_fee", params.getTotalFee()));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            String sign = createUpperSign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));
            String xmlstring = HttpXmlUtil.toXml(packageParams);
            // The XML is encoded with the platform default charset and the bytes are read back as
            // ISO-8859-1, so each byte becomes one character.
            xmlstring = new String(xmlstring.toString().getBytes(), "ISO8859-1");
            return xmlstring;

        } catch (Exception e) {
            Log.e(logTag, "genProductArgs fail, ex = " + e.getMessage());
            return null;
        }

    }

    private String genNonceStr() {
        // The nonce is the MD5 hex of a random integer from 0 to 9999.
        return Md5Util.md5Hex(String.valueOf(new Random().nextInt(10000)).getBytes());
    }

    private long genTimeStamp() {
        // Unix time in whole seconds.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Joins the pairs as "name=value&", adds "key=" and the API key, and upper-cases the MD5 hex.
     * For example, appid A and body B give the input "appid=A&body=B&key=K".
     */
    private String createUpperSign(List<NameValuePair> params) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sign.append(params.get(i).getName());
            sign.append('=');
            sign.append(params.get(i).getValue());
            sign.append('&');
        }
        sign.append("key=");
        sign.append(this.params.getApiKey());
        String resultSign = Md5Util.md5Hex(sign.toString().getBytes()).toUpperCase();
        Log.e( "orion", resultSign );
        return resultSign;
    }

    /**
     * Builds the same "name=value&...key=apiKey" string as createUpperSign but keeps the MD5 hex
     * in lower case; it is used for the PayReq signature.
     */
    private String createSign(List<NameValuePair> params) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sign.append(params.get(i).getName());
            sign.append('=');
            sign.append(params.get(i).getValue());
            sign.append('&');
        }
        sign.append("key=");
        sign.append(this.params.getApiKey());
        String resultSign = Md5Util.md5Hex(sign.toString().getBytes());
        Log.e( "orion", resultSign );
        return resultSign;
    }

    private String genRandomNonce() {
        return Md5Util.md5Hex(String.valueOf(new Random().nextInt(10000)).getBytes());
    }

    private class UnifiedOrderTask extends AsyncTask<Void, Void, Map<String, String>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Map<String, String> doInBackground(Void... arg0) {
            return requestUnifiedOrder(arg0);
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            handleResult(result);
        }

        /**
         * A reply without return_code does nothing: no toast, no request and no callback.
         */
        protected void handleResult(Map<String, String> result) {
            WxPayHelper.this.result = result;
            if (result.containsKey("return_code")) {
                // A SUCCESS return code builds and sends the pay request; any other code shows
                // return_msg.
                if (TextUtils.equals(result.get("return_code"), "SUCCESS")) {
                    fillPayRequest();
                    sendPayRequest();
                } else {
                    Toast.makeText(context, result.get("return_msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Posts the XML body to the unified-order endpoint, decodes the reply bytes with the
         * default charset, and parses them into a map.
         */
        protected Map<String, String> requestUnifiedOrder(Void... arg0) {
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            String entity = genProductArgs();//产品信息
            Log.e( "orion", entity );
            byte[] buf = HttpXmlUtil.post(url, entity);
            String content = new String(buf);
            Log.e( "orion", content );
            Map<String, String> xml = HttpXmlUtil.parseXml(content);
            return xml;
        }
    }

    /**
     * Adds the merchant id and API key. The merchant id fills mch_id and partnerid, and the API
     * key is appended to every signature string.
     */
    public static class WxPayParams extends PayParams {
        private String partnerId;
        private String apiKey;

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getApiKey() {
            return apiKey;
        }
    }
}
