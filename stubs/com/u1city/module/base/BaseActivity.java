// Stand-in for the maker's framework class com.u1city.module.base.BaseActivity: written from its callers in this app.
//
// The app's base screen (an RxAppCompatActivity, so bindToLifecycle() is at hand):
//   - onCreate(state, layout, titleLayout) puts the title bar layout (0 for none) above the layout, then runs
//     initView() and initData();
//   - startLoading()/stopLoading() show and hide one loading dialog; setFirstLoading() says whether a list screen
//     shows it for its first load;
//   - setIntentFilter() registers a receiver for the screen's lifetime that hands broadcasts to onReceiveBroadCast();
//   - startActivity(intent, finish) and finishAnimation() open and close screens with an animation.
package com.u1city.module.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {
    public static final String TAG = "BaseActivity";

    private boolean firstLoading = true;
    private ProgressDialog loadingDialog;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private View layoutView;

    protected void onCreate(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        super.onCreate(savedInstanceState);
        if (titleLayoutId == 0) {
            if (layoutId != 0) {
                setContentView(layoutId);
                layoutView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            }
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(titleLayoutId, root, true);
            if (layoutId != 0) {
                layoutView = getLayoutInflater().inflate(layoutId, root, false);
                root.addView(layoutView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            }
            setContentView(root);
        }
        initView();
        initData();
    }

    public void initView() {
    }

    /** The view made from the layout given to onCreate; null if there was none. */
    View getLayoutView() {
        return layoutView;
    }

    public void initData() {
    }

    public void startLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setFirstLoading(boolean firstLoading) {
        this.firstLoading = firstLoading;
    }

    public boolean isFirstLoading() {
        return firstLoading;
    }

    /** Broadcasts matching the filter reach onReceiveBroadCast until the screen is destroyed. */
    public void setIntentFilter(IntentFilter filter) {
        unregisterFilter();
        intentFilter = filter;
        if (filter == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        registerReceiver(receiver, intentFilter);
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    /** Opens a screen; with finish true this one closes. */
    public void startActivity(Intent intent, boolean finish) {
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finish) {
            finish();
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean finish) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finish) {
            finish();
        }
    }

    /** Closes the screen with the closing animation. */
    public void finishAnimation() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        stopLoading();
        unregisterFilter();
        super.onDestroy();
    }

    private void unregisterFilter() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
