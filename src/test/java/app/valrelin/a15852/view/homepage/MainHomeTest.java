/*
 * Checks the guider's home screen: the month figures from the seeded data, the drawer entries that
 * open settings, orders and the bank card screen, the cached figures shown with the server down,
 * and the single visible workspace page after the activity is recreated. Every test builds
 * MainActivity and waits for its loads before reading any view.
 */
package app.valrelin.a15852.view.homepage;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import app.valrelin.a15852.view.settting.MySettingActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.commission.MyBindBankActivity;
import app.valrelin.guide.view.order.OrdersActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {
    @Rule
    public ServerRule server = new ServerRule(18201);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void homeShowsTheSeededMonthFiguresAndTheDrawerOpensSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1500);
        // The total fee and the commission are compared as text with two decimals, so the trailing
        // zeros must be there.
        assertEquals("1262.00", ((TextView) main.findViewById(R.id.tv_thisMonthTotalFee)).getText().toString());
        assertEquals("73.54", ((TextView) main.findViewById(R.id.tv_thisMonthCommission)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_customer_count_today)).getText().toString());
        main.findViewById(R.id.rlytMeSettings).performClick();
        // The settings entry must start the settings screen, read back from the next started
        // intent.
        assertEquals(MySettingActivity.class.getName(), Waits.nextScreen().getComponent().getClassName());
    }

    @Test
    public void drawerOpensOrdersAndTheBoundBankCard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1500);
        main.findViewById(R.id.rlytCustomersOderList).performClick();
        assertEquals(OrdersActivity.class.getName(), Waits.nextScreen().getComponent().getClassName());
        // The seeded guider has a bank card, so the entry shows it rather than the bind form.
        main.findViewById(R.id.rlytCustomersBankList).performClick();
        assertEquals(MyBindBankActivity.class.getName(), Waits.nextScreen().getComponent().getClassName());
    }

    @Test
    public void cachedHomeIsShownWhenTheServerIsDown() throws Exception {
        // The first build, made while online, fills the cache that the offline build reads.
        Robolectric.buildActivity(MainActivity.class).setup();
        Waits.settle(1500);
        // Stopped only after that load, so the second home can get its figures only from what was
        // stored.
        server.server.stop();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1500);
        // The offline values must equal the online ones, 1262.00 and 2.
        assertEquals("1262.00", ((TextView) offline.findViewById(R.id.tv_thisMonthTotalFee)).getText().toString());
        assertEquals("2", ((TextView) offline.findViewById(R.id.tv_customer_count_today)).getText().toString());
    }

    @Test
    public void aRecreatedHomeShowsOneWorkspacePage() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Waits.settle(1500);
        // recreate destroys the activity and rebuilds it from its saved state, which is where a
        // restored page and a newly added one could both end up in the fragment manager.
        home.recreate();
        Waits.settle(1500);
        int shown = 0;
        // Only visible MainFragment pages are counted; any other fragments in the manager are
        // ignored.
        for (Fragment page : home.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof MainFragment && page.isVisible()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
