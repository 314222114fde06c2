/*
 * Turns a scanned code into navigation, handling four cases: a goods QR payload, a product code, a
 * web link or a plain barcode. handleScanResult reads key=value pieces out of the text and picks
 * one lookup. Each lookup's success callback stops the scanner animation and opens the goods page
 * for an item ID. Links go to an in-app web page and are rewritten first when they point to the H5
 * address saved in settings. The context must be a ScannerCameraActivity because the callbacks
 * cast it. One instance is kept per context and replaced when another is passed.
 */
package app.valrelin.a15852.model.modelWork.tradetype;

import android.app.Activity;
import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.H5.WebPageBean;
import app.valrelin.a15852.presenter.H5.WebPageLauncher;
import app.valrelin.guide.view.store.ScannerCameraActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫描二维码页面(包含扫描商品条码,扫描商品二维码)
 */

public class ScanGoodsWork {

    private static final String TAG = "ScanGoodsModelWork";
    private Context context;
    private static ScanGoodsWork instance;

    private ScanGoodsWork(Context context) {
        this.context = context;
    }

    public static ScanGoodsWork getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new ScanGoodsWork(context);
        }
        return instance;
    }

    /**
     * 处理二维码返回的数据,兼容到家印二维码,扫描条形码
     *
     * @param result 扫描到的结果
     */
    public void handleScanResult(String result) {

        String storeId = AppSettings.guider.getStoreId() + "";
        String guideId = AppSettings.guider.getGuiderId() + "";
        // Empty input is ignored.
        if (!StringUtils2.isEmpty(result)) {
            // Each lookup is a plain substring match within the "&"-separated pieces, so the text
            // may be a full URL or a bare query string. A key that is not found gives null.
            String goods_productCode = getParamValue(result, "businessItemId=");
            String goods_geo_store_id = getParamValue(result, "storeId=");
            String guider_id = getParamValue(result, "guideId=");
            String goods_geo_store_no = getParamValue(result, "storeNo=");
            // A store or guider ID missing from the code falls back to the signed-in guider's own.
            if (StringUtils2.isEmpty(goods_geo_store_id)) {
                goods_geo_store_id = AppSettings.guider.getStoreId() + "";
            }

            if (StringUtils2.isEmpty(guider_id)) {
                guider_id = AppSettings.guider.getGuiderId() + "";
            }


            // Example: "x?businessItemId=12&storeNo=A1" looks up item 12 by store number A1.
            // Without storeNo, the item is looked up by store ID, either the scanned one or the
            // guider's own.
            if (!StringUtils2.isEmpty(getParamValue(result, "businessItemId="))) {
                // 开启商品详情页(id,storeId)
                Logger.log("=================" + " " + goods_geo_store_id + "" + " ============= " + goods_geo_store_no);
                if (StringUtils2.isEmpty(goods_geo_store_no)) {
                    queryProductInfo(goods_productCode, "", goods_geo_store_id, guider_id);
                } else {
                    String value = getParamValue(result, "storeNo=");
                    queryProductInfo(goods_productCode, "storeNo", value, guider_id);
                    Logger.debug(BaseActivity.TAG, "ProductInfoBean localItemId=" + goods_productCode + ";storeNo=" + value);
                }
            } else {
                // A product code is resolved to an item, by store number when the code carries
                // one.
                if (!StringUtils2.isEmpty(getParamValue(result, "productCode="))) {
                    // 开启商品详情页(id,storeId)
                    String value = getParamValue(result, "productCode=");
                    queryLocalItem(guider_id, value, goods_geo_store_no);
                } else {
                    // 打开网页
                    if (result.contains("http")) {
                        openWebPage(result);
                    } else {
                        // Any other text, such as a bare digit barcode, is looked up as a code
                        // with no store number.
                        queryLocalItem(guider_id, result, "");
                    }
                }
            }
        }
    }

    /**
     * 跳转到web页面,传递easyAgentId
     *
     * @param result 扫描到链接
     */
    private void openWebPage(String result) {
        WebPageLauncher webPageLauncherPresenter = new WebPageLauncher(context);
        WebPageBean webPageBean = new WebPageBean();
        boolean hasShare = false;
        // Only links containing the saved H5 address are rewritten. Other links open unchanged.
        if (result.contains(AppSettings.getH5Url())) {
            if (result.contains("easyAgentId") || result.contains("shareAgentId")) {
                hasShare = true;
            }
            // Each name is removed first in its "&" form and then bare, so a parameter placed
            // right after "?" is also caught.
            result = removeParam(result, "&shareAgentId");
            result = removeParam(result, "shareAgentId");
            result = removeParam(result, "&easyAgentId");
            result = removeParam(result, "easyAgentId");
            result = removeParam(result, "&guideId");
            result = removeParam(result, "guideId");
            // Example: "page?id=1&guideId=9" loses "&guideId=9" and becomes "page?id=1". It then
            // gets "&app=1" appended, since it already has a query.
            if (!result.contains("?")) {
                result = result + "?app=1";
            } else {
                result = result + "&app=1";
            }
            // The guider's own ID is added as easyAgentId only when the scanned link carried a
            // share or agent ID.
            if (hasShare) {
                result = result + "&easyAgentId=" + AppSettings.guider.getGuiderId();
            }

        }
        webPageBean.setWebPageUrl(result);
        webPageLauncherPresenter.openWebPage(webPageBean);
    }

    /**
     * 去除url中指定的参数
     */
    private String removeParam(String url, String parmaName) {
        if (url.contains(parmaName)) {
            // Finds the next "&" after the name and replaces the span from the name up to it with
            // a single "&". For example, "easyAgentId=5&b=2" becomes "&b=2". String.replace
            // changes every copy of that span. With no later "&", the URL is cut at the name and
            // the rest is dropped.
            int index = url.indexOf("&", url.indexOf(parmaName) + parmaName.length());
            if (index != -1) {
                String parmaValue = url.substring(url.indexOf(parmaName), index);
                url = url.replace(parmaValue, "&");
            } else {
                int indexOf = url.indexOf(parmaName);
                url = url.substring(0, indexOf);
            }
        }
        return url;
    }

    /**
     * Splits on "&" and returns the text after param in the first piece that contains it, or null
     * if none does. Example: "x?businessItemId=12&storeId=3" with "storeId=" gives "3", and with
     * "businessItemId=" the first piece gives "12".
     */
    private String getParamValue(String data, String param) {
        String[] datas = data.split("&");
        if (!ListUtil.isEmpty(datas)) {
            for (int i = 0; i < datas.length; i++) {
                if (!StringUtils2.isEmpty(datas[i])) {
                    if (datas[i].contains(param)) {
                        return datas[i].substring(datas[i].indexOf(param) + param.length(), datas[i].length());
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据商品ID,查询店铺商品信息
     */
    private void queryProductInfo(final String localItemId, String key, String value, String guiderId) {
        // An empty key means value is a store ID. Otherwise value is a store number, and the
        // store-number endpoint is used.
        if (StringUtils2.isEmpty(key)) {
            ApiClient.getService().getProductInfo(guiderId, value, localItemId,
                    new ApiCallback((BaseActivity) context, true, true) {
                        @Override
                        public void onResult(ApiResponse response) throws Exception {
                            Logger.debug(TAG, "ProductInfoBean baseAnalysis=" + response.getResult());
                            ((ScannerCameraActivity) context).finishAnimation();
                            // The page opens with the scanned item ID, not an ID taken from the
                            // reply.
                            AppNavigator.openWebPageWithLocation(context, localItemId, false);
                        }

                        @Override
                        public void onFailure(ApiResponse response) {
                        }


                        @Override
                        public void onError(int errorCode) {

                        }
                    });
        } else {
            ApiClient.getService().getProductInfoByStoreNo(guiderId, localItemId, value, new ApiCallback((BaseActivity) context, true, true) {
                @Override
                public void onResult(ApiResponse response) throws Exception {
                    Logger.debug(TAG, "ProductInfoBean baseAnalysis=" + response.getResult());
                    ((ScannerCameraActivity) context).finishAnimation();
                    AppNavigator.openWebPageWithLocation(context, localItemId, false);
                }

                @Override
                public void onFailure(ApiResponse response) {
                }

                @Override
                public void onError(int errorCode) {

                }

            });
        }
    }


    /**
     * 查询商品条形码所关联的商品
     */
    private void queryLocalItem(final String guiderId, final String code, String businessId) {
        // Without a store number the code is looked up on its own. With one, queryGoodsItem
        // includes it in the lookup.
        if (StringUtils2.isEmpty(businessId)) {
            ApiClient.getService().getLocalItemByCode(guiderId, code,
                    new ApiCallback((BaseActivity) context, true, true) {
                        @Override
                        public void onResult(ApiResponse response) throws Exception {
                            Logger.debug(TAG, "ProductInfoBean baseAnalysis 条形码=" + response.getResult());
                            // Here the page opens with the item ID from the reply, since only a
                            // code was scanned.
                            String goodId = response.getString("localItemId");
                            ((ScannerCameraActivity) context).finishAnimation();
                            AppNavigator.openWebPageWithLocation(context, goodId, false);
                        }

                        @Override
                        public void onError(int errorCode) {

                        }

                        @Override
                        public void onFailure(ApiResponse response) {
                        }
                    });
        } else {
            queryGoodsItem(guiderId, code, businessId);
        }
    }

    /**
     * 查询商品的ItemId
     */
    private void queryGoodsItem(String guiderId, String code, String businessId) {
        // This callback casts the context to Activity rather than BaseActivity, and overrides no
        // onFailure.
        ApiClient.getService().getGoodsItemByCode(guiderId, code, businessId,
                new ApiCallback((Activity) context, true, true) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        String goodId = response.getString("localItemId");
                        ((ScannerCameraActivity) context).finishAnimation();
                        AppNavigator.openWebPageWithLocation(context, goodId, false);
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
    }

    public boolean isNumeric(String str) {
        // The pattern allows zero digits, so an empty string returns true. A sign or a decimal
        // point makes it return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
