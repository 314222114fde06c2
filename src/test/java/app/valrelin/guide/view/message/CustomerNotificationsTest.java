package app.valrelin.guide.view.message;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import app.valrelin.a15852.view.login.LoginActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerNotificationsTest {
    @Rule
    public ServerRule server = new ServerRule(18105);

    @Before
    public void logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        Waits.nextScreen();
    }

    private static RecyclerView openList() throws InterruptedException {
        CustomerNotificationsActivity list = Robolectric.buildActivity(CustomerNotificationsActivity.class).setup().get();
        Waits.settle(1500);
        return (RecyclerView) list.findViewById(R.id.recycle_view);
    }

    private static int count(RecyclerView rows) {
        return ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size();
    }

    @Test
    public void listsTheSeededRemindersAndDeletesOneOnTheServer() throws Exception {
        RecyclerView reminders = openList();
        assertEquals(7, count(reminders));

        reminders.measure(0, 0);
        reminders.layout(0, 0, 480, 1600);
        reminders.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Waits.settle(1500);
        assertEquals(6, count(reminders));
        assertEquals(6, count(openList()));
    }
}
