package app.valrelin.guide.view.customerDevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageAddTest {
    @Rule
    public ServerRule server = new ServerRule(18101);

    @Before
    public void logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        Waits.nextScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
    }

    @Test
    public void invalidNumberIsRefusedAndRegisteredNumberGetsTheCodesMessage() throws Exception {
        MessageAddActivity add = Robolectric.buildActivity(MessageAddActivity.class).setup().get();
        EditText phone = (EditText) add.findViewById(R.id.edit_phone);
        phone.setText("123");
        assertFalse(add.findViewById(R.id.btn_send_msg).isEnabled());
        phone.setText("13900000001");
        add.findViewById(R.id.btn_send_msg).performClick();
        Waits.settle(1500);
        assertEquals("该手机号码已注册！", ShadowToast.getTextOfLatestToast());
    }
}
