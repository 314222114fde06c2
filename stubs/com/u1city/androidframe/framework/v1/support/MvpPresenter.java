// Stand-in for the maker's framework interface com.u1city.androidframe.framework.v1.support.MvpPresenter: written from its callers in this app.
package com.u1city.androidframe.framework.v1.support;

/**
 * A presenter is attached to its view, detached from it, and destroyed with it.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();

    void destroy();
}
