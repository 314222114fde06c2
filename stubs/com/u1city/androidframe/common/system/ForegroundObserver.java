// Stand-in for the maker's framework class
// com.u1city.androidframe.common.system.ForegroundObserver: written from its callers in this app.
// It tells its observers when the app's first activity starts and when its last one stops.
package com.u1city.androidframe.common.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ForegroundObserver {

    public interface Observer {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static final List<Observer> OBSERVERS = new CopyOnWriteArrayList<>();
    private static boolean registered;
    private static int started;

    private ForegroundObserver() {
    }

    public static void init(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    for (Observer observer : OBSERVERS) {
                        observer.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    for (Observer observer : OBSERVERS) {
                        observer.onBackground(activity);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void addObserver(Observer observer) {
        OBSERVERS.add(observer);
    }
}
