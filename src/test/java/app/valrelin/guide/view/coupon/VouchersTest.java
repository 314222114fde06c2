package app.valrelin.guide.view.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.send.VouchersChooseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VouchersTest {

    @Rule
    public ServerRule server = new ServerRule(18502);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    private static VouchersListFragment currentTab(android.support.v4.app.FragmentActivity activity) {
        return (VouchersListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vouchers_detail_pager + ":0");
    }

    private VouchersListFragment customerCoupons() throws InterruptedException {
        VouchersCustomerActivity customer = Robolectric.buildActivity(VouchersCustomerActivity.class,
                new Intent().putExtra("customerId", 2)).setup().get();
        Waits.settle(1500);
        return currentTab(customer);
    }

    private int issueRecords() throws InterruptedException {
        IssueRecordActivity records = Robolectric.buildActivity(IssueRecordActivity.class).setup().get();
        Waits.settle(1500);
        return records.getModels().size();
    }

    @Test
    public void listsTheShopsCouponsAndIssuesOneToACustomer() throws Exception {
        int before = customerCoupons().getModels().size();
        int issuedBefore = issueRecords();
        // The shop's coupons, as the customers screen opens them.
        VouchersActivity vouchers = Robolectric.buildActivity(VouchersActivity.class).setup().get();
        Waits.settle(1500);
        assertEquals(4, currentTab(vouchers).getModels().size());

        // Issuing to one customer, as a chat with that customer opens the chooser.
        VouchersChooseActivity choose = Robolectric.buildActivity(VouchersChooseActivity.class,
                new Intent().putExtra("customerId", 2)).setup().get();
        Waits.settle(1500);
        ListView rows = choose.getPullToRefreshAdapterViewBase().getRefreshableView();
        // The second coupon, "Skincare coupon".
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).findViewById(R.id.item_vouchers_list_send_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.keepBtn).performClick();
        Waits.settle(1500);
        assertEquals("发放成功！", ShadowToast.getTextOfLatestToast());
        VouchersListFragment held = customerCoupons();
        assertEquals(before + 1, held.getModels().size());
        assertEquals(issuedBefore + 1, issueRecords());

        // The new coupon (newest first) opens its detail with its terms.
        ListView heldRows = held.getPullToRefreshAdapterViewBase().getRefreshableView();
        heldRows.getAdapter().getView(heldRows.getHeaderViewsCount(), null, heldRows).findViewById(R.id.item_vouchers_list_rl).performClick();
        VoucherDetailNewActivity detail = Robolectric.buildActivity(VoucherDetailNewActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        assertEquals("使用范围：Skincare", ((TextView) detail.findViewById(R.id.voucher_detail_range_tv)).getText().toString());
        assertEquals("使用渠道：Online shop only", ((TextView) detail.findViewById(R.id.voucher_detail_terminal_tv)).getText().toString());
    }
}
