// Stand-in for Alibaba IM SDK's YWConversationBody: base of the P2P and tribe conversation bodies.
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
