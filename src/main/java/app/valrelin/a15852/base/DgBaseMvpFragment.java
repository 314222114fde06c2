/*
 * MVP counterpart of the plain base fragment, typed by view and presenter. It binds ButterKnife to
 * the root view and releases it after the parent's unbind. findViewById searches mRootView and
 * yields null while mRootView is null, for example before the view is created.
 */
package app.valrelin.a15852.base;

import android.view.View;

import butterknife.ButterKnife;

import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.androidframe.framework.v1.support.mvp.fragment.U1CityMvpFragment;

public abstract class DgBaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends U1CityMvpFragment<V, P> {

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
