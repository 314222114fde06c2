// Stand-in for Alibaba IM SDK's conversation creator (the SDK's own spelling): written from its
// callers in this app.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWStore;
import com.alibaba.mobileim.contact.IYWContact;

public class YWConversationCreater {
    private final IYWConversationService service;

    YWConversationCreater(IYWConversationService service) {
        this.service = service;
    }

    public YWConversation createConversationIfNotExist(IYWContact contact) {
        return service.obtain(contact.getUserId());
    }

    /** Joins the account to the tribe and returns the tribe's conversation. */
    public YWConversation createTribeConversation(long tribeId) {
        String address = YWStore.TRIBE_PREFIX + tribeId;
        service.getStore().joinTribe(service.getUserId(), address);
        return service.obtain(address);
    }
}
