// Stand-in for the maker's framework class com.u1city.androidframe.rx.RxHelper: written from its callers in this app.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * Runs a request on the io scheduler, delivers on the main thread and ends with the activity.
 */
public final class RxHelper {

    private RxHelper() {
    }

    public static <T> Observable.Transformer<T, T> bindLifecycle(RxAppCompatActivity activity) {
        return RxTransformers.bind(activity, null, false);
    }
}
