// Stand-in for Alibaba IM SDK's YWConversationType: written from its callers in this app.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, SHOP
}
