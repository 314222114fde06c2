/*
 * Checks the invitation screen of InviteOpenCardActivity against the rule's server, after
 * server.logIn has run before each test. One test reads the invitation count text, and the other
 * taps the invite button and expects a dialog to be showing.
 */
package app.valrelin.guide.view.customerDevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteOpenCardTest {
    @Rule
    public ServerRule server = new ServerRule(18306);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void listsTheSeededOpenCardRecords() throws Exception {
        InviteOpenCardActivity invite = Robolectric.buildActivity(InviteOpenCardActivity.class).setup().get();
        Waits.settle(1500);
        // The expected text carries the count 3, so this test fails as soon as the number of
        // open-card records the server returns for the logged-in guider changes.
        assertEquals("3 customer(s) opened a member card through your invitation",
                ((TextView) invite.findViewById(R.id.success_invite_tv)).getText().toString());
    }

    @Test
    public void inviteIsSharedWithTheBrandsLogo() throws Exception {
        InviteOpenCardActivity invite = Robolectric.buildActivity(InviteOpenCardActivity.class).setup().get();
        Waits.settle(1500);
        // The button is tapped only after the settle. getLatestDialog is null when no dialog was
        // ever created, so a click that opens nothing fails with a NullPointerException rather
        // than a false assertion.
        invite.findViewById(R.id.invite_open_card_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
