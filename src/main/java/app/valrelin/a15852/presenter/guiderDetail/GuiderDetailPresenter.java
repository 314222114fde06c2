/*
 * Loads the guider's detail record through GuiderDetailInfoModelWork and spreads its fields across
 * local storage. requestDetail only starts the load, and results go to the listener that is handed
 * to the model. handleDetailInfo writes a received GuiderDetailInfoBean into AppSettings, the
 * guider cache and shared preferences.
 */
package app.valrelin.a15852.presenter.guiderDetail;

import android.content.Context;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a15852.model.javabean.login.GuiderBean;
import app.valrelin.a15852.model.modelWork.homepage.GuiderDetailInfoModelWork;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;

import com.u1city.androidframe.common.preference.PreferenceUtils;

public class GuiderDetailPresenter {
    private Context context;
    private GuiderDetailInfoModelWork model;
    private GuiderDetailInfoModelWork.GuiderDetailInfoLisetener listener;

    public GuiderDetailPresenter(Context context, GuiderDetailInfoModelWork.GuiderDetailInfoLisetener listener) {
        this.context = context;
        this.model = new GuiderDetailInfoModelWork(context, listener);
    }

    public void requestDetail() {
        model.loadGuiderInfo();
    }

    public void handleDetailInfo(GuiderDetailInfoBean guiderDetailInfoBean) {
        // 导购别名
        AppSettings.setGuiderAlias(context, guiderDetailInfoBean.getGuiderAlias());
        IMLoginHelper.saveUnionServiceFlag(guiderDetailInfoBean.getCustomerServiceType() + "");
        // 导购信息
        GuiderBean guiderBean = new GuiderBean();
        guiderBean.setAppType(guiderDetailInfoBean.getAppType());
        guiderBean.setAppLogo(guiderDetailInfoBean.getAppLogo());
        DataCache.getInstance(context).saveGuider(guiderBean);
        AppSettings.loadGuider(context);
        PreferenceUtils.put(context, "appType", guiderDetailInfoBean.getAppType());
        // APP名称
        PreferenceUtils.put(context, "appName", guiderDetailInfoBean.getAppName());
        // 门店名称
        PreferenceUtils.put(context, "storeName", guiderDetailInfoBean.getStoreName());
        // 主营
        PreferenceUtils.put(context, "majorBusines", guiderDetailInfoBean.getMajorBusines());
        // 下载地址
        PreferenceUtils.put(context, "appDownloadUrl", guiderDetailInfoBean.getAppDownloadUrl());
        // logo
        PreferenceUtils.put(context, "appLogo", guiderDetailInfoBean.getAppLogo());
        // These two flags are written as fixed values, 1 and 0, whatever the response contains.
        PreferenceUtils.put(context, "isSelfOrderTrade", 1);
        PreferenceUtils.put(context, "isBindTaoBao", 0);

        // Besides the individual keys written above, the complete bean is also handed to
        // AppSettings.
        AppSettings.saveGuideInfo(guiderDetailInfoBean);
    }
}
