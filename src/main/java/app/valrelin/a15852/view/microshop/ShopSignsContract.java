/*
 * Defines the view callbacks the presenter calls: one when the image URL is ready, one when the
 * decoration is saved.
 */
package app.valrelin.a15852.view.microshop;

import app.valrelin.guide.model.javabean.storeDecorate.ShopSignModularBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * 微招牌
 */
public interface ShopSignsContract {
    interface View extends MvpView {
        void imageUpdateFinish(String imageUrl);
        void decorationFinish(ShopSignModularBean shopSignModularBean);
    }
}
