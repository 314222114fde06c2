/*
 * Checks two actions on a customer's profile, which each test builds from an intent carrying
 * customerId and nickName. First, the phone button starts a dial intent for seeded customer 1's
 * number. Second, on a profile whose customer id the server doesn't know, choosing "apply upgrade"
 * from the more menu closes the menu while the screen stays open.
 */
package app.valrelin.guide.view.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallCustomerTest {
    @Rule
    public ServerRule server = new ServerRule(18206);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void phoneOnTheProfileOpensTheDialerWithTheCustomersNumber() throws Exception {
        CustomerInfoNewActivity profile = Robolectric.buildActivity(CustomerInfoNewActivity.class,
                new Intent().putExtra("customerId", 1).putExtra("nickName", "Emma")).setup().get();
        Waits.settle(1500);
        profile.findViewById(R.id.phone).performClick();
        Intent dial = Waits.nextScreen();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI carries the phone number of seeded customer 1.
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void applyUpgradeOnAProfileThatDidNotLoadKeepsTheScreenOpen() throws Exception {
        // Customer 999 is not among the seeded customers, so this profile's data does not load.
        CustomerInfoNewActivity profile = Robolectric.buildActivity(CustomerInfoNewActivity.class,
                new Intent().putExtra("customerId", 999).putExtra("nickName", "Emma")).setup().get();
        Waits.settle(1500);
        profile.findViewById(R.id.more).performClick();
        // The more button shows a PopupWindow, taken here from Robolectric's record of the latest
        // one shown.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.apply_upgrade).performClick();
        assertFalse(more.isShowing());
        // isFinishing is still false, so the upgrade choice did not call finish on the profile.
        assertFalse(profile.isFinishing());
    }
}
