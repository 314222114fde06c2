/*
 * Robolectric tests of the store decorating screen's module list, run against the ServerRule on
 * port 18103. They check the seeded modules and that moving a module up and deleting one are saved
 * on the server. ids renders the adapter's modules in order, so a single string comparison checks
 * both the order and the types. openModules builds a fresh screen each time, so a second call
 * shows what the server kept rather than the old list.
 */
package app.valrelin.guide.view.microshop.decorate;

import static app.valrelin.guide.Views.row;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecorateHomeTest {
    @Rule
    public ServerRule server = new ServerRule(18103);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /** Opens the decorate screen and returns its rows once the server has answered. */
    private RecyclerView openModules() throws InterruptedException {
        DecorateHomeActivity decorate = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        Waits.settle(1500);
        return (RecyclerView) decorate.findViewById(R.id.rw_decorate);
    }

    /**
     * Each module becomes "modularId:modularType", joined by List.toString. For example, modules 1
     * and 2 of types 1 and 2 give "[1:1, 2:2]".
     */
    private static String ids(RecyclerView rows) {
        List<String> ids = new ArrayList<>();
        for (HomeDataBean module : ((DecorateHomeListAdapter) rows.getAdapter()).getData()) {
            ids.add(module.getModularId() + ":" + module.getModularType());
        }
        return ids.toString();
    }

    @Test
    public void decorateScreenListsTheSeededModules() throws Exception {
        assertEquals("[1:1, 2:2, 3:3, 4:4, 5:2]", ids(openModules()));
    }

    @Test
    public void moveUpAndDeleteAreSavedOnTheServer() throws Exception {
        RecyclerView rows = openModules();
        // Row 3 holds module 4. Moving it up swaps it with module 3, so the order becomes 1, 2, 4,
        // 3, 5.
        row(rows, 3).findViewById(R.id.tv_up).performClick();
        Waits.settle(1000);
        assertEquals("[1:1, 2:2, 4:4, 3:3, 5:2]", ids(rows));

        // After the move, row 4 holds module 5. Deleting it needs the confirmation dialog's
        // positive button.
        row(rows, 4).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.settle(1000);
        assertEquals("[1:1, 2:2, 4:4, 3:3]", ids(rows));

        // A newly opened screen reloads the list from the server, so a match here proves that both
        // changes were stored.
        assertEquals("[1:1, 2:2, 4:4, 3:3]", ids(openModules()));
    }
}
