// Stand-in for Alibaba IM SDK's IYWMessageListener: written from its callers in this app.
// onItemComing is told of messages that arrive from the peer, onItemUpdated of every other change
// (own sends, reads, deletions); onInputStatus is never told, as the local store has no typing state.
package com.alibaba.mobileim.conversation;

public interface IYWMessageListener {
    void onItemUpdated();

    void onItemComing();

    void onInputStatus(byte status);
}
