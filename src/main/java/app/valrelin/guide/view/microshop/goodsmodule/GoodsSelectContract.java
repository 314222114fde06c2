package app.valrelin.guide.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.model.javabean.store.MyShopBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;

public class GoodsSelectContract {

    public interface Model {

        Observable<GoodsCategoryBean> getGuiderItemCategoryList(Context context, int type, String code, String name);

        Observable<MyShopBean> getGuiderShopInfo(Context context, int pageIndex, int pageSize, String startDate, String endDate, String shopId);

    }

    public interface View extends MvpView {

        void getGuiderItemListSuccess(boolean isLoadMore, MyShopBean myShopBean);

        void getCategoryListSuccess(GoodsCategoryBean categoryList);

    }

    public interface Presenter {

        void getGuiderItemCategoryList(int type, String code, String name);

        void getGuiderShopInfo(boolean isLoadMore, String startDate, String endDate, String shopId);

    }

}
