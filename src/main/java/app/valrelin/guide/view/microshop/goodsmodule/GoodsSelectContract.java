/*
 * Declares the model, view and presenter contracts of a goods selection screen: category lookups
 * and paged shop item queries, with results delivered back to the view.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.model.javabean.store.MyShopBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;

public class GoodsSelectContract {

    public interface Model {

        Observable<GoodsCategoryBean> getGuiderItemCategoryList(Context context, int guiderId, String parentId, String storeId);

        /**
         * Paging is explicit here through pageIndex and pageSize, while the Presenter version of
         * this call takes only isRefresh.
         */
        Observable<MyShopBean> getGuiderShopInfo(Context context, int pageIndex, int pageSize, String categoryJson, String keyword, String selectedItemIds);

    }

    public interface View extends MvpView {

        /**
         * isRefresh is the same flag that the Presenter's getGuiderShopInfo receives.
         */
        void getGuiderItemListSuccess(boolean isRefresh, MyShopBean myShopBean);

        void getCategoryListSuccess(GoodsCategoryBean categoryList);

    }

    public interface Presenter {

        void getGuiderItemCategoryList(int guiderId, String parentId, String storeId);

        void getGuiderShopInfo(boolean isRefresh, String categoryJson, String keyword, String selectedItemIds);

    }

}
