/*
 * Adds the tag "Gift buyer" to seeded customer 4 in two ways and checks where it appears. Added
 * from the profile's tag row, it becomes the profile's second tag. Added from the separate tag
 * screen, it is offered first among the unselected tags right away, and at index 4 after
 * reopening. openProfile builds a new profile each call, so reopening reads the tags stored on the
 * server. addGiftBuyerTag is shared by the two tag-screen tests.
 */
package app.valrelin.guide.view.customer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerTagTest {
    @Rule
    public ServerRule server = new ServerRule(18301);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * Builds and settles a new profile of customer 4, so each call shows the tags currently on the
     * server.
     */
    private CustomerInfoNewActivity openProfile() throws InterruptedException {
        Intent intent = new Intent().putExtra("customerId", 4);
        CustomerInfoNewActivity info = Robolectric.buildActivity(CustomerInfoNewActivity.class, intent).setup().get();
        Waits.settle(1500);
        return info;
    }

    @Test
    public void tagAddedOnTheProfileIsListedAfterReopening() throws Exception {
        openProfile().findViewById(R.id.customer_tag_rl).performClick();
        // The tag row opens a new-tag dialog, which is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText("Gift buyer");
        dialog.findViewById(R.id.ok_btn).performClick();
        Waits.settle(1500);

        TagFlowLayout tags = (TagFlowLayout) openProfile().findViewById(R.id.customer_tag_flow_layout);
        // Two tags: the one the customer already had, and the new one at index 1.
        assertEquals(2, tags.getChildCount());
        assertEquals("Gift buyer", ((TextView) tags.getChildAt(1).findViewById(R.id.tag_name)).getText().toString());
    }

    /** Opens the customer's tag screen and adds the tag "Gift buyer" in its new-tag dialog. */
    private CustomerTagActivity addGiftBuyerTag() throws Exception {
        // to_tag starts the tag screen, which is built from that intent so it receives the
        // customer extras.
        openProfile().findViewById(R.id.to_tag).performClick();
        CustomerTagActivity tagScreen = Robolectric.buildActivity(CustomerTagActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        tagScreen.findViewById(R.id.add_tag).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText("Gift buyer");
        dialog.findViewById(R.id.ok_btn).performClick();
        Waits.settle(1500);
        return tagScreen;
    }

    @Test
    public void tagAddedOnTheTagScreenIsListedAfterReopening() throws Exception {
        // The tag screen's intent is kept so a second tag screen can be built for the same
        // customer.
        Intent intent = addGiftBuyerTag().getIntent();

        CustomerTagActivity reopened = Robolectric.buildActivity(CustomerTagActivity.class, intent).setup().get();
        Waits.settle(1500);
        // The unselected tags, the shop's and the guider's; the list stops at its trailing "───" tag, whose colour is blank.
        TagFlowLayout unselected = (TagFlowLayout) reopened.findViewById(R.id.un_select_tag_view);
        // After reopening, the new tag sits at index 4 behind the tags listed ahead of it, unlike
        // index 0 on the screen where it was added.
        assertEquals("Gift buyer", ((TextView) unselected.getChildAt(4).findViewById(R.id.tag_name)).getText().toString());
    }

    @Test
    public void tagAddedOnTheTagScreenIsOfferedThereAtOnce() throws Exception {
        CustomerTagActivity tagScreen = addGiftBuyerTag();

        TagFlowLayout unselected = (TagFlowLayout) tagScreen.findViewById(R.id.un_select_tag_view);
        // Without any reload, the screen where the tag was added shows it first.
        assertEquals("Gift buyer", ((TextView) unselected.getChildAt(0).findViewById(R.id.tag_name)).getText().toString());
    }
}
