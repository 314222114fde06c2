/*
 * Saves a new signature through the profile's signature screen, then checks that the server
 * returns it later or, with the server stopped, that the request-failure toast appears. The helper
 * runs the whole round trip. Its Runnable runs between the save click and the moment the result is
 * handed back to the profile, which is where the failure test stops the server.
 */
package app.valrelin.a15852.view.guiderTalking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class SignatureTest {
    @Rule
    public ServerRule server = new ServerRule(18706);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /** Types a new signature on the profile's signature screen, saves it and hands it back to the profile. */
    private void saveSignatureFromTheProfile(Runnable beforeItIsHandedBack) throws Exception {
        EditingGuiderTalkingInfoActivity profile = Robolectric.buildActivity(EditingGuiderTalkingInfoActivity.class).setup().get();
        Waits.settle(1500);
        profile.findViewById(R.id.et_signature).performClick();
        // getNextStartedActivity gives the intent recorded by the click; it is used to build the
        // signature screen and later to match the result to the request.
        Intent edit = shadowOf(profile).getNextStartedActivity();
        SignatureEditActivity signature = Robolectric.buildActivity(SignatureEditActivity.class, edit).setup().get();
        ((EditText) signature.findViewById(R.id.signature_edit_et)).setText("Ask me about sizes");
        signature.findViewById(R.id.tv_rightBtn).performClick();
        // A no-op keeps the normal path, and stopping the server here makes every later request
        // fail.
        beforeItIsHandedBack.run();
        // Robolectric does not route results between activities it builds, so the signature
        // screen's result code and intent are passed to the profile by hand.
        shadowOf(profile).receiveResult(edit, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        Waits.settle(1500);
    }

    @Test
    public void aNewSignatureIsReturnedByTheServerAfterwards() throws Exception {
        saveSignatureFromTheProfile(() -> { });

        // A new profile loads from the server, so the saved text must come back from there.
        EditingGuiderTalkingInfoActivity again = Robolectric.buildActivity(EditingGuiderTalkingInfoActivity.class).setup().get();
        Waits.settle(1500);
        assertEquals("Ask me about sizes", ((TextView) again.findViewById(R.id.et_signature)).getText().toString());
    }

    @Test
    public void aSignatureThatCouldNotBeSentSaysSo() throws Exception {
        saveSignatureFromTheProfile(server.server::stop);
        // The server was stopped before the profile got the result, so a request sent from then on
        // fails and must raise the failure toast.
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
