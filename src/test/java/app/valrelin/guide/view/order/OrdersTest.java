/*
 * Checks the order screens against seeded server data: the status tabs of OrdersActivity, order
 * and refund detail, logistics steps, offline store orders and one customer's purchase records,
 * including after the activity is recreated. Tabs are ViewPager fragments found by the tag the
 * support FragmentPagerAdapter gives them, "android:switcher:" plus the pager id and position.
 * Each test starts a screen with an intent extra picking the tab, waits for the load, then reads
 * the fragment's model list or its views. A click that opens another screen is followed by
 * building that screen from Waits.nextScreen, and the text helpers read a TextView's text from an
 * activity or any view.
 */
package app.valrelin.guide.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.valrelin.guide.center.AppConstants;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.guide.model.javabean.order.OrderOffLineBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public ServerRule server = new ServerRule(18501);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void shippedTabListsTheShippedOrdersAndOpensTheirDetail() throws Exception {
        // The extra opens tab 3 directly, so its fragment is created and loads without swiping.
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_ORDER_TAB_ID_KEY, 3)).setup().get();
        Waits.settle(1500);
        OrderFragment shipped = (OrderFragment) orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_orders_pager + ":3");
        assertEquals(2, shipped.getModels().size());
        // The two shipped orders may arrive in either order: row becomes 1 when O240002 is model 0
        // and 2 when it is model 1, and row - 1 is its model index.
        int row = "O240002".equals(((OrderBean) shipped.getModels().get(0)).getTid()) ? 1 : 2;
        assertEquals("O240002", ((OrderBean) shipped.getModels().get(row - 1)).getTid());

        // Row 1 is the first order (one leading row).
        shipped.onItemClick(null, null, row, 0);
        // The detail screen is built from the intent the item click started.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        assertEquals("订单编号：O240002", ((TextView) detail.findViewById(R.id.order_detail_no_tv)).getText().toString());
        // One child view per goods item of the order is expected in the goods layout.
        assertEquals(2, ((android.widget.LinearLayout) detail.findViewById(R.id.order_detail_goods_ll)).getChildCount());
        // The goods total is the app's own sum of price × number: 299 + 89.
        assertEquals("商品总额：¥388.00", text(detail, R.id.order_detail_goods_total_tv));

        // Its logistics: the two seeded tracking steps, newest first.
        detail.findViewById(R.id.order_detail_logistics_tv).performClick();
        // Built from the intent started by the detail's logistics click; each tracking step is a
        // child of logistics_steps_ll.
        LogisticsDetailActivity logistics = Robolectric.buildActivity(LogisticsDetailActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        android.widget.LinearLayout steps = (android.widget.LinearLayout) logistics.findViewById(R.id.logistics_steps_ll);
        assertEquals(2, steps.getChildCount());
        // Child 0 must be the newest step, identified by its info text.
        assertEquals("Arrived at the Hangzhou sorting centre", text(steps.getChildAt(0), R.id.logistics_step_info_tv));
    }

    @Test
    public void theShippedTabStillListsTheShippedOrdersWhenTheScreenIsRecreated() throws Exception {
        // Kept as a controller so recreate can be called on the same screen.
        ActivityController<OrdersActivity> screen = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_ORDER_TAB_ID_KEY, 3)).setup();
        Waits.settle(1500);
        // as on a rotation: the system makes the fragments again from their saved state
        screen.recreate();
        Waits.settle(1500);
        // After recreate, screen.get() returns the new activity, so the tab is looked up there and
        // not on the first instance.
        OrderFragment shipped = tab(screen.get(), 3);
        assertEquals(2, shipped.getModels().size());
        // The status label inside the recreated fragment's view is checked as well as its models.
        assertEquals("已发货", text(shipped.getView(), R.id.customers_order_statue_tv));
    }

    @Test
    public void theOtherShippedOrderListsItsTrackingSteps() throws Exception {
        // Opened directly by order id, without the orders list, for the second shipped order.
        LogisticsDetailActivity logistics = Robolectric.buildActivity(LogisticsDetailActivity.class,
                new Intent().putExtra("order_id", "O240003")).setup().get();
        Waits.settle(1500);
        android.widget.LinearLayout steps = (android.widget.LinearLayout) logistics.findViewById(R.id.logistics_steps_ll);
        assertEquals(2, steps.getChildCount());
    }

    @Test
    public void aStatusWithoutOrdersShowsTheEmptyView() throws Exception {
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_ORDER_TAB_ID_KEY, 2)).setup().get();
        Waits.settle(1500);
        // Tab 2 has no orders in the seed data, so its models are empty and its none-data view
        // must be shown, which isShown also requires of every ancestor.
        OrderFragment awaitingShipment = tab(orders, 2);
        assertEquals(0, awaitingShipment.getModels().size());
        assertTrue(awaitingShipment.getView().findViewById(R.id.textNoneData).isShown());
    }

    @Test
    public void aRefundOpensTheRefundDetail() throws Exception {
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_ORDER_TAB_ID_KEY, 6)).setup().get();
        Waits.settle(1500);
        OrderFragment refunds = tab(orders, 6);
        assertEquals(1, refunds.getModels().size());
        // Position 1 is the single refund, after the list's one leading row; the started intent's
        // class is asserted before the screen is built from it.
        refunds.onItemClick(null, null, 1, 0);
        Intent next = Waits.nextScreen();
        assertEquals(RefundOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        RefundOrderDetailActivity detail = Robolectric.buildActivity(RefundOrderDetailActivity.class, next).setup().get();
        Waits.settle(1500);
        assertEquals("退回商品 1 件，共¥189.00", text(detail, R.id.order_detail_goods_total_tv));
    }

    @Test
    public void storeOrdersOpenTheirDetail() throws Exception {
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_ORDER_TAB_ID_KEY, 7)).setup().get();
        Waits.settle(1500);
        OffLineOrderFragment store = (OffLineOrderFragment) orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_orders_pager + ":7");
        // The store tab holds four offline orders in the seed data.
        assertEquals(4, store.getModels().size());

        // S240103: two pillows at 159 and 12 freight, one refunded.
        int row = 0;
        // Searches the models for record id 103; if that record is absent the loop runs past the
        // end and get throws.
        while (!"103".equals(((OrderOffLineBean) store.getModels().get(row)).getRecordId())) {
            row++;
        }
        // Unlike the online tabs, this clicks the row view itself: the adapter position is the
        // ListView's header count plus the model index, and getView builds the row so its click
        // handler runs.
        android.widget.ListView rows = store.getPullToRefreshAdapterViewBase().getRefreshableView();
        rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows).performClick();
        OffLineOrderDetailActivity detail = Robolectric.buildActivity(OffLineOrderDetailActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        assertEquals("订单编号：S240103", text(detail, R.id.tv_ordernumbers_customerorder));
        // ¥318.00 equals the two pillows at 159 each.
        assertEquals("¥318.00", text(detail, R.id.customer_order_total_price_tv));
        assertEquals("查看退款详情", text(detail, R.id.tv_return_order_type));
    }

    @Test
    public void aCustomersPurchasesListOnlyTheirOrders() throws Exception {
        // customerId 4 narrows both record tabs to that customer's purchases.
        CustExpenditureRecordActivity records = Robolectric.buildActivity(CustExpenditureRecordActivity.class,
                new Intent().putExtra("customerId", 4)).setup().get();
        Waits.settle(1500);
        android.support.v4.app.FragmentManager fm = records.getSupportFragmentManager();
        ConsumeOnLineRecordFragment online = (ConsumeOnLineRecordFragment) fm.findFragmentByTag("android:switcher:" + R.id.cust_record_pager + ":0");
        assertEquals(1, online.getModels().size());
        assertEquals("O240004", ((OrderBean) online.getModels().get(0)).getTid());
        ((android.support.v4.view.ViewPager) records.findViewById(R.id.cust_record_pager)).setCurrentItem(1);
        Waits.settle(1500);
        ConsumeOnStoreRecordFragment store = (ConsumeOnStoreRecordFragment) fm.findFragmentByTag("android:switcher:" + R.id.cust_record_pager + ":1");
        assertEquals(1, store.getModels().size());
        // The one store purchase is identified by its small ticket number.
        assertEquals("T0009877", ((app.valrelin.guide.model.javabean.order.CustomerStoreConsumeBean) store.getModels().get(0)).getSmallTicket());
    }

    @Test
    public void aCustomersPurchasesStayTheirsWhenTheScreenIsRecreated() throws Exception {
        ActivityController<CustExpenditureRecordActivity> screen = Robolectric.buildActivity(
                CustExpenditureRecordActivity.class, new Intent().putExtra("customerId", 4)).setup();
        Waits.settle(1500);
        // as on a rotation: the system makes the fragments again from their saved state
        screen.recreate();
        Waits.settle(1500);
        // Only the online tab is rechecked, through the new activity's fragment manager.
        ConsumeOnLineRecordFragment online = (ConsumeOnLineRecordFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.cust_record_pager + ":0");
        assertEquals(1, online.getModels().size());
        assertEquals("O240004", ((OrderBean) online.getModels().get(0)).getTid());
    }

    /**
     * Builds the same tag the pager adapter used; position must match the tab index passed in the
     * intent.
     */
    private static OrderFragment tab(OrdersActivity orders, int position) {
        return (OrderFragment) orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_orders_pager + ":" + position);
    }

    /**
     * Reads a TextView anywhere in the activity's layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView below the given view, used for fragment views and list rows.
     */
    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
