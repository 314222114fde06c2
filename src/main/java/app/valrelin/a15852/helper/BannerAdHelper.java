/*
 * Turns a banner advert bean into a BaseModel and opens it through AppNavigator. It also offers a
 * helper that scales a design size to the device screen width.
 */
package app.valrelin.a15852.helper;

import android.content.Context;

import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;

import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

public class BannerAdHelper {

    private Context context;

    private BannerAdHelper(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new helper that holds the application context rather than the Context
     * passed in.
     */
    public static BannerAdHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        return new BannerAdHelper(appContext);
    }

    /**
     * 根据屏幕的宽度，等比缩放指定大小
     *
     * @param srcDimen    原图尺寸
     * @param targetDimen 目标尺寸
     */
    public static int scaleByScreenWidth(Context context, int srcDimen, int targetDimen) {
        int widthPixels = DimensUtils.getScreenWidth(context);
        // Integer math, multiplied before dividing. For example, a 1080 px screen with srcDimen
        // 750 and targetDimen 300 gives 1080*300/750 = 432. srcDimen must not be zero, or the
        // division throws ArithmeticException.
        return widthPixels * targetDimen / srcDimen;
    }

    public static void openBannerAd(Context context, BannerAdBean adBean) {
        BaseModel model = new BaseModel();
        model.setContent(adBean.getContent());
        // A linkId that contains "http" is stored as the model's URL. Any other value, including
        // an empty one, is stored as the linkId.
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

        // The cast requires context to be a BaseActivity; any other Context throws
        // ClassCastException.
        AppNavigator.openModelLink((BaseActivity) context, model);
    }

}
