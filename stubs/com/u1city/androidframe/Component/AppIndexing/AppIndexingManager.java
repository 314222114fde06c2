// Stand-in for the maker's framework class com.u1city.androidframe.Component.AppIndexing.AppIndexingManager: written from its callers in this app.
package com.u1city.androidframe.Component.AppIndexing;

import android.app.Activity;
import android.content.Intent;

/**
 * Routes the app's start: a deep link (an intent with a data URI) is turned into a target screen
 * by the handler; navigate() then opens the login screen when nobody is logged in, otherwise the
 * main screen, followed by the deep link's screen when there is one.
 */
public class AppIndexingManager {

    /** The app's part: what a deep link opens and whether a user is logged in. */
    public interface AppIndexingHandler {
        void prepare();

        Intent getAppIndexingIntent(Intent intent);

        boolean isLogin();
    }

    private final AppIndexingHandler handler;
    private Intent targetIntent;
    private Intent mainIntent;
    private Intent loginIntent;

    public AppIndexingManager(AppIndexingHandler handler) {
        this.handler = handler;
    }

    /** Reads the launch intent; only an intent that carries a URI is a deep link. */
    public void handleIntent(Intent intent) {
        handler.prepare();
        targetIntent = null;
        if (intent != null && intent.getData() != null) {
            targetIntent = handler.getAppIndexingIntent(intent);
        }
    }

    public void setMainIntent(Intent mainIntent) {
        this.mainIntent = mainIntent;
    }

    public void setLoginIntent(Intent loginIntent) {
        this.loginIntent = loginIntent;
    }

    public void navigate(Activity activity) {
        if (!handler.isLogin()) {
            if (loginIntent != null) {
                activity.startActivity(loginIntent);
            }
        } else {
            if (mainIntent != null) {
                activity.startActivity(mainIntent);
            }
            // A link whose host the handler does not know gives an intent without a target.
            if (targetIntent != null && targetIntent.getComponent() != null) {
                activity.startActivity(targetIntent);
            }
        }
        targetIntent = null;
    }
}
