/*
 * Runs the network calls for the shop-sign screen. uploadShopImage sends a file and hands the
 * returned URL to imageUpdateFinish. The saveDecoration overloads send the sign's values and pass
 * the parsed ShopSignModularBean to decorationFinish. Each call shows the view's loading indicator
 * first and hides it on success or failure.
 */
package app.valrelin.a15852.view.microshop;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignModularBean;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import org.json.JSONObject;

/**
 * 微招牌
 */
public class ShopSignPresenter extends BasePresenter<ShopSignsContract.View> {
    public ShopSignPresenter(Context context) {
        super(context);
    }

    public void uploadShopImage(String imagePath) {
        // Shown before the request; both onSuccess and onFailure hide it.
        getView().showRequestLoading();
        ApiClient.getInstance().uploadImage(new ApiCallback(mContext, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                String apiResult = response.getData();
                JSONObject jsonObject = new JSONObject(apiResult);
                // The URL is read from the "all" key of the response data. If it is empty,
                // imageUpdateFinish is skipped, so nothing is saved, but loading is still hidden.
                String url = jsonObject.getString("all");
                if (!StringUtils2.isEmpty(url)) {
                    ShopSignPresenter.this.getView().imageUpdateFinish(url);
                }
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }
        }, "", imagePath, "0");
    }

    public void saveDecoration(String mModularStyle, String mModularTitle, String mModularIcon, String mShopLogoUrl, String mShopBgUrl, String shopNotice, String shopName, String showShopInfo) {
        getView().showRequestLoading();
        ApiClient.getInstance().saveShopSignDecoration(mModularStyle, mModularTitle, mModularIcon, mShopLogoUrl, mShopBgUrl, shopNotice, shopName, showShopInfo, new ApiCallback(mContext, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // The response data is parsed with Gson into the modular bean.
                ShopSignModularBean shopSignModularBean = JsonHelper.getGson().fromJson(response.getData(), ShopSignModularBean.class);
                // decorationFinish closes the activity before the loading indicator is hidden.
                ShopSignPresenter.this.getView().decorationFinish(shopSignModularBean);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(ApiResponse response) {
                // The base failure handling runs first, then loading is hidden so the screen does
                // not stay blocked.
                super.onFailure(response);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }
        });
    }


    /**
     * 为已有的item
     */
    public void saveDecoration(String modularId, String mModularStyle, String mModularTitle, String mModularIcon, String mShopLogoUrl, String mShopBgUrl, String shopNotice, String shopName, String showShopInfo) {
        getView().showRequestLoading();

        ApiClient.getInstance().saveShopSignDecoration(modularId, mModularStyle, mModularTitle, mModularIcon, mShopLogoUrl, mShopBgUrl, shopNotice, shopName, showShopInfo, new ApiCallback(mContext, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                ShopSignModularBean shopSignModularBean = JsonHelper.getGson().fromJson(response.getData(), ShopSignModularBean.class);
                ShopSignPresenter.this.getView().decorationFinish(shopSignModularBean);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }
        });
    }

    @Override
    public void destroy() {

    }
}
