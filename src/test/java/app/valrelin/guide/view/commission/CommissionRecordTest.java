/*
 * Tests the commission screens: the description dialog and records list reached from My
 * commission, each record's detail, the pending list, the store orders tab, and the list's change
 * notice when a month has no records. rows picks the recycler children that carry a state view, in
 * screen order. open taps a row and builds the detail screen from the started intent. The
 * tall-screen qualifier lets every seeded row be laid out, since rows reads only attached
 * children.
 */
package app.valrelin.guide.view.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Views;
import app.valrelin.guide.Waits;

import com.u1city.androidframe.customView.picker.PickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen, so that every record row is laid out
public class CommissionRecordTest {
    @Rule
    public ServerRule server = new ServerRule(18406);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Children without a state view are skipped, so other item types are not counted; only
     * laid-out rows are seen.
     */
    private static List<View> rows(Activity records) {
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recy);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.state) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Taps the row, builds the detail activity from the intent it started, and waits for its data.
     */
    private static CommissionDetailActivity open(View row) throws InterruptedException {
        row.performClick();
        CommissionDetailActivity detail = Robolectric.buildActivity(CommissionDetailActivity.class, Waits.nextScreen())
                .setup().get();
        Waits.settle(1500);
        return detail;
    }

    @Test
    public void recordsListTheSeededCommissionWithTheirDetails() throws Exception {
        MyCommissionActivity commission = Robolectric.buildActivity(MyCommissionActivity.class).setup().get();
        Waits.settle(1500);
        commission.findViewById(R.id.right_sub_iv_button).performClick();
        Dialog description = ShadowDialog.getLatestDialog();
        // The tip text is compared with its leading newline included.
        assertEquals("\nCommission is counted on the amount the customer paid for each item.",
                text(description.getWindow().getDecorView(), R.id.tv_commission_calculate_tips));
        description.findViewById(R.id.llyt_close).performClick();

        commission.findViewById(R.id.right_iv_button).performClick();
        NewOrderCommissionRecordActivity records = Robolectric.buildActivity(NewOrderCommissionRecordActivity.class,
                Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        // the month's online commission, settled and to be settled, newest first; the header is their sum
        assertEquals("143.88", text(records, R.id.total_commission_tv));
        List<String> states = new ArrayList<>();
        for (View row : rows(records)) {
            states.add(text(row, R.id.state));
        }
        assertEquals("[To be settled, To be settled, 退货单, Settled, Settled, 退款单, Settled, Settled]", states.toString());
        // By the state order above, index 2 is the returned-goods row and index 3 is the settled
        // sale that follows it.
        View returned = rows(records).get(2);
        // A return shows one negative total: −19.95 − 11.97 = −31.92, the two parts its detail
        // shows below.
        assertEquals("佣金：-¥31.92", text(returned, R.id.tv_commission));
        View sale = rows(records).get(3);
        // A sale shows its sales and promotion commission separately, 9.90 and 5.94.
        assertEquals("销售佣金：¥9.90", text(sale, R.id.tv_commission));
        assertEquals("推广佣金：¥5.94", text(sale, R.id.tv_commission2));

        CommissionDetailActivity detail = open(sale);
        assertEquals("Settled", text(detail, R.id.tv_order_status));
        assertEquals("销售佣金：¥9.90", text(detail, R.id.tv_comission));
        assertEquals("推广佣金：¥5.94", text(detail, R.id.tv_comission2));
        assertEquals("Emma", text(detail, R.id.tv_customer_name));

        detail = open(returned);
        assertEquals("退货单", text(detail, R.id.tv_order_status));
        assertEquals("销售佣金：¥-19.95", text(detail, R.id.tv_comission));
        assertEquals("推广佣金：¥-11.97", text(detail, R.id.tv_comission2));

        // the pending list's header is My commission's pending figure
        records.finish();
        commission.findViewById(R.id.wait_settle_commission_ll).performClick();
        records = Robolectric.buildActivity(NewOrderCommissionRecordActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        // Compares against whatever My commission shows rather than a fixed figure, so the two
        // screens must agree.
        assertEquals(text(commission, R.id.wait_settle_commission), text(records, R.id.total_commission_tv));

        // the store orders' commission: four orders and one refund
        records.findViewById(R.id.click_offline).performClick();
        Waits.settle(1500);
        states.clear();
        for (View row : rows(records)) {
            states.add(text(row, R.id.state));
        }
        assertEquals("[Settled, Settled, 退款单, Settled, Settled]", states.toString());
    }

    @Test
    public void aMonthWithNoRecordsTellsTheListThatItsRowsAreGone() throws Exception {
        NewOrderCommissionRecordActivity records = Robolectric.buildActivity(NewOrderCommissionRecordActivity.class,
                new Intent().putExtra("commissionType", 0)).setup().get();
        Waits.settle(1500);
        // The observer is registered only after the first load has settled, so it counts only the
        // changes that follow the month switch.
        final int[] changes = {0};
        ((RecyclerView) records.findViewById(R.id.recy)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // the same month a year ago, when no commission was earned: the year wheel dragged down a row
        records.findViewById(R.id.tv_add).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The year wheel is reached from the confirm button: the second child of the button's
        // parent holds the wheels, and its first child is the year wheel.
        PickerView year = (PickerView) ((ViewGroup) ((ViewGroup) Views.withText(picker, "确定").getParent()).getChildAt(1)).getChildAt(0);
        Views.drag(year, 1);
        Views.withText(picker, "确定").performClick();
        Waits.settle(1500);
        assertTrue(records.findViewById(R.id.emptyView).isShown());
        // onChanged counts the adapter's whole-data change notices. At least one must follow the
        // switch to an empty month; otherwise the list would still show the earlier rows.
        assertTrue("the emptied rows were never announced to the list", changes[0] > 0);
    }

    /**
     * Lets the tests pass an activity where the view-based text reader expects a root view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
