/*
 * Checks that the workspace's count of today's new members opens the new-member list. The list
 * must show the heading with today's count, today's members, then a divider for the last seven
 * days, followed by those members. Rows are read from the RecyclerView's laid-out children, each
 * of which holds either a member name or a divider text.
 */
package app.valrelin.guide.view.customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

@RunWith(RobolectricTestRunner.class)
public class NewMemberListTest {
    @Rule
    public ServerRule server = new ServerRule(18302);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void listsTodaysMembersThenTheRestOfTheWeek() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1000);
        main.findViewById(R.id.llyt_customer_count_today).performClick();
        // The tapped count starts the member list; it is checked by class, then built from the
        // same intent.
        Intent next = Waits.nextScreen();
        assertEquals(NewMemberListActivity.class.getName(), next.getComponent().getClassName());

        NewMemberListActivity members = Robolectric.buildActivity(NewMemberListActivity.class, next).setup().get();
        Waits.settle(1500);
        // The heading counts two, matching Ava Huang and Lucas Chen at the top of the list.
        assertEquals("今日新增（2）", ((TextView) members.findViewById(R.id.today_total_member_view)).getText().toString());
        RecyclerView list = (RecyclerView) members.findViewById(R.id.side_slip_recycle_view);
        StringBuilder rows = new StringBuilder();
        // Only rows that the RecyclerView has laid out as children are read, so the expected
        // string assumes all five rows were laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.member_name_tv);
            TextView divider = (TextView) list.getChildAt(i).findViewById(R.id.member_divider_tv);
            // A child with neither view adds nothing. When both are found, the name is used.
            if (name != null || divider != null) {
                rows.append((name != null ? name : divider).getText()).append('|');
            }
        }
        assertEquals("Ava Huang|Lucas Chen|New members of the last 7 days (2)|Sophia Liu|Noah Zhou|", rows.toString());
    }
}
