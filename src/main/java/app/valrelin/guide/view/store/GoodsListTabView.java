/*
 * Builds the sort tabs of a goods list on a TabLayout and reports each choice to a TabViewEvent.
 * Tabs are added as default, sales, a custom price view with a direction arrow and, when guide
 * info enables brands, brand. Selections map to order codes 0, 2 and 1, while the brand tab calls
 * selectedBrand instead. orderType, orderTypeIndex and ascending persist between selections, and
 * every order change sends both selectedType and keySelectType with the JSON from getOrderJson.
 */
package app.valrelin.guide.view.store;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.module.common.Logger;

public class GoodsListTabView {
    private static final String TAG = "GoodsListTabView";

    /**
     * Only indexes 0, 1, 3 and 4 are used; tab positions in the listener follow the order tabs are
     * added, not this array.
     */
    private String[] tabTitles = {"默认", "销量", "喜欢", "价格", "品牌"};
    private Context context;
    private TabLayout tabLayout;
    private int orderType = 0;
    private int orderTypeIndex = 0;
    /**
     * Starts false, so the first price selection reports index 0 with the falling arrow.
     */
    private boolean ascending;
    private TabViewEvent tabViewEvent;

    public GoodsListTabView(Context context, TabLayout tabLayout, TabViewEvent tabViewEvent) {
        this.context = context;
        this.tabLayout = tabLayout;
        this.tabViewEvent = tabViewEvent;
        setupTabs();
    }

    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setCustomView(createPriceSortView(false, false, null, Color.parseColor("#666666"))));
        // The brand tab exists only when guide info is present and enables brands, so position 3
        // may be absent.
        if(AppSettings.getGuideInfo()!=null&&AppSettings.getGuideInfo().isOpenBrand())tabLayout.addTab(tabLayout.newTab().setText(tabTitles[4]));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.debug(TAG, "onTabSelected-->" + tab.getPosition());
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Logger.debug(TAG, "onTabSelected onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Logger.debug(TAG, "onTabSelected onTabReselected");
                int position = tab.getPosition();
                // Reselecting price flips the direction and redraws the arrow; createPriceSortView
                // then reports type 1 with index 1 for ascending or 0 for descending.
                if (position == 2) {
                    Logger.debug(TAG, "onTabSelected-4->" + ascending);
                    ascending = !ascending;
                    createPriceSortView(true, ascending, tab, Color.parseColor("#f25d56"));
                } else if (position == 3) {
                    tabViewEvent.selectedBrand();
                }
            }
        });

    }


    private void selectTab(TabLayout.Tab tab) {
        if (tab != null) {
            Logger.debug(TAG, "SelectPosition-3-->" + orderTypeIndex + ";tab=" + tab.getPosition());
            // Default reports type 0, sales 2 and price 1, each keeping the previous
            // orderTypeIndex. Price then gets a second report from createPriceSortView carrying
            // the current direction's index.
            switch (tab.getPosition()) {
                case 0://默认
                    updateOrder(0, orderTypeIndex, true);
                    break;
                case 1://销量
                    updateOrder(2, orderTypeIndex, true);
                    break;
                case 2://价格
                    updateOrder(1, orderTypeIndex, true);
                    break;
                case 3://品牌
                    tabViewEvent.selectedBrand();
                    break;
            }

            // The selected price tab is redrawn in the active colour. Any other selection resets
            // the price tab to grey without reporting an order, because canUpOrDown is false.
            if (tab.getPosition() == 2) {
                createPriceSortView(true, ascending, tab, Color.parseColor("#f25d56"));
            } else {
                createPriceSortView(false, false, tabLayout.getTabAt(2), Color.parseColor("#666666"));
            }
        }
    }

    /**
     * 创建价序view
     */
    private View createPriceSortView(boolean canUpOrDown, boolean ascending, TabLayout.Tab tab, int color) {
        View priceSortView;
        // With no tab it inflates a new view for tab creation; otherwise it updates the tab's
        // existing custom view in place.
        if (tab == null) {
            priceSortView = LayoutInflater.from(context).inflate(R.layout.tab_goods_second, null);
        } else {
            priceSortView = tab.getCustomView();
        }
        // 获取价序容器里按钮
        TextView priceSortBtn = (TextView) priceSortView.findViewById(R.id.head_search_price_sort_btn);
        ImageView priceSortIV = (ImageView) priceSortView.findViewById(R.id.head_search_price_sort_drawable_iv);
        priceSortBtn.setText(tabTitles[3]);
        priceSortBtn.setTextColor(color);
        // An order is reported only when redrawing an existing tab with canUpOrDown set; the arrow
        // image is set either way.
        if (ascending) {//升序
            if (canUpOrDown && tab != null) {
                updateOrder(1, 1, true);
            }
            priceSortIV.setImageResource(R.drawable.btn_ascending);
        } else {//降序
            if (canUpOrDown && tab != null) {
                updateOrder(1, 0, true);
            }
            priceSortIV.setImageResource(R.drawable.btn_falling);
        }
        return priceSortView;
    }

    /**
     * Stores the order before notifying, so getOrderJson called inside keySelectType already
     * reflects the new values.
     */
    private void updateOrder(int type, int index, boolean b) {
        orderType = type;
        orderTypeIndex = index;
        tabViewEvent.selectedType(type, index);
        tabViewEvent.keySelectType(getOrderJson());
    }

    /**
     * 排序tab事件回调接口
     */
    public interface TabViewEvent {
        /**
         * 品牌item点击事件
         */
        void selectedBrand();

        /**
         * 正常排序
         */
        void selectedType(int orderType, int orderTypeIndex);

        //搜索----返回手动选择的排序方式
        void keySelectType(String jsonOrderType);
    }

    /**
     * Builds the JSON by hand with both values as quoted strings: type 1 and index 0 give
     * {"OrderTypeInfo":[{"OrderType":"1","OrderTypeIndex":"0"}]}.
     */
    public String getOrderJson() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"OrderTypeInfo\":[{\"OrderType\":\"" +
                orderType +
                "\"," +
                "\"OrderTypeIndex\":\"" +
                orderTypeIndex +
                "\"}]}");

        Logger.debug(TAG, "JsonOrderType stringBuffer=" + stringBuffer.toString());
        return stringBuffer.toString();
    }
}
