/*
 * Sits between the add-goods view and LiveShowCommodityWork. The request methods show loading and
 * forward the call to the work object, passing the presenter itself as the callback. Most
 * callbacks then hide loading and hand the result or message to the view. A single cancelled flag,
 * set by cancel, is checked in every request that calls the work object and in every callback.
 * After cancel, no new request reaches the work object and no callback reaches the view. Category
 * and product-list results arrive through two overloads of the same names, one for each callback
 * interface.
 */
package app.valrelin.guide.presenter.liveShow.addcommodity;

import android.app.Activity;

import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.a15852.model.modelWork.liveShow.LiveShowCommodityWork;

import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

/**
 * 添加商品
 * 
 */
public class LiveShowCommodityPresenter implements LiveShowCommodityWork.OnGuiderItemCateroryListCallBack,
		LiveShowCommodityWork.OnGuiderListCallBack, LiveShowCommodityWork.OnGuiderItemSubmitCallBack,
		LiveShowCommodityWork.OnGuiderSelectedListCallBack,
		LiveShowCommodityContract.Presenter {

	private LiveShowCommodityContract.View view;

	private LiveShowCommodityWork work;

	/**
	 * Set by cancel and never cleared. Once it is true, requests skip the work object and
	 * callbacks return before touching the view.
	 */
	private boolean cancelled = false;

	private Activity activity;

	public LiveShowCommodityPresenter(Activity activity, LiveShowCommodityContract.View view,
            LiveShowCommodityWork work) {
		this.view = view;
		this.activity = activity;
		this.work = work;
	}

	@Override
	public void getGuiderProductList(String memberId, String searchType, int pageIndex,
	                                 int pageSize, String categoryId) {
		view.startLoading();
		if (cancelled) {
			return;
		}
		// An empty categoryId is replaced by the default filter from defaultCategoryJson, so the
		// work call always gets a category string.
		work.getGuiderList(activity, memberId, searchType, pageIndex, pageSize,
				StringUtils2.isEmpty(categoryId) ? defaultCategoryJson() : categoryId, this);
	}

	/**
	 * Returns one CategoryInfo entry whose first, second and third category ids are all "0".
	 * BrandCategoryPresenter.applySelected sends the same shape, with extra spaces, when nothing
	 * is selected.
	 */
	private String defaultCategoryJson() {
		return new StringBuffer().append(
				"{\"CategoryInfo\":[{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\"}]}")
				.toString();
	}

	@Override
	public void getGuiderProductSelectedList(String memberId) {
		view.startLoading();
		if (cancelled) {
			return;
		}
		work.getGuiderSelectedList(activity, memberId, this);
	}

	@Override
	public void getGuiderItemCategoryList(String memberId) {
	}

	@Override
	public void submitGuiderItemList(String memberId, List<GoodsBean> listBeans) {
		if (cancelled) {
			return;
		}
		// Here the cancelled check comes before startLoading, so a cancelled presenter shows no
		// loading for a submit.
		view.startLoading();
		work.submitGuiderList(activity, memberId, buildItemJson(listBeans), this);
	}

	/**
	 * Writes only each item's local item id, separated by commas, with no trailing comma. Two
	 * items with ids 7 and 9 give {"ItemInfo":[{"ItemId":"7"},{"ItemId":"9"}]}; a null or empty
	 * list gives {"ItemInfo":[]}.
	 */
	private String buildItemJson(List<GoodsBean> listBeans) {
		StringBuffer itemJson = new StringBuffer();
		itemJson.append("{\"ItemInfo\":[");
		if (listBeans != null && listBeans.size() > 0) {
			for (int i = 0; i < listBeans.size(); i++) {
				// Every item except the last gets a trailing comma; the else branch writes the
				// last item without one.
				if (i != listBeans.size() - 1) {
					itemJson.append(
							"{\"ItemId\":\"" + listBeans.get(i).getLocalItemId() + "\"},");
				} else {
					if (i >= 0) {
						if (i == listBeans.size() - 1) {
							itemJson.append(
									"{\"ItemId\":\"" + listBeans.get(i).getLocalItemId() + "\"}");
						}
					}
				}
			}
		}
		itemJson.append("]}");
		return itemJson.toString();
	}

	@Override
	public void getGuiderListDataSuccess(List<GoodsBean> listBeans,int totalItems) {
		if (cancelled) {
			return;
		}
		view.stopLoading();
		view.getGuiderProductListSuccess(listBeans,totalItems);
	}

	/**
	 * Product-list failure from OnGuiderListCallBack. The type argument is not read here.
	 */
	@Override
	public void getnGuiderListDataFail(String msg,int type) {
		if (cancelled) {
			return;
		}
		view.stopLoading();
		view.showLongToast(msg);
		view.getGuiderProductListError();
	}

	@Override
	public void start() {
		view.startLoading();
	}

	@Override
	public void cancel() {
		// Only sets the flag. A call already handed to the work object can still complete, but its
		// callback then returns at once.
		cancelled = true;
	}

	/**
	 * Category-list callback. Unlike the list callbacks, it does not call stopLoading.
	 */
	@Override
	public void getGuiderListDataSuccess(GoodsCategoryBean categoryInfoBean) {
		if (cancelled) {
			return;
		}
		view.getCategoryListSuccess(categoryInfoBean);
	}

	/**
	 * Category failure, told apart from the product-list failure only by having no type argument.
	 * It uses a short toast rather than a long one.
	 */
	@Override
	public void getnGuiderListDataFail(String msg) {
		if (cancelled) {
			return;
		}
		view.showToast(msg);
		view.getCategoryListError();
	}

	@Override
	public void getGuiderSelectedListDataSuccess(List<GoodsBean> listBeans) {
		if (cancelled) {
			return;
		}
		view.stopLoading();
		view.getGuiderProductSelectedListSuccess(listBeans);
	}

	@Override
	public void getnGuiderSelectedListDataFail(String msg) {
		if (cancelled) {
			return;
		}
		view.stopLoading();
		view.showToast(msg);
	}

	@Override
	public void getGuiderListSubmitSuccess(String msg) {
		if (cancelled) {
			return;
		}
		view.stopLoading();
		view.showToast(msg);
		view.submitDataSuccess();
	}

	@Override
	public void getnGuiderListSubmitFail(String msg) {
		if (cancelled) {
			return;
		}
		view.stopLoading();
		view.showToast(msg);
	}
}
