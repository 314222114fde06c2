// Stand-in for the maker's framework class com.u1city.androidframe.rx.BaseSubscriber
// (callers of rxjava.BaseSubscriber point here): written from its callers in this app.
package com.u1city.androidframe.rx;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Subscriber;

/**
 * Subscriber for a view's request: each result goes to onSuccess, an error to onFailure (also
 * called onFail). Unless overridden, an error is shown on the view as a request error.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private final MvpView view;

    public BaseSubscriber(MvpView view) {
        this.view = view;
    }

    public abstract void onSuccess(T t);

    public void onFailure(Throwable e) {
        onFail(e);
    }

    public void onFail(Throwable e) {
        if (view != null) {
            view.onRequestError(e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted() {
    }
}
