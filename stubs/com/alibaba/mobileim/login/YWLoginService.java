// Stand-in for Alibaba IM SDK's login service of a kit: written from its callers in this app. An
// account logs in to the IM server (YWStore) with any password; callbacks come on the main thread.
package com.alibaba.mobileim.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.YWStore;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * login passes the param's user id to the store only if it is non-empty and equals the kit's own
 * (-1 and -2 otherwise). logout just clears the flag and succeeds locally. Null callbacks are
 * skipped.
 */
public class YWLoginService {
    private final YWStore store;
    private final String userId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean loggedIn;

    public YWLoginService(YWStore store, String userId) {
        this.store = store;
        this.userId = userId;
    }

    public void login(YWLoginParam param, IWxCallback callback) {
        if (param == null || TextUtils.isEmpty(param.getUserId())) {
            fail(callback, -1, "empty user id");
        } else if (!param.getUserId().equals(userId)) {
            fail(callback, -2, "this kit belongs to " + userId);
        } else {
            store.login(userId, ok -> {
                if (ok) {
                    loggedIn = true;
                    succeed(callback, userId);
                } else {
                    fail(callback, -1, "the IM server was not reached");
                }
            });
        }
    }

    public void logout(IWxCallback callback) {
        loggedIn = false;
        succeed(callback);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    private void succeed(final IWxCallback callback, final Object... result) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private void fail(final IWxCallback callback, final int code, final String info) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, info);
                }
            });
        }
    }
}
