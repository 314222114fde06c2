package app.valrelin.guide.view.commission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.a15852.view.login.AppIndexingWelcomeActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDeepLinkTest {
    @Rule
    public ServerRule server = new ServerRule(18407);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void bindSuccessLinkOpensTheWeChatWithdrawal() throws Exception {
        // setup takes the welcome screen through create, start and resume, and that is where it
        // reads the view intent and starts the screens checked below.
        Robolectric.buildActivity(AppIndexingWelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("guide://bindSuccess"))).setup();
        // the workspace, then over it the link's screen (the latest started comes first)
        Intent link = Waits.nextScreen();
        assertEquals(WithdrawNewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Building from the started intent, not a new one, keeps any extras the welcome screen
        // added.
        WithdrawNewActivity withdraw = Robolectric.buildActivity(WithdrawNewActivity.class, link).setup().get();
        Waits.settle(1500);
        // the bound WeChat account of the data
        assertEquals("Lily", ((TextView) withdraw.findViewById(R.id.user_nick_tv)).getText().toString());
        // The real name is shown inside full-width brackets, so the expected text must contain
        // exactly those characters.
        assertEquals("（Lily Chen）", ((TextView) withdraw.findViewById(R.id.user_name_tv)).getText().toString());
    }
}
