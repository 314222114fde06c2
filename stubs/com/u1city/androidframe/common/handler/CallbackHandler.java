// Stand-in for the maker's framework class com.u1city.androidframe.common.handler.CallbackHandler:
// written from its callers in this app: a main-thread Handler that hands its messages to a
// Handler.Callback. The same class was called HandlerHelper, SafeHandler and WeakHandler (one is
// passed where another is expected); those callers use this class.
package com.u1city.androidframe.common.handler;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {

    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public Handler getHandler() {
        return this;
    }
}
