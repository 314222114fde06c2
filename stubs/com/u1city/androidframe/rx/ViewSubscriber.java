// Stand-in for the maker's framework class com.u1city.androidframe.rx.ViewSubscriber: written from its callers in this app.
package com.u1city.androidframe.rx;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Subscriber;

/**
 * Subscriber for a view's request: each result goes to onResult, an error to onFailure, which
 * unless overridden clears the view's loading indicator and shows the error on it.
 */
public abstract class ViewSubscriber<T> extends Subscriber<T> {
    private final MvpView view;

    public ViewSubscriber(MvpView view) {
        this.view = view;
    }

    public abstract void onResult(T t);

    public void onFailure(Throwable e) {
        if (view != null) {
            view.dismissRequestLoading();
            view.onRequestError(e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted() {
    }
}
