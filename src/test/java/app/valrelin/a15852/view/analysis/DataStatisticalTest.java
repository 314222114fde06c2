/*
 * Opens the statistics screen for the logged-in guide and checks the visitor count, order count
 * and seven-day order total shown for the online shop. It then taps the shop analysis row and
 * builds the next screen from Waits.nextScreen, whose graph must hold seven points. Each screen
 * gets a pause with Waits.settle before anything is read.
 */
package app.valrelin.a15852.view.analysis;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class DataStatisticalTest {
    @Rule
    public ServerRule server = new ServerRule(18404);

    @Before
    public void logIn() throws InterruptedException {
        // Runs before the test, so the statistics requests are made for a logged-in guide.
        server.logIn();
    }

    @Test
    public void showsTheLastSevenDaysThenTheirGraph() throws Exception {
        DataStatisticalActivity statistics = Robolectric.buildActivity(DataStatisticalActivity.class).setup().get();
        // The figures load after the screen is created, so they are read only after this pause.
        Waits.settle(1500);
        // the seeded visits of the last 7 days, and yesterday's online order
        assertEquals("40", ((TextView) statistics.findViewById(R.id.tv_visitors_weidian)).getText().toString());
        assertEquals("1", ((TextView) statistics.findViewById(R.id.tv_orders_weidian)).getText().toString());
        // The label text and the amount are checked together as one string, so both the wording
        // and the ¥499.00 total must match.
        assertEquals("最近7天的订单总额 ¥499.00", ((TextView) statistics.findViewById(R.id.tv_recently_weidian)).getText().toString());

        statistics.findViewById(R.id.rl_weidian_analysis).performClick();
        ShopDataAnalysisActivity analysis = Robolectric.buildActivity(ShopDataAnalysisActivity.class, Waits.nextScreen())
                .setup().get();
        Waits.settle(1500);
        // One graph point for each of the seven days shown on the previous screen.
        assertEquals(7, ((GraphView) analysis.findViewById(R.id.gv_graph)).getCount());
    }
}
