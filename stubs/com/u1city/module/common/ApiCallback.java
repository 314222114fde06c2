// Stand-in for the maker's framework class com.u1city.module.common.ApiCallback: written from its callers in this
// app.
//
// A ResponseCallback that reads the reply as an ApiResponse (see ApiResponse for the reply format) and sorts it:
//   - Code "000": onResult -> onSuccess(ApiResponse). If the handler throws, the error is logged and
//     onError(ERROR_DATA) follows.
//   - any other Code: onFailure -> onError -> onFail -> onBusinessError -> onRequestFailed(ApiResponse), which
//     toasts the server's Message.
//   - no reply: onError -> onFailure -> onFail(int) with ERROR_NETWORK, which toasts a network notice.
// The app names the same hook in several ways; each name hands on to the next by default, so a subclass overrides
// the one it likes. Toasts and the loading indicator follow the constructor's flags.
package com.u1city.module.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ApiCallback extends ResponseCallback {
    /** The reply could not be read, or the code handling it failed. */
    public static final int ERROR_DATA = 1;
    /** No reply: no connection, a time-out or an HTTP error. */
    public static final int ERROR_NETWORK = 2;

    private static final String TAG = "ApiCallback";
    private static final String NETWORK_NOTICE = "网络不给力，请稍后再试";

    /** Shows the loading indicator and toasts failures. */
    public ApiCallback(Context context) {
        this(context, true, true);
    }

    public ApiCallback(Context context, boolean showProgress) {
        this(context, showProgress, true);
    }

    public ApiCallback(Context context, boolean showProgress, boolean showToast) {
        super(context);
        setShowProgress(showProgress);
        setShowToast(showToast);
    }

    public ApiCallback(Fragment fragment) {
        this(fragment, true, true);
    }

    public ApiCallback(Fragment fragment, boolean showProgress) {
        this(fragment, showProgress, true);
    }

    public ApiCallback(Fragment fragment, boolean showProgress, boolean showToast) {
        super(fragment);
        setShowProgress(showProgress);
        setShowToast(showToast);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowLoading(boolean showLoading) {
        setShowProgress(showLoading);
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    /** A view (e.g. a submit button) that stays disabled while the request runs. */
    public void setLoadingView(View view) {
        this.loadingView = view;
    }

    public ApiCallback attachView(View view) {
        setLoadingView(view);
        return this;
    }

    @Override
    public void onResponse(JSONObject json) {
        finishLoading();
        ApiResponse response = new ApiResponse(json);
        if (!response.isSuccess()) {
            onFailure(response);
            return;
        }
        try {
            onResult(response);
        } catch (Exception e) {
            Logger.error(TAG, "handling the reply failed: " + e);
            onError(ERROR_DATA);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        finishLoading();
        Logger.error(TAG, "request failed: " + error);
        onError(ERROR_NETWORK);
    }

    public void onResult(ApiResponse response) throws Exception {
        onSuccess(response);
    }

    public void onSuccess(ApiResponse response) throws Exception {
    }

    public void onFailure(ApiResponse response) {
        onError(response);
    }

    public void onError(ApiResponse response) {
        onFail(response);
    }

    public void onFail(ApiResponse response) {
        onBusinessError(response);
    }

    public void onBusinessError(ApiResponse response) {
        onRequestFailed(response);
    }

    public void onRequestFailed(ApiResponse response) {
        if (showToast) {
            toast(response.getMessage());
        }
    }

    public void onError(int errorCode) {
        onFailure(errorCode);
    }

    public void onFailure(int errorCode) {
        onFail(errorCode);
    }

    public void onFail(int errorCode) {
        if (showToast && errorCode == ERROR_NETWORK) {
            toast(NETWORK_NOTICE);
        }
    }
}
