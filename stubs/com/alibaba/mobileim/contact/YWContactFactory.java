// Stand-in for Alibaba IM SDK's YWContactFactory: written from its callers in this app.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.lib.model.contact.Contact;

public class YWContactFactory {

    public static IYWContact createAPPContact(String userId, String appKey) {
        return new Contact(userId, appKey);
    }
}
