/*
 * Drives goods selection: it subscribes to the model's Observables, binds them to the hosting
 * activity's lifecycle and forwards results to the view. Category results go straight to the view.
 * Goods list requests use the base presenter's page index, which is reset on refresh and advanced
 * only after a successful page, so a failed page is asked for again on the next call. On any
 * failure it shows the error message, and for the goods list it also passes null to the list
 * callback.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.model.javabean.store.MyShopBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;

public class GoodsSelectPresenter extends BasePresenter<GoodsSelectContract.View> implements GoodsSelectContract.Presenter {
    /**
     * Created with the presenter and cleared in destroy, so no request may be made after destroy.
     */
    private GoodsSelectModel goodsModel = new GoodsSelectModel();

    public GoodsSelectPresenter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        goodsModel = null;
    }

    @Override
    public void getGuiderItemCategoryList(int guiderId, String parentId, String storeId) {
        // The context is cast to RxAppCompatActivity, so this presenter must be built with such an
        // activity.
        goodsModel.getGuiderItemCategoryList(context, guiderId, parentId, storeId).compose(RxTransformers.bind((RxAppCompatActivity) context, getView(), false)).subscribe(new BaseSubscriber<GoodsCategoryBean>(getView()) {
            @Override
            public void onSuccess(GoodsCategoryBean goodsCategoryBean) {
                GoodsSelectPresenter.this.getView().getCategoryListSuccess(goodsCategoryBean);
            }

            @Override
            public void onFail(Throwable throwable) {
                GoodsSelectPresenter.this.getView().showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void getGuiderShopInfo(final boolean isRefresh, String categoryJson, String keyword, String selectedItemIds) {
        if (isRefresh) {
            resetPageIndex();
        }
        goodsModel.getGuiderShopInfo(context, getPageIndex(), getPageSize(), categoryJson, keyword, selectedItemIds).compose(RxTransformers.bind((RxAppCompatActivity) context, getView(), false)).subscribe(new BaseSubscriber<MyShopBean>(getView()) {
            @Override
            public void onSuccess(MyShopBean myShopBean) {
                // The page index advances before the view is told, so a load-more started from the
                // callback asks for the next page.
                GoodsSelectPresenter.this.increasePageIndex();
                GoodsSelectPresenter.this.getView().getGuiderItemListSuccess(isRefresh, myShopBean);
            }

            @Override
            public void onFail(Throwable throwable) {
                GoodsSelectPresenter.this.getView().showToast(throwable.getMessage());
                GoodsSelectPresenter.this.getView().getGuiderItemListSuccess(isRefresh, null);
            }
        });

    }
}
