// Stand-in for Taobao TAE's com.taobao.tae.sdk.callback.InitResultCallback (TAE is not rebuilt here).
package com.taobao.tae.sdk.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
