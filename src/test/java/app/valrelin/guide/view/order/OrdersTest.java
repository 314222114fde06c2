package app.valrelin.guide.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.center.AppConstants;
import app.valrelin.a15852.view.login.LoginActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.a15852.model.javabean.order.OrderBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public ServerRule server = new ServerRule(18102);

    @Before
    public void logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        Waits.nextScreen();
    }

    @Test
    public void shippedTabListsTheShippedOrderAndOpensItsDetail() throws Exception {
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_ORDER_TAB_ID_KEY, 3)).setup().get();
        Waits.settle(1500);
        OrderFragment shipped = (OrderFragment) orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_orders_pager + ":3");
        assertEquals(1, shipped.getModels().size());
        assertEquals("O240002", ((OrderBean) shipped.getModels().get(0)).getTid());

        // Row 1 is the first order (one leading row).
        shipped.onItemClick(null, null, 1, 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        assertEquals("订单编号：O240002", ((TextView) detail.findViewById(R.id.order_detail_no_tv)).getText().toString());
        assertTrue(((android.widget.LinearLayout) detail.findViewById(R.id.order_detail_goods_ll)).getChildCount() > 0);
    }
}
