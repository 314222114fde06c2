package app.valrelin.guide.view.achievement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.a15852.view.homepage.MainActivity;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PerformanceRankingTest {
    @Rule
    public ServerRule server = new ServerRule(18402);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The all-stores tab: its No.1 header, then each row's name and amount. */
    private static List<String> allStores(PerformanceRankingActivity ranking) {
        // The all-stores tab is taken as the first fragment the manager returns, so this depends
        // on the order in which fragments were added.
        Fragment tab = ranking.getSupportFragmentManager().getFragments().get(0);
        View root = tab.getView();
        List<String> shown = new ArrayList<>();
        shown.add(text(root, R.id.no1_guider_name_view) + " " + text(root, R.id.rank_no1_money));
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rank_recycler_view);
        // Only rows laid out as children are read, and children without a name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.item_guider_name_view) != null) {
                shown.add(text(row, R.id.item_guider_name_view) + " " + text(row, R.id.guider_achievement_money_view));
            }
        }
        return shown;
    }

    @Test
    public void listsTheGuidersByAmountWithTheUsersOwnRank() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1500);
        main.findViewById(R.id.ll_rangking).performClick();
        PerformanceRankingActivity ranking = Robolectric.buildActivity(PerformanceRankingActivity.class, Waits.nextScreen())
                .setup().get();
        Waits.settle(2000);
        // Mia Wong leads with ¥1558.00 and the user, at ¥1262.00, is second, which the rank and
        // amount views repeat.
        assertEquals("[Mia Wong ¥1558.00, Lily Chen ¥1262.00, Sam Li ¥229.00]", allStores(ranking).toString());
        assertEquals("2", text(ranking.getWindow().getDecorView(), R.id.guider_ranking_view));
        assertEquals("¥1262.00", text(ranking.getWindow().getDecorView(), R.id.guider_achievement_view));

        // store performance only: the user leads
        ranking.findViewById(R.id.screen_view).performClick();
        // The filter is a PopupWindow, not a dialog, so it is found through the application
        // shadow's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.offline_performance_rb).performClick();
        Waits.settle(2000);
        // With store amounts alone, the user's ¥596.00 beats ¥560.00, Sam Li is no longer listed,
        // and the rank view shows 1.
        assertEquals("[Lily Chen ¥596.00, Mia Wong ¥560.00]", allStores(ranking).toString());
        assertEquals("1", text(ranking.getWindow().getDecorView(), R.id.guider_ranking_view));
    }

    /** Nothing in the app starts the older ranking screen (it stays in the manifest): built directly. */
    @Test
    public void olderRankingShowsTheGapToThePlaceAbove() throws Exception {
        PerformanceRankingOldActivity ranking = Robolectric.buildActivity(PerformanceRankingOldActivity.class).setup().get();
        Waits.settle(1500);
        View page = ranking.getWindow().getDecorView();
        assertEquals("2", text(page, R.id.performace_ranking_current_range_tv));
        assertEquals("我的业绩：¥1262.00", text(page, R.id.performace_ranking_current_performace_tv));
        // The gap matches the amounts in the first test: ¥1558.00 − ¥1262.00 = ¥296.00.
        assertEquals("距第1名还差¥296.00", text(page, R.id.performace_ranking_gap_money_tv));
    }
}
