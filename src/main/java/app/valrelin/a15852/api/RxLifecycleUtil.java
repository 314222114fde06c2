/*
 * Wraps an Observable so that it stops emitting when the owning screen is torn down, does its work
 * on the io scheduler and delivers results on the Android main thread. bindLifecycle builds the
 * Observable and passes it to LifecycleHelper. The helper picks a lifecycle binding from whichever
 * owner field is set, then applies RxSchedulers.applySchedulers.
 */
package app.valrelin.a15852.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.RxFragment;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import app.valrelin.guide.center.RxSchedulers;

import rx.Observable;

public final class RxLifecycleUtil {

    /**
     * Uses the Context constructor, so only an RxAppCompatActivity gets a DESTROY binding. Any
     * other Context, such as the application, gets thread switching only, and the Observable runs
     * until it ends.
     */
    public static <T> Observable<T> bindLifecycle(@NonNull Context context, @NonNull Observable.OnSubscribe<T> onSubscribe) {
        return new LifecycleHelper(context).applyLifecycle(Observable.create(onSubscribe));
    }

    static class LifecycleHelper {

        private RxAppCompatActivity activity;

        private RxFragment fragment;

        private com.trello.rxlifecycle.components.support.RxFragment supportFragment;

        public LifecycleHelper(Context context) {
            if (context instanceof RxAppCompatActivity) {
                this.activity = (RxAppCompatActivity) context;
            }
        }

        public LifecycleHelper(RxAppCompatActivity activity) {
            this.activity = activity;
        }

        public LifecycleHelper(RxFragment fragment) {
            this.fragment = fragment;
        }

        public LifecycleHelper(com.trello.rxlifecycle.components.support.RxFragment supportFragment) {
            this.supportFragment = supportFragment;
        }

        /**
         * At most one owner is set per helper, and the if-chain tests them in order: activity,
         * then fragment, then supportFragment. The scheduler transform is applied last, whether or
         * not any binding was added.
         */
        private <T> Observable<T> applyLifecycle(@NonNull Observable<T> observable) {
            if (activity != null) {
                observable = observable.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
            } else if (fragment != null) {
                observable = observable.compose(fragment.<T>bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            } else if (supportFragment != null) {
                observable = observable.compose(supportFragment.<T>bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }

            return observable.compose(RxSchedulers.applySchedulers());
        }
    }

}
