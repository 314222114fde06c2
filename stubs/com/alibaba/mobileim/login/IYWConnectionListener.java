// Stand-in for Alibaba IM SDK's IYWConnectionListener: written from its callers in this app.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
