/*
 * Walks from the orders list through an unpaid order's detail to its pay screen. It checks the
 * amount, the payment methods the server offers, and what happens when WeChat Pay is chosen on a
 * machine without the WeChat app. Each screen is built from the intent the previous one started,
 * with a wait after each build for its loads.
 */
package app.valrelin.a15852.view.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.valrelin.a15852.model.javabean.pay.PayModel;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.center.AppConstants;
import app.valrelin.guide.view.order.OrderDetailActivity;
import app.valrelin.guide.view.order.OrderFragment;
import app.valrelin.guide.view.order.OrdersActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public ServerRule server = new ServerRule(18105);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void listsTheServersMethodsAndWeChatEndsUnpaid() throws Exception {
        // The unpaid order's detail, opened from the orders' awaiting-payment tab, opens its pay screen.
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_ORDER_TAB_ID_KEY, 1)).setup().get();
        // After the wait, the awaiting-payment page is found by the tag FragmentPagerAdapter gives
        // page 1, which is built from the pager's id. Its onItemClick is called directly at
        // position 1 with null views, and that starts the order detail.
        Waits.settle(1500);
        ((OrderFragment) orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_orders_pager + ":1")).onItemClick(null, null, 1, 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        // The pay button on the detail starts the pay screen for this order.
        detail.findViewById(R.id.order_detail_pay_tv).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        // The amount is shown with the yuan sign and two decimals.
        assertEquals("¥499.00", ((TextView) pay.findViewById(R.id.tv_order_money)).getText().toString());
        BaseQuickAdapter<?, ?> methods = (BaseQuickAdapter<?, ?>) ((RecyclerView) pay.findViewById(R.id.recy)).getAdapter();
        // The server's answer yields two methods, with WeChat Pay listed first.
        assertEquals(2, methods.getData().size());
        assertEquals("WeChat Pay", ((PayModel) methods.getData().get(0)).getTitle());

        // Choosing WeChat and paying: the pay request is built from the server's answer, and with no
        // WeChat app on this machine the code stops with its message.
        methods.getOnItemClickListener().onItemClick(methods, null, 0);
        // Method 0 was chosen through the adapter's own click listener just before this tap, so
        // paying now uses WeChat.
        pay.findViewById(R.id.btn_pay).performClick();
        Waits.settle(1500);
        // The toast must equal the app's message asking for the WeChat client to be installed.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
