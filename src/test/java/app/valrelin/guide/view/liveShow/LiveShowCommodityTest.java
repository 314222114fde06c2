/*
 * Tests LiveShowCommodityActivity for the live with id 3 against the rule's server. One test adds
 * a goods item, reorders the choice in LiveShowSelectedCommodityActivity and submits it. It then
 * reads the saved order back from target/server-data-18704.json. The other tests stop the server
 * with server.server.stop() before the screen is built, so its first load fails. They then expect
 * the loading dialog to be gone, and the category drawer to open on the first tap.
 */
package app.valrelin.guide.view.liveShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.valrelin.a15852.view.liveShow.addcommodity.helpers.MyItemTouchCallback;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.liveShow.addcommodity.LiveShowSelectedCommodityActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveShowCommodityTest {
    @Rule
    public ServerRule server = new ServerRule(18704);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    private String goodsOnServer(int liveId) throws Exception {
        // Scans liveTasks for the entry with the given liveId and returns its itemIds as raw JSON
        // text, quotes included. It returns null when no entry matches.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("target/server-data-18704.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement task : data.getAsJsonArray("liveTasks")) {
            if (task.getAsJsonObject().get("liveId").getAsInt() == liveId) {
                return task.getAsJsonObject().get("itemIds").toString();
            }
        }
        return null;
    }

    private static void tap(RecyclerView grid, int position) {
        // findViewByPosition returns null for a cell that is not laid out, so the grid must
        // already be laid out, as setup does.
        View cell = grid.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        // The tap lands in the middle of the cell; a cell with left 0 and width 100 gives x = 50.
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the same down time, and the up follows 50 ms later, which the grid
        // reads as a plain tap and not a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void goodsChosenForALiveAreSavedInTheOrderGiven() throws Exception {
        LiveShowCommodityActivity goods = Robolectric.buildActivity(LiveShowCommodityActivity.class,
                new Intent().putExtra("liveId", 3)).setup().get();
        Waits.settle(1500);
        // The live shows goods 4, 5, 1 and 2; the third cell of the grid is goods 3.
        tap((RecyclerView) goods.findViewById(R.id.commodity_recycler), 2);
        goods.findViewById(R.id.layout_chooseview).performClick();
        Intent next = shadowOf(goods).getNextStartedActivity();
        LiveShowSelectedCommodityActivity chosen = Robolectric.buildActivity(LiveShowSelectedCommodityActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) chosen.findViewById(R.id.selected_recycler);
        // The 5 rows are the live's four goods plus the one just tapped.
        assertEquals(5, list.getAdapter().getItemCount());
        // Drag the new goods to the front.
        ((MyItemTouchCallback.ItemTouchAdapter) list.getAdapter()).onMove(4, 0);
        chosen.findViewById(R.id.btn_submit).performClick();
        Waits.settle(1500);
        // The server stores the ids as strings, hence the quoted entries.
        assertEquals("[\"3\",\"4\",\"5\",\"1\",\"2\"]", goodsOnServer(3));
        assertEquals("The live's goods are saved", ShadowToast.getTextOfLatestToast());
        assertTrue(chosen.isFinishing());
    }

    @Test
    public void theLoadingEndsWhenTheServerIsDown() throws Exception {
        server.server.stop();
        Robolectric.buildActivity(LiveShowCommodityActivity.class, new Intent().putExtra("liveId", 3)).setup();
        Waits.settle(1500);
        // The loading dialog shown for the failed load must be dismissed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void categoryStillOpensAfterTheGoodsFailedToLoad() throws Exception {
        server.server.stop();
        assertTrue(firstTapOnCategoryOpensTheDrawer());
    }

    @Test
    public void theFirstTapOnCategoryOpensTheCategoryDrawer() throws Exception {
        assertTrue(firstTapOnCategoryOpensTheDrawer());
    }

    private boolean firstTapOnCategoryOpensTheDrawer() throws Exception {
        // Shared by two tests, one with the server running and one with it stopped, so the drawer
        // must open either way.
        LiveShowCommodityActivity goods = Robolectric.buildActivity(LiveShowCommodityActivity.class,
                new Intent().putExtra("liveId", 3)).setup().get();
        Waits.settle(1500);
        DrawerLayout drawer = (DrawerLayout) goods.findViewById(R.id.drawer_layout);
        goods.findViewById(R.id.tv_type).performClick();
        // The drawer slides in frame by frame as it is drawn.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // The drawer counts as open only once the right-hand category layout has slid fully in.
        return drawer.isDrawerOpen(goods.findViewById(R.id.activity_brand_prefecture_right_layout));
    }
}
