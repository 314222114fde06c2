/*
 * Loads a three-level goods category tree and tracks a multi-level selection on it, turning that
 * selection into a CategoryInfo JSON filter for a listener. requestCategoryList fetches the tree
 * through ApiClient, then on the main thread stores firstLevelList, marks the menus dirty and asks
 * the CategoryView to redraw. createMenus builds CategoryMenuItem nodes from that data.
 * switchState and setItemSelected change a node's flag, mirror it in three per-level lists and
 * keep parents and children consistent; applySelected reads those lists. The view must be set
 * before a load finishes or a selection changes, because both call into it.
 */
package app.valrelin.guide.presenter.liveShow.brand;

import android.app.Activity;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.a15852.view.liveShow.addcommodity.brand.CategoryView;

import com.u1city.androidframe.common.javabean.ErrorInfo;
import com.u1city.androidframe.customView.MenuItem;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @desc Presenter
 */
public class BrandCategoryPresenter implements
		CategoryPresenter<GoodsCategoryBean.FirstLevel> {

	private static final String TAG = "CategoryPresenter";

	/**
	 * Set after a load and by reset. While it is false, createMenus returns cachedMenus instead of
	 * rebuilding, so the flags on existing nodes survive.
	 */
	private boolean dirty;

	/**
	 * Drops overlapping requests; cleared on success, in onError and in onFail.
	 */
	private boolean requesting;

	private CategoryView categoryView;

	private OnCategorySelectListener selectListener;

	private List<MenuItem> cachedMenus;

	private List<GoodsCategoryBean.FirstLevel> firstLevelList;

	/**
	 * Selected nodes for levels 0, 1 and 2. applySelected reads them. When their combined size is
	 * zero, nothing is picked and the view's select-all state is turned back on.
	 */
	private List<MenuItem> firstLevelSelected = new ArrayList<MenuItem>();

	private List<MenuItem> secondLevelSelected = new ArrayList<MenuItem>();

	private List<MenuItem> thirdLevelSelected = new ArrayList<MenuItem>();

	/**
	 * Last node picked through switchState. The next switchState deselects it first, so only one
	 * such pick stays active.
	 */
	private CategoryMenuItem selectedItem;

	public BrandCategoryPresenter() {
	}

	public BrandCategoryPresenter(CategoryView categoryView) {
		this.categoryView = categoryView;
	}

	@Override
	public void setCategoryView(CategoryView categoryView) {
		this.categoryView = categoryView;
	}

	@Override
	public void setOnCategorySelectListener(OnCategorySelectListener l) {
		this.selectListener = l;
	}

	@Override
	public void requestCategoryList(final Activity activity, int categoryType) {
		if (requesting) {
			return;
		}
		requesting = true;
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> subscriber) {
				// onSuccess emits the response data once and completes. onError completes with no
				// value, and onFail emits nothing, so the map and the subscriber run only on
				// success.
				ApiCallback callback = new ApiCallback(activity, false, false) {
					@Override
					public void onSuccess(ApiResponse response) throws Exception {
						subscriber.onNext(response.getData());
						subscriber.onCompleted();
					}

					@Override
					public void onError(int errorCode) {
						requesting = false;
						subscriber.onCompleted();
					}

					@Override
					public void onFail(ApiResponse response) {
						ErrorInfo resp = new ErrorInfo();
						resp.setCode(2);
						resp.setMessage(response.getMessage());
						requesting = false;
					}
				};
				// The guider id and store id come from AppSettings.guider; the store id is sent as
				// a string.
				ApiClient.getInstance().getItemCategoryList(AppSettings.guider.getGuiderId(), "0",
						String.valueOf(AppSettings.guider.getStoreId()), callback);
			}
		}).map(new Func1<String, GoodsCategoryBean>() {
			@Override
			public GoodsCategoryBean call(String s) {
				return parseCategory(s);
			}

			private GoodsCategoryBean parseCategory(String json) {
				JsonParser<GoodsCategoryBean> jsonParser = new JsonParser<>();
				return jsonParser.fromJson(json, GoodsCategoryBean.class);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GoodsCategoryBean>() {
					@Override
					public void call(GoodsCategoryBean goodsCategoryBean) {
						onCategoryLoaded(goodsCategoryBean);
					}

					// Stores the new tree and sets dirty so the next createMenus rebuilds from it,
					// then asks the view to redraw.
					private void onCategoryLoaded(GoodsCategoryBean goodsCategoryBean) {
						requesting = false;
						dirty = true;
						firstLevelList = goodsCategoryBean.getFirstLevelList();
						categoryView.invalidateData();
					}
				});
	}

	@Override
	public List<GoodsCategoryBean.FirstLevel> getCategoryList() {
		return firstLevelList;
	}

	@Override
	public boolean isSelected(CategoryMenuItem item) {
		if (!item.isSelected()) {
			CategoryMenuItem parent = (CategoryMenuItem) item.getParent();
			while (parent != null) {

				if (parent.isSelected()) {
					return true;
				}

				parent = (CategoryMenuItem) parent.getParent();
			}
			return false;
		} else {
			return item.isSelected();
		}
	}

	@Override
	public void switchState(CategoryMenuItem item) {
		int level = item.getLevel();
		if (!item.isSelected()) {
			if (selectedItem != null) {
				setItemSelected(selectedItem, false);
			}
			categoryView.selectAll(false);
			item.setSelected(true);
			// 存储已选的项
			if (level == 0) {
				firstLevelSelected.add(item);
			} else if (level == 1) {
				secondLevelSelected.add(item);
			} else {
				thirdLevelSelected.add(item);
			}
			// 更新父节点的状态
			updateParentSelection(item, true);
			selectedItem = item;
			categoryView.invalidateData();

			applySelected();
		}
	}

	/**
	 * Clears the node's flag and removes it from its level's list; a level other than 1 or 2 is
	 * removed from the first-level list. It then undoes parent promotion and clears all
	 * descendants. When all three lists end up empty, it turns the view's select-all back on.
	 */
	public void setItemSelected(CategoryMenuItem item, boolean select) {
		int level = item.getLevel();
		item.setSelected(false);
		// 移除已选的项
		if (level == 1) {
			secondLevelSelected.remove(item);
		} else if (level == 2) {
			thirdLevelSelected.remove(item);
		} else {
			firstLevelSelected.remove(item);
		}
		// 更新父节点的状态
		updateParentSelection(item, false);
		// 更新子节点的状态
		setChildrenSelected(item, false);
		if (firstLevelSelected.size() + secondLevelSelected.size()
				+ thirdLevelSelected.size() == 0) {
			categoryView.selectAll(true);
		}
	}

	/**
	 * Recursively sets the flag on every descendant and adds or removes each one in the list for
	 * its level. Only levels 1 and 2 are tracked here.
	 */
	private void setChildrenSelected(CategoryMenuItem item, boolean select) {
		if (item.hasChildren()) {
			for (MenuItem mi : item.getChildren()) {
				CategoryMenuItem menu = (CategoryMenuItem) mi;
				menu.setSelected(select);
				if (!select) {
					int level = menu.getLevel();
					if (level == 1) {
						secondLevelSelected.remove(menu);
					} else if (level == 2) {
						thirdLevelSelected.remove(menu);
					}
				} else {
					int level = menu.getLevel();
					if (level == 1) {
						secondLevelSelected.add(menu);
					} else if (level == 2) {
						thirdLevelSelected.add(menu);
					}
				}
				setChildrenSelected(menu, select);
			}
		}
	}

	/**
	 * 根据子节点的选择状态更新父节点的选择状态
	 * 
	 * @param item
	 * @param choose
	 */
	private void updateParentSelection(CategoryMenuItem item, boolean choose) {
		CategoryMenuItem parentItem = (CategoryMenuItem) item.getParent();
		if (parentItem != null) {
			int parentLevel = parentItem.getLevel();
			// Selecting flags and lists the parent only when every child is flagged, then repeats
			// one level up. For example, picking the last unflagged of three level-2 siblings
			// flags their level-1 parent. If that parent's siblings are all flagged too, the
			// level-0 node is flagged as well.
			if (choose) {
				if (parentItem.isSelected()) {
					return;
				}
				for (MenuItem mi : parentItem.getChildren()) {
					if (!((CategoryMenuItem) mi).isSelected()) {
						return;
					}
				}
				parentItem.setSelected(true);
				if (parentLevel == 0) {
					firstLevelSelected.add(parentItem);
				} else {
					secondLevelSelected.add(parentItem);
				}
				updateParentSelection(parentItem, true);
			} else {
				// Deselecting runs only if the parent counted as selected, by itself or through an
				// ancestor. Its flag is dropped and each other child is flagged and listed in its
				// place. For example, with level-0 A flagged, deselecting its child C flags
				// siblings B and D. The loop stops at the first sibling already flagged, then the
				// same step repeats one level up.
				if (!isSelected(parentItem)) {
					return;
				}
				parentItem.setSelected(false);
				if (parentLevel == 0) {
					firstLevelSelected.remove(parentItem);
				} else if (parentLevel == 1) {
					secondLevelSelected.remove(parentItem);
				}
				for (MenuItem mi : parentItem.getChildren()) {
					CategoryMenuItem m = ((CategoryMenuItem) mi);
					if (m == item) {
						continue;
					}
					if (m.isSelected()) {
						return;
					}
					m.setSelected(true);
					if (parentLevel == 0) {
						secondLevelSelected.add(m);
					} else {
						thirdLevelSelected.add(m);
					}
				}
				updateParentSelection(parentItem, choose);
			}
		}
	}

	@Override
	public List<MenuItem> createMenus() {
		// Returns null before any load and cachedMenus while nothing is dirty.
		if (firstLevelList == null) {
			return null;
		} else if (!dirty) {
			return cachedMenus;
		}
		// Builds a fresh tree. Top nodes get only their data. Second-level and third-level nodes
		// get their list position, their parent and a checkable flag. A node without a sub-list
		// gets no children set. Rebuilding creates new nodes, so every selection flag starts
		// false.
		dirty = false;
		List<MenuItem> menus = new ArrayList<MenuItem>(firstLevelList.size());
		for (GoodsCategoryBean.FirstLevel firstLevel : firstLevelList) {
			if (firstLevel == null) {
				continue; // 忽略NULL
			}
			CategoryMenuItem primary = new CategoryMenuItem();
			primary.setData(firstLevel);
			List<GoodsCategoryBean.SecondLevel> secondLevelList = firstLevel.getSecondLevelList();
			menus.add(primary);
			if (secondLevelList == null || secondLevelList.size() == 0) {
				continue; // 进入下一个循环
			}
			List<MenuItem> tempSecondLevellist = new ArrayList<MenuItem>(secondLevelList.size());
			for (int i = 0; i < secondLevelList.size(); i++) {
				GoodsCategoryBean.SecondLevel secondLevel = secondLevelList.get(i);
				CategoryMenuItem mItem = new CategoryMenuItem();
				mItem.setPosition(i);
				mItem.setData(secondLevel);
				mItem.setParent(primary);
				mItem.setCheckable(true);
				tempSecondLevellist.add(mItem);
				List<GoodsCategoryBean.ThirdLevel> thirdLevelList = secondLevel.getThirdLevelList();
				if (thirdLevelList == null || thirdLevelList.size() == 0) {
					continue; // 进入下一个循环
				}
				List<MenuItem> tempThirdLevellist = new ArrayList<MenuItem>(thirdLevelList.size());
				for (int j = 0; j < thirdLevelList.size(); j++) {
					GoodsCategoryBean.ThirdLevel threeLevel = thirdLevelList.get(j);
					CategoryMenuItem child = new CategoryMenuItem();
					child.setPosition(j);
					child.setData(threeLevel);
					child.setParent(mItem);
					tempThirdLevellist.add(child);
					child.setCheckable(true);
				}
				mItem.setChildren(tempThirdLevellist);
			}
			primary.setChildren(tempSecondLevellist);
		}
		cachedMenus = menus;
		return menus;
	}

	@Override
	public void reset() {
		// Empties the three lists and marks dirty, so the next createMenus builds unflagged nodes.
		// It then restores the view's select-all state and redraws.
		dirty = true;
		firstLevelSelected = new ArrayList<MenuItem>();
		secondLevelSelected = new ArrayList<MenuItem>();
		thirdLevelSelected = new ArrayList<MenuItem>();
		categoryView.selectAll(true);
		categoryView.invalidateData();
	}

	@Override
	public void applySelected() {
		Logger.debug(TAG, "------apply selected------");
		if (selectListener != null) {
			if (firstLevelSelected.size() + secondLevelSelected.size()
					+ thirdLevelSelected.size() == 0) {
				selectListener.onSelect(
						"{ \"CategoryInfo\": [{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\" }]}");
				return;
			}
			// Writes one entry per listed node, with "0" for the levels below it. A node whose
			// parent or grandparent is flagged is skipped, because that ancestor's entry covers
			// it. For example, first-level id 3 alone gives
			// {"FirstCategoryId":"3","SecondCategoryId":"0","ThirdCategoryId":"0" } inside the
			// array.
			StringBuilder response = new StringBuilder();
			response.append("{ \"CategoryInfo\": [");
			// 构造大类数据
			for (MenuItem menu : firstLevelSelected) {
				GoodsCategoryBean.FirstLevel first = (GoodsCategoryBean.FirstLevel) menu.getData();
				response.append(String.format(
						"{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }",
						first.getFirstLevelId(), "0", "0"));
				response.append(",");
			}
			for (MenuItem menu : secondLevelSelected) {
				CategoryMenuItem parent = (CategoryMenuItem) menu.getParent();
				if (parent == null || parent.isSelected()) {
					continue;
				}
				GoodsCategoryBean.FirstLevel first = (GoodsCategoryBean.FirstLevel) parent.getData();
				GoodsCategoryBean.SecondLevel second = (GoodsCategoryBean.SecondLevel) menu.getData();
				response.append(String.format(
						"{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }",
						first.getFirstLevelId(), second.getSecondLevelId(), "0"));
				response.append(",");
			}
			for (MenuItem menu : thirdLevelSelected) {
				CategoryMenuItem parent = (CategoryMenuItem) menu.getParent();
				CategoryMenuItem grand = (CategoryMenuItem) parent.getParent();
				if (grand == null || grand.isSelected()) {
					continue;
				}
				if (parent == null || parent.isSelected()) {
					continue;
				}
				GoodsCategoryBean.FirstLevel first = (GoodsCategoryBean.FirstLevel) grand.getData();
				GoodsCategoryBean.SecondLevel second = (GoodsCategoryBean.SecondLevel) parent.getData();
				GoodsCategoryBean.ThirdLevel three = (GoodsCategoryBean.ThirdLevel) menu.getData();
				response.append(String.format(
						"{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }",
						first.getFirstLevelId(), second.getSecondLevelId(), three.getThirdLevelId()));
				response.append(",");
			}
			// Removes the comma written after the last entry before closing the array.
			response.deleteCharAt(response.length() - 1);
			response.append("]}");
			Logger.debug(TAG, response.toString());
			selectListener.onSelect(response.toString());
		}
	}
}
