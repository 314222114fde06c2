/*
 * Declares the MVP view callback through which a goods search hands its result, together with an
 * isRefresh flag, back to the screen.
 */
package app.valrelin.guide.view.store;

import app.valrelin.guide.model.javabean.store.SearchGoodsBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface SearchGoodsContract {

    interface View extends MvpView {


        /**
         * 搜索商品完成后操作
         */
        void searchGoodsFinish(boolean isRefresh, SearchGoodsBean result);
    }
}
