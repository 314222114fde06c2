/*
 * Robolectric test of the system message list, run against the ServerRule on port 18105. It checks
 * that the four seeded messages load and that tapping the first row opens a detail screen showing
 * that message's body. texts and collect gather the text of every TextView in an activity, so the
 * check does not depend on the detail layout's view ids.
 */
package app.valrelin.guide.view.message;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.a15852.model.javabean.message.GuiderMessageBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemMsgTest {
    @Rule
    public ServerRule server = new ServerRule(18105);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void listsTheSeededMessagesAndOpensOne() throws Exception {
        SystemMsgActivity list = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        Waits.settle(1500);
        // The seed holds exactly four system messages; any more or fewer fails here.
        assertEquals(4, list.getModels().size());
        GuiderMessageBean newest = (GuiderMessageBean) list.getModels().get(0);
        assertEquals("New coupons to hand out", newest.getTitle());

        // A row tap (row 1 is model 0) opens the message's detail, which the server fills.
        ListView rows = list.getPullToRefreshAdapterViewBase().getRefreshableView();
        rows.performItemClick(null, 1, 0);
        MymessageDetailActivity detail = Robolectric.buildActivity(MymessageDetailActivity.class, Waits.nextScreen())
                .setup().get();
        Waits.settle(1500);
        // The body is searched in the newline-joined text of all TextViews, so it passes wherever
        // on the detail screen it appears.
        assertEquals(true, texts(detail).contains("Head office gave your store 50 coupons worth 20 each. Send them to your customers before the end of the month."));
    }

    /**
     * Starts from the window's decor view, so the toolbar and every other TextView on the screen
     * are included.
     */
    private static String texts(android.app.Activity activity) {
        StringBuilder all = new StringBuilder();
        collect(activity.getWindow().getDecorView(), all);
        return all.toString();
    }

    /**
     * Walks the view tree depth-first, parent before children. Each TextView, and so each subclass
     * such as Button or EditText, adds its text followed by a newline.
     */
    private static void collect(android.view.View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
