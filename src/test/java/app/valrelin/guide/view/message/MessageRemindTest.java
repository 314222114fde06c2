/*
 * Robolectric tests of the message-reminder settings screen, run against the ServerRule on port
 * 18105 and logged in before each test. The first test opens the screen through the settings row
 * and turns the new-member switch off. It then reads the server's data file to check that leaving
 * the screen stored freshMember 0 and left the quiet hours alone. The second test checks that the
 * stored quiet hours fill the time fields when the screen opens.
 */
package app.valrelin.guide.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;


import app.valrelin.a15852.view.settting.MySettingActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MessageRemindTest {
    @Rule
    public ServerRule server = new ServerRule(18105);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * Reads the server's data file for this port and keeps only the first object of the msgTips
     * array, up to its first closing brace, with all whitespace removed. This lets the contains
     * checks match whatever the file's formatting. For example, "msgTips": [ { "freshMember": 1,
     * "startTime": "22:00" } ] gives {"freshMember":1,"startTime":"22:00"}. If the pattern finds
     * no msgTips, replaceAll changes nothing, so the whole file comes back without its whitespace.
     */
    private static String storedTips() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("target/server-data-18105.json")), StandardCharsets.UTF_8);
        return data.replaceAll("(?s).*\"msgTips\":\\s*\\[\\s*(\\{[^}]*\\}).*", "$1").replaceAll("\\s", "");
    }

    @Test
    public void aSwitchTurnedOffIsSavedOnLeaving() throws Exception {
        // Checks that the seed starts at 1, so the 0 read later can only come from the tap.
        // Passing storedTips as the message prints the stored object when the check fails.
        assertTrue(storedTips(), storedTips().contains("\"freshMember\":1"));
        // Reached from the settings screen's reminders row.
        MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_msg_remind_tv).performClick();
        // Builds the reminder screen from the intent the settings row started, so it opens exactly
        // as the row opened it.
        MessageRemindActivity settings = Robolectric.buildActivity(MessageRemindActivity.class, Waits.nextScreen()).setup().get();
        // Lets the server's answer fill the switches first, or the tap below would act on the
        // default state.
        Waits.settle(1500);
        settings.findViewById(R.id.iv_new_member_massage).performClick();
        // The new value is stored only on leaving, so the back button is what triggers the save.
        settings.findViewById(R.id.ibt_back).performClick();
        Waits.settle(1500);
        assertTrue(storedTips(), storedTips().contains("\"freshMember\":0"));
        // An unchanged start time shows that leaving rewrote only the switch, not the quiet hours.
        assertTrue(storedTips(), storedTips().contains("\"startTime\":\"22:00\""));
    }

    @Test
    public void savedQuietHoursAreShownOnOpening() throws Exception {
        // An empty intent carries no extras, so the times shown can only come from the server.
        MessageRemindActivity settings = Robolectric.buildActivity(MessageRemindActivity.class, new Intent()).setup().get();
        Waits.settle(1500);
        assertTrue(settings.findViewById(R.id.ll_message_time).isShown());
        assertEquals("22:00", ((TextView) settings.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("08:00", ((TextView) settings.findViewById(R.id.tv_end_time)).getText().toString());
    }
}
