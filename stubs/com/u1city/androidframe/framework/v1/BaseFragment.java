// Stand-in for the maker's framework class com.u1city.androidframe.framework.v1.BaseFragment: written from its callers in this app.
package com.u1city.androidframe.framework.v1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment base that keeps the view made by onCreateView in mRootView, gives subclasses a place
 * to bind and unbind their views, and applies the status-bar style once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        butterKnifeBind(view);
        setImmersion();
    }

    @Override
    public void onDestroyView() {
        butterKnifeUnBind();
        mRootView = null;
        super.onDestroyView();
    }

    /**
     * Binds the subclass's views to rootView; nothing to bind here.
     */
    protected void butterKnifeBind(View rootView) {
    }

    /**
     * Releases what butterKnifeBind bound; nothing to release here.
     */
    protected void butterKnifeUnBind() {
    }

    /**
     * Applies the status-bar style of this page; the default keeps the activity's own style.
     */
    public void setImmersion() {
    }
}
