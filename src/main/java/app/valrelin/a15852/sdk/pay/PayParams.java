/*
 * Holds the payment fields shared by provider-specific subclasses. Callers fill it through setters
 * and the payment helpers read it back. Only the total fee and the quantity go through any
 * conversion.
 */
package app.valrelin.a15852.sdk.pay;

import com.u1city.androidframe.common.number.NumberParser;

/**
 * 定义支付信息的基类
 *  订单号，应用ID，提示标题等
 */
public class PayParams {
    private String notifyUrl;
    private String appId;
    private String outTradeNo;
    /* 支付描述 */
    private String title;
    private String body;
    private String totalFee;
    private String orderId;
    private String quantity;
    private String remark;

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setTotalFee(String totalFee) {
        // When a dot appears after the first character, all trailing zeros are removed and then a
        // dangling dot: "12.50" becomes "12.5" and "12.00" becomes "12". Text without a dot, such
        // as "1200", keeps its zeros.
        this.totalFee = totalFee.indexOf(".") > 0 ? totalFee.replaceAll("0+?$", "").replaceAll("[.]$", "") : totalFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The stored quantity text is converted through NumberParser on every call; setQuantity stores
     * it unparsed.
     */
    public int getQuantityValue() {
        return NumberParser.parseInt(quantity);
    }

    public void setQuantity(final String quantity) {
        this.quantity = quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
