/*
 * Handles app-indexing deep links. A link whose host is "bindSuccess" becomes an intent for
 * WithdrawNewActivity, and login state is read from whether the guider record is complete.
 */
package app.valrelin.guide.center;

import android.content.Intent;

import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.view.commission.WithdrawNewActivity;

import com.u1city.androidframe.Component.AppIndexing.AppIndexingManager;

public class DeepLinkHandler implements AppIndexingManager.AppIndexingHandler {
    public static final String BIND_SUCCESS_HOST = "bindSuccess";

    @Override
    public void prepare() {
    }

    @Override
    public Intent getAppIndexingIntent(Intent intent) {
        // intent.getData() must not be null. For any host other than BIND_SUCCESS_HOST, the
        // returned Intent has no target class and no extras.
        String host = intent.getData().getHost();
        Intent newIntent = new Intent();
        if (BIND_SUCCESS_HOST.equals(host)) {
            newIntent.setClass(App.getContext(), WithdrawNewActivity.class);
            newIntent.putExtra("method", 1);
            newIntent.putExtra("bindSuccess", true);
        }
        return newIntent;
    }

    @Override
    public boolean isLogin() {
        // Reports logged in only while AppSettings finds the guider information complete.
        return !AppSettings.isGuiderIncomplete(App.getContext());
    }
}
