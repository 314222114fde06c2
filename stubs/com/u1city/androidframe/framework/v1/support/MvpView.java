// Stand-in for the maker's framework interface com.u1city.androidframe.framework.v1.support.MvpView: written from its callers in this app.
package com.u1city.androidframe.framework.v1.support;

/**
 * What every MVP view offers its presenter: a loading indicator, a toast and a request error.
 */
public interface MvpView {

    void showRequestLoading();

    void dismissRequestLoading();

    void showToast(String message);

    void onRequestError(String message);
}
