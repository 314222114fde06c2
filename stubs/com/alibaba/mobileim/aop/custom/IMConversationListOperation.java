// Stand-in for Alibaba IM SDK's IMConversationListOperation: what the conversation list does, written
// from the app's overrides (ConversationListOperationCustomHelper). Returning true takes over from
// the list: a tap otherwise opens the chat, a long press otherwise does nothing.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListOperation {
    protected final Pointcut pointcut;

    public IMConversationListOperation(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
