/*
 * Tests the bridge between the web page and the native app. The helper open builds a page through
 * WebPageLauncher, starts the web activity from the resulting intent, downloads the same HTML from
 * the server, and fires the WebViewClient's page-start and page-finish callbacks by hand. The
 * tests then call the JavaScript interfaces registered as "android" and "local_obj" with numeric
 * codes, and check the result: a toast, a finished page, a native screen, the title, or the share
 * text. The hidden input values needed for those calls come from the downloaded HTML.
 */
package app.valrelin.a15852.view.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import app.valrelin.a15852.presenter.H5.AndroidClickJsHandler;
import app.valrelin.a15852.presenter.H5.WebPageLauncher;
import app.valrelin.a15852.presenter.H5.WebSourceJsHandler;
import app.valrelin.a15852.view.homepage.GuideInformationActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.center.AppConstants;
import app.valrelin.guide.view.order.OrderDetailActivity;
import app.valrelin.guide.view.order.OrdersActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The web page's JavaScript calls into the app, its links that lead to native screens, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJsTest {
    @Rule
    public ServerRule server = new ServerRule(18902);

    /**
     * These fields are set only by open(), so each test must call it first.
     */
    private U1CityWebViewNewActivity page;
    private WebView webView;
    private String html;
    private String url;

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /** Opens the page as the launcher builds it, lets the web view load it from the server and finish. */
    private void open(boolean article) throws Exception {
        WebPageLauncher launcher = new WebPageLauncher(Robolectric.buildActivity(GuideInformationActivity.class).setup().get());
        if (article) {
            // An article page uses its id, and any other page uses order O240004. That order's
            // detail page is the one the pay, close and order calls act on.
            launcher.openArticleDetail("1");
        } else {
            launcher.showOrderDetail("O240004");
        }
        page = Robolectric.buildActivity(U1CityWebViewNewActivity.class, Waits.nextScreen()).setup().get();
        webView = (WebView) page.findViewById(R.id.webview);
        url = shadowOf(webView).getLastLoadedUrl();
        // Downloads the HTML itself, because the Robolectric WebView runs no page script and
        // renders no document.
        try (InputStream in = new URL(url).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Runs the client's callbacks in the order a real load would: started, then finished.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    private AndroidClickJsHandler android() {
        // Returns the object the activity registered under the JavaScript name "android".
        return (AndroidClickJsHandler) shadowOf(webView).getJavascriptInterface("android");
    }

    /** What the page's document.getElementById(id).value gives. */
    private String hidden(String id) {
        // Expects the id attribute directly followed by the value attribute. For example,
        // id="hidAppTitle" value="X" gives X. If either is missing, the assertion fails and names
        // the id.
        Matcher m = Pattern.compile("id=\"" + id + "\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(id, m.find());
        return m.group(1);
    }

    @Test
    public void payCallBuildsTheWeChatRequestAndEndsUnpaid() throws Exception {
        open(false);
        // Proves the page really makes this call with these arguments, so the next line repeats
        // what the page would do.
        assertTrue(html, html.contains("android.clickOnAndroid(1,'O240004')"));
        android().clickOnAndroid(1, "O240004");
        Waits.settle(1500);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The server writes its state to a JSON file named with the same number as the rule.
        String data = new String(Files.readAllBytes(Paths.get("target/server-data-18902.json")), StandardCharsets.UTF_8);
        // Whitespace is removed first, so the stored order must list orderNo, payType 1, a numeric
        // amount and status "unpaid" in that order.
        assertTrue(data.replaceAll("\\s", "").matches("(?s).*\"orderNo\":\"O240004\",\"payType\":1,\"amount\":\"[0-9.]+\",\"status\":\"unpaid\".*"));
    }

    @Test
    public void closeCallClosesThePage() throws Exception {
        open(false);
        // Code 4 with the argument "1" must leave the activity finishing.
        android().clickOnAndroid(4, "1");
        Waits.settle(200);
        assertTrue(page.isFinishing());
    }

    @Test
    public void orderDetailCallOpensTheNativeOrderDetail() throws Exception {
        open(false);
        android().clickOnAndroid(12, "O240004");
        Intent next = Waits.nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O240004", next.getStringExtra(AppConstants.DETAIL_ORDER_ID_KEY));
    }

    @Test
    public void sourceCallSetsTheTitleFromThePage() throws Exception {
        open(true);
        ((WebSourceJsHandler) shadowOf(webView).getJavascriptInterface("local_obj")).showSource(8, hidden("hidAppTitle"));
        Waits.settle(200);
        assertEquals("Article detail", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void shareIsBuiltFromThePage() throws Exception {
        open(true);
        WebSourceJsHandler source = (WebSourceJsHandler) shadowOf(webView).getJavascriptInterface("local_obj");
        // The share title goes in under code 5 and the share content under code 2, both from
        // hidden fields of the page.
        source.showSource(5, hidden("hidAppShareTitle"));
        source.showSource(2, hidden("hidAppShareContent"));
        Waits.settle(200);
        page.findViewById(R.id.iv_head_share).performClick();
        // Picks the first entry of the share dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The started intent is a chooser, so the actual share intent is its EXTRA_INTENT.
        Intent shared = Waits.nextScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title and the content on separate lines, followed by the page URL
        // with easyAgentId=1&sharePlatform=1 added.
        assertEquals("Five ways to pair a winter coat\nSimple outfits that make one coat work all week.\n"
                        + url + "&easyAgentId=1&sharePlatform=1",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPageThatGivesNoShareDataIsSharedWithItsOwnLink() throws Exception {
        open(false);
        page.findViewById(R.id.iv_head_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shared = Waits.nextScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        // With no share data from the page, only the ending is fixed: the page's own URL plus the
        // same two parameters.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(url + "&easyAgentId=1&sharePlatform=1"));
    }

    @Test
    public void paySuccessLinkGoesBackToTheOrders() throws Exception {
        open(false);
        // Feeds the client the link a finished payment leads to. The back press that follows must
        // then open the order list instead of simply closing.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.base + "/h5/paySuccess?tid=O240004");
        page.onBackPressed();
        assertEquals(OrdersActivity.class.getName(), Waits.nextScreen().getComponent().getClassName());
    }
}
