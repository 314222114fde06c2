/*
 * Drives the guider's talking-station screens under Robolectric against the local server that the
 * ServerRule field starts. It checks the post list, the album, the header, and how the screen
 * behaves with the server stopped. Each test builds an activity through its full setup, then calls
 * Waits.settle to give the asynchronous loads time before any view is read. The album tests share
 * stationWithItsAlbumOpen, which waits twice: once for the station, and once after the album entry
 * in the header is clicked.
 */
package app.valrelin.a15852.view.guiderTalking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.guiderTalking.dynamicDetail.DynamicDetailActivity;

import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuiderTalkingTest {
    /**
     * JUnit creates a fresh instance of this class for each test method, so each test gets its own
     * ServerRule.
     */
    @Rule
    public ServerRule server = new ServerRule(18708);

    @Before
    public void logIn() throws InterruptedException {
        // Runs before every test, so each screen is built for a logged-in guider; the tests that
        // stop the server do so only after this login.
        server.logIn();
    }

    @Test
    public void stationListsTheSeededPostsAndOpensOne() throws Exception {
        GuiderTalkingActivity station = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        Waits.settle(2000);
        // The pull-to-refresh view wraps the real RecyclerView, and getRefreshableView returns
        // that inner list so its adapter can be read.
        RecyclerView list = ((PullToRefreshRecyclerView) station.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        RecyclerView.Adapter adapter = list.getAdapter();
        // The header, then the four seeded posts, newest first.
        assertEquals(5, adapter.getItemCount());
        // The row at position 1 is created and bound by hand, using the adapter's own view type
        // for that position, because no layout pass has bound any rows; position 0 is the header,
        // so 1 is the newest post.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(station), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("Our winter coats are in: wool and down, in camel, grey and black.",
                ((TextView) row.itemView.findViewById(R.id.guider_dynamic_content_tv)).getText().toString());
        // The click listener set while binding must start the detail screen; nextScreen returns
        // the intent of that start.
        row.itemView.performClick();
        Intent next = Waits.nextScreen();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void stationStaysOpenWhenTheServerIsDown() throws Exception {
        // A failed load that reaches the main thread unhandled goes here: on a phone it ends the app.
        List<Throwable> crashes = new ArrayList<>();
        // The current handler is kept so the finally block can restore it; otherwise later code on
        // this thread would keep sending its throwables into this list.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Each throwable that reaches this thread uncaught is collected instead of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Stopping the server after login makes every load the station starts fail.
            server.server.stop();
            Robolectric.buildActivity(GuiderTalkingActivity.class).setup();
            Waits.settle(2000);
            // Comparing the list's string form with "[]" makes a failure print the collected
            // throwables.
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }

    /**
     * Builds a station, waits for its data, opens the album from the header and waits again for
     * the first page of photos.
     */
    private GuiderTalkingActivity stationWithItsAlbumOpen() throws InterruptedException {
        GuiderTalkingActivity station = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        Waits.settle(2000);
        station.findViewById(R.id.head_shop_guide_photos_rl).performClick();
        Waits.settle(2000);
        return station;
    }

    @Test
    public void albumShowsTheFirstPageOfPhotos() throws Exception {
        GuiderTalkingActivity station = stationWithItsAlbumOpen();
        RecyclerView list = ((PullToRefreshRecyclerView) station.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        // The header, then the first six of the ten seeded pictures in rows of three.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void albumOpensOutOfEditModeAfterTheStationWasLeftWhileEditing() throws Exception {
        GuiderTalkingActivity station = stationWithItsAlbumOpen();
        // Enters the album's edit mode, then finishes the station while still in that mode, so the
        // next station shows whether the mode carried over.
        station.findViewById(R.id.activity_shoppers_said_edit_photo_rl).performClick();
        Waits.settle(500);
        station.finish();

        GuiderTalkingActivity again = stationWithItsAlbumOpen();
        // Out of edit mode means the normal photo bar is visible and the done bar is gone.
        assertEquals(View.VISIBLE, again.findViewById(R.id.activity_shoppers_said_photo_ll).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.activity_shoppers_said_photo_done_rl).getVisibility());
    }

    @Test
    public void headerShowsTheGuidersNameAndTheBackgroundPickedForTheStation() throws Exception {
        // A 40 by 40 PNG is written so the album pick has a real file to return; the file name
        // carries the same number the rule was built with.
        File picture = new File(System.getProperty("java.io.tmpdir"), "station-back-18708.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditingGuiderTalkingInfoActivity edit = Robolectric.buildActivity(EditingGuiderTalkingInfoActivity.class).setup().get();
        Waits.settle(1500);
        // Tapping the background entry opens the picture dialog.
        edit.findViewById(R.id.rl_my_back).performClick();
        // The picture dialog: "from the album".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The intent the dialog started for a result is answered as if the album had returned the
        // file's URI.
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Waits.settle(1500);

        // A station built afterwards must show both the name and the background that was just
        // saved.
        GuiderTalkingActivity station = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        Waits.settle(2000);
        assertEquals("Lily Chen", ((TextView) station.findViewById(R.id.header_shoppers_guide_name)).getText().toString());
        assertNotNull(((ImageView) station.findViewById(R.id.head_shop_guide_background_iv)).getDrawable());
    }
}
