package app.valrelin.guide.view.achievement;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PerformanceIncentiveTest {
    @Rule
    public ServerRule server = new ServerRule(18403);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * Casts without checking, so an id that is missing or not a TextView fails the test with an
     * exception.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first ListView or null; the history screen's list is
     * found this way rather than by id.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void levelsOfThisMonthThenEarlierMonths() throws Exception {
        MyPerformanceActivity performance = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        Waits.settle(1000);
        performance.findViewById(R.id.performance_rewards_rl).performClick();
        PerformanceIncentiveActivity incentive = Robolectric.buildActivity(PerformanceIncentiveActivity.class, Waits.nextScreen())
                .setup().get();
        Waits.settle(1500);
        View page = incentive.getWindow().getDecorView();
        // The figures agree: 1% of ¥1262.00 is ¥12.62, the same 1.00% rate the level dialog shows
        // below, and ¥1262.00 plus the ¥1738.00 gap makes ¥3000.00.
        assertEquals("本月业绩:¥1262.00", text(page, R.id.nozero_this_month_performance_tv));
        assertEquals("获得奖励:¥12.62", text(page, R.id.get_reward_tv));
        assertEquals("(距离2级奖励还差:¥1738.00)", text(page, R.id.nozero_performance_next_level_tv));
        // the header, level 0 and the three seeded levels
        assertEquals(5, ((ListView) incentive.findViewById(R.id.performance_level_lv)).getCount());

        incentive.findViewById(R.id.performance_history_btn).performClick();
        HistoryPerformanceActivity history = Robolectric.buildActivity(HistoryPerformanceActivity.class, Waits.nextScreen())
                .setup().get();
        Waits.settle(1500);
        ListView months = listIn(history.getWindow().getDecorView());
        // getChildAt counts header views too, so skipping getHeaderViewsCount of them lands on the
        // first month row.
        View lastMonth = months.getChildAt(months.getHeaderViewsCount());
        assertEquals("我的业绩: 1198.00", text(lastMonth, R.id.history_my_performance_tv));
        // 1% of 1198.00 is 11.98, in line with the level-1 rate the dialog shows.
        assertEquals("业绩奖励: 11.98", text(lastMonth, R.id.history_performance_rewards_tv));
        lastMonth.findViewById(R.id.history_detail_iv).performClick();
        // The detail icon opens a dialog for that month's level, read as the most recent dialog.
        Dialog level = ShadowDialog.getLatestDialog();
        assertEquals("1", text(level.getWindow().getDecorView(), R.id.dialog_level_tv));
        assertEquals("(可获得1.00%提成)", text(level.getWindow().getDecorView(), R.id.dialog_level_tips_info_tv));
    }
}
