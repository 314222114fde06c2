/*
 * Checks two entry points into the in-app web view: the main screen's menu entry of type 6, and a
 * goods row in the shop screen. Each test clicks through the adapter's own listener and then
 * builds the web activity from Waits.nextScreen. Next, loadedUrl reads the URL that the WebView
 * was asked to load, and fetch requests that same URL from the rule's server to prove the page
 * exists.
 */
package app.valrelin.a15852.view.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import app.valrelin.a15852.model.javabean.homepage.MenuBean;
import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.model.javabean.store.MyShopBean;
import app.valrelin.guide.view.store.MyNewShopActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The workspace's wholesale entry and a goods tap open the web view at the page the app builds, served by the server. */
@RunWith(RobolectricTestRunner.class)
public class WebPageEntryTest {
    @Rule
    public ServerRule server = new ServerRule(18901);

    @Before
    public void logIn() throws InterruptedException {
        // Runs before each test, so the guide is logged in when the screens build their URLs.
        server.logIn();
    }

    @Test
    public void wholesaleEntryOpensTheCategoryPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1500);
        BaseQuickAdapter<?, ?> menu = (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rcv_menu)).getAdapter();
        // The loop keeps the position of the last menu entry whose type is 6. It stays -1 when no
        // entry has that type.
        int wholesale = -1;
        for (int i = 0; i < menu.getData().size(); i++) {
            wholesale = ((MenuBean) menu.getData().get(i)).getType() == 6 ? i : wholesale;
        }
        // Calls the adapter's click listener directly, with a null view, as if the row had been
        // tapped.
        menu.getOnItemClickListener().onItemClick(menu, null, wholesale);
        String url = loadedUrl(Waits.nextScreen());
        // The full query is fixed: app, guideId and storeId all equal 1 for the logged-in guide.
        assertEquals(server.base + "/h5/category?app=1&guideId=1&storeId=1", url);
        assertTrue(fetch(url).contains("<title>Category</title>"));
    }

    @Test
    public void goodsTapOpensTheGoodsPage() throws Exception {
        MyNewShopActivity shop = Robolectric.buildActivity(MyNewShopActivity.class).setup().get();
        Waits.settle(1500);
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) ((RecyclerView) shop.findViewById(R.id.recycler_view)).getAdapter();
        MyShopBean.ShopGoodsBean first = (MyShopBean.ShopGoodsBean) goods.getData().get(0);
        goods.getOnItemClickListener().onItemClick(goods, null, 0);
        String url = loadedUrl(Waits.nextScreen());
        // Only the start is checked, up to the goods id and the "&" after it, so further
        // parameters may follow in any form.
        assertTrue(url, url.startsWith(server.base + "/h5/businessItemDetail?businessItemId=" + first.getLocalItemId() + "&"));
        assertTrue(fetch(url).contains(first.getTitle()));
    }

    private static String loadedUrl(Intent page) {
        Activity web = Robolectric.buildActivity(U1CityWebViewNewActivity.class, page).setup().get();
        // The shadow reports the last URL passed to the WebView, without loading anything.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes the whole stream a single token. An empty body would make
            // next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
