/*
 * Shows a web page described by a WebPageBean from the launching intent, with a header bar for
 * title, back, close and share. initView binds the header views and wraps them in a WebTitleBar.
 * initData then sets up the JavaScript handler, the page filter presenter and the WebViewClient,
 * and loads the bean's URL. Every navigation and page start reclassifies the bean through the
 * filter presenter. The client tags URLs with app parameters and hands order-check URLs to
 * TBaoAuthUtil. On page finish it refreshes the header and share data. Back presses go to the
 * filter presenter, which calls back into onGoBack or onShowCancelPay.
 */
package app.valrelin.a15852.view.H5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.TBaoAuthUtil;
import app.valrelin.a15852.model.javabean.H5.WebPageBean;
import app.valrelin.a15852.presenter.H5.AndroidClickJsHandler;
import app.valrelin.a15852.presenter.H5.WebPageFilterPresenter;
import app.valrelin.a15852.presenter.H5.WebSharePresenter;
import app.valrelin.a15852.presenter.H5.WebSourceJsHandler;
import app.valrelin.a15852.presenter.H5.WebSourceLoader;
import app.valrelin.guide.view.customView.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.webview.BaseWebViewActivity;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.handler.CallbackHandler;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.Logger;

import java.util.List;

/**
 * 带分享功能的WebView
 */
public class U1CityWebViewNewActivity extends BaseWebViewActivity implements TBaoAuthUtil.TAuthCallBack, WebPageFilterPresenter.OnGoBackListener, WebSourceLoader {
    /**
     * Looked up by id in initView rather than bound, and used by the client callbacks, back
     * handling and title updates.
     */
    private WebView webView;
    @Bind({R.id.tv_title, R.id.tv_close, R.id.iv_head_share, R.id.activity_webview_title_layout})
    List<View> titleViews;
    private WebTitleBar webTitleBar;
    private WebPageBean webPageBean;
    private WebSourceJsHandler webSourceJsHandler;
    private WebSharePresenter webPageSharePresenter;
    private WebPageFilterPresenter webPageFilterPresenter;

    /**
     * URL fragment that marks an order page to be opened through TBaoAuthUtil instead of in this
     * WebView.
     */
    private static final String ORDER_CHECK_TOP = "orderCheck/topBuy";

