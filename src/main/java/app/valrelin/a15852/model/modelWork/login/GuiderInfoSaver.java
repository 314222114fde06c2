/*
 * Turns the login result JSON into a GuiderBean and stores it through DataCache, then reloads the
 * guider into AppSettings, starts or restarts IM, and records whether a mobile is bound. An empty
 * userInfo does nothing at all. A JSONException from a missing required key is printed and
 * swallowed, so callers get no failure signal. After parsing, the steps run in a fixed order:
 * save, reload, IM login, then the isBindMobile preference.
 */
package app.valrelin.a15852.model.modelWork.login;

import android.content.Context;

import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.login.GuiderBean;
import app.valrelin.a15852.sdk.IM.IMKitManager;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;

import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存导购相关信息
 */
public class GuiderInfoSaver {

	public static void saveGuiderInfo(Context context, String userInfo,
			String mobile) {
		try {
			if (!StringUtils2.isEmpty(userInfo)) {

				// 解析参数
				JSONObject jo = new JSONObject(userInfo);

				// The bean is put in the cache before any field is parsed, carrying only the
				// mobile. If a required key below is missing, that partial bean stays in the cache
				// and saveGuider is never reached.
				GuiderBean guiderBean = new GuiderBean();
				guiderBean.setMobile(mobile);
				DataCache.getInstance(context).setGuider(guiderBean);

				// getInt and getString throw JSONException when the key is absent, so every key
				// read this way is required. The optString and optInt reads further down fall back
				// to an empty string or 0 instead.
				int guiderId = jo.getInt("guiderId");
				int guiderShopId = jo.getInt("guiderShopId");
				String guiderCode = jo.getString("guiderCode");
				String guiderShopLogo = jo.getString("guiderShopLogo");
				String guiderShopName = jo.getString("guiderShopName");
				String guiderShopNotice = jo.getString("guiderShopNotice");
				String guiderShopBack = jo.getString("guiderShopBack");
				String guiderRealName = jo.getString("guiderRealName");
				String guiderNick = jo.getString("guiderNick");
				String guiderLogo = jo.getString("guiderLogo");
				int businessId = jo.getInt("businessId");
				String businessName = jo.getString("businessName");
				String businessCode = jo.getString("businessCode");
				String businessInfo = jo.getString("bussinessInfo");
				String businessLogo = jo.getString("businessLogo");
				String appKey = jo.getString("appKey");
				String nick = jo.getString("nick");
				int isBindMobile = jo.getInt("isBindMobile");

				// 返回的mobile为"null"时使用登录名
				mobile = !"null".equals(jo.getString("mobile")) ? jo.getString("mobile") : mobile;

				String appLogo = jo.optString("appLogo");
				String appName = jo.optString("appName");
				int appType = jo.optInt("appType");
				int guiderType = jo.optInt("guiderType");
				String appDownloadUrl = jo.optString("appDownloadUrl");
				int storeId = jo.optInt("storeId");
				String storeName = jo.optString("storeName");
				String majorBusines = jo.optString("majorBusines");

				int dynamicContentLine = jo.optInt("dynamicContentLine");

				guiderBean.setUserNick(nick);
				guiderBean.setMobile(mobile);
				guiderBean.setGuiderId(guiderId);
				guiderBean.setGuiderShopId(guiderShopId);
				guiderBean.setGuiderCode(guiderCode);
				guiderBean.setGuiderShopName(guiderShopName);
				guiderBean.setGuiderShopLogo(guiderShopLogo);
				guiderBean.setGuiderShopBack(guiderShopBack);
				guiderBean.setGuiderShopNotice(guiderShopNotice);
				guiderBean.setGuiderRealName(guiderRealName);
				guiderBean.setGuiderNick(guiderNick);
				guiderBean.setGuiderLogo(guiderLogo);
				// Stored as text, e.g. a businessId of 1024 becomes "1024".
				guiderBean.setBusinessId(businessId+"");
				guiderBean.setBusinessName(businessName);
				guiderBean.setBusinessCode(businessCode);
				guiderBean.setBusinessInfo(businessInfo);
				guiderBean.setBusinessLogo(businessLogo);
				guiderBean.setTargetAppKey(appKey);

				guiderBean.setAppLogo(appLogo);
				guiderBean.setAppName(appName);
				guiderBean.setAppType(appType);
				guiderBean.setGuiderType(guiderType);
				guiderBean.setAppDownloadUrl(appDownloadUrl);
				guiderBean.setStoreId(storeId);
				guiderBean.setStoreName(storeName);
				guiderBean.setMajorBusines(majorBusines);
				guiderBean.setDynamicContentLine(dynamicContentLine);

				// Saving comes before AppSettings.loadGuider and the IM login, so both run after
				// this login's bean has been handed to the cache.
				DataCache.getInstance(context).saveGuider(guiderBean);
				// 重新加载一次guider
				AppSettings.loadGuider(context);

				// 登录IM
				if (App.getContext().isReLogin()) {
					IMLoginHelper.reLogin();
				}else {
					IMKitManager.getInstance().init(App.getContext());
				}

				// 是否绑定了手机号码
				PreferenceUtils.putInt(context, "isBindMobile", isBindMobile);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
