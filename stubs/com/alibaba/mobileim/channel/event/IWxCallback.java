// Stand-in for Alibaba IM SDK's callback interface IWxCallback: written from its callers in this app.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
