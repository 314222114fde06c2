// Stand-in for the maker's framework class com.u1city.module.base.BaseFragment: written from its callers in this app.
//
// The app's base fragment (a support RxFragment): onCreateView(inflater, container, layout, firstLoading,
// refreshable) inflates the layout into the field view, then runs initView() and initData(); findViewById looks in
// that view. Loading, broadcasts and screen starts go through the host, as in BaseActivity. onRefresh() is the hook
// for a reload asked for by the user (a pull-down in a list fragment).
package com.u1city.module.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseFragment extends RxFragment {
    /** The fragment's view, made from the layout given to onCreateView (or set by the subclass). */
    protected View view;
    private boolean firstLoading = true;
    private boolean refreshable = true;
    private BroadcastReceiver receiver;
    private Context receiverContext;

    /**
     * Inflates the layout and runs initView() and initData(). firstLoading: the first load shows the host's
     * loading indicator; refreshable: the user may pull the content down to reload it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean firstLoading,
                             boolean refreshable) {
        this.firstLoading = firstLoading;
        this.refreshable = refreshable;
        view = inflater.inflate(layoutId, container, false);
        initView();
        initData();
        return view;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void onRefresh() {
    }

    /** The view made from the layout given to onCreateView. */
    View getLayoutView() {
        return view != null ? view : getView();
    }

    public View findViewById(int id) {
        View root = getLayoutView();
        return root == null ? null : root.findViewById(id);
    }

    public void setFirstLoading(boolean firstLoading) {
        this.firstLoading = firstLoading;
    }

    public boolean isFirstLoading() {
        return firstLoading;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public void startLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startLoading();
        }
    }

    public void stopLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).stopLoading();
        }
    }

    /** Broadcasts matching the filter reach onReceiveBroadCast until the fragment is destroyed. */
    public void setIntentFilter(IntentFilter filter) {
        unregisterFilter();
        Activity activity = getActivity();
        if (filter == null || activity == null) {
            return;
        }
        receiverContext = activity;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        receiverContext.registerReceiver(receiver, filter);
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    /** Opens a screen; with finish true the host closes. */
    public void startActivity(Intent intent, boolean finish) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(intent, finish);
            return;
        }
        startActivity(intent);
        if (finish && activity != null) {
            activity.finish();
        }
    }

    /** Opens a screen for a result; with finish true the host closes. */
    public void startActivityForResult(Intent intent, int requestCode, boolean finish) {
        startActivityForResult(intent, requestCode);
        Activity activity = getActivity();
        if (finish && activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        unregisterFilter();
        super.onDestroy();
    }

    private void unregisterFilter() {
        if (receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            receiver = null;
            receiverContext = null;
        }
    }
}
