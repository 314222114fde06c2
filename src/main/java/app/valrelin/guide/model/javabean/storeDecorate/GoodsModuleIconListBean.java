/*
 * Holds the icons offered for a goods module. Each GoodsModuleIconBean carries unselected and
 * selected image URLs, a name, and an iconType that getIconType parses to int. GoodsModuleIconBean
 * is a non-static inner class, so each icon needs an enclosing GoodsModuleIconListBean. createTest
 * builds its five icons from this instance and stores them in this same list.
 */
package app.valrelin.guide.model.javabean.storeDecorate;

import com.u1city.androidframe.common.number.NumberParser;

import java.util.ArrayList;

public class GoodsModuleIconListBean {
	/**
	 * Declared as ArrayList, so the getter and setter take that concrete type rather than List.
	 */
	private ArrayList<GoodsModuleIconBean> modularIconList;

	public ArrayList<GoodsModuleIconBean> getModularIconList() {
		return modularIconList;
	}

	/**
	 * Inner class; from outside it is created as outer.new GoodsModuleIconBean().
	 */
	public class GoodsModuleIconBean{

		private String unSelectedIconUrl;
		private String selectedIconUrl;
		private String iconName;
		private String iconType;

		public String getUnSelectedIconUrl() {
			return unSelectedIconUrl;
		}

		public void setUnSelectedIconUrl(String unSelectedIconUrl) {
			this.unSelectedIconUrl = unSelectedIconUrl;
		}

		public String getSelectedIconUrl() {
			return selectedIconUrl;
		}

		public void setSelectedIconUrl(String selectedIconUrl) {
			this.selectedIconUrl = selectedIconUrl;
		}

		public String getIconName() {
			return iconName;
		}

		public void setIconName(String iconName) {
			this.iconName = iconName;
		}

		/**
		 * Parses the stored type string to int on each call.
		 */
		public int getIconType() {
			return NumberParser.parseInt(iconType);
		}

		public void setIconType(String iconType) {
			this.iconType = iconType;
		}
	}


	public void setModularIconList(ArrayList<GoodsModuleIconBean> modularIconList) {
		this.modularIconList = modularIconList;
	}

	public GoodsModuleIconListBean createTest() {
		// Replaces any existing list, so icons set earlier are dropped.
		modularIconList = new ArrayList<>();
		GoodsModuleIconBean localItems;
		// Builds five icons that share the same two URLs and empty names. i from 0 to 3 gets
		// iconType "1" to "4", and i = 4 gets "0".
		for(int i = 0;i < 5;i ++){
			// Created inside this instance, so each icon's enclosing object is the bean being
			// filled.
			localItems = new GoodsModuleIconBean();
			localItems.setUnSelectedIconUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1523168173974&di=a2cb8041f42a5cfa721d7f3776dc43fb&imgtype=0&src=http%3A%2F%2Fpic.58pic.com%2F58pic%2F14%2F62%2F28%2F25758PICrXn_1024.jpg");
			localItems.setSelectedIconUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1523168138430&di=f58ca04036b8fc55a666e8629ff81723&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F018ac455ba317d32f87528a1dbc0e5.jpg");
			switch (i) {
				case 0:
				localItems.setIconName("");
				localItems.setIconType("1");
				break;
				case 1:
				localItems.setIconName("");
				localItems.setIconType("2");
				break;
				case 2:
				localItems.setIconName("");
				localItems.setIconType("3");
				break;
				case 3:
				localItems.setIconName("");
				localItems.setIconType("4");
				break;
				case 4:
				localItems.setIconName("");
				localItems.setIconType("0");
				break;
				default:
				localItems.setIconName("");
				localItems.setIconType("0");
				break;
			}
			modularIconList.add(localItems);
		}
		// Returns this for chaining, e.g. new
		// GoodsModuleIconListBean().createTest().getModularIconList().
		return  this;
	}
}
