// Stand-in for Alibaba IM SDK's IYWCrossContactProfileCallback: written from its callers in this app.
// The stand-in's chat screens call updateContactInfo for each head they show, onFetchContactInfo for
// names and onShowProfileActivity when a head is tapped.
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {
    void updateContactInfo(Contact contact);

    IYWContact onFetchContactInfo(String userId, String appKey);

    Intent onShowProfileActivity(String userId, String appKey);
}
