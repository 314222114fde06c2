/*
 * Exercises the customer-group screens against the rule's server. The tests cover picking a
 * highest VIP level on a picker wheel, the search box of CustomersAddActivity, and listing a
 * customer with an empty name. A longer test runs from the home customer tab through the group
 * list, feature analysis, the names list and naming a new group. Each screen in that chain is
 * built from the intent the previous one started, so extras pass along as they would on a device.
 * A test can replace a server reply, as getCustomerList is replaced, through server.server.on.
 */
package app.valrelin.guide.view.customerGroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.a15852.view.customerAnalysis.NewCustomerFeatureAnalysisActivity;
import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Views;
import app.valrelin.guide.Waits;

import com.google.gson.JsonParser;
import com.u1city.androidframe.customView.picker.PickerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerGroupTest {
    @Rule
    public ServerRule server = new ServerRule(18303);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * Casts the view to TextView, so an id that names another kind of view fails with a
     * ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theLevelPickedOnTheWheelIsTheGroupsHighestLevel() throws Exception {
        // The intent starts the group at highest level 3, which is the value the wheel shows when
        // the dialog opens.
        RequirementActivity requirement = Robolectric.buildActivity(RequirementActivity.class, new Intent()
                .putExtra(SetCustomerGroupNameActivity.EXTRA_GROUP_NAME, "Regulars")
                .putExtra(SetCustomerGroupNameActivity.EXTRA_MAX_VIP_LEVEL, 3)).setup().get();
        requirement.findViewById(R.id.requirement_max_level_rl).performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        // the wheel, showing level 3, dragged down a row to level 2
        PickerView wheel = (PickerView) levels.findViewById(R.id.level_picker_view);
        Views.drag(wheel, 1);
        // The label is read only after the confirm tap, so dragging alone must not be what sets
        // it.
        levels.findViewById(R.id.dialog_vip_level_confirm_tv).performClick();
        assertEquals("Lv.2", text(requirement, R.id.requirement_max_level_tv));
    }

    @Test
    public void searchingAndClearingTheSearchAddsNoWatchersToTheSearchBox() throws Exception {
        // created only: its rows stop on a blank label colour once laid out
        CustomersAddActivity add = Robolectric.buildActivity(CustomersAddActivity.class,
                new Intent().putExtra(SetCustomerGroupNameActivity.EXTRA_GROUP_NAME, "Friends")).create().get();
        TextView search = (TextView) add.findViewById(R.id.et_search);
        // The watcher count is taken before any search, so the final check measures only the
        // watchers left behind by searching and clearing.
        int watchers = shadowOf(search).getWatchers().size();
        search.setText("Ava");
        search.onEditorAction(4);
        Waits.settle(1000);
        search.setText("");
        // Each edit is followed by a settle, so any reload the search or the clearing starts has
        // run before the watchers are counted again.
        Waits.settle(1000);
        assertEquals(watchers, shadowOf(search).getWatchers().size());
    }

    @Test
    public void aCustomerWithoutANameIsListedWithTheOthers() throws Exception {
        // one customer known by phone only, beside a named one
        server.server.on("getCustomerList", p -> new JsonParser().parse("{\"total\": 2, \"customerList\": ["
                + "{\"customerId\": 9, \"customerName\": \"\", \"mobile\": \"13900000009\"},"
                + "{\"customerId\": 1, \"customerName\": \"Emma Zhang\", \"mobile\": \"13900000001\"}]}"));
        // created only: its rows stop on a blank label colour once laid out
        CustomersAddActivity add = Robolectric.buildActivity(CustomersAddActivity.class,
                new Intent().putExtra(SetCustomerGroupNameActivity.EXTRA_GROUP_NAME, "Friends")).create().get();
        Waits.settle(1000);
        ListView list = (ListView) add.findViewById(R.id.lv_customers);
        // A missing adapter counts as 0, so an unset list fails as a count mismatch instead of a
        // NullPointerException.
        assertEquals(2, list.getAdapter() == null ? 0 : list.getAdapter().getCount());
    }

    @Test
    public void featureAnalysisFiguresAndAGroupOfItsTwoCustomers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1000);
        main.findViewById(R.id.main_tab_customer).performClick();
        Waits.settle(1000);
        main.findViewById(R.id.left_tv).performClick();
        // The left button opens a popup window, and its group item starts CustomerGroupActivity,
        // whose intent nextScreen returns.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.group_tv).performClick();
        CustomerGroupActivity groups = Robolectric.buildActivity(CustomerGroupActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1000);
        groups.findViewById(R.id.customer_group_feature_btn).performClick();
        Intent next = Waits.nextScreen();
        NewCustomerFeatureAnalysisActivity analysis = Robolectric.buildActivity(NewCustomerFeatureAnalysisActivity.class, next).setup().get();
        Waits.settle(1500);
        ((TagFlowLayout) analysis.findViewById(R.id.feature_tags_fl)).getChildAt(1).performClick();
        Waits.settle(1500);
        // The four texts are joined with "|" so one assertion reports them all: 2 customers, 28.6%
        // of customers, 1943.00 spent and 41.6% of spending.
        assertEquals("2|28.6%|1943.00|41.6%", text(analysis, R.id.feature_tag_num_tv) + "|" + text(analysis, R.id.feature_cust_percent_tv)
                + "|" + text(analysis, R.id.feature_consume_money_tv) + "|" + text(analysis, R.id.feature_consume_percent_tv));

        analysis.findViewById(R.id.feature_customers_btn).performClick();
        CustomerNameListActivity names = Robolectric.buildActivity(CustomerNameListActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        names.findViewById(R.id.tv_rightBtn).performClick();
        SetCustomerGroupNameActivity naming = Robolectric.buildActivity(SetCustomerGroupNameActivity.class, Waits.nextScreen()).setup().get();
        ((EditText) naming.findViewById(R.id.et_groupName)).setText("Online shoppers");
        naming.findViewById(R.id.tv_rightBtn).performClick();
        Intent created = Waits.nextScreen();
        CustomerListByGroupActivity members = Robolectric.buildActivity(CustomerListByGroupActivity.class, created).setup().get();
        Waits.settle(1500);
        ListView list = (ListView) members.findViewById(R.id.group_customer_lv);
        // The new group must hold the tag's two customers. getChildAt reads rows that setup has
        // already laid out, in the order Oliver Wang then Ava Huang.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Oliver Wang", ((TextView) list.getChildAt(0).findViewById(R.id.group_customer_name_tv)).getText().toString());
        assertEquals("Ava Huang", ((TextView) list.getChildAt(1).findViewById(R.id.group_customer_name_tv)).getText().toString());
    }
}
