package app.valrelin.guide.view.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Views;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.commission.MyCommissionDetailActivity;

import com.u1city.androidframe.customView.picker.PickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
    /**
     * A new rule is created for each test. The expected totals and customers below come from its
     * seeded data, and one test stops it through its server field.
     */
    @Rule
    public ServerRule server = new ServerRule(18401);

    /**
     * Runs before each test, so every screen below is opened in a logged-in session.
     */
    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * Goes the way a user does: build the performance activity, let its requests settle, tap add,
     * then build the records activity from the intent that tap started. The final settle lets both
     * tabs load before the caller reads them.
     */
    private AchievementActivity openRecords() throws InterruptedException {
        MyPerformanceActivity performance = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        Waits.settle(1000);
        performance.findViewById(R.id.tv_add).performClick();
        AchievementActivity records = Robolectric.buildActivity(AchievementActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        return records;
    }

    /**
     * Returns the root view of the first attached fragment of the given class. If none is attached
     * it fails with an AssertionError naming the class, so a missing tab shows as a clear failure
     * rather than a null pointer later.
     */
    private static View tab(AchievementActivity records, Class<? extends Fragment> type) {
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Gives the total line's text only while the line is visible and an empty string otherwise.
     * The empty-month assertion relies on this to treat a hidden total as "".
     */
    private static String total(AchievementActivity records, Class<? extends Fragment> type) {
        TextView total = (TextView) tab(records, type).findViewById(R.id.tv_total);
        return total.getVisibility() == View.VISIBLE ? total.getText().toString() : "";
    }

    /** Picks a month on the month picker by dragging its wheels, as a user does, and confirms. */
    private static void chooseMonth(AchievementActivity records, int monthsBack) throws InterruptedException {
        YearMonth now = YearMonth.now();
        YearMonth target = now.minusMonths(monthsBack);
        records.getRightText().performClick();
        // The picker opened by the right-hand text is the most recent dialog, so it is read
        // straight after the click.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<PickerView> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // Wheels are taken in tree order, with the first treated as year and the second as month.
        // For example, three months back from February gives November of the year before, so the
        // year wheel moves 1 and the month wheel moves 2 − 11 = −9.
        Views.drag(wheels.get(0), now.getYear() - target.getYear());
        Views.drag(wheels.get(1), now.getMonthValue() - target.getMonthValue());
        // The confirm button is found by its text inside the dialog's window.
        Views.withText(picker.getWindow().getDecorView(), "确定").performClick();
        // Lets the reload for the chosen month arrive before the caller reads the totals.
        Waits.settle(1500);
    }

    /**
     * Depth-first walk that adds PickerViews in child order and does not look inside a PickerView
     * itself.
     */
    private static void collect(View view, List<PickerView> wheels) {
        if (view instanceof PickerView) {
            wheels.add((PickerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /**
     * Scans only the list's attached child views, not the whole adapter, so a customer whose row
     * is not laid out is reported as missing. Rows without a customer name view are skipped.
     */
    private static View row(AchievementActivity records, Class<? extends Fragment> type, String customer) {
        ListView list = listIn(tab(records, type));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.customer_name_tv);
            if (name != null && name.getText().toString().equals(customer)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + customer);
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree has none. The
     * ListView check comes before the descent, so a list is returned rather than searched.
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
    public void recordsFollowTheChosenMonth() throws Exception {
        AchievementActivity records = openRecords();
        // this month: two paid orders, one more, and a goods return of last month's order taken off
        assertEquals("本月有4笔业绩记录，总共获得业绩 ¥666.00", total(records, OnLineAchievementFragment.class));
        assertEquals("本月有2笔线下消费记录，总共消费金额¥596.00", total(records, LineAchievementFragment.class));

        // One month back: both tabs switch to the previous month's seeded records.
        chooseMonth(records, 1);
        assertEquals("本月有3笔业绩记录，总共获得业绩 ¥1027.00", total(records, OnLineAchievementFragment.class));
        assertEquals("本月有2笔线下消费记录，总共消费金额¥171.00", total(records, LineAchievementFragment.class));

        // Three months back has no online records, so the total line is hidden and the no-data
        // view is shown with its message.
        chooseMonth(records, 3);
        View online = tab(records, OnLineAchievementFragment.class);
        assertEquals("", total(records, OnLineAchievementFragment.class));
        assertTrue(online.findViewById(R.id.textNoneData).isShown());
        assertEquals("暂无业绩数据", ((TextView) online.findViewById(R.id.textNoneData)).getText().toString());
    }

    @Test
    public void aStoreRecordOpensItsDetail() throws Exception {
        AchievementActivity records = openRecords();
        // The store row opens its detail through the multi-goods area. The checks cover the
        // amount, the customer, the link label and the store name.
        row(records, LineAchievementFragment.class, "Olly").findViewById(R.id.multiple_goods_ll).performClick();
        Intent detail = Waits.nextScreen();
        AchievementDetailActivity activity = Robolectric.buildActivity(AchievementDetailActivity.class, detail).setup().get();
        Waits.settle(1500);
        assertEquals("业绩：¥348.00", ((TextView) activity.findViewById(R.id.achievement_tv)).getText().toString());
        assertEquals("顾客：Olly", ((TextView) activity.findViewById(R.id.customer_name_tv)).getText().toString());
        assertEquals("查看关联订单详情", ((TextView) activity.findViewById(R.id.to_order_detail_label_tv)).getText().toString());
        assertEquals("Riverside store", ((TextView) activity.findViewById(R.id.shop_name_tv)).getText().toString());
    }

    @Test
    public void tappingTheRowsOfADetailThatFailedToLoadOpensNothing() throws Exception {
        AchievementActivity records = openRecords();
        row(records, LineAchievementFragment.class, "Olly").findViewById(R.id.multiple_goods_ll).performClick();
        Intent detail = Waits.nextScreen();
        server.server.stop();
        AchievementDetailActivity activity = Robolectric.buildActivity(AchievementDetailActivity.class, detail).setup().get();
        Waits.settle(1500);
        activity.findViewById(R.id.to_order_detail_rl).performClick();
        activity.findViewById(R.id.to_customer_detail_rl).performClick();
        // Null means nothing was started during the 5-second poll.
        assertNull(Waits.nextScreen());
    }

    @Test
    public void anOnlineRecordOpensItsDetail() throws Exception {
        AchievementActivity records = openRecords();
        // An online row opens through its single-goods area and leads to the commission detail
        // screen, not the achievement detail.
        row(records, OnLineAchievementFragment.class, "Sophie").findViewById(R.id.single_goods_ll).performClick();
        MyCommissionDetailActivity detail = Robolectric.buildActivity(MyCommissionDetailActivity.class, Waits.nextScreen())
                .setup().get();
        Waits.settle(1500);
        assertEquals("业绩：¥499.00", ((TextView) detail.findViewById(R.id.tv_performance)).getText().toString());
        assertEquals("Sophie", ((TextView) detail.findViewById(R.id.tv_customer_name)).getText().toString());
    }
}
