/*
 * Entry screen for app-indexing intents. It shows the welcome layout, sets the IM login flag to
 * "0", and then hands the launch intent to the app-indexing manager on a background thread. The
 * main and login destinations are set on the manager before navigate runs on the UI thread, and
 * the activity finishes right after.
 */
package app.valrelin.a15852.view.login;

import android.content.Intent;
import android.os.Bundle;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppPrefs;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.homepage.MainActivity;

public class AppIndexingWelcomeActivity extends ValrelinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        AppPrefs.setImLoggedIn(this, "0");
        skipToAppIndexing(getIntent());
    }

    private void skipToAppIndexing(final Intent intent) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                App.getContext().getAppIndexingManager().handleIntent(intent);
                App.getContext().getAppIndexingManager().setMainIntent(new Intent(AppIndexingWelcomeActivity.this, MainActivity.class));
                // The login target is LoginActivity when AppPrefs.getFindFlag is true, and
                // GuideActivity otherwise.
                App.getContext().getAppIndexingManager().setLoginIntent(new Intent(AppIndexingWelcomeActivity.this, AppPrefs.getFindFlag(AppIndexingWelcomeActivity.this) ? LoginActivity.class : GuideActivity.class));
                AppIndexingWelcomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        App.getContext().getAppIndexingManager().navigate(AppIndexingWelcomeActivity.this);
                        // Finishing removes this screen from the back stack, so Back does not
                        // return to it.
                        AppIndexingWelcomeActivity.this.finish();
                    }
                });

            }
        }.start();
    }
}
