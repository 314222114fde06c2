/*
 * Converts a banner advert bean into a BaseModel and hands it to AppNavigator.openModelLink. The
 * field mapping matches BannerAdHelper.openBannerAd.
 */
package app.valrelin.a15852.helper;

import android.content.Context;

import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;

import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

public class BannerAdRouter {

    public static void openBannerAd(Context context, BannerAdBean adBean) {
        BaseModel model = new BaseModel();
        model.setContent(adBean.getContent());
        // Values that contain "http" go into the URL field; empty and other values stay in linkId.
        if (StringUtils2.isEmpty(adBean.getLinkId())) {
            model.setLinkId(adBean.getLinkId());
        } else if (adBean.getLinkId().contains("http")) {
            model.setUrl(adBean.getLinkId());
        } else {
            model.setLinkId(adBean.getLinkId());
        }
        model.setId(adBean.getAdvertisementId());
        model.setPrice(adBean.getPrice());
        model.setTitle(adBean.getTitle());
        model.setType(adBean.getAdvertisementType());
        model.setPicUrl(adBean.getBannerUrl());
        model.setLinkValue(adBean.getLinkValue());

        // context must be a BaseActivity, or the cast throws ClassCastException.
        AppNavigator.openModelLink((BaseActivity) context, model);
    }

}
