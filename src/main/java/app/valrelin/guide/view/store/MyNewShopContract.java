/*
 * Declares the callbacks a shop screen implements to receive the shop info, the full brand list
 * and the goods category data once each load finishes.
 */
package app.valrelin.guide.view.store;

import app.valrelin.guide.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.model.javabean.store.MyShopBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

public interface MyNewShopContract{

	interface View extends MvpView{

		void getShopInfoFinish(boolean isShowNetbar, MyShopBean result);

		void getAllBrandListFinish(List<GoodsAllBrandBean> result);

		void getItemCategoryListFinish(GoodsCategoryBean result);

	}
}
