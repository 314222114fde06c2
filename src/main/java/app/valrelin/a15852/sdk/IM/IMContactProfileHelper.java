/*
 * Installs a cross-contact profile callback on the IM core's contact service, so a contact whose
 * user id matches the current customer or guider held by ContactInfoManager gets that contact's
 * avatar as its icon.
 */
package app.valrelin.a15852.sdk.IM;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.u1city.androidframe.common.text.StringUtils2;

public class IMContactProfileHelper {
	public static void registerContactProfileCallback() {
		// Needs a kit from IMKitManager; prepareIM only calls this when imKit is non-null.
		IMKitManager.getInstance().getImKit().getIMCore().getContactService()
				.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
					@Override
					public void updateContactInfo(Contact contact) {
						String userId = contact.getUserId();
						ContactInfoManager manager = ContactInfoManager.getInstance();
						String customerId = manager.getCustomerContact() != null
								? manager.getCustomerContact().getUserId() : null;
						String guiderId = manager.getGuiderContact() != null
								? manager.getGuiderContact().getUserId() : null;
						// The customer is checked first, so if both ids equal userId the
						// customer's avatar wins; a null or empty id never matches.
						if(!StringUtils2.isEmpty(customerId) && userId.equals(customerId)) {
							contact.setIconUrl(manager.getCustomerContact().getAvatarPath());
						}
						else if(!StringUtils2.isEmpty(guiderId) && userId.equals(guiderId)) {
							contact.setIconUrl(manager.getGuiderContact().getAvatarPath());
						}
					}

					@Override
					public IYWContact onFetchContactInfo(String userId, String appKey) {
						return null;
					}

					@Override
					public Intent onShowProfileActivity(String userId, String appKey) {
						return null;
					}

				});
	}
}
