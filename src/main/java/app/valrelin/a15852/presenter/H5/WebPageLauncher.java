/*
 * Opens in-app web pages. Each open method builds a WebPageBean through WebPageBeanFactory and
 * hands it to openWebPage, which starts U1CityWebViewNewActivity with the bean as an extra. The
 * product, keyword-page, dynamic, article, located-product and wholesale methods open nothing when
 * their id is empty or "0"; showOrderDetail opens nothing when the tid is empty. openActivityPage
 * needs an Activity context, and the remaining methods pass their arguments to the factory
 * unchecked. How the activity is started depends on whether the stored context is a BaseActivity.
 */
package app.valrelin.a15852.presenter.H5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.valrelin.a15852.model.javabean.H5.WebPageBean;
import app.valrelin.a15852.model.modelWork.webpage.WebPageBeanFactory;
import app.valrelin.a15852.view.H5.U1CityWebViewNewActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

public class WebPageLauncher {

    /**
     * Used both to build the intent and to start it. Any Context works, but only an Activity lets
     * openActivityPage do anything.
     */
    private Context context;

    public WebPageLauncher(Context context) {
        this.context = context;
    }

    public void openProductDetail(String productId, String classicTid) {
        // "0" is treated like an empty id, so a product id of "0" opens nothing.
        if (StringUtils2.isEmpty(productId) || "0".equals(productId)) {
            return;
        }

        // Only productId is guarded; classicTid is passed through unchecked.
        WebPageBean webPageBean = WebPageBeanFactory.createProductDetailPage(productId, classicTid);
        openWebPage(webPageBean);
    }


    public void openProduct(String productId) {
        if (StringUtils2.isEmpty(productId) || "0".equals(productId)) {
            return;
        }

        WebPageBean webPageBean = WebPageBeanFactory.createProductPage(productId);
        openWebPage(webPageBean);
    }


    public void openDefaultPage() {
        WebPageBean webPageBean = WebPageBeanFactory.createDefaultPage();
        openWebPage(webPageBean);
    }

    /**
     * Unlike openKeywordPage, an empty or "0" keyword is passed to the factory as is.
     */
    public void openKeywordSearch(String keyword) {
        WebPageBean webPageBean = WebPageBeanFactory.createKeywordSearchPage(keyword);
        openWebPage(webPageBean);
    }

    public void openKeywordPage(String keyword) {
        if (StringUtils2.isEmpty(keyword) || "0".equals(keyword)) {
            return;
        }
        WebPageBean webPageBean = WebPageBeanFactory.createKeywordPage(keyword);
        openWebPage(webPageBean);
    }

    public void openDynamicDetail(String dynamicId) {
        if (StringUtils2.isEmpty(dynamicId) || "0".equals(dynamicId)) {
            return;
        }

        WebPageBean webPageBean = WebPageBeanFactory.createDynamicDetailPage(dynamicId);
        openWebPage(webPageBean);
    }

    public void openArticleDetail(String articleId) {
        if (StringUtils2.isEmpty(articleId) || "0".equals(articleId)) {
            return;
        }

        WebPageBean webPageBean = WebPageBeanFactory.createArticleDetailPage(articleId);
        openWebPage(webPageBean);
    }

    public void openTypedPage(String type, String id) {
        WebPageBean webPageBean = WebPageBeanFactory.createTypedPage(type, id);
        openWebPage(webPageBean);
    }

    public void openUrl(String url) {
        WebPageBean webPageBean = WebPageBeanFactory.createUrlPage(url);
        openWebPage(webPageBean);
    }

    public void openActivityPage() {
        // A non-Activity context makes this a silent no-op, since the factory method takes an
        // Activity.
        if (context instanceof Activity) {
            WebPageBean webPageBean = WebPageBeanFactory.createActivityPage((Activity) context);
            openWebPage(webPageBean);
        }
    }

    public void openPresetPage() {
        WebPageBean webPageBean = WebPageBeanFactory.createPresetPage();
        openWebPage(webPageBean);
    }

    public void openFixedPage() {
        WebPageBean webPageBean = WebPageBeanFactory.createFixedPage();
        openWebPage(webPageBean);
    }

    public void openStaticPage() {
        WebPageBean webPageBean = WebPageBeanFactory.createStaticPage();
        openWebPage(webPageBean);
    }

    public void openPageById(String id) {
        WebPageBean webPageBean = WebPageBeanFactory.createPageById(id);
        openWebPage(webPageBean);
    }

    public void openBuiltInPage() {
        WebPageBean webPageBean = WebPageBeanFactory.createBuiltInPage();
        openWebPage(webPageBean);
    }

    public void openStandardPage() {
        WebPageBean webPageBean = WebPageBeanFactory.createStandardPage();
        openWebPage(webPageBean);
    }

    public void openConfiguredPage() {
        WebPageBean webPageBean = WebPageBeanFactory.createConfiguredPage();
        openWebPage(webPageBean);
    }

    public void openLinkPage(String url) {
        WebPageBean webPageBean = WebPageBeanFactory.createLinkPage(url);
        openWebPage(webPageBean);
    }

    public void openTitledPage(String url, String title) {
        WebPageBean webPageBean = WebPageBeanFactory.createTitledPage(url, title);
        openWebPage(webPageBean);
    }

    /**
     * Only productId is guarded; location may be empty.
     */
    public void openWithLocation(String productId, String location) {
        if (StringUtils2.isEmpty(productId) || "0".equals(productId)) {
            return;
        }

        WebPageBean webPageBean = WebPageBeanFactory.createLocatedProductPage(productId, location);
        openWebPage(webPageBean);
    }

    public void openWholesaleGoods(String productId) {
        if (StringUtils2.isEmpty(productId) || "0".equals(productId)) {
            return;
        }

        WebPageBean webPageBean = WebPageBeanFactory.createWholesaleProductPage(productId);
        openWebPage(webPageBean);
    }

    /**
     * Both ids go to the factory unchecked, unlike the product methods.
     */
    public void openStore(String businessId, String storeId) {
        WebPageBean webPageBean = WebPageBeanFactory.createStorePage(businessId, storeId);
        openWebPage(webPageBean);
    }

    public void showOrderDetail(String tid) {
        // Only emptiness is checked here; a tid of "0" still opens the page.
        if (StringUtils2.isEmpty(tid)) {
            return;
        }

        WebPageBean webPageBean = WebPageBeanFactory.createOrderDetailPage(tid);
        openWebPage(webPageBean);
    }

    /**
     * The bean travels under the extra key "WEB_PAGE_BEAN", which the web view activity has to
     * read with the same key.
     */
    public void openWebPage(WebPageBean webPageBean) {
        Intent intent = new Intent(context, U1CityWebViewNewActivity.class);
        intent.putExtra("WEB_PAGE_BEAN",webPageBean);
        if (context instanceof BaseActivity) {
            ((BaseActivity)context).startActivity(intent, false);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
