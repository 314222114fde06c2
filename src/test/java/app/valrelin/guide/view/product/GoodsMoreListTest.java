/*
 * Opens the goods list of one module, shares its first item as a QR poster, and checks the poster
 * and the hand-off to Android's share chooser. Control passes from the list screen to the share
 * panel AlertDialog, then the poster dialog, then a chooser intent. Each is found through
 * Robolectric's latest-dialog shadows or Waits.nextScreen right after the click that produced it.
 */
package app.valrelin.guide.view.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsMoreListTest {
    @Rule
    public ServerRule server = new ServerRule(18603);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void moduleGoodsAreListedAndTheQrPosterIsDrawn() throws Exception {
        // As AppNavigator.openGoodsMoreList opens it for the "Bestsellers" module.
        GoodsMoreListActivity more = Robolectric.buildActivity(GoodsMoreListActivity.class,
                new Intent().putExtra(GoodsMoreListActivity.MODULARID, "2")).setup().get();
        // The settle lets the module's title and goods arrive before they are read.
        Waits.settle(1500);
        assertEquals("Bestsellers", ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView goods = (RecyclerView) more.findViewById(R.id.recycle_view);
        assertEquals(4, ((GoodsAdapter) goods.getAdapter()).getData().size());

        // Robolectric does no layout here by itself, so the list is measured and laid out at 1080
        // by 20000 px to bind item holders; without it findViewHolderForAdapterPosition returns
        // null.
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 1080, 20000);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_share).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        ListView platforms = panel.getListView();
        // Finds the QR entry in the share panel by its item text and clicks it, passing i as both
        // position and id.
        for (int i = 0; i < platforms.getAdapter().getCount(); i++) {
            if ("二维码".equals(String.valueOf(platforms.getAdapter().getItem(i)))) {
                platforms.performItemClick(null, i, i);
            }
        }
        Waits.settle(1500);
        android.app.Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof GoodsQrcodeDialog);
        assertTrue(poster.isShowing());
        // Any "Member" marker in the name text is removed before comparing.
        assertEquals("Cotton crew T-shirt",
                ((TextView) poster.findViewById(R.id.name_tv)).getText().toString().replace("Member", ""));
        ImageView qrcode = (ImageView) poster.findViewById(R.id.qrcode_iv);
        // The QR view must hold a BitmapDrawable with a bitmap, showing the code was actually
        // drawn.
        assertNotNull(((BitmapDrawable) qrcode.getDrawable()).getBitmap());

        // The card is captured and handed to the share stand-in (Android's share screen).
        poster.findViewById(R.id.qq_tv).performClick();
        Intent chooser = Waits.nextScreen();
        // The captured card leaves as a chooser intent, and the success toast is shown.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
