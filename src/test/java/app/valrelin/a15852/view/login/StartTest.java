/*
 * Tests the launch path with no guider saved. The welcome screen sends a first launch to
 * onboarding, whose last page leads to login; a later launch goes straight to login; and a deep
 * link goes to onboarding. It also checks that upgrading the database from version 6 rebuilds the
 * guider table with the current columns. No server rule is used; the launch helper builds the
 * welcome activity and returns the intent of the screen it starts.
 */
package app.valrelin.a15852.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.core.DatabaseHelper;
import app.valrelin.guide.R;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void noGuiderSaved() {
        // Another test's login may still sit in the app-wide database: clear it as logging out does.
        DataCache.getInstance(RuntimeEnvironment.getApplication()).getDatabase().execSQL("delete from customerinfo");
    }

    private Intent launch(Intent intent) throws InterruptedException {
        Robolectric.buildActivity(AppIndexingWelcomeActivity.class, intent).setup();
        return Waits.nextScreen();
    }

    @Test
    public void firstLaunchShowsOnboardingWhoseLastPageOpensLogin() throws Exception {
        // The app's own launcher intent, as a home screen would send it.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent next = launch(main);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Jumps to the last onboarding page, where the go button leads on to login.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_go).performClick();
        assertEquals(LoginActivity.class.getName(), Waits.nextScreen().getComponent().getClassName());

        // Once the onboarding was seen, a plain launch goes straight to login.
        assertEquals(LoginActivity.class.getName(), launch(main).getComponent().getClassName());
    }

    @Test
    public void anUpgradeFromVersion6RebuildsTheGuiderTableWithTheCurrentColumns() {
        // create with a null path gives an in-memory database, here holding an old-style table
        // with only two columns.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table CustomerInfo ([userid] int not null default 0, [shopid] varchar(200) not null)");
        // onUpgrade is called directly, from 6 to 8, so only the migration code runs against the
        // old table.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 6, 8);
        // limit 0 returns no rows but still reports the column names, and getColumnIndex gives -1
        // for an absent column.
        Cursor columns = db.rawQuery("select * from customerinfo limit 0", null);
        assertNotEquals(-1, columns.getColumnIndex("dynamicContentLine"));
        columns.close();
        db.close();
    }

    @Test
    public void deepLinkWithoutLoginOpensOnboardingOrLogin() throws Exception {
        // A custom-scheme view link; with no guider saved, the welcome screen still starts
        // onboarding.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("guide://bindSuccess"));
        assertEquals(GuideActivity.class.getName(), launch(link).getComponent().getClassName());
    }
}
