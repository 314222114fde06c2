/*
 * Sends the login request and, on a successful response, stores the returned guider data, several
 * settings and goods tags. It then loads the guider detail before reporting success.
 * Listener.onSuccessListener fires only after that second load yields a non-null bean; onFailure
 * and onError both go to onErrorListener. A response whose isSuccess is false reaches neither
 * callback.
 */
package app.valrelin.a15852.model.modelWork.login;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a15852.model.modelWork.homepage.GuiderDetailInfoModelWork;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

/**
 * 描述 登录业务类
 */
public class LoginModelWork {

    public static final String TAG = "LoginModelWork";

    /**
     * Login callback. onErrorListener gets the API response, or an ApiResponse wrapping null after
     * onFailure. onSuccessListener gets the login response together with the detail bean from the
     * follow-up request.
     */
    public interface Listener {
        void onErrorListener(ApiResponse response);

        void onSuccessListener(ApiResponse response, GuiderDetailInfoBean guiderDetailInfoBean);
    }

    /**
     * 登录请求，成功后保存相关业务数据
     *
     * @param context       上下文
     * @param j_username    登陆名(手机号)
     * @param j_password    密码
     * @param listener      监听
     */
    public static void login(final Context context, final String j_username, final String j_password, final Listener listener) {

        ApiClient.getInstance().login(j_username, j_password, new ApiCallback(context,false,false) {
            @Override

            public void onSuccess(ApiResponse response) throws Exception {

                if (response.isSuccess()) {//登录成功

                    //保存用户(导购)登陆信息
                    GuiderInfoSaver.saveGuiderInfo(context, response.getResult(), j_username);

                    //保存h5的url地址
                    AppSettings.setH5Url(response.getStringValue("ldyHtml5Url"));
                    //保存商家联系电话
                    AppSettings.setBusinessMobile(context, response.getStringValue("businessMobile"));
                    //保存我是xxx导购
                    AppSettings.setGuiderAlias(context, response.getStringValue("guiderAlias"));
                    //保存客服类型
                    IMLoginHelper.saveUnionServiceFlag(response.getStringValue("customerServiceType"));
                    //保存是否开启自定义页
                    AppSettings.setOpenCustomHome(response.getIntValue("isOpenCustomHome"));
                    //保存用户标签
                    new GoodsTagCache(context).saveGoodsTag(response.getResult());
                    //通知导购信息
                    notifyGuiderDetail(context, response,listener);
                }
            }

            @Override
            public void onFailure(int state) {
                // onFailure carries only a state code, which is dropped; the listener receives an
                // ApiResponse built from null.
                listener.onErrorListener(new ApiResponse(null));
            }

            @Override
            public void onError(ApiResponse response) {
                listener.onErrorListener(response);
            }
        });

    }


    /**
     * 查询登录返回的guiderId 查询导购基本信息
     */
    private static void notifyGuiderDetail(Context context,final ApiResponse response, final Listener listener){
        GuiderDetailInfoModelWork.loadGuiderInfoAndSave(context, new GuiderDetailInfoModelWork.Listener() {
            @Override
            public void onListener(GuiderDetailInfoBean guiderDetailInfoBean) {
                // A null detail bean ends the flow with no callback: the caller gets neither
                // success nor error.
                if (guiderDetailInfoBean != null) {
                    listener.onSuccessListener(response, guiderDetailInfoBean);
                }
            }

        });
    }


}
