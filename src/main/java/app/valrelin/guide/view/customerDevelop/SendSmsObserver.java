package app.valrelin.guide.view.customerDevelop;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;

import com.u1city.androidframe.common.handler.CallbackHandler;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.HashMap;

public class SendSmsObserver extends ContentObserver {
	private String tag = "SMSContentObserver";
	private String phoneFilter = null;
	private String contentFilter = null;

	// 是否为单个号码
	private boolean singlePhone = true;

	Object lock = new Object();
	private CallbackHandler handler;
	private HashMap<String, Boolean> sentRecordFlags;

	private Context context;

	public SendSmsObserver(@NonNull Context context, @NonNull CallbackHandler handler,
			@NonNull String phoneNumberFilter, @NonNull String contentFilter) {
		super(handler.getHandler());
		this.context = context;
		this.handler = handler;
		if (!StringUtils2.isEmpty(phoneNumberFilter))
			this.phoneFilter = phoneNumberFilter.replaceAll(" ", "");
		// A comma in the filter marks it as a list of numbers; otherwise it is treated as a single
		// number.
		if (!StringUtils2.isEmpty(phoneNumberFilter)
				&& phoneNumberFilter.contains(",")) {
			this.singlePhone = false;
		} else {
			this.singlePhone = true;
		}
		this.contentFilter = contentFilter;
	}

	@Override	
	public void onChange(boolean selfChange) {
		// The lock stops overlapping change notifications from scanning the outbox at the same
		// time.
		synchronized (lock) {
			Cursor cur = context.getContentResolver().query(
					Uri.parse("content://sms/sent"), null, null, null, null);// 发件箱信息
			if (cur == null)
				return;

			while (cur.moveToNext()) {
				String date = cur.getString(cur.getColumnIndex("address")); // 对方号码
				String body = cur
						.getString(cur.getColumnIndex("body")); // 短信内容

				// date是发送给谁 body是短信正文
				if (date == null || body == null)
					continue;
				// For a single number, the recipient address must contain the filter, so an
				// address with an extra prefix still matches. For a list, the filter string must
				// contain the address instead.
				if (singlePhone) {
					if (date.contains(phoneFilter) && body.contains(contentFilter)) {
						Message msg = handler.obtainMessage();
						msg.obj = date;
						msg.what = 1;
						msg.sendToTarget();
						// The cursor is closed before each early return as well as after the loop.
						cur.close();
						return;
					}
				} else {
					if(phoneFilter.contains(date) && body.contains(contentFilter)){
						Message msg = handler.obtainMessage();
						msg.obj = date;
						msg.what = 1;
						msg.sendToTarget();
						cur.close();
						return;
					}
				}
			}
			cur.close();
		}
	}
}
