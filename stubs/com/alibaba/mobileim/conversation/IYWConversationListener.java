// Stand-in for Alibaba IM SDK's IYWConversationListener: told when an account's conversation list
// or unread counts change (used by the stand-in's conversation list screen).
package com.alibaba.mobileim.conversation;

public interface IYWConversationListener {
    void onItemUpdated();
}
