/*
 * Checks the nickname edit screen reached from the guider profile: an empty nickname is refused on
 * the spot, and a send that fails because the server is stopped shows the request-failure toast
 * and leaves the screen open. The profile's click on the nickname field only records a start, so
 * the edit screen is built by hand from the intent that Waits.nextScreen returns.
 */
package app.valrelin.a15852.view.guiderTalking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignatureEditTest {
    @Rule
    public ServerRule server = new ServerRule(18205);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * Every call builds and loads a new profile, which is why the first test can call it again to
     * read what the server holds afterwards.
     */
    private EditingGuiderTalkingInfoActivity profile() throws InterruptedException {
        EditingGuiderTalkingInfoActivity profile = Robolectric.buildActivity(EditingGuiderTalkingInfoActivity.class).setup().get();
        Waits.settle(1500);
        return profile;
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        profile().findViewById(R.id.et_nickname).performClick();
        Intent edit = Waits.nextScreen();
        SignatureEditActivity nick = Robolectric.buildActivity(SignatureEditActivity.class, edit).setup().get();
        ((EditText) nick.findViewById(R.id.et_name)).setText("");
        // The right toolbar button is the save action.
        nick.findViewById(R.id.tv_rightBtn).performClick();
        Waits.settle(1000);
        // Refused before anything is sent (its toast text is one of the code's blank strings).
        assertFalse(nick.isFinishing());
        // A second profile, built after the refusal, still shows the seeded nickname, so the empty
        // value never reached the server.
        assertEquals("Lily", ((TextView) profile().findViewById(R.id.et_nickname)).getText().toString());
    }

    @Test
    public void aNicknameThatCouldNotBeSentSaysSo() throws Exception {
        profile().findViewById(R.id.et_nickname).performClick();
        SignatureEditActivity nick = Robolectric.buildActivity(SignatureEditActivity.class, Waits.nextScreen()).setup().get();
        ((EditText) nick.findViewById(R.id.et_name)).setText("LilyChen");
        // Stopped after the edit screen is up and before the save, so only the send fails.
        server.server.stop();
        nick.findViewById(R.id.tv_rightBtn).performClick();
        Waits.settle(1500);
        assertFalse(nick.isFinishing());
        // The toast must match the app's request-failure message exactly.
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
