/*
 * Checks the path from an article request to the HTML page. WebPageLauncher, started from a guide
 * information screen, produces the intent for the web activity. That activity's WebView is checked
 * for a URL under the rule's server, and the URL is then fetched over HTTP and must return an HTML
 * page with a title.
 */
package app.valrelin.a15852.view.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.valrelin.a15852.presenter.H5.WebPageLauncher;
import app.valrelin.a15852.view.homepage.GuideInformationActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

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

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    @Rule
    public ServerRule server = new ServerRule(18105);

    @Before
    public void logIn() throws InterruptedException {
        // Runs before the test, so the launcher builds the URL for a logged-in guide.
        server.logIn();
    }

    @Test
    public void articlePageLoadsFromTheServer() throws Exception {
        GuideInformationActivity host = Robolectric.buildActivity(GuideInformationActivity.class).setup().get();
        new WebPageLauncher(host).openArticleDetail("1");
        // The web activity is built from the intent the launcher started, just as the system would
        // receive it.
        U1CityWebViewNewActivity page = Robolectric.buildActivity(U1CityWebViewNewActivity.class, Waits.nextScreen())
                .setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix is fixed, so the launcher may add more parameters after id=1.
        assertTrue(url, url.startsWith(server.base + "/h5/articleDetail?id=1"));

        // The server stand-in serves that URL as a plain HTML page.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter reads the whole body as a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>"));
        }
    }
}
