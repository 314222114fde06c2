package app.valrelin.guide.view.achievement;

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
public class MyPerformanceTest {
    @Rule
    public ServerRule server = new ServerRule(18102);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void showsTheMonthTotalOfTheSeededOrders() throws Exception {
        MyPerformanceActivity performance = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        Waits.settle(1500);
        assertEquals("¥1262.00", ((TextView) performance.findViewById(R.id.tv_month_performance2)).getText().toString().trim());
    }
}
