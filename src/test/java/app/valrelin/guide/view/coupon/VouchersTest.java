/*
 * Exercises the shop's coupon screens against the seeded server. One test lists the shop's
 * coupons, issues one to customer 2 from the chooser, checks that the customer's coupons and the
 * issue records each grow by one, and opens the new coupon's detail. Another test follows a
 * coupon's categories into the goods list and narrows that list with the brand tab. Coupon lists
 * are read from each screen's first pager page. Rows are made by asking a list adapter for the
 * view at a data position plus the header count, then clicking a button inside it, so no list
 * layout is needed.
 */
package app.valrelin.guide.view.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;
import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.view.store.GoodsListActivity;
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

    /**
     * "android:switcher:<pager id>:0" is the tag that the support library's FragmentPagerAdapter
     * gives the page at position 0, so this returns the first tab's fragment.
     */
    private static VouchersListFragment currentTab(android.support.v4.app.FragmentActivity activity) {
        return (VouchersListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vouchers_detail_pager + ":0");
    }

    /**
     * Builds customer 2's coupon screen and returns its first tab; that tab's model count is the
     * number of coupons the customer holds.
     */
    private VouchersListFragment customerCoupons() throws InterruptedException {
        VouchersCustomerActivity customer = Robolectric.buildActivity(VouchersCustomerActivity.class,
                new Intent().putExtra("customerId", 2)).setup().get();
        Waits.settle(1500);
        return currentTab(customer);
    }

    /**
     * Counts the rows of a newly built issue-record screen, so each call reflects every issue made
     * so far.
     */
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
        // The shop's first tab lists four coupons.
        assertEquals(4, currentTab(vouchers).getModels().size());

        // Issuing to one customer, as a chat with that customer opens the chooser.
        VouchersChooseActivity choose = Robolectric.buildActivity(VouchersChooseActivity.class,
                new Intent().putExtra("customerId", 2)).setup().get();
        Waits.settle(1500);
        // The ListView sits inside a pull-to-refresh wrapper, and its adapter counts header rows,
        // so data row n is at getHeaderViewsCount() + n.
        ListView rows = choose.getPullToRefreshAdapterViewBase().getRefreshableView();
        // The second coupon, "Skincare coupon".
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).findViewById(R.id.item_vouchers_list_send_btn).performClick();
        // The send button first asks for confirmation, and keepBtn confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.keepBtn).performClick();
        Waits.settle(1500);
        assertEquals("发放成功！", ShadowToast.getTextOfLatestToast());
        VouchersListFragment held = customerCoupons();
        // A single issue adds one coupon to the customer and one issue record.
        assertEquals(before + 1, held.getModels().size());
        assertEquals(issuedBefore + 1, issueRecords());

        // The new coupon (newest first) opens its detail with its terms.
        ListView heldRows = held.getPullToRefreshAdapterViewBase().getRefreshableView();
        // Position getHeaderViewsCount() is the first data row, which is the newest coupon, so it
        // is the one just issued.
        heldRows.getAdapter().getView(heldRows.getHeaderViewsCount(), null, heldRows).findViewById(R.id.item_vouchers_list_rl).performClick();
        VoucherDetailNewActivity detail = Robolectric.buildActivity(VoucherDetailNewActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        assertEquals("使用范围：Skincare", ((TextView) detail.findViewById(R.id.voucher_detail_range_tv)).getText().toString());
        assertEquals("使用渠道：Online shop only", ((TextView) detail.findViewById(R.id.voucher_detail_terminal_tv)).getText().toString());
    }

    /**
     * Appends each loaded title followed by '|', so both the count and the order are compared as
     * one string; an empty list gives "".
     */
    private static String titles(GoodsListActivity list) {
        StringBuilder titles = new StringBuilder();
        for (Object goods : list.getModels()) {
            titles.append(((GoodsBean) goods).getTitle()).append('|');
        }
        return titles.toString();
    }

    @Test
    public void couponDetailOpensTheGoodsOfItsCategoriesAndTheBrandTabNarrowsThem() throws Exception {
        // The workspace keeps the shop's settings, the brand tab among them.
        Robolectric.buildActivity(MainActivity.class).setup();
        Waits.settle(1000);
        VouchersActivity vouchers = Robolectric.buildActivity(VouchersActivity.class).setup().get();
        Waits.settle(1500);
        VouchersListFragment shop = currentTab(vouchers);
        int newYear = 0;
        // Finds the index of "New year voucher" by name, so the test does not rely on the list's
        // order. If the coupon were missing, the loop would run past the end and throw
        // IndexOutOfBoundsException.
        while (!"New year voucher".equals(((CashCouponBean) shop.getModels().get(newYear)).getCouponName())) {
            newYear++;
        }
        ListView rows = shop.getPullToRefreshAdapterViewBase().getRefreshableView();
        // The found index is shifted by the header count to reach that coupon's row.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + newYear, null, rows).findViewById(R.id.item_vouchers_list_rl).performClick();
        VoucherDetailNewActivity detail = Robolectric.buildActivity(VoucherDetailNewActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);

        // Its categories, Clothing and Home, hold these goods.
        detail.findViewById(R.id.voucher_detail_category_tv).performClick();
        // The category line starts the goods list, which is checked to be GoodsListActivity before
        // it is built from the same intent.
        Intent next = Waits.nextScreen();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        Waits.settle(1500);
        // Nine goods fall under the coupon's categories.
        assertEquals(9, goods.getModels().size());

        // The brand tab opens the brands; choosing Riverstone leaves its two.
        ((TabLayout) goods.findViewById(R.id.activity_goods_list_tabs)).getTabAt(3).select();
        // The brand grid read here belongs to the fourth tab, the one selected at index 3.
        GridView brands = (GridView) goods.findViewById(R.id.activity_goods_second_right_gv);
        // Grid position 1 is the second brand. The OK button then applies the choice and reloads
        // the list.
        brands.getAdapter().getView(1, null, brands).findViewById(R.id.item_child_layout_rl).performClick();
        goods.findViewById(R.id.goods_second_ok_bt).performClick();
        Waits.settle(1500);
        // Only the brand's two goods remain, in the order the server returns them.
        assertEquals("Oxford button-down shirt|Slim-fit jeans|", titles(goods));
    }
}
