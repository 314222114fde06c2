/*
 * Builds a brand-filter panel inside a given container: a grid of brands with check marks plus
 * "view all", reset and confirm controls. setData loads the brands; when there are more than 20,
 * the full list is kept in allGoods and only the first 20 go to displayedGoods, and LvListener
 * appends further slices from allGoods each time the grid is scrolled to its end. SpinnerAdapter
 * renders displayedGoods, item clicks toggle each bean's checked flag, and resetPending records
 * whether the panel is in its no-selection state. The "view all" and confirm controls call the
 * caller's AllBrandGoods.rightEnter.
 */
package app.valrelin.guide.view.store;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.guide.model.javabean.store.GoodsAllBrandBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌更多视图
 */
public class GoodsSecondDrawerLayoutView {

    private static final String TAG = "GoodsSecondDrawerLayoutView";
    /**
     * Filled only when setData receives more than 20 entries; otherwise it stays empty, which
     * leaves maxPage at 0 and disables paging.
     */
    private List<GoodsAllBrandBean> allGoods;
    /**
     * The list the adapter shows; it starts with the first page and grows as LvListener appends
     * slices.
     */
    private List<GoodsAllBrandBean> displayedGoods;
    private Context context;
    private final LayoutInflater inflater;
    private AllBrandGoods listener;
    private SpinnerAdapter adapter;
    private GridView gridView;
    /**
     * True until the user toggles a brand; refreshFilter sets it back to true.
     */
    private boolean resetPending = true;
    private int pageSize = 20;
    /**
     * Number of full pages in allGoods, e.g. 45 entries give 45 / 20 = 2.
     */
    private int maxPage;

