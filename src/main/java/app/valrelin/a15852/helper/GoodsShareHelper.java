/*
 * Builds a share payload for a home-page goods item and sends it through ShareManager. shareGoods
 * fills the title, the business name, the cover image, a detail-page URL carrying the item, guide
 * and store IDs, and the multi-image parameters. It then calls shareWithPlatforms with the
 * PRO_DETAIL_MULT platform set. shareWithPlatforms tags the target URL with a share-platform
 * parameter before sharing, and it changes the ShareContent it is given.
 */
package app.valrelin.a15852.helper;

import android.content.Context;

import app.valrelin.guide.center.ShareConfig;
import app.valrelin.guide.center.ShareTypeCode;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.a15852.model.modelWork.share.ShareUrlBuilder;
import app.valrelin.guide.view.product.GoodsQrcodeDialog;

import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.engine.ShareImageParams;
import moncity.umengcenter.share.view.IShareUi;

public class GoodsShareHelper {

    public static void shareGoods(final Context context, final HomeGoodsModulesBean.ModularData modularData) {
        String imgUrl = modularData.getPicUrl();
        final ShareContent shareContent = new ShareContent();

        shareContent.setTitle(modularData.getTitle());
        shareContent.setContent(AppSettings.guider.getBusinessName());
        shareContent.setImageUrl(imgUrl);
        // The URL is built by joining the H5 base with query parameters, then passed to
        // ShareUrlBuilder.build with false. It reads the static AppSettings.guider, which must
        // already be set.
        shareContent.setTargetUrl(ShareUrlBuilder.build(
                AppSettings.getH5Url() + "/businessItemDetail?businessItemId=" + modularData.getLocalItemId() +
                        "&guideId=" + AppSettings.guider.getGuiderId() + "&storeId=" + AppSettings.guider.getStoreId(), false));

        List<String> itemPicUrlList = modularData.getItemPicUrlList();
        ShareImageParams shareImageParams = new ShareImageParams();
        // When the item has no picture list, imageUrls is never assigned and the image params
        // carry only the title.
        if (itemPicUrlList != null) {
            shareImageParams.imageUrls = new String[itemPicUrlList.size()];
            itemPicUrlList.toArray(shareImageParams.imageUrls);
        }
        shareImageParams.title = modularData.getTitle();
        shareContent.setImageParams(shareImageParams);

        shareContent.setItemId(modularData.getLocalItemId());

        shareWithPlatforms(context, shareContent, ShareConfig.getPlatforms(ShareTypeCode.PRO_DETAIL_MULT), null, new ShareCallback() {
            @Override
            public void onShareComplete(int code, Platform platform) {
                // Completion code 7 opens a QR-code dialog showing this same shareContent; every
                // other code is ignored.
                if(code == 7) {
                    new GoodsQrcodeDialog(context).show(shareContent);
                }
            }
        });
    }

    public static void shareWithPlatforms(final Context context, ShareContent shareContent,
            Platform[] platforms, IShareUi shareUi, ShareCallback shareCallback) {
        String originUrl = shareContent.getTargetUrl();
        // Appends with "&", so the URL needs an existing query string. For example,
        // ".../detail?id=5" becomes ".../detail?id=5&sharePlatform=1". A second call finds the
        // marker and leaves the URL as it is.
        if(StringUtils2.isEmpty(originUrl) || originUrl.contains("&sharePlatform=1")){
            //空字符串或者包含标识的不需要加新参数
        }else {
            //拼接 sharePlatform 标识
            shareContent.setTargetUrl(originUrl + "&sharePlatform=1");
        }

        ShareManager.getInstance().share(context, shareContent, platforms, shareUi, shareCallback);
    }

}
