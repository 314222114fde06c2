/*
 * Drives the store-decoration screens against the test server to insert a group-buy module,
 * reorder one, and bulk-select groups, then reopens the decoration list to see what the server
 * kept. Each test logs in first through the ServerRule. openModules builds DecorateHomeActivity
 * and waits for its list, modules reads the adapter's backing list, and groups flattens a module's
 * group ids into a string such as "[1, 3]" for comparison. The select and edit screens are built
 * from the intent the previous click started, taken from Waits.nextScreen, so the click must come
 * before each build.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import static app.valrelin.guide.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.model.javabean.storeDecorate.GroupItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.guide.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.guide.view.microshop.decorate.DecorateHomeListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyModuleTest {
    @Rule
    public ServerRule server = new ServerRule(18605);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * Builds and resumes a fresh DecorateHomeActivity and waits 1500 ms for its module list before
     * reading the RecyclerView. Calling it again after a save loads a new list, which separates
     * what the server stored from what the still-open list holds in memory.
     */
    private static RecyclerView openModules() throws InterruptedException {
        DecorateHomeActivity decorate = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        Waits.settle(1500);
        return (RecyclerView) decorate.findViewById(R.id.rw_decorate);
    }

    /**
     * Returns the adapter's own data list, so index order is the displayed row order and index 2
     * is the third row.
     */
    private static List<HomeDataBean> modules(RecyclerView rows) {
        return ((DecorateHomeListAdapter) rows.getAdapter()).getData();
    }

    /**
     * Casts the module's data to GroupModularBean, so it only works on group-buy modules;
     * List.toString gives the bracketed, comma-separated form the assertions compare.
     */
    private static String groups(HomeDataBean module) {
        List<String> ids = new ArrayList<>();
        for (GroupItemBean group : ((GroupModularBean) module.getData()).getModularDataList()) {
            ids.add(group.getGroupId());
        }
        return ids.toString();
    }

    @Test
    public void groupBuyModuleIsRefusedEmptyThenSavedUnderTheChosenRow() throws Exception {
        RecyclerView rows = openModules();
        // Insert on row 1, then the group icon in the dialog, starts the select screen; the new
        // module is then expected at index 2, just after row 1.
        row(rows, 1).findViewById(R.id.tv_insert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_group).performClick();
        GroupBuySelectActivity select = Robolectric.buildActivity(GroupBuySelectActivity.class, Waits.nextScreen())
                .setup().get();
        Waits.settle(1500);
        // Pressing add with nothing ticked must be refused with a toast.
        select.findViewById(R.id.btn_add).performClick();
        assertEquals("请选择至少一个拼团活动", ShadowToast.getTextOfLatestToast());

        RecyclerView groups = (RecyclerView) select.findViewById(R.id.recycler_view);
        // Rows 0 and 2 are ticked, which the final check expects as group ids 1 and 3; the short
        // settles let each tick register before the next.
        row(groups, 0).performClick();
        Waits.settle(100);
        row(groups, 2).performClick();
        Waits.settle(100);
        select.findViewById(R.id.btn_add).performClick();
        ActivityController<GroupBuyEditActivity> editor = Robolectric.buildActivity(GroupBuyEditActivity.class,
                Waits.nextScreen()).setup();
        Waits.settle(300);
        // The toolbar's right text saves the module; after the settle the editor must be
        // finishing.
        editor.get().findViewById(R.id.toolbar_right_tv).performClick();
        Waits.settle(1500);
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy(); // as Android ends a finished screen: it leaves the event bus

        // The still-open list must already show the type "3" module at index 2, and a fresh load
        // must show the server stored it with groups [1, 3].
        assertEquals("3", modules(rows).get(2).getModularType());
        HomeDataBean saved = modules(openModules()).get(2);
        assertEquals("3", saved.getModularType());
        assertEquals("[1, 3]", groups(saved));
    }

    @Test
    public void reorderedGroupBuysAreSavedOnTheServer() throws Exception {
        RecyclerView rows = openModules();
        // Edits the group-buy module at index 2 of the decoration list.
        row(rows, 2).findViewById(R.id.tv_edit).performClick();
        ActivityController<GroupBuyEditActivity> editor = Robolectric.buildActivity(GroupBuyEditActivity.class,
                Waits.nextScreen()).setup();
        Waits.settle(300);
        RecyclerView groups = (RecyclerView) editor.get().findViewById(R.id.recycler_view);
        // Pressing the move control on the second group must give the saved order [2, 1, 3].
        row(groups, 1).findViewById(R.id.tv_item_move).performClick();
        editor.get().findViewById(R.id.toolbar_right_tv).performClick();
        Waits.settle(1500);
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy(); // as Android ends a finished screen: it leaves the event bus

        assertEquals("[2, 1, 3]", groups(modules(openModules()).get(2)));
    }

    @Test
    public void selectAllTakesNoMoreThanTheRoomLeft() throws Exception {
        // Built directly with a size extra rather than through the decoration list, so only the
        // select screen's limit is exercised.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuySelectActivity.class)
                .putExtra("size", 48);
        GroupBuySelectActivity select = Robolectric.buildActivity(GroupBuySelectActivity.class, intent).setup().get();
        Waits.settle(1500);
        // The checkbox selects every listed group, and the add button's label reports how many
        // were taken.
        select.findViewById(R.id.checkbox).performClick();
        // 50 less the 48 already in the module leaves room for 2.
        assertEquals("添加(2)", ((TextView) select.findViewById(R.id.btn_add)).getText().toString());
    }
}
