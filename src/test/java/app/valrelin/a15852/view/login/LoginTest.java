/*
 * Tests login and password reset against the local server. A good login reaches the workspace and
 * saves the guider; a wrong password or a stopped server keeps the user on login; a malformed
 * phone number is refused before any request; and a reset password replaces the old one. The logIn
 * helper fills both fields, taps login and returns the next started intent, which is null when no
 * screen followed, so assertNull means login stayed open. No login runs before each test here.
 */
package app.valrelin.a15852.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public ServerRule server = new ServerRule(18089);

    private Intent logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText(password);
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        return Waits.nextScreen();
    }

    @Test
    public void loginThroughTheServerLandsOnMain() throws Exception {
        assertEquals(MainActivity.class.getName(), logIn("13800000000", "123456").getComponent().getClassName());
        // The guider is saved in the database: a fresh load reads it back.
        AppSettings.loadGuider(RuntimeEnvironment.getApplication());
        // The guider that loadGuider read back from the database has id 1 and the seeded nickname.
        assertEquals(1, AppSettings.guider.getGuiderId());
        assertEquals("Lily", AppSettings.guider.getGuiderNick());

        // A later launch with the saved guider goes straight to the workspace.
        Robolectric.buildActivity(AppIndexingWelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Given the saved guider, the welcome screen must start MainActivity rather than
        // onboarding or login.
        assertEquals(MainActivity.class.getName(), Waits.nextScreen().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() throws Exception {
        // 654321 is not the seeded password, so the server refuses and no screen starts.
        assertNull(logIn("13800000000", "654321"));
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithNoServerToReachSaysItFailed() throws Exception {
        // Stopped before the login, so the request itself cannot reach the server.
        server.server.stop();
        assertNull(logIn("13800000000", "123456"));
        // Only that some toast appeared is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The loading dialog is gone: the user can try again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void malformedPhoneIsRefusedBeforeAnyRequest() throws Exception {
        // Ten digits beginning with 2 fail the phone format check, and its message comes straight
        // from the screen.
        assertNull(logIn("2380000000", "123456"));
        assertEquals("您输入的手机号码格式有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetThenTakenAtLogin() throws Exception {
        // Opens the number-binding screen in its forget-password mode, with the mobile number
        // passed in the extras it reads.
        BindingMobileActivity bind = Robolectric.buildActivity(BindingMobileActivity.class,
                new Intent().putExtra("isTaoBao", "forget").putExtra("mobile", "13800000000")).setup().get();
        ((EditText) bind.findViewById(R.id.activity_bindingmobilelogin_phone_et)).setText("13800000000");
        // Asking for a code makes the server write it into its data file, whose name carries the
        // rule's number.
        bind.findViewById(R.id.activity_bindingmobilelogin_verification_code_tv).performClick();
        Waits.settle(1000);
        // The stand-in prints the SMS and keeps the code in its data file.
        String code = new String(Files.readAllBytes(Paths.get("target/server-data-18089.json")), StandardCharsets.UTF_8)
                .replaceAll("(?s).*\"mobile\":\\s*\"13800000000\",\\s*\"checkCode\":\\s*\"(\\d+)\".*", "$1");
        ((EditText) bind.findViewById(R.id.activity_bindingmobilelogin_verification_et)).setText(code);
        // With the matching code entered, next must lead to the password-setting screen.
        bind.findViewById(R.id.activity_bindingmobilelogin_next_tv).performClick();
        Intent next = Waits.nextScreen();
        assertEquals(LoginPasswordSetActivity.class.getName(), next.getComponent().getClassName());

        LoginPasswordSetActivity set = Robolectric.buildActivity(LoginPasswordSetActivity.class, next).setup().get();
        ((EditText) set.findViewById(R.id.password_set_password_et)).setText("abcdef");
        ((EditText) set.findViewById(R.id.password_set_confirm_et)).setText("abcdef");
        // The same new password in both fields is submitted, and the app lands on the workspace.
        set.findViewById(R.id.password_set_submit_tv).performClick();
        assertEquals(MainActivity.class.getName(), Waits.nextScreen().getComponent().getClassName());

        // Afterwards the old password must fail and the new one must succeed.
        assertNull(logIn("13800000000", "123456"));
        assertEquals(MainActivity.class.getName(), logIn("13800000000", "abcdef").getComponent().getClassName());
    }
}
