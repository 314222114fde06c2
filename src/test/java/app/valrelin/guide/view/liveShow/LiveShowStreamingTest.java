package app.valrelin.guide.view.liveShow;

import static app.valrelin.guide.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.valrelin.a15852.model.event.CustomerInfoEvent;
import app.valrelin.a15852.presenter.liveShow.LiveShowStreamingPresenter;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class LiveShowStreamingTest {
    @Rule
    public ServerRule server = new ServerRule(18703);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private int statusOnServer(int liveId) throws Exception {
        JsonObject data = null;
        // The live screen keeps calling the server, which rewrites its file after each call.
        for (int tries = 0; data == null; tries++) {
            try {
                data = new JsonParser().parse(new String(Files.readAllBytes(
                        Paths.get("target/server-data-18703.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException halfWritten) {
                if (tries > 50) {
                    throw halfWritten;
                }
                Thread.sleep(20);
            }
        }
        for (JsonElement task : data.getAsJsonArray("liveTasks")) {
            if (task.getAsJsonObject().get("liveId").getAsInt() == liveId) {
                return task.getAsJsonObject().get("liveTaskStatus").getAsInt();
            }
        }
        return -1;
    }

    private ActivityController<LiveShowStreamingBaseActivity> goLive(String liveId) throws Exception {
        LiveShowTaskActivity tasks = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        new LiveShowStreamingPresenter(tasks).startLive(liveId);
        Intent next = Waits.nextScreen();
        return Robolectric.buildActivity(LiveShowStreamingBaseActivity.class, next).setup();
    }

    @Test
    public void aLiveGoesOnAirPausesResumesAndEndsByHand() throws Exception {
        ActivityController<LiveShowStreamingBaseActivity> controller = goLive("3");
        LiveShowStreamingBaseActivity live = controller.get();
        Waits.settle(2500);
        assertEquals(3, statusOnServer(3));
        assertTrue(((TextView) live.findViewById(R.id.layout_live_show_head_time_tv)).getText().toString().startsWith("已进行 0 : 0"));
        controller.pause().stop().restart().resume();
        Waits.settle(500);
        live.findViewById(R.id.layout_live_show_head_close_iv).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "结束").performClick();
        Waits.settle(1500);
        assertEquals(4, statusOnServer(3));
        assertTrue(live.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLiveWhoseTimeIsUpEndsWithItsFiguresAndGoodsStatistics() throws Exception {
        ActivityController<LiveShowStreamingBaseActivity> controller = goLive("9");
        LiveShowStreamingBaseActivity live = controller.get();
        Waits.settle(3000);
        assertEquals(4, statusOnServer(9));
        assertEquals("37人", ((TextView) live.findViewById(R.id.layout_live_streaming_end_num_tv)).getText().toString());
        assertEquals("¥338.00", ((TextView) live.findViewById(R.id.layout_live_streaming_end_money_tv)).getText().toString());
        live.findViewById(R.id.layout_live_streaming_end_statics_iv).performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        controller.pause().stop().destroy();
        LiveShowRelevanceActivity statistics = Robolectric.buildActivity(LiveShowRelevanceActivity.class, next).setup().get();
        Waits.settle(1500);
        View screen = statistics.getWindow().getDecorView();
        assertEquals("¥338.00", ((TextView) statistics.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(withText(screen, "Striped linen shirt") != null);
        assertTrue(withText(screen, "Oxford button-down shirt") != null);
    }

    @Test
    public void theGuidesOwnCardShowsNoBlackCardBadgeAfterAMembersCard() throws Exception {
        ActivityController<LiveShowStreamingBaseActivity> controller = goLive("3");
        Waits.settle(2500);
        // Emma (customer 1) is a Platinum member; the guide is none.
        EventBus.getDefault().post(new CustomerInfoEvent(0, "1"));
        Waits.settle(1500);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.live_black_vip).getVisibility());
        EventBus.getDefault().post(new CustomerInfoEvent(1, null));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.live_black_vip).getVisibility());
        controller.pause().stop().destroy();
    }
}
