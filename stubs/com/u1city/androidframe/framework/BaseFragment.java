// Stand-in for the maker's framework class com.u1city.androidframe.framework.BaseFragment: written from its callers in this app.
package com.u1city.androidframe.framework;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.u1city.module.base.BaseActivity;

/**
 * Fragment base: subclasses bind their views in onCreateView and then call init(), which runs
 * initView() and initData(). fetchData() runs once the view is ready and the fragment is visible
 * to the user (for a ViewPager page, when it is swiped to), and again after the view is rebuilt.
 */
public abstract class BaseFragment extends Fragment {
    private boolean viewReady;
    private boolean dataFetched;

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Loads the page's data; does nothing unless overridden.
     */
    public void fetchData() {
    }

    protected void init() {
        initView();
        initData();
        viewReady = true;
        fetchIfVisible();
    }

    /** Opens a screen (with the host's animation when it is a BaseActivity); with finish true the host closes. */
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        dataFetched = false;
    }

    private void fetchIfVisible() {
        if (viewReady && !dataFetched && getUserVisibleHint()) {
            dataFetched = true;
            fetchData();
        }
    }
}
