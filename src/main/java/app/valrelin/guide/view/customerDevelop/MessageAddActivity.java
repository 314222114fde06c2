/*
 * Screen for inviting one customer by SMS. The phone field is formatted as digit groups split by "
 * - " while typing, and the send button is enabled only while the stripped number passes the
 * mobile check. Sending asks for the SMS permission, then asks the server whether the number is
 * already registered. If it is not, the screen opens the system SMS composer with a prefilled
 * invitation and registers an observer on the SMS content provider. When the handler receives
 * message 1, the observer is removed, the number is reported to the server and a success dialog
 * opens.
 */
package app.valrelin.guide.view.customerDevelop;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customView.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.handler.CallbackHandler;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.PhoneValidator;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class MessageAddActivity extends ValrelinBaseActivity {

	/**
	 * Request code for the invitation screen; onActivityResult finishes this screen when that
	 * request returns result 100.
	 */
	private static final int TONEXT = 0x3e9;
	/**
	 * Text as it was before the current edit, captured in beforeTextChanged and compared in
	 * onTextChanged to tell typing from deleting.
	 */
	private String beforeStr = "";

	@Bind(R.id.edit_phone) EditText editPhone;
	@Bind(R.id.img_clear_phone) ImageView imgClearPhone;
	@Bind(R.id.layout_toContact) RelativeLayout layoutToContact;
	@Bind(R.id.btn_send_msg) Button btnSendMsg;
	@Bind(R.id.ibt_back) ImageButton ibtBack;
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.tv_add) TextView tvAdd;

	/**
	 * Last number that passed the mobile check, stored without separators; used for the server
	 * check and the final report.
	 */
	private String mMobile;
	private String mContent;
	/**
	 * Non-null only while an SMS provider observer is registered. unRegister resets it, so a later
	 * send can register a fresh one.
	 */
	private SendSmsObserver smsContentObserver;

	private String TAG = "MessageAddActivity";
	private boolean isDoCheckPhone = false;

	private boolean isDelete;
	/**
	 * Only a message with what 1 does anything; it ends the send flow through doing(). This
	 * handler is passed to the SMS observer in sendMsg.
	 */
	private final CallbackHandler mHandler = new CallbackHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				doing();
			}
			return false;
		}
	});

	@Override protected void onCreate(Bundle savedInstanceState) {
		// The base class receives both the content layout and the title bar layout.
		super.onCreate(savedInstanceState, R.layout.activity_message_invitation, R.layout.title_default);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Removes any pending SMS observer so it does not outlive the activity when the user
		// leaves in the middle of a send.
		unRegister();

	}

	@Override public void initData() {
		super.initData();
		stopLoading();
	}

	@Override public void initView() {
		super.initView();
		ButterKnife.bind(this);
		tvTitle.setText("短信邀请");
		tvAdd.setVisibility(View.VISIBLE);
		tvAdd.setText("发送记录");
		// Long press is disabled, which blocks paste; onTextChanged only formats single-character
		// edits anyway.
		editPhone.setLongClickable(false);
		// Stays disabled until afterTextChanged sees a valid mobile number.
		btnSendMsg.setEnabled(false);
		editPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeStr = s.toString();
			}

			// Inserts or removes the " - " separators while the number is typed or deleted
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Multi-character changes are skipped, including the ones caused by the setText
				// calls below, so the formatter does not react to its own rewrites.
				if (count > 1) {
					return;
				}
				// Typing: a character inserted at index 3 or 10 gets a separator placed before it.
				// For example, "138" plus "5" at index 3 becomes "138 - 5", and "138 - 1234" plus
				// "5" at index 10 becomes "138 - 1234 - 5".
				if (s.length() > beforeStr.length()) {
					switch (start) {
						case 3:
							editPhone.setText(beforeStr + " - " + s.toString().replace(beforeStr, ""));
							break;
						case 10:
							editPhone.setText(beforeStr + " - " + s.toString().replace(beforeStr, ""));
							break;
					}
				} else {
					// Deleting the character at index 6, right after the first separator, strips
					// every separator, so "138 - 5" becomes "138". Deleting the one at index 13
					// drops the trailing separator, so "138 - 1234 - " becomes "138 - 1234".
					switch (start) {
						case 6:
							editPhone.setText(s.toString().replace(" - ", ""));
							break;
						case 13:
							editPhone.setText(s.toString().substring(0, s.length() - 3));

							break;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Validation runs on the text with separators removed, so "138 - 1234 - 5678" is
				// checked as "13812345678".
				if (PhoneValidator.isMobile(s.toString().replace(" - ", ""))) {
					mMobile = s.toString().replace(" - ", "");
					btnSendMsg.setEnabled(true);
				} else {
					btnSendMsg.setEnabled(false);
				}
				// Moves the cursor to the end after every change, including the rewrites made in
				// onTextChanged.
				editPhone.setSelection(editPhone.length());
			}
		});
	}

	@OnClick({ R.id.img_clear_phone, R.id.layout_toContact, R.id.btn_send_msg, R.id.ibt_back, R.id.tv_add }) public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ibt_back:
				finishAnimation();
				break;
			case R.id.img_clear_phone:
				editPhone.setText("");
				btnSendMsg.setEnabled(false);
				break;
			case R.id.layout_toContact:
				// The contact picker needs READ_CONTACTS; if the permission is denied, nothing
				// happens.
				PermissionManager.getInstance().requestPermissions(MessageAddActivity.this, new PermissionCallBack() {
					@Override
					public void onSuccess(String permission) {
						// Drops any pending SMS observer before leaving, so a change to the SMS
						// provider made meanwhile cannot trigger the success flow here.
						unRegister();
						MobclickAgent.onEvent(MessageAddActivity.this, "SMSInvitePhoneContactsEvent");
						Intent intent = new Intent(MessageAddActivity.this, ContactAddActivity.class);
						intent.putExtra("key_word", "");
						startActivityForResult(intent, 0x9,false);
					}

					@Override
					public void onfail(String permission) {
					}
				}, Manifest.permission.READ_CONTACTS);
				break;
			case R.id.btn_send_msg:
				// READ_SMS is requested before the registration check; if it is denied, the send
				// is cancelled without a message.
				PermissionManager.getInstance().requestPermissions(MessageAddActivity.this, new PermissionCallBack() {
					@Override
					public void onSuccess(String permission) {
						isExistEasyAgentByMobile(mMobile);
					}

					@Override
					public void onfail(String permission) {
					}
				}, Manifest.permission.READ_SMS);
				break;
			case R.id.tv_add:
				// The observer is removed before opening the send list, for the same reason as in
				// the contacts case.
				unRegister();
				startActivity(new Intent(MessageAddActivity.this, SMSendListActivity.class),false);
		}
	}

	/**
	 * Asks the server whether the mobile is already registered. An isExist of 1 stops the send
	 * with a toast, and any other value goes on to sendMsg. isDoCheckPhone is true while the
	 * request is pending and is cleared on every outcome.
	 */
	public void isExistEasyAgentByMobile(final String mobile) {
		isDoCheckPhone = true;
		ApiClient.getService().isExistEasyAgentByMobile(AppSettings.guider.getGuiderId(), mobile, new ApiCallback(this, false, false) {
			@Override
			public void onResult(ApiResponse r) {
				if (r.isSuccess()) {
					try {
						if (NumberParser.toInt(r.getString("isExist")) == 1) {
							ToastUtil.showToast(MessageAddActivity.this, "该手机号码已注册！");
						} else {
							sendMsg(mobile);
						}
					} catch (Exception e) {
						// A parse or send error here is only logged; the user sees no message.
						e.printStackTrace();
					}
				}
				isDoCheckPhone = false;
			}

			@Override
			public void onError(int code) {
				ToastUtil.showToast(MessageAddActivity.this, "操作失败，请稍候再试！");
				isDoCheckPhone = false;
			}

			@Override
			public void onFailure(ApiResponse r) {
				isDoCheckPhone = false;
				// Code 001 gets a generic retry message; other failures show the server's own
				// message.
				if ("001".equals(r.getCode())) {
					ToastUtil.showToast(MessageAddActivity.this, "操作失败，请稍候再试！");
				} else {
					ToastUtil.showToast(MessageAddActivity.this, r.getMessage());
				}
			}
		});
	}

	private void sendMsg(String mobile) {

		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Without a ready SIM, no composer is opened and no observer is registered.
		if (manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
			ToastUtil.showToast(this, "SIM异常，无法发送短信");
			return;
		}

		// 获取商家名称
		String businessName = AppSettings.guider.getBusinessName();
		String guiderNick = AppSettings.guider.getGuiderNick();
		if (StringUtils2.isEmpty(guiderNick)) {
			guiderNick = AppSettings.guider.getGuiderRealName();
		}
		String storeName = PreferenceUtils.getString(MessageAddActivity.this, "storeName");
		String appName = PreferenceUtils.getString(this, "appName");
		String appDownloadUrl = PreferenceUtils.getString(this, "appDownloadUrl");

		// The invitation text is assembled from the guider and business data plus the store name,
		// app name and download link saved in preferences.
		mContent = "亲，我是" + businessName + storeName + "的" + AppSettings.getGuiderAlias(MessageAddActivity.this) + guiderNick + "，给您推荐我们品牌的手机应用，下载后使用您的手机号登录即可享受品牌特惠。" + "点击链接下载优选商城：" + appName + "：" + appDownloadUrl;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		// The smsto: URI with the sms_body extra opens an SMS composer addressed to the number
		// with the text already filled in.
		intent.setData(Uri.parse("smsto:" + mobile));
		intent.putExtra("sms_body", mContent);
		startActivityForResult(intent, 10086);

		startLoading();
		if (smsContentObserver == null) {
			doing = true;
			smsContentObserver = new SendSmsObserver(this, mHandler, mMobile, mContent);
			getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsContentObserver);
		}

	}

	/**
	 * 邀请注册
	 *
	 * @param mobiles 注册手机号
	 */
	public void submitMobilesToRegister(String mobiles) {
		ApiClient.getService().submitMobilesToRegister(AppSettings.guider.getGuiderId(), mobiles, new ApiCallback(this, false, false) {
			@Override
			public void onResult(ApiResponse r) {
				if (r.isSuccess()) {
					// On success, the saved list of sent numbers is reset to empty.
					PreferenceUtils.putString(MessageAddActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", "");
				}
			}

			@Override
			public void onError(int code) {

			}

			@Override
			public void onFailure(ApiResponse r) {
				isDoCheckPhone = false;
				if ("001".equals(r.getCode())) {
				}
			}
		});
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code: any child that returns 0x9 with data
		// is treated as a contact pick. Its key_word value is forwarded as key, with vl set to 1.
		if (resultCode == 0x9) {
			if (data != null) {
				String phone = data.getStringExtra("key_word");
				Intent intent = new Intent();
				intent.putExtra("key", phone);
				intent.putExtra("vl", 1);
				intent.setClass(MessageAddActivity.this, CustomerInvitationActivity.class);
				startActivityForResult(intent, TONEXT);
			}
		} else if (requestCode == TONEXT && resultCode == 100) {
			finishAnimation();
		}

	}

	/**
	 * Set to true when the observer is registered and cleared in doing().
	 */
	private boolean doing = false;

	/**
	 * Ends a send once the handler reports it. The observer is removed first, so further SMS
	 * changes cannot repeat this. Then loading stops, the number is reported to the server and the
	 * success dialog opens.
	 */
	private void doing() {
		doing = false;
		unRegister();
		stopLoading();
		submitMobilesToRegister(mMobile);
		sendSucceed("短信发送成功!");
	}

	/**
	 * Because of the null check, extra calls do nothing, so this can be called from onDestroy,
	 * from navigation and from doing() in any order.
	 */
	private void unRegister() {
		if (smsContentObserver != null) {
			getContentResolver().unregisterContentObserver(smsContentObserver);
			smsContentObserver = null;
		}
	}

	private ConfirmDialog dialog;

	private void sendSucceed(String content) {
		if (dialog == null) {
			// The dialog is built once and then reused. Its width is four fifths of the screen, so
			// a 1080 px screen gives 864.
			dialog = new ConfirmDialog(this, DimensUtils.getScreenWidth((Context) this) * 4 / 5);
			dialog.getTitleView().setText(content);
			TextView btn_left = dialog.getLeftButton();
			btn_left.setText("返回首页");
			btn_left.setTextColor(Color.parseColor("#ABABAB"));
			TextView btn_right = dialog.getRightButton();
			btn_right.setText("继续添加");
			btn_right.setTextColor(Color.parseColor("#ABABAB"));
			// Back to home: broadcasts action_send_message_success, then finishes this screen.
			dialog.setLeftButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent();
					intent.setAction("action_send_message_success");
					sendBroadcast(intent);
					finishAnimation();
				}
			});
			dialog.setRightButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the field also disables send through afterTextChanged, ready for
					// the next number.
					editPhone.setText("");
					dialog.dismiss();
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
		}
		// Prevents showing the dialog twice if the flow completes again while it is already open.
		if (!dialog.isShowing()) dialog.show();
	}
}