    /**
     * Last intercepted order URL, kept so the login success callback can reopen it with the guide
     * id filled in.
     */
    private String currentBuyOrderUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_webview, 0);
        webPageSharePresenter = new WebSharePresenter(webSourceJsHandler);
    }

    @Override
    public void initView() {
        super.initView();
        setColorPrimaryDark(getResources().getColor(R.color.title_bar_color), true);
        // Binding must happen before the WebTitleBar is built, because it reads titleViews by
        // index.
        ButterKnife.bind(this);
        webView = (WebView) findViewById(R.id.webview);
        webTitleBar = new WebTitleBar(titleViews);
        // This runs after ButterKnife.bind, so it replaces the onCloseClick listener on the view
        // at index 1, the tv_close view. Tapping that view then calls finishAnimation directly.
        webTitleBar.setOnBackClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        webPageBean = (WebPageBean) getIntent().getSerializableExtra("WEB_PAGE_BEAN");
        // Without a WEB_PAGE_BEAN extra, none of the setup below runs. The JS handler and the
        // filter presenter stay unset and no URL is loaded.
        if (webPageBean != null) {
            if (!StringUtils2.isEmpty(webPageBean.getTitle())) {
                webTitleBar.setTitle(webPageBean.getTitle());
            }
            webSourceJsHandler = new WebSourceJsHandler(webView, this);
            // The handler reports page data back through the WebSourceLoader methods below, such
            // as loadTitle and the loadShare methods.
            webSourceJsHandler.setWebSourceLoader(this);
            initBaseWebView("", webView);
            // Page scripts reach these objects under the names "local_obj" and "android".
            webView.addJavascriptInterface(webSourceJsHandler, "local_obj");
            webView.addJavascriptInterface(new AndroidClickJsHandler(this), "android");
            webPageFilterPresenter = new WebPageFilterPresenter(this);
            webPageFilterPresenter.setOnGoBackListener(this);
            // The client is installed before loadUrl, so even the first page's callbacks run
            // through mWebClient.
            webView.setWebViewClient(mWebClient);

            webView.loadUrl(webPageBean.getWebPageUrl());
            Logger.debugWithTag("", "webPageBean.getWebPageUrl()=" + webPageBean.getWebPageUrl());
        }
    }


    public void getCanGoBack() {
        boolean canGoBack = webView.canGoBack();
        // The back control is shown only when the WebView has history and the filter presenter
        // reports the current bean as navigable.
        webTitleBar.setBackVisibility(canGoBack && webPageFilterPresenter.isNavigable(webPageBean));
    }


    @Override
    public void loadTitle(String title) {
        // Html.fromHtml strips markup before trimming; for example "<b> Sale </b>" becomes "Sale".
        webTitleBar.setTitle(Html.fromHtml(title).toString().trim());
    }

    @Override
    public void loadLike(boolean isLiked) {

    }

    @Override
    public void loadShareTitle(String shareTitle) {
        webPageSharePresenter.setShareTitle(shareTitle);
    }

    @Override
    public void loadShareContent(String shareContent) {
        webPageSharePresenter.setShareContent(shareContent);
    }

    @Override
    public void loadSharePic(String sharePic) {
        webPageSharePresenter.setSharePicUrl(sharePic);
    }

    @Override
    public void loadShareMultiPictures(String pictures) {
        webPageSharePresenter.setShareMultiPictures(pictures);

    }

    @Override
    public void loadShareCommission(String shareCommission) {
        // The value passed in becomes the share URL.
        webPageSharePresenter.setShareUrl(shareCommission);
    }

    @Override
    public void loadAppTitle(String title) {
        if (!StringUtils2.isEmpty(title)) {
            webTitleBar.setTitle(title);
        }
    }

    /**
     * False from page start until page finish. shareData ignores taps while it is false.
     */
    private boolean isPageFinished = true;
    protected WebViewClient mWebClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String webPageUrl) {
            // Classification runs first, so the bean's type matches the new URL even when that URL
            // is diverted below.
            webPageFilterPresenter.classifyWebPage(webPageBean, webPageUrl);
            if (webPageUrl.contains(ORDER_CHECK_TOP)) {
                currentBuyOrderUrl = webPageUrl;
                TBaoAuthUtil.openTaobaoPage(U1CityWebViewNewActivity.this, webPageUrl);
                webView.stopLoading();
                // stopLoading has already been called, and TBaoAuthUtil handles the order page.
                return false;
            }

            if (!(webPageUrl.contains("appVersion") || webPageUrl.contains("appType"))) {
                if (webPageUrl.contains("?")) {
                    webPageUrl = webPageUrl + "&appType=android&appVersion=" + App.getContext().getString(R.string.APP_VERSION);
                } else {
                    webPageUrl = webPageUrl + "?appType=android&appVersion=" + App.getContext().getString(R.string.APP_VERSION);
                }
            }

            webView.loadUrl(webPageUrl);
            // Returning true tells the WebView not to load the original URL itself, because the
            // tagged URL was just loaded.
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // The loading indicator starts here. The timer below stops it after 3000 ms even if
            // onPageFinished has not arrived.
            startLoading();
            isPageFinished = false;
            webPageFilterPresenter.classifyWebPage(webPageBean, url);
            Logger.debug("pageStart webPageUrl:" + webPageBean.getWebPageUrl() + " -- webPageType:" + webPageBean.getWebPageType());
            // 最多显示加载中3秒
            CallbackHandler timer = new CallbackHandler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    stopLoading();
                    return false;
                }
            });
            timer.sendMessageDelayed(timer.obtainMessage(1), 3000L);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            stopLoading();
            getCanGoBack();
            // Image loading is switched back on once a page has finished, if the WebView settings
            // have it turned off.
            if (null != U1CityWebViewNewActivity.this.webView && null != U1CityWebViewNewActivity.this.webView.getSettings() && !U1CityWebViewNewActivity.this.webView.getSettings().getLoadsImagesAutomatically()) {
                U1CityWebViewNewActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
            }
            // updateForPageType returns false for types it does not title itself, and then the
            // page is asked for its own title through JavaScript.
            if (!webTitleBar.updateForPageType(webPageBean)) {
                webSourceJsHandler.getTitle();
            }
            webSourceJsHandler.getAppTitle();
            // Share data is reloaded for the current bean after each page finishes.
            webPageSharePresenter.loadShareInfo(webPageBean);
            isPageFinished = true;
        }
    };

    @OnClick(R.id.iv_head_share)
    public void shareData(View view) {
        // Taps before the current page finishes are ignored. Type 12 pages share with a QR code,
        // and all other types use the platform share.
        if (isPageFinished) {
            if (webPageBean.getWebPageType() == 12) {
                webPageSharePresenter.shareWithQrcode(webPageBean, this);
            } else {
                webPageSharePresenter.shareToPlatforms(webPageBean, this);
            }
        }
    }

    @Override
    public boolean onGoBack() {
        boolean canGoBack = webView.canGoBack();
        if (canGoBack) {
            webView.goBack();
        }
        return canGoBack;
    }


    private ConfirmDialog shouldGobackDialog;

    @Override
    public void onShowCancelPay() {
        showConfirmCancelPay();
    }

    private void showConfirmCancelPay() {
        // The dialog is built once and reused. Its width is 5/6 of the screen, for example 1080 px
        // gives 900 px.
        if (shouldGobackDialog == null) {
            int width = DimensUtils.getScreenWidth(this);
            width = width * 5 / 6;
            shouldGobackDialog = new ConfirmDialog(this, width);
            shouldGobackDialog.getTitleView().setText("");
            shouldGobackDialog.getLeftButton().setText("");
            shouldGobackDialog.getRightButton().setText("");
            shouldGobackDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shouldGobackDialog.dismiss();
                }
            });
            shouldGobackDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming dismisses the dialog and lets the presenter close the page and
                    // show home.
                    shouldGobackDialog.dismiss();
                    webPageFilterPresenter.closeAndShowHome();
                }
            });
        }
        shouldGobackDialog.show();
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the system back key never finishes the activity directly. The
        // presenter decides between history back, the confirm dialog and closing.
        webPageFilterPresenter.handleGoBack(webPageBean);
    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.tv_close)
    public void onCloseClick(View view) {
        Intent intent = new Intent();
        // setResult overwrites the earlier value, so the caller receives result code 7.
        setResult(6, intent);
        setResult(7, intent);
        finishAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ApiClient requests tagged with this activity are cancelled so they do not call
        // back after destroy.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public void onLoginTaobaoSucess(int requestCode, int resultCode, String loginToken) {
        // After login, the remembered order URL is reopened with every "guideId=0" replaced by the
        // current guider id; for id 42 it becomes "guideId=42". URLs without that marker are not
        // reopened.
        if (this.currentBuyOrderUrl.contains("guideId=0")) {
            TBaoAuthUtil.openTaobaoPage(this, this.currentBuyOrderUrl.replace("guideId=0", "guideId=" + AppSettings.guider.getGuiderId()));
        }
    }

    @Override
    public void onLoginTaobaoFailure() {

    }
}
