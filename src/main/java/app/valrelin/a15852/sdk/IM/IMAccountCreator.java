/*
 * Asks the server whether a guider already has an IM account and stores the answer in a preference
 * flag that hasCreatedIMAccount reads back. The requesting flag is true while that call is in
 * flight and is cleared on success, on a parse failure and on error.
 */
package app.valrelin.a15852.sdk.IM;

import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import app.valrelin.a15852.api.ApiClient;

import org.json.JSONException;

public class IMAccountCreator {
	private BaseActivity activity;

	private boolean requesting = false;

	public IMAccountCreator(BaseActivity activity) {
		this.activity = activity;
	}

	public boolean isRequesting() {
		return requesting;
	}

	public void checkIMAccount(String guiderId) {
		requesting = true;
		ApiClient.getService().checkIMAccount(guiderId, new ApiCallback(activity, true) {
			@Override
			public void onSuccess(ApiResponse response) {
				try {
					// Only the value 1 counts as existing and any other number stores false; a
					// missing or unreadable field falls into the catch and leaves the stored flag
					// as it was.
					int isExistIMAccount = response.getInt("isExistIMAccount");
					setIMAccountCreated(isExistIMAccount == 1);
					requesting = false;
				} catch (Exception e) {
					e.printStackTrace();
					requesting = false;
				}
			}
			
			@Override
			public void onError(int code) {
				requesting = false;
			}
		});
	}

	public boolean hasCreatedIMAccount() {
		return PreferenceUtils.getBoolean(activity, "IM_ACCOUNT_HAS_CREATE", false);
	}

	public void setIMAccountCreated(boolean hasCreated) {
		PreferenceUtils.putBoolean(activity, "IM_ACCOUNT_HAS_CREATE", hasCreated);
	}
}
