// Stand-in for the maker's framework class com.u1city.androidframe.Component.webview.BaseWebViewActivity: written from its callers in this app.
package com.u1city.androidframe.Component.webview;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.u1city.module.base.BaseActivity;

/**
 * A screen around a web view: sets the view up for the shop's pages, colours the status bar, and
 * frees the view at the end.
 */
public class BaseWebViewActivity extends BaseActivity {
    private WebView baseWebView;

    /**
     * Turns on scripts and page storage, fits pages to the screen and keeps links inside the
     * view; a non-empty {@code userAgentSuffix} is added to the browser's user agent.
     */
    public void initBaseWebView(String userAgentSuffix, WebView webView) {
        baseWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (userAgentSuffix != null && !userAgentSuffix.isEmpty()) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgentSuffix);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    /** Colours the status bar; {@code darkIcons} asks for dark status icons, for a light colour. */
    public void setColorPrimaryDark(int color, boolean darkIcons) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkIcons
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        if (baseWebView != null) {
            baseWebView.stopLoading();
            baseWebView.destroy();
            baseWebView = null;
        }
        super.onDestroy();
    }
}
