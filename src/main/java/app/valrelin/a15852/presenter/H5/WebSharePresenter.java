/*
 * Collects a web page's share data in one ShareContent builder and hands it to the share helper.
 * loadShareInfo stores the page URL and asks the JS handler for the title, content, picture,
 * pictures list and commission. The set* methods copy each non-empty value they receive into the
 * same builder. shareToPlatforms and shareWithQrcode then let ShareModel fill the builder from the
 * page and open the platform share. shareWithQrcode also adds a commission view and a QR code
 * dialog.
 */
package app.valrelin.a15852.presenter.H5;

import android.app.Activity;
import android.support.annotation.NonNull;

import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.a15852.model.javabean.H5.WebPageBean;
import app.valrelin.a15852.model.modelWork.share.ShareModel;
import app.valrelin.guide.view.product.GoodsQrcodeDialog;

import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.text.StringUtils2;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.ShareImageParams;
import moncity.umengcenter.share.view.ShareCommissionView;
import moncity.umengcenter.share.view.ShareViewStyle;

public class WebSharePresenter {

    private WebSourceJsHandler jsHandler;
    /**
     * One builder serves the presenter's whole life, so values from earlier calls stay until
     * overwritten. An empty value never clears one that is already set.
     */
    private ShareContent shareBuilder = new ShareContent();


    public WebSharePresenter(@NonNull WebSourceJsHandler jsHandler) {
        this.jsHandler = jsHandler;
    }

    public void loadShareInfo(WebPageBean webPage) {
        // Only share pages get a URL and the JS requests; for other pages the builder is left
        // unchanged.
        if (webPage.isSharePage()) {
            shareBuilder.setWebPageUrl(webPage.getWebPageUrl());
            jsHandler.getShareTitle();
            jsHandler.getShareContent();
            jsHandler.getSharePicUrl();
            jsHandler.getShareMultiPictures();
            jsHandler.getShareCommission();
        }
    }

    public void setShareTitle(String title) {
        if (!StringUtils2.isEmpty(title)) {
            shareBuilder.setTitle(title);
        }
    }

    public void setShareContent(String content) {
        if (!StringUtils2.isEmpty(content)) {
            shareBuilder.setContent(content);
        }
    }

    public void setSharePicUrl(String url) {
        if (!StringUtils2.isEmpty(url)) {
            shareBuilder.setPicUrl(url);
        }
    }

    public void setShareMultiPictures(String pictures) {
        if (!StringUtils2.isEmpty(pictures)) {
            // A list such as "a.jpg,b.jpg" becomes two image URLs.
            String[] imagesArray = pictures.split(",");
            if (!ListUtil.isEmpty(imagesArray)) {
                ShareImageParams imageParams = new ShareImageParams();
                // The content is read at this moment, so setShareContent must run before this call
                // for its text to reach the image params.
                imageParams.content = shareBuilder.getContent();
                imageParams.imageUrls = imagesArray;
                shareBuilder.setImageParams(imageParams);
            }
        }
    }

    public void setShareUrl(String shareUrl) {
        if (!StringUtils2.isEmpty(shareUrl)) {
            // The URL is stored as the commission, which shareWithQrcode later reads for its
            // commission view.
            shareBuilder.setCommission(shareUrl);
        }
    }

    public void shareToPlatforms(WebPageBean webPage, Activity activity) {
        ShareModel share = new ShareModel();
        share.fillShareContent(shareBuilder, webPage);
        Platform[] platforms = share.getPlatforms(webPage);
        // No custom view and no callback are passed here.
        GoodsShareHelper.shareWithPlatforms(activity, shareBuilder, platforms, null, null);
    }

    public void shareWithQrcode(WebPageBean webPage, Activity activity) {
        ShareModel share = new ShareModel();
        share.fillShareContent(shareBuilder, webPage);

        // The page id is set on this path only.
        shareBuilder.setId(webPage.getId());
        ShareCommissionView commissionView = new ShareCommissionView(activity, new ShareViewStyle());
        commissionView.setCommission(shareBuilder.getCommission());

        // Uses platform list 2 from ShareConfig. The dialog gets the builder as it stands when the
        // callback fires.
        GoodsShareHelper.shareWithPlatforms(activity, shareBuilder, ShareConfig.getPlatforms(2), commissionView, new ShareCallback() {
            @Override
            public void onShareComplete(int what, Platform platform) {
                // 7: the QR code option was picked
                if (what == 7)
                    new GoodsQrcodeDialog(activity).show(shareBuilder);
            }
        });
    }
}
