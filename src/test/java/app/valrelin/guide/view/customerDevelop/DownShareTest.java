/*
 * Exercises the invite screen reached from the workspace's VIP menu. It covers saving the QR code
 * card to external storage, the QR picture and the official account's share panel, the follower,
 * registered and unfollowed pages, and the invitation records newest first. The @Before method
 * logs in, builds the workspace, taps the menu and builds the invite screen from the started
 * intent into share. Each test therefore starts on a settled invite screen.
 */
package app.valrelin.guide.view.customerDevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownShareTest {
    @Rule
    public ServerRule server = new ServerRule(18308);

    private DownShareActivity share;

    @Before
    public void logInAndOpenTheInviteScreen() throws InterruptedException {
        server.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1000);
        main.findViewById(R.id.menu_vip).performClick();
        share = Robolectric.buildActivity(DownShareActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
    }

    @Test
    public void qrCodeCardIsSavedToStorage() throws Exception {
        // The QR code row opens a card dialog, and that dialog's download button saves the
        // picture.
        share.findViewById(R.id.qrcode_ll).performClick();
        Waits.settle(500);
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.rl_down_pic_focus).performClick();
        Waits.settle(1500);
        // The expected file sits under the external storage root, in a folder named after the
        // app's package.
        File saved = new File(Environment.getExternalStorageDirectory(),
                "ExampleCo/" + share.getPackageName() + "/image/downloadQrCode.jpg");
        // File.length returns 0 for a file that does not exist, so this checks that the file
        // exists and is not empty.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void qrCodeCardAndOfficialAccountShowPicturesTheServerServes() throws Exception {
        // The QR card shows the picture loaded from the server (faded in over the placeholder), not the placeholder.
        Waits.settle(1500);
        Drawable shown = ((ImageView) share.findViewById(R.id.iv_2d_code)).getDrawable();
        // When the image fades in, the ImageView holds a TransitionDrawable whose layer 1 is the
        // loaded image. Without the fade, the drawable is checked as it is.
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        // A GlideDrawable here means Glide loaded the served image; a placeholder drawable would
        // fail this check.
        assertTrue(shown instanceof GlideDrawable);
        // The official account's QR code is there to share: the share panel opens.
        share.findViewById(R.id.focus_official_share_btn).performClick();
        // The share panel opens as an AlertDialog, and its item list must not be null.
        assertNotNull(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void followerDownloadedAndUnfollowedListsShowTheSeededCustomers() throws Exception {
        share.findViewById(R.id.focus_official_followers_btn).performClick();
        Intent next = Waits.nextScreen();
        WeiChatCustomerDetailActivity lists = Robolectric.buildActivity(WeiChatCustomerDetailActivity.class, next).setup().get();
        Waits.settle(1500);
        StringBuilder prompts = new StringBuilder();
        // Each page whose view exists adds its prompt text; pages without a view are skipped. The
        // order is that of the fragment manager's list.
        for (Fragment page : lists.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null) {
                prompts.append(((TextView) page.getView().findViewById(R.id.tv_prompt_voucherslist)).getText()).append('|');
            }
        }
        // The three prompts give the counts of followers, registered members and unfollowers: 3, 5
        // and 1.
        assertEquals("3 people follow the official account|已有5人已注册会员|已有1人取消关注公众账号|", prompts.toString());
    }

    @Test
    public void recordIconListsTheInvitedCustomersNewestFirst() throws Exception {
        share.findViewById(R.id.iv_share).performClick();
        Intent next = Waits.nextScreen();
        // iv_share starts the invitation records; they are checked by class, then built from the
        // same intent.
        assertEquals(InvitationRecordActivity.class.getName(), next.getComponent().getClassName());
        InvitationRecordActivity records = Robolectric.buildActivity(InvitationRecordActivity.class, next).setup().get();
        Waits.settle(1500);
        ListView rows = records.getPullToRefreshAdapterViewBase().getRefreshableView();
        StringBuilder names = new StringBuilder();
        // The loop runs over records.getCount() and asks the adapter for each row past the
        // headers, so rows off screen are read too.
        for (int i = 0; i < records.getCount(); i++) {
            View row = rows.getAdapter().getView(rows.getHeaderViewsCount() + i, null, rows);
            names.append(((TextView) row.findViewById(R.id.open_card_name_tv)).getText()).append('|');
        }
        // Ava, the newest invite, comes before Sophie.
        assertEquals("Ava|Sophie|", names.toString());
    }
}
