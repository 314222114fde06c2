/*
 * Checks the workspace's customer tab and the customer search screen against the seeded customers.
 * It covers the first listed customer and the profile it opens, the list after switching the
 * service type, and search results or the empty message. The workspace tests read views by id from
 * the whole activity, and findViewById returns the first view with that id, so the name read is
 * that of the first listed customer.
 */
package app.valrelin.guide.view.customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {
    @Rule
    public ServerRule server = new ServerRule(18307);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void customerTabListsTheSeededCustomersAndOpensTheProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1000);
        main.findViewById(R.id.main_tab_customer).performClick();
        Waits.settle(1500);
        // Lucas Chen is the first row of the default list.
        assertEquals("Lucas Chen", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        // The first row's detail button starts the profile. The profile is checked by class and
        // then built from the same intent, so the customer extras reach it.
        main.findViewById(R.id.detail_btn).performClick();
        Intent next = Waits.nextScreen();
        assertEquals(CustomerInfoNewActivity.class.getName(), next.getComponent().getClassName());

        CustomerInfoNewActivity info = Robolectric.buildActivity(CustomerInfoNewActivity.class, next).setup().get();
        Waits.settle(1500);
        // The profile shows this customer's total spend with two decimals, and its first tag.
        assertEquals("¥171.00", ((TextView) info.findViewById(R.id.total_consumption)).getText().toString());
        assertEquals("Likes denim", ((TextView) info.findViewById(R.id.tag_name)).getText().toString());
    }

    @Test
    public void movedOnCustomersAreListedAfterSwitchingTheServiceType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1000);
        main.findViewById(R.id.main_tab_customer).performClick();
        Waits.settle(1500);
        // customer_type_tv opens a dialog of service types, and its remove_rlyt row switches the
        // list.
        main.findViewById(R.id.customer_type_tv).performClick();
        Waits.settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_rlyt).performClick();
        Waits.settle(1500);
        // After the switch, Mia Sun heads the list.
        assertEquals("Mia Sun", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void searchFindsOnlyMatchingNamesOrShowsTheEmptyView() throws Exception {
        SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_input)).setText("Sophia");
        // The settle after each typed text gives the search time to run before the result row or
        // the empty text is read.
        Waits.settle(1500);
        assertEquals("Sophia Liu", ((TextView) search.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) search.findViewById(R.id.et_search_input)).setText("zzz");
        Waits.settle(1500);
        // "zzz" matches no name, so the empty view's message is shown in place of rows.
        assertEquals("没有搜索到任何顾客哦~", ((TextView) search.findViewById(R.id.textNoneData)).getText().toString());
    }
}
