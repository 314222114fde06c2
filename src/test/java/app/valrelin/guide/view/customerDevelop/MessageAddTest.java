/*
 * Drives MessageAddActivity and SendSmsObserver against the rule's server, after logging in and
 * granting READ_SMS before each test. A three-digit number leaves the send button disabled, and a
 * registered number only gets a toast. A new number starts an smsto intent whose body ends in the
 * download address the home screen loaded. The "sms" content provider is replaced by Phone.SentBox
 * or KeptSentBox. Their shared static SENT list is cleared at the start of each test that installs
 * one, so rows from one test never reach the next.
 */
package app.valrelin.guide.view.customerDevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.Phone;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.u1city.androidframe.common.handler.CallbackHandler;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.ResponseCallback;

import org.json.JSONObject;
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
    public ServerRule server = new ServerRule(18305);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
        // Granted on the application before any screen is built, so any check the screens make
        // before reading the SMS provider already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
    }

    @Test
    public void invalidNumberIsRefusedAndRegisteredNumberGetsTheCodesMessage() throws Exception {
        MessageAddActivity add = Robolectric.buildActivity(MessageAddActivity.class).setup().get();
        EditText phone = (EditText) add.findViewById(R.id.edit_phone);
        phone.setText("123");
        // With three digits the button must stay disabled; only the eleven-digit number below is
        // clicked through to the server.
        assertFalse(add.findViewById(R.id.btn_send_msg).isEnabled());
        phone.setText("13900000001");
        add.findViewById(R.id.btn_send_msg).performClick();
        Waits.settle(1500);
        // A registered number ends here with the toast, and no SMS intent is expected.
        assertEquals("该手机号码已注册！", ShadowToast.getTextOfLatestToast());
    }

    /** The SMS sent box, keeping the last cursor it handed out. */
    public static class KeptSentBox extends Phone.SentBox {
        /**
         * Static because Robolectric creates the provider instance, so the test can only reach the
         * cursor through the class. It is never reset, so a check on it is meaningful only after a
         * query in the same test.
         */
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Assigning and returning in one expression hands the caller the very cursor the test
            // later checks for being closed.
            return last = super.query(uri, projection, selection, args, sort);
        }
    }

    @Test
    public void eachChangeInTheSentBoxClosesTheCursorItRead() {
        Phone.SentBox.SENT.clear();
        // Registered after SENT is cleared, so the query made from onChange reads an empty box.
        Robolectric.setupContentProvider(KeptSentBox.class, "sms");
        new SendSmsObserver(RuntimeEnvironment.getApplication(), new CallbackHandler(msg -> true), "13700000099", "Hello")
                .onChange(false);
        // If onChange made no query, last is null here, or a cursor left by an earlier test, since
        // the field is static.
        assertTrue(KeptSentBox.last.isClosed());
    }

    @Test
    public void newNumberIsSentBySmsAndKeptInTheSendRecords() throws Exception {
        Phone.SentBox.SENT.clear();
        Robolectric.setupContentProvider(Phone.SentBox.class, "sms");
        // The home, shown first, keeps the business's app download address that the invitation links.
        Robolectric.buildActivity(MainActivity.class).setup();
        Waits.settle(1500);
        MessageAddActivity add = Robolectric.buildActivity(MessageAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13700000099");
        add.findViewById(R.id.btn_send_msg).performClick();
        // nextScreen yields the intent the send click started; its data and sms_body extra are
        // what the messaging app would receive.
        Intent sms = Waits.nextScreen();
        assertEquals("smsto:13700000099", sms.getDataString());
        // The body must end in a full-width colon followed by the download address that the home
        // screen loaded above.
        assertTrue(sms.getStringExtra("sms_body").endsWith("：https://app.valrelin.example/download"));

        Phone.SentBox.SENT.add(new String[]{"13700000099", sms.getStringExtra("sms_body")});
        add.getContentResolver().notifyChange(Uri.parse("content://sms"), null);
        Waits.settle(1500);
        // The send records as the server keeps them (SMSendListActivity itself stops on its blank colour).
        final JSONObject[] records = new JSONObject[1];
        ApiClient.getService().getSendRecords(AppSettings.guider.getGuiderId(), 20, 1, new ResponseCallback(add) {
            @Override
            public void onSuccess(JSONObject response) {
                records[0] = response;
            }
        });
        Waits.settle(1000);
        // Result holds JSON text that is parsed a second time. The new number must be the first
        // record, and records[0] is still null if the callback never ran.
        assertEquals("13700000099", new JSONObject(new ApiResponse(records[0]).getResult()).getJSONArray("recordList")
                .getJSONObject(0).getString("mobile"));
    }
}
