/*
 * Tests publishing a dynamic post. DynamicDetailAddingActivity gathers text, a picture and goods,
 * and publish() taps its right button and builds the SubmitLoadingActivity it starts. Results are
 * checked on screen and in target/server-data-18705.json, read back for the stored dynamics and
 * uploadedImages. Other tests cover a goods search after starting without network, choosing goods
 * in a recycled list row, an empty post, and camera photos queued in BitmapLoader.bitmapBuffer.
 * The class runs with Robolectric's native graphics mode, so the bitmaps created and compressed
 * here are really drawn and encoded.
 */
package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.a15852.model.javabean.ProductInfoBean;
import app.valrelin.a15852.presenter.guiderTalking.BitmapLoader;
import app.valrelin.a15852.view.guiderTalking.GuiderTalkingActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicPostTest {
    @Rule
    public ServerRule server = new ServerRule(18705);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /** Publishes what the adding screen holds; returns the loading screen that sends it. */
    private SubmitLoadingActivity publish(DynamicDetailAddingActivity adding) throws Exception {
        adding.findViewById(R.id.tv_rightBtn).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each publish reads
        // the loading screen its own tap started.
        Intent loading = shadowOf(adding).getNextStartedActivity();
        SubmitLoadingActivity submit = Robolectric.buildActivity(SubmitLoadingActivity.class, loading).setup().get();
        // The longer settle gives the loading screen time for its upload and submit before the
        // caller checks the outcome.
        Waits.settle(2500);
        return submit;
    }

    @Test
    public void aPostWithTextAPictureAndGoodsIsPublishedAndListedFirst() throws Exception {
        DynamicDetailAddingActivity adding = Robolectric.buildActivity(DynamicDetailAddingActivity.class).setup().get();
        ((EditText) adding.findViewById(R.id.dynamic_adding_content_et)).setText("Gloves are back in stock");

        // A picture from the gallery.
        GridView pics = (GridView) adding.findViewById(R.id.dynamic_adding_pics_gv);
        // Position 0 of the grid opens a chooser dialog, whose item 1 starts PicActivity.
        pics.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picIntent = shadowOf(adding).getNextStartedActivity();
        PicActivity picker = Robolectric.buildActivity(PicActivity.class, picIntent).setup().get();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The JPEG of a 120 by 90 bitmap is registered under the URI, so opening that content
        // returns these bytes.
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        // PicActivity's own started intent is answered with the URI, as if a gallery had returned
        // it.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        // The adding screen gets only the picker's result code and no data intent.
        shadowOf(adding).receiveResult(picIntent, shadowOf(picker).getResultCode(), null);

        // A goods item.
        adding.findViewById(R.id.dynamic_adding_goods_ll).performClick();
        Intent goodsIntent = shadowOf(adding).getNextStartedActivity();
        DynamicDetailGoodsAddingActivity goods = Robolectric.buildActivity(DynamicDetailGoodsAddingActivity.class, goodsIntent).setup().get();
        Waits.settle(1500);
        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.list_view)).getRefreshableView();
        // Position getHeaderViewsCount() is the first goods after any list headers, and its view
        // is created fresh, with no row to reuse.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.my_select_cb_pro).performClick();
        goods.findViewById(R.id.tv_rightBtn).performClick();
        // The goods screen's result code and intent are handed back to the adding screen, which
        // updates its goods label.
        shadowOf(adding).receiveResult(goodsIntent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // The label is the resource string formatted with a count of 1, for the one goods chosen.
        assertEquals(getString(R.string.live_dynamic_goods_chosen, 1),
                ((TextView) adding.findViewById(R.id.dynamic_adding_goods_tv)).getText().toString());

        SubmitLoadingActivity submit = publish(adding);
        assertEquals(SubmitSuccessActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
        JsonArray posts = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("target/server-data-18705.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("dynamics");
        // The last entry of dynamics is taken as the new post; it must hold exactly one picture
        // URL and one item id.
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals(1, post.getAsJsonArray("picUrls").size());
        assertEquals(1, post.getAsJsonArray("itemIds").size());

        GuiderTalkingActivity station = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        Waits.settle(2000);
        RecyclerView.Adapter rows = ((PullToRefreshRecyclerView) station.findViewById(R.id.main_act_recycler_view)).getRefreshableView().getAdapter();
        // The holder is created on a fresh FrameLayout parent and bound by hand, so the check does
        // not depend on the recycler having laid out rows.
        RecyclerView.ViewHolder first = rows.createViewHolder(new FrameLayout(station), rows.getItemViewType(1));
        // Position 1, not 0, is bound because that is where the test expects the newest post in
        // this adapter.
        rows.bindViewHolder(first, 1);
        assertEquals("Gloves are back in stock",
                ((TextView) first.itemView.findViewById(R.id.guider_dynamic_content_tv)).getText().toString());
    }

    @Test
    public void goodsSearchedAfterOpeningWithoutNetworkAreListed() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the screen is set up, so only the
        // opening runs with no active network.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DynamicDetailGoodsAddingActivity goods = Robolectric.buildActivity(DynamicDetailGoodsAddingActivity.class,
                new Intent().putExtra("selectProducts", new ArrayList<ProductInfoBean>())).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        EditText search = (EditText) goods.findViewById(R.id.edt_search);
        search.setText("shirt");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Waits.settle(1500);
        // The list being visible after the search means the results loaded even though the screen
        // opened offline.
        assertEquals(View.VISIBLE, goods.findViewById(R.id.list_view).getVisibility());
    }

    @Test
    public void aGoodsRowShownInARecycledRowIsChosenByOneTap() throws Exception {
        DynamicDetailGoodsAddingActivity goods = Robolectric.buildActivity(DynamicDetailGoodsAddingActivity.class,
                new Intent().putExtra("selectProducts", new ArrayList<ProductInfoBean>())).setup().get();
        Waits.settle(1500);
        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.list_view)).getRefreshableView();
        // The first goods' row view is created once and reused below as the convertView, as a
        // scrolled list would recycle it.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.my_select_cb_pro).performClick();
        // Scrolled down, the list shows the seventh goods in the first row's view.
        list.getAdapter().getView(list.getHeaderViewsCount() + 6, row, list).findViewById(R.id.my_select_cb_pro).performClick();
        goods.findViewById(R.id.tv_rightBtn).performClick();
        // Two goods must come back, the first and the seventh. A recycled checkbox that still
        // acted on the first goods would leave one instead.
        assertEquals(2, ((ArrayList<?>) shadowOf(goods).getResultIntent().getSerializableExtra("shoppingdetels")).size());
    }

    @Test
    public void aPostWithNothingInItGetsTheCodesMessage() throws Exception {
        DynamicDetailAddingActivity adding = Robolectric.buildActivity(DynamicDetailAddingActivity.class).setup().get();
        // Publishing from a fresh adding screen sends a post with no text, picture or goods.
        SubmitLoadingActivity submit = publish(adding);
        assertEquals("图片像素太差，请重新选择图片！", ShadowToast.getTextOfLatestToast());
        assertEquals(8, shadowOf(submit).getResultCode());
    }

    @Test
    public void eachCameraPhotoForTheAlbumIsUploadedOnce() throws Exception {
        // Each pass puts one bitmap in the static bitmapBuffer and starts a loading screen with
        // the photos extra "yesphoto", then settles so it can upload.
        for (int photo = 0; photo < 2; photo++) {
            BitmapLoader.bitmapBuffer.add(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
            Robolectric.buildActivity(SubmitLoadingActivity.class, new Intent().putExtra("photos", "yesphoto")).setup();
            Waits.settle(2500);
        }
        JsonArray uploads = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("target/server-data-18705.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("uploadedImages");
        int album = 0;
        for (int i = 0; i < uploads.size(); i++) {
            // Only uploads whose sendType is "1" are counted; two photos must give exactly 2, so a
            // photo uploaded twice or not at all fails.
            album += "1".equals(uploads.get(i).getAsJsonObject().get("sendType").getAsString()) ? 1 : 0;
        }
        assertEquals(2, album);
    }

    private static String getString(int id, Object... args) {
        // Formats the resource through the application, so the expected label uses the same format
        // string as the screen.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id, args);
    }
}
