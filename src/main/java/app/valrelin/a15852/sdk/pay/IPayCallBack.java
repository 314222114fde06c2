package app.valrelin.a15852.sdk.pay;

/**
 * 支付结果回调
 */
public interface IPayCallBack {

    /**
     * @param resultCode 0 支付成功，-1 支付失败，-2 取消支付
     */
    void payCallBack(int resultCode);
}
