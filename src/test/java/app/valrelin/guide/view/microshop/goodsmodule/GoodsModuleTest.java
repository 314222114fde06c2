/*
 * Robolectric tests of the goods module screen (GoodsModuleActivty), run against the ServerRule on
 * port 18103. A new module opens the goods picker by itself; saving is refused until goods are
 * added, and after two goods are added the module is saved and appears sixth on the decorate
 * screen. The other tests check the module icon list: an unreachable server must show an error
 * toast, while an empty icon list and a saved module with an overlong title must open without one.
 * Module data can reach the screen through its intent extras or through a sticky
 * CouponModularEvent posted beforehand.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import static app.valrelin.guide.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.model.event.CouponModularEvent;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.guide.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.guide.view.microshop.decorate.DecorateHomeListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsModuleTest {
    @Rule
    public ServerRule server = new ServerRule(18103);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void newModuleIsRefusedEmptyThenSavedWithTwoGoods() throws Exception {
        GoodsModuleActivty module = Robolectric.buildActivity(GoodsModuleActivty.class,
                new Intent().putExtra("modularId", "5").putExtra("newModule", true)).setup().get();
        // A new module starts the goods picker during setup, with no tap needed, so the next
        // screen is already there.
        Intent picker = Waits.nextScreen();
        assertEquals(GoodsSelectActivity.class.getName(), picker.getComponent().getClassName());

        module.findViewById(R.id.toolbar_right_tv).performClick();
        // Saving before any goods are added is refused with a toast and the screen stays open.
        assertEquals("请先添加商品", ShadowToast.getTextOfLatestToast());

        GoodsSelectActivity select = Robolectric.buildActivity(GoodsSelectActivity.class, picker).setup().get();
        Waits.settle(1500);
        RecyclerView goods = (RecyclerView) select.findViewById(R.id.goods_rv);
        row(goods, 0).performClick();
        row(goods, 1).performClick();
        // Hands the two tapped goods back to the module screen; the settle gives them time to
        // arrive before saving.
        select.findViewById(R.id.add_btn).performClick();
        Waits.settle(300);

        module.findViewById(R.id.toolbar_right_tv).performClick();
        Waits.settle(1500);
        assertTrue(module.isFinishing());
        // The server returns the new module on the decorate screen, below module 5.
        DecorateHomeActivity decorate = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        Waits.settle(1500);
        List<HomeDataBean> modules = ((DecorateHomeListAdapter) ((RecyclerView) decorate.findViewById(R.id.rw_decorate))
                .getAdapter()).getData();
        assertEquals(6, modules.size());
        // Index 5 is the new module after the five seeded ones; it is stored with type "2", the
        // same as seeded modules 2 and 5.
        assertEquals("2", modules.get(5).getModularType());
    }

    @Test
    public void theIconListFailingForWantOfANetworkIsShown() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the icon list request fails to
        // connect.
        AppSettings.shopSupportUrl = "http://127.0.0.1:1/shopSupport"; // nothing answers there
        ActivityController<GoodsModuleActivty> module = Robolectric.buildActivity(GoodsModuleActivty.class,
                new Intent().putExtra("newModule", true)).setup();
        Waits.settle(1500);
        // Destroys the activity before reading the toast, so the check runs after cleanup.
        module.destroy(); // leaves EventBus, which outlives the test
        assertEquals("Request failed, error code 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aModuleOpensWithoutAnErrorWhenTheServerHasNoIcons() throws Exception {
        JsonObject noIcons = new JsonObject();
        noIcons.add("modularIconList", new JsonArray());
        // Replaces the server's getModularIconList answer with an empty modularIconList array; the
        // request parameters p are ignored.
        server.server.on("getModularIconList", p -> noIcons);
        ActivityController<GoodsModuleActivty> module = Robolectric.buildActivity(GoodsModuleActivty.class,
                new Intent().putExtra("newModule", true)).setup();
        Waits.settle(1500);
        module.destroy();
        // No toast at all means the empty icon list produced no error message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedModuleWhoseTitleIsCutOpensWithoutAnError() throws Exception {
        // The decorate screen hands over a module whose title is longer than the field's 8 characters.
        GoodsModularBean saved = new GoodsModularBean();
        // "For the home" has 12 characters, 4 more than the field holds.
        saved.setModularTitle("For the home");
        saved.setModularIconType("2");
        CouponModularEvent event = new CouponModularEvent();
        event.setGoodsModular(saved);
        // Posted as sticky so that the activity, which subscribes during setup, still receives an
        // event posted before it existed.
        EventBus.getDefault().postSticky(event);
        ActivityController<GoodsModuleActivty> module = Robolectric.buildActivity(GoodsModuleActivty.class,
                new Intent().putExtra("modularId", "5").putExtra("newModule", false)).setup();
        Waits.settle(1500);
        module.destroy();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
