// Stand-in for the maker's framework class com.u1city.androidframe.rx.RxTransformers
// (callers of rxjava.RxTransformer point here): written from its callers in this app.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Transformers for a request made for a screen: the work runs on the io scheduler, the result is
 * delivered on the main thread, the subscription ends when the activity is destroyed, and the
 * view's loading indicator may show while the request runs.
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    /**
     * Schedulers, lifecycle and loading indicator; showLoading false leaves the indicator alone.
     */
    public static <T> Observable.Transformer<T, T> bind(final RxAppCompatActivity activity, final MvpView view, final boolean showLoading) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                Observable<T> bound = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
                if (!showLoading || view == null) {
                    return bound;
                }
                return bound.doOnSubscribe(view::showRequestLoading)
                        .doOnTerminate(view::dismissRequestLoading)
                        .doOnUnsubscribe(view::dismissRequestLoading);
            }
        };
    }

    public static <T> Observable.Transformer<T, T> bindToLifecycle(RxAppCompatActivity activity, MvpView view) {
        return bind(activity, view, true);
    }

    public static <T> Observable.Transformer<T, T> applySchedulers(RxAppCompatActivity activity, MvpView view) {
        return bind(activity, view, true);
    }
}
