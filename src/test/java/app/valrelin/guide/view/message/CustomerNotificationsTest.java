package app.valrelin.guide.view.message;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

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
        server.logIn();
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
