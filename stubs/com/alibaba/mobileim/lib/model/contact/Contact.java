// Stand-in for Alibaba IM SDK's contact model Contact: written from its callers in this app.
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.contact.IYWContact;

/**
 * Fixed ids, settable name and icon; getAvatarPath returns the icon URL, null until set.
 */
public class Contact implements IYWContact {
    private final String userId;
    private final String appKey;
    private String showName;
    private String iconUrl;

    public Contact(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public String getAvatarPath() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
