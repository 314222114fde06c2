/*
 * Tests the shop sign editor reached from the decorate home list: renaming the shop and saving it,
 * the filters on the shop-name field, and picking, cropping and uploading a background. Results
 * between screens are passed by hand with receiveResult. Each save is checked twice, in the
 * decorate screen still open and in a freshly built one that reloads from the server. signRow lays
 * out the decorate list at a fixed size so that its first row, the sign, has a bound view holder
 * to read.
 */
package app.valrelin.a15852.view.microshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignModularBean;
import app.valrelin.guide.view.microshop.decorate.DecorateHomeListAdapter;
import app.valrelin.guide.view.store.GuiderShopNameEditActivity;

import com.u1city.androidframe.permission.PermissionGroups;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MicroShopSignsTest {
    @Rule
    public ServerRule server = new ServerRule(18604);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * The list is measured and laid out by hand at 1080 by 20000 so that rows get bound;
     * findViewHolderForAdapterPosition returns null for a position with no bound row, and the tall
     * height leaves room for position 0.
     */
    private static View signRow(DecorateHomeActivity decorate) {
        RecyclerView rows = (RecyclerView) decorate.findViewById(R.id.rw_decorate);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Lays the list out again on every call, so the name reflects the adapter's current data.
     */
    private static String shopName(DecorateHomeActivity decorate) {
        return ((TextView) signRow(decorate).findViewById(R.id.tv_shopname)).getText().toString();
    }

    @Test
    public void renamedShopIsShownAndReturnedByTheServer() throws Exception {
        DecorateHomeActivity decorate = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        Waits.settle(1500);
        assertEquals("Lily's shop", shopName(decorate));
        // The sign row's edit link starts the sign editor, which is built from that started
        // intent.
        signRow(decorate).findViewById(R.id.tv_edit).performClick();
        MicroShopSignsActivity signs = Robolectric.buildActivity(MicroShopSignsActivity.class, Waits.nextScreen())
                .setup().get();

        // The name entry starts the shop-name edit screen; its intent is kept to match the result
        // later.
        signs.findViewById(R.id.shop_name_tv).performClick();
        Intent edit = Waits.nextScreen();
        GuiderShopNameEditActivity name = Robolectric.buildActivity(GuiderShopNameEditActivity.class, edit).setup().get();
        ((EditText) name.findViewById(R.id.shop_name_cet)).setText("LilyCorner");
        name.findViewById(R.id.toolbar_right_tv).performClick();
        // The name screen's result is handed to the editor by hand, and the editor's header must
        // show the new name before anything is saved.
        shadowOf(signs).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("LilyCorner", ((TextView) signs.findViewById(R.id.head_shop_name_tv)).getText().toString());

        // Saving uploads the background (the default picture, saved to a file) and then the sign.
        signs.findViewById(R.id.toolbar_right_tv).performClick();
        // After the wait, the editor finishing shows that the background upload and the sign save
        // both went through.
        Waits.settle(2000);
        assertTrue(signs.isFinishing());
        // The decorate screen that stayed open already shows the new name without a reload.
        assertEquals("LilyCorner", shopName(decorate));

        // A new decorate screen reads from the server, which proves the name was stored there.
        DecorateHomeActivity again = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        Waits.settle(1500);
        assertEquals("LilyCorner", shopName(again));
    }

    @Test
    public void wordsInsertedMidNamePastTheLimitAreTheOnesTakenOut() throws Exception {
        GuiderShopNameEditActivity name = Robolectric.buildActivity(GuiderShopNameEditActivity.class,
                new Intent().putExtra("daRenShopName", "丽丽的冬季大衣与针织衫精品店")).setup().get();
        EditText field = (EditText) name.findViewById(R.id.shop_name_cet);
        // 14 Chinese characters count 28 of the 30; two more go past the limit.
        field.getText().insert(3, "新款");
        // The text equals the original, so the two characters inserted at index 3 were dropped
        // rather than the last two of the name.
        assertEquals("丽丽的冬季大衣与针织衫精品店", field.getText().toString());
    }

    @Test
    public void aForbiddenCharacterTypedMidNameIsTakenOut() throws Exception {
        GuiderShopNameEditActivity name = Robolectric.buildActivity(GuiderShopNameEditActivity.class,
                new Intent().putExtra("daRenShopName", "Lily's shop")).setup().get();
        EditText field = (EditText) name.findViewById(R.id.shop_name_cet);
        // Index 4 falls inside the name; the field drops the hyphen and keeps the rest unchanged.
        field.getText().insert(4, "-");
        assertEquals("Lily's shop", field.getText().toString());
    }

    @Test
    public void pickedBackgroundIsCroppedUploadedAndSaved() throws Exception {
        // Both permission groups are granted before the picker is used, so no permission prompt
        // comes up along the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.STORAGE);
        // A 600 by 400 PNG in the app's cache directory is the file the album pick returns.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        DecorateHomeActivity decorate = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        Waits.settle(1500);
        signRow(decorate).findViewById(R.id.tv_edit).performClick();
        MicroShopSignsActivity signs = Robolectric.buildActivity(MicroShopSignsActivity.class, Waits.nextScreen())
                .setup().get();
        signs.findViewById(R.id.shop_bg_iv).performClick();
        Waits.settle(300);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // from the album
        // The album intent is answered with the file's URI, and the editor then starts the crop
        // screen that is built next.
        ShadowActivity.IntentForResult album = shadowOf(signs).getNextStartedActivityForResult();
        shadowOf(signs).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(500);
        // Confirms the crop; the crop screen must have closed after the wait.
        crop.findViewById(R.id.finish_iv).performClick();
        Waits.settle(2000);
        assertTrue(crop.isFinishing());

        // Saving the sign now uploads the cropped background and stores the sign.
        signs.findViewById(R.id.toolbar_right_tv).performClick();
        Waits.settle(2000);
        assertTrue(signs.isFinishing());
        DecorateHomeActivity again = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        Waits.settle(1500);
        // The first item of a fresh decorate list is the sign, and its first module entry holds
        // the background address, which must point under /uploads/ once the picture was uploaded.
        HomeDataBean sign = ((DecorateHomeListAdapter) ((RecyclerView) again.findViewById(R.id.rw_decorate))
                .getAdapter()).getData().get(0);
        assertTrue(((ShopSignModularBean) sign.getData()).getModularDataList().get(0).getShopBack().contains("/uploads/"));
    }
}
