/*
 * Base fragment that binds ButterKnife views to the root view and unbinds them after the parent's
 * own unbind step. findViewById searches mRootView and returns null while mRootView is null.
 */
package app.valrelin.a15852.base;

import android.view.View;

import butterknife.ButterKnife;

import com.u1city.androidframe.framework.v1.BaseFragment;

public abstract class DgBaseFragment extends BaseFragment {

    @Override
    protected void butterKnifeBind(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void butterKnifeUnBind() {
        super.butterKnifeUnBind();

        ButterKnife.unbind(this);
    }

    @Override
    public void setImmersion() {
        super.setImmersion();
    }

    public View findViewById(int viewId) {
        return mRootView != null ? mRootView.findViewById(viewId) : null;
    }

}
