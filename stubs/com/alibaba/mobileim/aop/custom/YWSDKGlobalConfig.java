// Stand-in for Alibaba IM SDK's YWSDKGlobalConfig: written from the app's override
// (YWSDKGlobalConfigHelper). With read status on, the stand-in chat screen marks the account's own
// messages read or unread by the peer.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {
    protected final Pointcut pointcut;

    public YWSDKGlobalConfig(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean enableMsgReadStatus() {
        return false;
    }
}
