package app.valrelin.guide.view.liveShow;

import static app.valrelin.guide.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.a15852.presenter.liveShow.LiveShowStreamingPresenter;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LiveShowTaskTest {
    @Rule
    public ServerRule server = new ServerRule(18701);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    private static View shownBell(View view) {
        if (view.getId() == R.id.iv_live_task_is_open_remind && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownBell(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int statusOnServer(int liveId) throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("target/server-data-18701.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement task : data.getAsJsonArray("liveTasks")) {
            if (task.getAsJsonObject().get("liveId").getAsInt() == liveId) {
                return task.getAsJsonObject().get("liveTaskStatus").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void taskListCountsTheSeededOpenTasks() throws Exception {
        LiveShowTaskActivity tasks = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        Waits.settle(1500);
        assertEquals("直播任务(4)", ((TextView) tasks.findViewById(R.id.tv_live_show_task)).getText().toString());
    }

    @Test
    public void acceptingATaskMovesItToAcceptedOnTheServer() throws Exception {
        AcceptLiveTaskActivity accept = Robolectric.buildActivity(AcceptLiveTaskActivity.class,
                new Intent().putExtra("liveId", 2)).setup().get();
        Waits.settle(1500);
        assertEquals("Kitchen gift ideas", ((TextView) accept.findViewById(R.id.tv_accept_task_title)).getText().toString());
        accept.findViewById(R.id.tv_submit).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        Waits.settle(1500);
        assertEquals(2, statusOnServer(2));
        assertEquals(true, accept.isFinishing());
    }

    @Test
    public void rejectingATaskMovesItOutOfTheList() throws Exception {
        AcceptLiveTaskActivity accept = Robolectric.buildActivity(AcceptLiveTaskActivity.class,
                new Intent().putExtra("liveId", 1)).setup().get();
        Waits.settle(1500);
        accept.findViewById(R.id.refuse_task_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.one_selector_tv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_et)).setText("Away that week");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_confirm_btn).performClick();
        Waits.settle(1500);
        assertEquals(5, statusOnServer(1));
        LiveShowTaskActivity tasks = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        Waits.settle(1500);
        assertEquals("直播任务(3)", ((TextView) tasks.findViewById(R.id.tv_live_show_task)).getText().toString());
        assertEquals(null, withText(tasks.getWindow().getDecorView(), "Shirts and tees try-on"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void theBellTurnsTheReminderOffOnTheServer() throws Exception {
        LiveShowTaskActivity tasks = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        Waits.settle(1500);
        // The only bell is that of "Better sleep: pillows explained" (live 4), whose reminder is on.
        shownBell(tasks.getWindow().getDecorView()).performClick();
        Waits.settle(1500);
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("target/server-data-18701.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(0, data.getAsJsonArray("liveTasks").get(3).getAsJsonObject().get("isOpenRemind").getAsInt());
    }

    @Test
    public void startingALiveOpensStreamingWithTheServersPushUrl() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveShowTaskActivity tasks = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        new LiveShowStreamingPresenter(tasks).startLive("3");
        Intent next = Waits.nextScreen();
        assertEquals(LiveShowStreamingBaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("EXTRA_MEDIA_URL").startsWith("rtmp://127.0.0.1/live/"));
    }
}
