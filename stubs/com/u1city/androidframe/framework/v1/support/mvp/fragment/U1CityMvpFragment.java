// Stand-in for the maker's framework class com.u1city.androidframe.framework.v1.support.mvp.fragment.U1CityMvpFragment: written from its callers in this app.
package com.u1city.androidframe.framework.v1.support.mvp.fragment;

import com.u1city.androidframe.framework.v1.BaseFragment;
import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * The MVP form of the v1 fragment base, typed by its view and presenter.
 */
public abstract class U1CityMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment {
}
