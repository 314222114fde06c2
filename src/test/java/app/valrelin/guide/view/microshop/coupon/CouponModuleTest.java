/*
 * Robolectric tests of the coupon module of the store decorating screens, run against the
 * ServerRule on port 18103. Coupons are ticked in ChoiceCouponActivity, which opens
 * EditCouponActivity. From there a second chooser can add more coupons, and saving stores the
 * module. The saved module is then read back through DecorateHomeActivity's list or by reopening
 * the editor. Each screen is built from the intent taken from Waits.nextScreen after the click
 * that started it, so the screens must be opened in that order. The last test shrinks the
 * presenter's page size to check that loading more fetches new coupons.
 */
package app.valrelin.guide.view.microshop.coupon;

import static app.valrelin.guide.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.model.javabean.storeDecorate.CouponItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.guide.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.guide.view.microshop.decorate.DecorateHomeListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CouponModuleTest {
    @Rule
    public ServerRule server = new ServerRule(18103);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void couponModuleIsRefusedEmptyThenSaved() throws Exception {
        // newModule true with modularId 5 asks for a new module placed after module 5.
        ChoiceCouponActivity choice = Robolectric.buildActivity(ChoiceCouponActivity.class,
                new Intent().putExtra("modularId", "5").putExtra("newModule", true)).setup().get();
        Waits.settle(1500);
        choice.findViewById(R.id.toolbar_right_tv).performClick();
        // Confirming with nothing ticked is refused with a toast and opens no screen.
        assertEquals("请选择优惠礼券", ShadowToast.getTextOfLatestToast());

        RecyclerView coupons = (RecyclerView) choice.findViewById(R.id.choice_coupon_ry);
        row(coupons, 0).findViewById(R.id.check_img).performClick();
        Waits.settle(100); // the screen's clicks take one tap per frame
        choice.findViewById(R.id.toolbar_right_tv).performClick();
        // Confirming with a coupon ticked starts the editor, and this intent carries the choice to
        // it.
        Intent edit = Waits.nextScreen();
        assertEquals(EditCouponActivity.class.getName(), edit.getComponent().getClassName());

        EditCouponActivity editor = Robolectric.buildActivity(EditCouponActivity.class, edit).setup().get();
        Waits.settle(300);
        editor.findViewById(R.id.toolbar_right_tv).performClick();
        Waits.settle(1500);
        // The editor finishes itself only once the save has gone through, so isFinishing stands
        // for a successful save.
        assertTrue(editor.isFinishing());

        // The server returns the new module on the decorate screen, below module 5.
        DecorateHomeActivity decorate = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        Waits.settle(1500);
        List<HomeDataBean> modules = ((DecorateHomeListAdapter) ((RecyclerView) decorate.findViewById(R.id.rw_decorate))
                .getAdapter()).getData();
        // The seed has five modules, as DecorateHomeTest lists, so the sixth entry, at index 5, is
        // the one just saved.
        assertEquals(6, modules.size());
        assertEquals("4", modules.get(5).getModularType());
    }

    @Test
    public void aSecondChoiceOffersTheOtherCouponsAndTheModuleSavesBothOnce() throws Exception {
        ChoiceCouponActivity choice = Robolectric.buildActivity(ChoiceCouponActivity.class,
                new Intent().putExtra("modularId", "5").putExtra("newModule", true)).setup().get();
        Waits.settle(1500);
        row((RecyclerView) choice.findViewById(R.id.choice_coupon_ry), 0).findViewById(R.id.check_img).performClick();
        Waits.settle(100);
        choice.findViewById(R.id.toolbar_right_tv).performClick();
        ActivityController<EditCouponActivity> editor = Robolectric.buildActivity(EditCouponActivity.class, Waits.nextScreen()).setup();
        Waits.settle(300);

        // The editor's "add coupon" sends the chosen one: the first row offered now is another coupon.
        editor.get().findViewById(R.id.choice_coupon).performClick();
        // The second chooser is built from the intent the editor's add button started, which
        // carries the coupon already chosen.
        ChoiceCouponActivity again = Robolectric.buildActivity(ChoiceCouponActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        // Because the already chosen coupon is left out, ticking row 0 again picks a different
        // coupon.
        row((RecyclerView) again.findViewById(R.id.choice_coupon_ry), 0).findViewById(R.id.check_img).performClick();
        Waits.settle(100);
        again.findViewById(R.id.toolbar_right_tv).performClick();
        Waits.settle(300);
        // Saves only after the second chooser has confirmed, so the module holds both coupons.
        editor.get().findViewById(R.id.toolbar_right_tv).performClick();
        Waits.settle(1500);
        editor.destroy(); // leaves EventBus, which outlives the test

        // The saved module, opened in the editor again, holds both coupons.
        DecorateHomeActivity decorate = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        Waits.settle(1500);
        // Index 5 is the new module, after the five seeded ones; its id is used to reopen it.
        String modularId = ((DecorateHomeListAdapter) ((RecyclerView) decorate.findViewById(R.id.rw_decorate))
                .getAdapter()).getData().get(5).getModularId();
        ActivityController<EditCouponActivity> saved = Robolectric.buildActivity(EditCouponActivity.class,
                new Intent().putExtra("newModule", false).putExtra("modularId", modularId)).setup();
        Waits.settle(1500);
        List<CouponItemBean> coupons = ((BaseQuickAdapter) ((RecyclerView) saved.get().findViewById(R.id.choice_coupon_ry))
                .getAdapter()).getData();
        // Destroys the editor before asserting, so a failed check cannot skip this cleanup.
        saved.destroy();
        assertEquals(2, coupons.size());
        // Two different record ids show that the module holds both coupons, not the same one
        // twice.
        assertNotEquals(coupons.get(0).getRecordId(), coupons.get(1).getRecordId());
    }

    @Test
    public void loadingMoreCouponsBringsTheNextPage() throws Exception {
        ChoiceCouponActivity choice = Robolectric.buildActivity(ChoiceCouponActivity.class).setup().get();
        Waits.settle(1500);
        choice.getPresenter().setPageSize(1); // pages of one coupon, so the seeded ones fill several
        ((SmartRefreshLayout) choice.findViewById(R.id.refresh_layout)).autoRefresh();
        Waits.settle(1500);
        RecyclerView coupons = (RecyclerView) choice.findViewById(R.id.choice_coupon_ry);
        row(coupons, 0); // lays out the load-more footer too, which asks for the next page
        Waits.settle(1500);
        Set<String> shown = new HashSet<>();
        for (CashCouponBean coupon : ((ChoiceCouponListAdapter) coupons.getAdapter()).getData()) {
            // Set.add returns false for a record id already seen, so a coupon delivered twice
            // across pages fails with its id as the message.
            assertTrue(coupon.getRecordId(), shown.add(coupon.getRecordId()));
        }
        // With one coupon per page, more than one coupon proves that at least a second page
        // arrived.
        assertTrue(shown.size() > 1);
    }
}
