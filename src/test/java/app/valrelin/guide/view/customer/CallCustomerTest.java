package app.valrelin.guide.view.customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
public class CallCustomerTest {
    @Rule
    public ServerRule server = new ServerRule(18206);

    @Before
    public void logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        Waits.nextScreen();
    }

    @Test
    public void phoneOnTheProfileOpensTheDialerWithTheCustomersNumber() throws Exception {
        CustomerInfoNewActivity profile = Robolectric.buildActivity(CustomerInfoNewActivity.class,
                new Intent().putExtra("customerId", 1).putExtra("nickName", "Emma")).setup().get();
        Waits.settle(1500);
        profile.findViewById(R.id.phone).performClick();
        Intent dial = Waits.nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }
}
