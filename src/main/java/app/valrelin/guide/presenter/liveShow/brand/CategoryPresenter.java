/*
 * Contract for a category-picker presenter over items of type M. It loads the category tree,
 * builds menu nodes, answers and toggles selection, and reports the applied selection as a string
 * to an OnCategorySelectListener. The view and the listener are supplied through the two setters.
 */
package app.valrelin.guide.presenter.liveShow.brand;

import android.app.Activity;

import app.valrelin.a15852.view.liveShow.addcommodity.brand.CategoryView;

import com.u1city.androidframe.customView.MenuItem;

import java.util.List;

public interface CategoryPresenter<M> {

	void requestCategoryList(Activity activity, int categoryType);

	/**
	 * 获得类别数据
	 * 
	 * @return
	 */
	List<M> getCategoryList();

	/**
	 * 判断类别是否选中
	 * 
	 * @param item
	 * @return
	 */
	boolean isSelected(CategoryMenuItem item);

	/**
	 * 切换选择状态
	 * 
	 * @param item
	 */
	void switchState(CategoryMenuItem item);

	/**
	 * 按父节点的层级构造MenuItem列表
	 * 
	 * @return
	 */
	List<MenuItem> createMenus();

	/**
	 * 重置选项为全品牌
	 */
	void reset();

	/**
	 * 应用当前选择的数据
	 */
	void applySelected();

	void setCategoryView(CategoryView categoryView);

	void setOnCategorySelectListener(OnCategorySelectListener l);

	interface OnCategorySelectListener {

		void onSelect(String categorys);
	}
}
