/*
 * Opens the comment messages screen as a logged-in user and checks that a seeded comment and the
 * earlier-messages prompt appear somewhere on screen. After the server's replies settle, the decor
 * view is measured and laid out at 480 by 1600 pixels and the looper is idled. texts then gathers
 * every TextView's text for a substring check.
 */
package app.valrelin.guide.view.comment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommentMessageTest {
    @Rule
    public ServerRule server = new ServerRule(18105);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void listsTheUnreadCommentsOnThePosts() throws Exception {
        CommentMessageActivity comments = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        Waits.settle(1500);
        View screen = comments.getWindow().getDecorView();
        // Adapter-backed lists add their row views during layout, so an exact measure and layout
        // at a fixed size is done before rows can be read.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        // Runs any work posted during layout before the text is gathered.
        ShadowLooper.idleMainLooper();
        String shown = texts(screen, new StringBuilder()).toString();
        // The whole gathered text is the failure message, so a failing run shows what was on
        // screen.
        assertTrue(shown, shown.contains("Does this coat come in navy?"));
        assertTrue(shown, shown.contains("Show earlier messages"));
    }

    /**
     * Appends each TextView's text on its own line in tree order and recurses into ViewGroups; it
     * returns the same builder it was given.
     */
    private static StringBuilder texts(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), all);
            }
        }
        return all;
    }
}