    /**
     * One handler serves the panel buttons and every grid item; each item view carries its bean
     * under tag_position.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.activity_goods_second_right_all_rl://查看所有品牌
                    // "View all" unchecks every displayed brand before calling rightEnter, so the
                    // caller is notified with no selection left.
                    refreshFilter(true);
                    listener.rightEnter();
                    break;
                case R.id.goods_second_reset_bt://重置
                    refreshFilter(true);
                    break;
                case R.id.goods_second_ok_bt://确定
                    Logger.debug(TAG, "onTabSelect&position-2-->");
                    // Confirm keeps the current selection and only notifies the listener.
                    listener.rightEnter();
                    break;
                case R.id.item_child_layout_rl://品牌
                    onBrandItemClick(view);
                    break;
            }
        }
    };

    public GoodsSecondDrawerLayoutView(Context context, RelativeLayout drawerLayout, AllBrandGoods listener) {
        this.context = context;
        this.listener = listener;
        allGoods = new ArrayList<>();
        displayedGoods = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        initView(drawerLayout);
    }


    private void initView(RelativeLayout drawerLayout) {
        // Inflated without a parent and attached to the container by the addView call at the end
        // of initView.
        View goodsView = inflater.inflate(R.layout.goods_gridview_drawerlayout, null);
        goodsView.findViewById(R.id.activity_goods_second_right_all_rl).setOnClickListener(clickListener);
        Button mResetBt = (Button) goodsView.findViewById(R.id.goods_second_reset_bt);
        mResetBt.setOnClickListener(clickListener);
        Button mOkBt = (Button) goodsView.findViewById(R.id.goods_second_ok_bt);
        mOkBt.setOnClickListener(clickListener);
        gridView = (GridView) goodsView.findViewById(R.id.activity_goods_second_right_gv);
        gridView.setOnScrollListener(new LvListener());
        adapter = new SpinnerAdapter();
        gridView.setAdapter(adapter);

        drawerLayout.addView(goodsView);
    }

    /**
     * A null list is ignored and the previous contents stay. Example: 45 entries put all 45 in
     * allGoods and entries 0 to 19 in displayedGoods, with maxPage 2; 12 entries go only to
     * displayedGoods.
     */
    public void setData(List<GoodsAllBrandBean> data) {
        Logger.debug("setData", "onReceiveBroadCast-----------lv---------->;size=" + (data != null ? data.size() : 0));
        //初始化商品数据
        if (data != null) {
            if (allGoods.size() > 0) {
                allGoods.clear();
            }
            if (displayedGoods.size() > 0) {
                displayedGoods.clear();
            }
            // The first page is fixed at 20 entries, the same value pageSize starts with, so the
            // paging arithmetic assumes both match.
            if (data.size() > 20) {
                allGoods.addAll(data);
                displayedGoods.addAll(data.subList(0, 20));
            } else {
                displayedGoods.addAll(data);
            }
            maxPage = allGoods.size() / pageSize;
            adapter.notifyDataSetChanged();
        }
    }

    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    public class SpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return displayedGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return displayedGoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsAllBrandBean spinnerItem = (GoodsAllBrandBean) getItem(position);
            // Rows are inflated only when the grid offers no recycled view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_drawer_layout, null);
            }
            TextView textView = (TextView) ViewHolder.get(convertView, R.id.item_goods_drawer_layout_tv);
            ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.item_goods_drawer_layout_iv);
            ImageView rightImage = (ImageView) ViewHolder.get(convertView, R.id.item_goods_drawer_layout_select_iv);
            ImageLoader.getInstance().displayImage(spinnerItem.getBrandLogo(), R.drawable.list_loading_goods2, imageView);
            View itemChild = ViewHolder.get(convertView, R.id.item_child_layout_rl);
            textView.setText(spinnerItem.getBrandName());
            // Both branches set the check mark, border and text colour, because a recycled row
            // still shows the previous item's state.
            if (spinnerItem.isChecked()) {
                rightImage.setVisibility(View.VISIBLE);
                ViewStyler.getInstance().applyMainBorder(imageView);
                textView.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                rightImage.setVisibility(View.GONE);
                ViewStyler.getInstance().applyGrayBorder(imageView);
                textView.setTextColor(context.getResources().getColor(R.color.ordinary_text_color));
            }
            // The bean itself is stored on the row, so onBrandItemClick finds the item without a
            // position lookup.
            itemChild.setTag(R.id.tag_position, spinnerItem);
            itemChild.setOnClickListener(clickListener);
            return convertView;
        }
    }

    public class LvListener implements AbsListView.OnScrollListener {
        int currentPage;
        int nextPage;
        /**
         * Cleared when a slice is requested and set again in the handler callback, so the repeated
         * onScroll calls in between do not request the same slice twice.
         */
        boolean finishLoad = true;

        com.u1city.androidframe.common.handler.CallbackHandler handle = new com.u1city.androidframe.common.handler.CallbackHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Appends the requested slice and refreshes the grid; only then is another load
                // allowed.
                displayedGoods.addAll((List<GoodsAllBrandBean>) msg.obj);
                adapter.notifyDataSetChanged();
                Logger.error("MainActivity", "onReceiveBroadCast startPosition--handle--->");
                finishLoad = true;
                return false;
            }
        });

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // 判断是否滚动到底部
            if (gridView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                // Pages already shown, rounded up: 40 shown gives 2, 45 shown gives 3.
                currentPage = totalItemCount % pageSize == 0 ? totalItemCount / pageSize : ((totalItemCount / pageSize) + 1);
                nextPage = currentPage + 1;
                // Entries left over after the full pages, e.g. 45 - 2 * 20 = 5.
                int lastIndex = allGoods.size() - (maxPage) * pageSize;
                int lastPage = getLastPage(lastIndex);
                Logger.debug("MainActivity", "onReceiveBroadCast maxPage1----->" + maxPage + ";lastPage=" + lastPage + ";lastIndex=" + lastIndex + ";nextPage=" + nextPage + ";finishLoad=" + finishLoad + ";size=" + allGoods.size() + ";maxpage=" + maxPage);

                // With 45 entries lastPage is 3: at 20 shown nextPage 2 loads 20 entries, at 40
                // shown nextPage 3 loads the remaining 5, at 45 shown nextPage 4 stops.
                if (nextPage <= lastPage && finishLoad) {
                    finishLoad = false;

                    int loadSize = pageSize;
                    // Only the final partial page is shorter than pageSize; with an exact multiple
                    // such as 40, lastIndex is 0 and every page loads 20.
                    if (nextPage == lastPage && lastIndex > 0) {
                        loadSize = lastIndex;
                    }
                    Logger.error("MainActivity", "onReceiveBroadCast maxPage2----->" + maxPage + ";lastPage=" + lastPage + ";lastIndex=" + lastIndex);
                    List<GoodsAllBrandBean> lsidtemp = getData(totalItemCount, loadSize);
                    handle.sendMessage(handle.obtainMessage(123, lsidtemp));
                }
            }
        }

        private int getLastPage(int lastIndex) {
            // A remainder adds one partial page after the full ones.
            return lastIndex > 0 ? (maxPage + 1) : maxPage;
        }

        /**
         * Returns a subList view over allGoods from startPosition for pageSize entries; when
         * allGoods is empty it returns allGoods itself.
         */
        public List<GoodsAllBrandBean> getData(int startPosition, int pageSize) {
            List<GoodsAllBrandBean> backList = null;
            Logger.error("MainActivity", "onReceiveBroadCast startPosition----->" + startPosition + ";pageSize=" + pageSize);
            if (allGoods == null || allGoods.size() == 0) {
                return allGoods;
            }
            backList = allGoods.subList(startPosition, startPosition + pageSize);
            return backList;
        }
    }

    /**
     * Toggles the clicked brand, then checks whether any displayed brand is still selected.
     */
    private void onBrandItemClick(View view) {
        GoodsAllBrandBean item = (GoodsAllBrandBean) view.getTag(R.id.tag_position);
        item.toggle();

        int count = adapter.getCount();
        boolean all = true;
        for (int i = 0; i < count; i++) {
            GoodsAllBrandBean spinnerItem = (GoodsAllBrandBean) adapter.getItem(i);
            // Stays true only while every displayed item is unchecked.
            all = !spinnerItem.isChecked() && all;
        }

        if (isResetPending()) { // 用户主动操作品牌
            setResetPending(false);
        }

        // Deselecting the last brand puts the panel back into its reset state without touching any
        // flags.
        if (all) { // 未选中任何品牌时，恢复全部状态
            refreshFilter(false);
        }

        adapter.notifyDataSetChanged();
    }

    public boolean isResetPending() {
        return resetPending;
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    /**
     * Always marks the panel as reset; with isReset true it also unchecks every displayed brand.
     */
    public void refreshFilter(boolean isReset) {
        resetPending = true;
        if (isReset) {
            for (int i = 0, size = adapter.getCount(); i < size; i++) {
                GoodsAllBrandBean spinnerItem = (GoodsAllBrandBean) adapter.getItem(i);
                spinnerItem.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 接口回调
     */
    public interface AllBrandGoods {

        void rightEnter();
    }

}
