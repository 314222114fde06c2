package app.valrelin.a15852.sdk.IM;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.ContactInfoBean;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.send.IMMessageBean;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.Logger;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMLoginHelper {
	private static final String LOG_TAG = IMLoginHelper.class.getSimpleName();

	/**
	 * Set before the retry login so a failure inside that retry does not trigger yet another
	 * retry.
	 */
	public static boolean isForcedLogin = false;

	/**
	 * Refreshes the guider contact and callbacks, then logs in; nothing happens when there is no
	 * guider contact.
	 */
	public static void autoLogin(final Context context) {
		ContactInfoManager.getInstance().updateGuiderContact();
		if (IMKitManager.getInstance().getImKit() != null) {
			IMContactProfileHelper.registerContactProfileCallback();
		}
		IMNotificationInitHelper.init();
		ContactInfoBean contact = ContactInfoManager.getInstance().getGuiderContact();
		if (contact != null) {
			IMKitManager.getInstance().login(contact.getUserId(), contact.getPassword(), new IWxCallback() {

				@Override
				public void onSuccess(Object... args) {
					// openChat reads this flag to decide whether to open a chat or log in again.
					PreferenceUtils.putBoolean(context, "ISLOGIN_IM", true);
				}

				@Override
				public void onProgress(int progress) {
				}

				@Override
				public void onError(int code, String message) {
					PreferenceUtils.putBoolean(context, "ISLOGIN_IM", false);
					// Retries only once: forceLogin sets the flag before calling back into here.
					if (!isForcedLogin) {
						forceLogin(context);
					}
				}
			});
		}
	}

	public static void forceLogin(Context context) {
		// Flag must be set before autoLogin, or an error callback would recurse into forceLogin.
		isForcedLogin = true;
		IMKitManager.getInstance().init(App.getContext());
		autoLogin(context);
	}

	/**
	 * Logs out, rebuilds the kit and logs in again, then clears the app's relogin flag.
	 */
	public static void reLogin() {
		IMKitManager.getInstance().logout();
		IMKitManager.getInstance().init(App.getContext());
		autoLogin(App.getContext());

		App.getContext().setIsReLogin(false);
	}

	public static void saveUnionServiceFlag(String unionService) {
		PreferenceUtils.putString(App.getContext(), "GUIDER_USE_UNION_SERVICE_ONLY", unionService);
	}

	public static boolean isUnionServiceOnly() {
		// Only the stored value 2 means union-service-only; any other value lets chats open.
		int flag = NumberParser.toInt(PreferenceUtils.getString(App.getContext(), "GUIDER_USE_UNION_SERVICE_ONLY"));
		return flag == 2;
	}

	/**
	 * Checks run in order: union-service mode, network, then login state; any failure stops before
	 * opening a chat.
	 */
	public static void openChat(CustomerBean customerBean, Context context, boolean fromCustomerInfo) {
		if (isUnionServiceOnly()) {
			showUnionServiceDialog(context);
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtil.show(context, "亲，您的网络不太给力哟，稍后再试吧~");
			return;
		}

		if(!PreferenceUtils.getBoolean(context, "ISLOGIN_IM",false)) {
			if (AppSettings.guider != null) {
				// Requires context to be a BaseActivity whenever the user is not logged in.
				new IMAccountCreator((BaseActivity) context).checkIMAccount(AppSettings.guider.getGuiderId() + "");
			}
			// This path only starts a login; the chat is not opened, so the user must try again.
			forceLogin(context);
		} else {
			if (customerBean != null) {
				ContactInfoManager.getInstance().updateCustomerContact(customerBean);
				String customerUserId = ContactInfoManager.getInstance().getCustomerContact().getUserId();
				Intent customerIntent = IMKitManager.getInstance().getImKit()
						.getChattingActivityIntent(customerUserId, AppSettings.guider.getTargetAppKey());
				customerIntent.putExtra("FROM_CUSTOMER_INFO", fromCustomerInfo);
				context.startActivity(customerIntent);
			}
		}
	}

	public static void showUnionServiceDialog(Context context) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		Window window = dialog.getWindow();
		// The dialog is shown before setContentView, otherwise the AlertDialog's own layout would
		// replace the custom one.
		dialog.show();
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_refund_apply_success);

		TextView contentTv = (TextView) window.findViewById(R.id.tv_refund_apply_title);
		contentTv.setTextColor(Color.parseColor("#444444"));
		contentTv.setText("当前为统一客服模式不能给顾客发送任何信息");
		TextView applyOkTV = (TextView) window.findViewById(R.id.tv_apply_ok);
		applyOkTV.setTextColor(Color.parseColor("#444444"));
		applyOkTV.setText("我知道了");
		window.findViewById(R.id.tv_apply_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	public static void openChat(CustomerBean customerBean, Context context) {
		openChat(customerBean, context, false);
	}

	public void openConversationList(Context context) {
		Intent intent = IMKitManager.getInstance().getImKit().getConversationActivityIntent();
		context.startActivity(intent);
	}

	/**
	 * For any nonzero argument, returns a new bean whose id is the part after the first
	 * underscore: "ldy_123" gives 123, no underscore gives 0.
	 */
	public static ContactInfoBean getContactInfoById(int customerId) {
		ContactInfoBean contactInfo = ContactInfoManager.getInstance().getCustomerContact();
		if (customerId != 0) {
			ContactInfoBean info = new ContactInfoBean();
			String nickName = contactInfo.getShowName();
			String userId = contactInfo.getUserId();
			int id = 0;
			if (!StringUtils2.isEmpty(userId)) {
				String[] arr = userId.split("_");
				if (arr.length > 1) {
					id = NumberParser.toInt(arr[1]);
				}
			}
			info.setNickName(nickName);
			info.setId(id + "");
			info.setDistance(contactInfo.getDistance());
			info.setMobile(contactInfo.getMobile());
			return info;
		} else {
			return contactInfo;
		}
	}

	public static CustomerBean getCustomerByConversation(YWConversation conversation) {
		// Only valid for one-to-one conversations; other bodies fail this cast.
		YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
		String userId = body.getContact().getUserId();
		Logger.info("im", "getCustomer:" + userId);
		String id = "";
		// The map key is the text after the first underscore, or "" when there is none.
		String[] arr = userId.split("_");
		if (arr != null && arr.length > 1) {
			id = arr[1];
		}
		HashMap<String, CustomerBean> customers = App.getContext().getImChatCustomers();
		return customers != null ? customers.get(id) : null;
	}

	/**
	 * On malformed JSON the bean keeps its defaults; missing fields read as 0 or "".
	 */
	public static IMMessageBean parseIMMessage(YWMessage message) {
		String body = message.getMessageBody().getContent();
		IMMessageBean bean = new IMMessageBean();
		try {
			JSONObject object = new JSONObject(body);
			int id = object.optInt("id");
			int type = object.optInt("type");
			String url = object.optString("pic");
			String url1 = object.optString("url");
			String title = object.optString("title");
			int itemType = object.optInt("itemType");
			bean.setId(id);
			bean.setType(type);
			bean.setPicUrl(url);
			bean.setUrl(url1);
			bean.setTitle(title);
			bean.setPrice(object.optString("price"));
			bean.setItemType(itemType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static int getUnreadCountByCustomer(int id) {
		int count = 0;
		List<YWConversation> list = IMKitManager.getInstance().getConversationService().getConversationList();
		for (YWConversation conversation : list) {
			String customerUserId = conversation.getConversationId();
			// Matches by substring; when several conversations match, the last one in the list
			// wins, and 0 is returned when none do.
			count = customerUserId.contains("ldy_" + id) ? conversation.getUnreadCount() : count;
		}
		return count;
	}

	public static String getLatestContentByCustomer(String userId) {
		String latestMsg = "";
		List<YWConversation> list = IMKitManager.getInstance().getConversationService().getConversationList();
		for (YWConversation conversation : list) {
			String customerUserId = conversation.getConversationId();
			// Same matching as the unread count: substring, last match wins, "" when none match.
			latestMsg = customerUserId.contains("ldy_" + userId) ? conversation.getLatestContent() : latestMsg;
		}
		return latestMsg;
	}

	public static int getTotalUnreadCount() {
		IYWConversationService service = IMKitManager.getInstance().getConversationService();
		return service.getAllUnreadCount();
	}
}
