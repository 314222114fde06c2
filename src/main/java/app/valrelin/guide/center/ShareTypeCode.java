package app.valrelin.guide.center;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享的时候要使用的code
 * 用不同的分享类型来区分
 */
@IntDef({ShareTypeCode.DEFAULT_MAIN, ShareTypeCode.DEFAULT_VALRELIN, ShareTypeCode.PRO_DETAIL_MULT,
        ShareTypeCode.NO_QR, ShareTypeCode.NORMAL_WITHOUT_QR_AND_SMS, ShareTypeCode.FOCUS_WECHAT,
        ShareTypeCode.MICRO_SHOP})
@Retention(RetentionPolicy.SOURCE)
public @interface ShareTypeCode {

    /** 普通标准分享 */
    int DEFAULT_MAIN = 0;

    /** 普通标准分享-导购端 */
    int DEFAULT_VALRELIN = 1;

    /** 代表着需要分享带多图的二维码 */
    int PRO_DETAIL_MULT = 2;

    /** 不带二维码的分享 */
    int NO_QR = 3;

    /** 普通的分享style，但是不需要二维码和短信 */
    int NORMAL_WITHOUT_QR_AND_SMS = 4;

    /** 微信公众号吸粉 */
    int FOCUS_WECHAT = 5;

    /** 微商城分享 */
    int MICRO_SHOP = 6;

}
