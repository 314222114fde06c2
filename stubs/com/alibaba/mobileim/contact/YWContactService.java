// Stand-in for Alibaba IM SDK's contact service: written from its callers in this app. Names and
// avatars come from the store's profiles (YWStore) and from the profile callbacks the app sets.
package com.alibaba.mobileim.contact;

import android.text.TextUtils;

import com.alibaba.mobileim.YWStore;
import com.alibaba.mobileim.lib.model.contact.Contact;

public class YWContactService {
    private final YWStore store;
    private final String appKey;
    private IYWCrossContactProfileCallback crossContactProfileCallback;
    private IYWContactProfileCallback contactProfileCallback;

    public YWContactService(YWStore store, String appKey) {
        this.store = store;
        this.appKey = appKey;
    }

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        crossContactProfileCallback = callback;
    }

    public IYWCrossContactProfileCallback getCrossContactProfileCallback() {
        return crossContactProfileCallback;
    }

    public void setContactProfileCallback(IYWContactProfileCallback callback) {
        contactProfileCallback = callback;
    }

    public IYWContactProfileCallback getContactProfileCallback() {
        return contactProfileCallback;
    }

    /** The contact as the IM store knows it, or null when the store has no profile for it. */
    public IYWContact getWXIMContact(String userId) {
        YWStore.Profile profile = store.profile(userId);
        if (profile == null) {
            return null;
        }
        Contact contact = new Contact(userId, appKey);
        contact.setShowName(profile.name);
        contact.setIconUrl(profile.avatar);
        return contact;
    }

    /** The contact to show: the store's profile, then whatever the app's callbacks give. */
    public Contact getContact(String userId, String contactAppKey) {
        Contact contact = new Contact(userId, contactAppKey != null ? contactAppKey : appKey);
        YWStore.Profile profile = store.profile(userId);
        if (profile != null) {
            contact.setShowName(profile.name);
            contact.setIconUrl(profile.avatar);
        }
        IYWContact fetched = null;
        if (crossContactProfileCallback != null) {
            fetched = crossContactProfileCallback.onFetchContactInfo(userId, contact.getAppKey());
        } else if (contactProfileCallback != null) {
            fetched = contactProfileCallback.onFetchContactInfo(userId);
        }
        if (fetched != null) {
            if (!TextUtils.isEmpty(fetched.getShowName())) {
                contact.setShowName(fetched.getShowName());
            }
            if (!TextUtils.isEmpty(fetched.getAvatarPath())) {
                contact.setIconUrl(fetched.getAvatarPath());
            }
        }
        if (crossContactProfileCallback != null) {
            crossContactProfileCallback.updateContactInfo(contact);
        }
        return contact;
    }
}
