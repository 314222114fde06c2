/*
 * Checks that the contact picker, reached from the message-add screen, lists the phone's contacts
 * sorted by name. Before each test the application is granted the contacts permission. Three rows
 * are then placed in Phone.Contacts.ROWS, and Phone.Contacts is registered as the provider for the
 * contacts authority, so the picker's queries return those rows.
 */
package app.valrelin.guide.view.customerDevelop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.Phone;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ContactAddTest {
    @Rule
    public ServerRule server = new ServerRule(18304);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // ROWS is a static list, so it is cleared to keep out rows left by other tests.
        Phone.Contacts.ROWS.clear();
        // Each row holds a name, a number and a third value. The rows are added as Zoe, Mark, Amy,
        // so a correct sort has to reorder them.
        Phone.Contacts.ROWS.add(new Object[]{"Zoe Li", "13700000021", 1});
        Phone.Contacts.ROWS.add(new Object[]{"Mark Sun", "13900000002", 2});
        Phone.Contacts.ROWS.add(new Object[]{"Amy Wu", "13700000023", 3});
        // The provider is registered after ROWS is filled, before any screen queries it.
        Robolectric.setupContentProvider(Phone.Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void listsThePhonesContactsSortedByName() throws Exception {
        // The names are sorted on an AsyncTask: run it at once, not behind other tests' tasks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MessageAddActivity add = Robolectric.buildActivity(MessageAddActivity.class).setup().get();
        add.findViewById(R.id.layout_toContact).performClick();
        ContactAddActivity contacts = Robolectric.buildActivity(ContactAddActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        ListView list = (ListView) contacts.findViewById(R.id.activity_add_contact_lv);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.item_choose_contact_name_tv)).getText()).append('|');
        }
        // The alphabetical order Amy, Mark, Zoe is exactly the reverse of the order in which the
        // rows were added.
        assertEquals("Amy Wu|Mark Sun|Zoe Li|", names.toString());
    }
}
