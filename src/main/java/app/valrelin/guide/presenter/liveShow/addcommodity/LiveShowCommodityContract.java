/*
 * Pairs the presenter and view interfaces for the screen that adds goods to a live show. The view
 * asks the presenter to load a paged product list, a selected list and categories, and to submit a
 * chosen list. The presenter answers through the view's success and error callbacks.
 */
package app.valrelin.guide.presenter.liveShow.addcommodity;

import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;

import java.util.List;

/**
 *
 * 直播秀 添加商品
 */
public interface LiveShowCommodityContract {
	interface Presenter extends BasePresenter {

		void getGuiderProductList(String memberId, String searchType, int pageIndex, int pageSize,
				String categoryId);

		void getGuiderProductSelectedList(String memberId);

		void getGuiderItemCategoryList(String memberId);

		void submitGuiderItemList(String memberId, List<GoodsBean> listBeans);

	}

	interface View extends BaseView<Presenter> {

		/**
		 * @param categoryInfoBean 分类
		 */
		void getCategoryListSuccess(GoodsCategoryBean categoryInfoBean);

		void getGuiderProductListSuccess(List<GoodsBean> listBeans,int totalItems);

		void getGuiderProductSelectedListSuccess(List<GoodsBean> listBeans);

		void getCategoryListError();

		void getGuiderProductListError();

		void submitDataSuccess();

	}
}
