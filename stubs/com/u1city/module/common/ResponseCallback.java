// Stand-in for the maker's framework class com.u1city.module.common.ResponseCallback: written from its callers in
// this app.
//
// The Volley listener of one request whose reply is a JSON object (org.json). ApiClient sends the request with this
// callback as both its Response.Listener and Response.ErrorListener, and calls onRequestStart() as it sends it,
// which shows the loading indicator the callback was made with (if any); the reply hides it again.
//
// Hooks: a reply goes to onResponse -> onResult -> onSuccess(JSONObject); a failed request (no connection,
// time-out, HTTP error) goes to onErrorResponse -> onError -> onFailure -> onFail -> onVolleyError(VolleyError).
// Each hook hands on to the next by default, so a subclass overrides whichever one it likes.
package com.u1city.module.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.u1city.module.base.BaseActivity;

import org.json.JSONObject;

public class ResponseCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    private static final String TAG = "ResponseCallback";

    private Context context;
    private Fragment fragment;
    private Dialog loadingDialog;
    // Set by ApiCallback (same package; not seen by subclasses elsewhere).
    boolean showProgress;
    boolean showToast;
    View loadingView;
    private ProgressDialog progressDialog;
    private BaseActivity loadingActivity;

    /** A callback without loading indicator or toasts. */
    public ResponseCallback(Context context) {
        this.context = context;
    }

    /** A callback for a request made by a fragment; the fragment's activity is its context. */
    public ResponseCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    /** A callback that shows the given dialog while the request runs. */
    public ResponseCallback(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        this.context = loadingDialog == null ? null : loadingDialog.getContext();
    }

    /** The activity (or other context) the request was made for; null if it has none. */
    public Context getContext() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return context;
    }

    /** Called by ApiClient as it sends the request: shows the loading indicator, disables the loading view. */
    public void onRequestStart() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Sent from a worker thread (an Rx io scheduler): the indicator is shown on the main thread.
            new Handler(Looper.getMainLooper()).post(this::onRequestStart);
            return;
        }
        if (loadingView != null) {
            loadingView.setEnabled(false);
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing() && isAlive(loadingDialog.getContext())) {
                loadingDialog.show();
            }
            return;
        }
        if (!showProgress) {
            return;
        }
        Context current = getContext();
        if (current instanceof BaseActivity) {
            loadingActivity = (BaseActivity) current;
            loadingActivity.startLoading();
        } else if (current instanceof Activity && isAlive(current)) {
            progressDialog = new ProgressDialog(current);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /** Hides what onRequestStart showed; called before the reply is handed on. */
    void finishLoading() {
        if (loadingView != null) {
            loadingView.setEnabled(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingActivity != null) {
            loadingActivity.stopLoading();
            loadingActivity = null;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        finishLoading();
        onResult(response);
    }

    public void onResult(JSONObject response) {
        onSuccess(response);
    }

    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        finishLoading();
        onError(error);
    }

    public void onError(VolleyError error) {
        onFailure(error);
    }

    public void onFailure(VolleyError error) {
        onFail(error);
    }

    public void onFail(VolleyError error) {
        onVolleyError(error);
    }

    public void onVolleyError(VolleyError error) {
        Logger.error(TAG, "request failed: " + error);
    }

    /** Shows a short toast in the callback's context, if it still has one. */
    void toast(String text) {
        Context current = getContext();
        if (text != null && !text.isEmpty() && isAlive(current)) {
            Toast.makeText(current, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isAlive(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
