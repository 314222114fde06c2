package app.valrelin.guide.view.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import app.valrelin.a15852.view.login.LoginActivity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VouchersTest {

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

    private static VouchersListFragment currentTab(android.support.v4.app.FragmentActivity activity) {
        return (VouchersListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vouchers_detail_pager + ":0");
    }

    private int customerCoupons() throws InterruptedException {
        VouchersCustomerActivity customer = Robolectric.buildActivity(VouchersCustomerActivity.class,
                new Intent().putExtra("customerId", 2)).setup().get();
        Waits.settle(1500);
        return currentTab(customer).getModels().size();
    }

    @Test
    public void listsTheShopsCouponsAndIssuesOneToACustomer() throws Exception {
        int before = customerCoupons();
        VouchersActivity vouchers = Robolectric.buildActivity(VouchersActivity.class,
                new Intent().putExtra("customerId", 2)).setup().get();
        Waits.settle(1500);
        VouchersListFragment list = currentTab(vouchers);
        assertEquals(4, list.getModels().size());

        ListView rows = list.getPullToRefreshAdapterViewBase().getRefreshableView();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_vouchers_list_send_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Waits.settle(1500);
        assertEquals("发放成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, customerCoupons());
    }
}
