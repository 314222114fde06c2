package app.valrelin.a15852.model.modelWork.share;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.H5.WebPageBean;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.guide.center.ShareTypeCode;

import com.u1city.androidframe.common.text.StringUtils2;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/**
 * 网页分享
 *
 * Completes what a web page gave for sharing (through its hidden share inputs) with the page's
 * own data, and picks the share platforms for the page's type.
 */
public class ShareModel {

    /**
     * Title, text and picture the page did not give fall back to the page title, the guider's
     * shop name and the guider's logo; the link is the page's share URL if it gave one, else the
     * page itself, carrying the sharing guider (ShareUrlBuilder).
     */
    public void fillShareContent(ShareContent shareContent, WebPageBean webPage) {
        if (StringUtils2.isEmpty(shareContent.getTitle())) {
            shareContent.setTitle(webPage.getTitle());
        }
        if (StringUtils2.isEmpty(shareContent.getContent()) && AppSettings.guider != null) {
            shareContent.setContent(AppSettings.guider.getGuiderShopName());
        }
        if (StringUtils2.isEmpty(shareContent.getImageUrl())) {
            String logo = AppSettings.guider == null ? "" : AppSettings.guider.getGuiderLogo();
            shareContent.setImageUrl(StringUtils2.isEmpty(logo) ? AppSettings.getGuideLogoUrl() : logo);
        }
        String link = shareContent.getTargetUrl();
        shareContent.setTargetUrl(ShareUrlBuilder.build(StringUtils2.isEmpty(link) ? webPage.getWebPageUrl() : link, false));
    }

    /**
     * Goods pages (type 12) share with their pictures and QR code; other pages without a QR code.
     */
    public Platform[] getPlatforms(WebPageBean webPage) {
        if (webPage.getWebPageType() == 12) {
            return ShareConfig.getPlatforms(ShareTypeCode.PRO_DETAIL_MULT);
        }
        return ShareConfig.getPlatforms(ShareTypeCode.NO_QR);
    }
}
