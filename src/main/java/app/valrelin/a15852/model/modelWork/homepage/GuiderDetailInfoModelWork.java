/*
 * Fetches the current guider's detail record from the server and hands the parsed bean to a
 * listener. The instance method loadGuiderInfo does nothing when AppSettings reports the guider as
 * incomplete, and on success it only copies the business logo into the shared AppSettings.guider.
 * The static loadGuiderInfoAndSave sends the same request but also writes many fields into
 * AppSettings, the IM helper and the goods tag cache before it notifies its Listener, and it
 * reports failure by passing null. Both take the guider id from the shared AppSettings.guider.
 */
package app.valrelin.a15852.model.modelWork.homepage;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

public class GuiderDetailInfoModelWork {

    private Context context;

    /**
     * Receives the bean from loadGuiderInfo; it must be set, through the two-argument constructor
     * or setListener, before a success response arrives, since onSuccess calls it without checking
     * for null.
     */
    private GuiderDetailInfoLisetener listener;

    public void setListener(GuiderDetailInfoLisetener listener) {
        this.listener = listener;
    }

    public GuiderDetailInfoModelWork(Context context) {
        this.context = context;
    }

    public GuiderDetailInfoModelWork(Context context, GuiderDetailInfoLisetener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadGuiderInfo() {
        if (AppSettings.isGuiderIncomplete(context)) {
            return;
        }
        // The numeric guider id becomes a string by being concatenated with an empty string.
        ApiClient.getService().getGuiderInfo(AppSettings.guider.getGuiderId() + "", new ApiCallback(context, false, false) {
            @Override
            public void onSuccess(ApiResponse apiResponse) throws Exception {
                GuiderDetailInfoBean bean = JsonHelper.getGson().fromJson(apiResponse.getData(), GuiderDetailInfoBean.class);
                // An empty logo in the response leaves the cached logo as it was.
                if (!StringUtils2.isEmpty(bean.getBusinessLogo())) {
                    AppSettings.guider.setBusinessLogo(bean.getBusinessLogo());
                }
                listener.callBackInfo(bean);
            }

            // Errors are dropped here, so the listener is not called when this request fails.
            @Override
            public void onError(int statusCode) {
            }
        });
    }

    public interface GuiderDetailInfoLisetener {
        void callBackInfo(GuiderDetailInfoBean bean);
    }

    public static void loadGuiderInfoAndSave(final Context context, final Listener listener) {
        // A guider id of 0 means no guider is set, so nothing is requested and the listener is
        // never called.
        if (AppSettings.guider.getGuiderId() == 0) {
            return;
        }
        ApiClient.getService().getGuiderInfo(AppSettings.guider.getGuiderId() + "", new ApiCallback(context, false, false) {
            @Override
            public void onSuccess(ApiResponse apiResponse) throws Exception {
                GuiderDetailInfoBean bean = JsonHelper.getGson().fromJson(apiResponse.getData(), GuiderDetailInfoBean.class);
                AppSettings.setBusinessMobile(getContext(), bean.getBusinessMobile());
                AppSettings.setGuiderAlias(getContext(), bean.getGuiderAlias());
                IMLoginHelper.saveUnionServiceFlag(bean.getCustomerServiceType() + "");
                AppSettings.setOpenCustomHome(NumberParser.toInt(bean.getIsOpenCustomHome()));
                // GoodsTagCache is given the whole raw data string, not the parsed bean.
                new GoodsTagCache(getContext()).saveGoodsTag(apiResponse.getData());
                AppSettings.setJiFenYi(bean.getAppSystemType());
                AppSettings.setVipLabel(bean.getSvipName());
                AppSettings.setOpenInviteOpenCard(NumberParser.toInt(bean.getIsOpenInviteOpenCard()));

                if(!StringUtils2.isEmpty(bean.getBusinessLogo())){
                    AppSettings.guider.setBusinessLogo(bean.getBusinessLogo());
                }

                listener.onListener(bean);
            }

            @Override
            public void onError(int statusCode) {
                // A null bean tells the listener that the request failed, so callers must handle
                // null.
                listener.onListener(null);
            }
        });
    }

    public interface Listener {
        void onListener(GuiderDetailInfoBean bean);
    }
}
