/*
 * Pulls page values out of a loaded WebView and hands them to a WebSourceLoader. Each get method
 * injects JavaScript through loadUrl that reads one element of the page and calls
 * window.local_obj.showSource with a type code and the value. For that call to land, this object
 * has to be exposed to the page under the name local_obj. showSource then moves to the UI thread
 * and routes the value by type to the matching loader method.
 */
package app.valrelin.a15852.presenter.H5;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.Logger;

public class WebSourceJsHandler {

    private static final String TAG = WebSourceJsHandler.class.getName();

    /**
     * Each code is used twice: in a get method's script and in showSource's switch. Changing one
     * side alone routes the value to the wrong loader method or to none.
     */
    private static final int SOURCE_TYPE_TITLE = 1;
    private static final int SOURCE_TYPE_SHARE_CONTENT = 2;
    private static final int SOURCE_TYPE_SHARE_PIC_URL = 3;
    private static final int SOURCE_TYPE_LIKE = 4;
    private static final int SOURCE_TYPE_SHARE_TITLE = 5;
    private static final int SOURCE_TYPE_MULTI_PICTURES = 6;
    private static final int SOURCE_TYPE_SHARE_COMMISSION = 7;
    private static final int SOURCE_TYPE_APP_TITLE = 8;

    private WebView webView;
    private Activity activity;
    private WebSourceLoader sourceLoader;

    public WebSourceJsHandler(@NonNull WebView webView, @NonNull Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * Must be set before any get method runs, because showSource's Runnable calls sourceLoader
     * without a null check.
     */
    public void setWebSourceLoader(WebSourceLoader webSource) {
        sourceLoader = webSource;
    }

    /**
     * 要想给H5用，必须添加这个注解JavascriptInterface
     */
    @JavascriptInterface
    public void showSource(final int type, final String value) {
        // Empty values are dropped before any thread switch, so a hidden field left blank produces
        // no loader call.
        if (!StringUtils2.isEmpty(value)) {
            // JavascriptInterface methods run on a WebView background thread; runOnUiThread moves
            // the loader calls to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A type with no matching case is ignored.
                    switch (type) {
                        case SOURCE_TYPE_TITLE:
                            sourceLoader.loadTitle(value);
                            Logger.debug(TAG, "showSource title:" + value);
                            break;
                        case SOURCE_TYPE_SHARE_TITLE:
                            sourceLoader.loadShareTitle(value);
                            Logger.debug(TAG, "showSource shareTitle:" + value);
                            break;
                        case SOURCE_TYPE_SHARE_CONTENT:
                            sourceLoader.loadShareContent(value);
                            Logger.debug(TAG, "showSource shareContent:" + value);
                            break;
                        case SOURCE_TYPE_SHARE_PIC_URL:
                            sourceLoader.loadSharePic(value);
                            Logger.debug(TAG, "showSource picUrl:" + value);

                            break;
                        case SOURCE_TYPE_APP_TITLE:
                            sourceLoader.loadAppTitle(value);
                            Logger.debug(TAG, "showSource appTitle:" + value);
                            break;
                        case SOURCE_TYPE_LIKE:
                            // Only the text true, ignoring case and surrounding spaces, counts as
                            // liked: " TRUE " gives true, while "1" or "yes" give false.
                            boolean like = value.trim().equalsIgnoreCase("true");
                            sourceLoader.loadLike(like);
                            Logger.debug(TAG, "showSource like:" + value);
                            break;
                        case SOURCE_TYPE_MULTI_PICTURES:
                            //获取多张图
                            sourceLoader.loadShareMultiPictures(value);
                            break;
                        case SOURCE_TYPE_SHARE_COMMISSION:
                            //获取分享佣金
                            sourceLoader.loadShareCommission(value);
                            break;
                    }
                }
            });
        }
    }

    public void getTitle() {
        // Reads innerHTML of the first title element. If the page has none, the script fails in
        // the page and showSource is never called.
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_TITLE + ", document.getElementsByTagName('title')[0].innerHTML);");
    }

    public void getShareTitle() {
        // Reads the value of a hidden input by id, as the get methods below do with their own ids.
        // A missing element makes the script fail before showSource is called.
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_TITLE + ", document.getElementById('hidAppShareTitle').value);");
    }

    public void getShareContent() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_CONTENT + ", document.getElementById('hidAppShareContent').value);");
    }

    public void getSharePicUrl() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_PIC_URL + ", document.getElementById('hidAppSharePicUrl').value);");
    }


    public void getLike() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_LIKE + ", document.getElementById('hidAppLike').value);");
    }

    public void getShareMultiPictures() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_MULTI_PICTURES + ", document.getElementById('hidAppShareMultiPictures').value);");
    }

    public void getShareCommission() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_COMMISSION + ", document.getElementById('hidAppShareCommission').value);");
    }

    public void getAppTitle() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_APP_TITLE + ", document.getElementById('hidAppTitle').value);");
    }
}
