/*
 * Drives a ListView of first-level goods categories as a single-choice list. The inner adapter
 * keeps the selected position and redraws rows so that only that row gets the highlighted style.
 * Each tap or reset updates that selection and then passes the position to the listener registered
 * through setLeftItemListener. That listener has to be set before the first tap or resetSelection
 * call, because both call it directly.
 */
package app.valrelin.guide.view.store;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;

import app.valrelin.guide.center.ViewStyler;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.U1CityAdapter;

import java.util.List;

/**
 * desc : 商品列表 左侧分类列表控制器
 */
public class GoodsLeftIndicator {


    private Context context;
    /**
     * Built and attached to the list in the constructor; as an inner class it borrows the outer
     * context for inflating rows and resolving colors.
     */
    private final LeftAdapter adapter;
    private ListView listView;

    public GoodsLeftIndicator(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.adapter = new LeftAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Replaces the rows and pulls the selection back to 0 when the old index would point past the
     * new end, e.g. selected 5 with 3 categories becomes 0; the listener is not told about this
     * change.
     */
    public void setCategories(List<GoodsCategoryBean.FirstLevel> categories) {
        adapter.setData(categories);
        if (adapter.getSelectedItem() >= categories.size()) {
            adapter.setSelectedItem(0);
        }
    }

    public LeftAdapter getAdapter() {
        return adapter;
    }

    /**
     * Selects the first row, reports position 0 to the listener as if it had been tapped, and
     * scrolls the list back to the top.
     */
    public void resetSelection() {
        adapter.setSelectedItem(0);
        leftItemListener.onLeftItemClick(0);
        listView.setSelection(0);
    }

    private LeftItemListener leftItemListener;

    /**
     * The tapped row becomes the selected item, which redraws the list, before the listener hears
     * the position.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.setSelectedItem(position);
            leftItemListener.onLeftItemClick(position);
        }
    };

    private int getColor(int color) {
        return context.getResources().getColor(color);
    }

    public void setLeftItemListener(LeftItemListener leftItemListener) {
        this.leftItemListener = leftItemListener;
    }

    public interface LeftItemListener {
        void onLeftItemClick(int position);
    }

    public class LeftAdapter extends U1CityAdapter {

        private LayoutInflater inflater;
        /**
         * Starts at 0 and is only checked against the data size inside setCategories.
         */
        private int selectedItem;

        public void setSelectedItem(int selectedItem) {
            this.selectedItem = selectedItem;
            // Redraws every visible row so that the old highlight is cleared and the new one
            // drawn.
            notifyDataSetChanged();
        }

        public int getSelectedItem() {
            return selectedItem;
        }

        public LeftAdapter() {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows must hold GoodsCategoryBean.FirstLevel objects, or this cast throws.
            GoodsCategoryBean.FirstLevel bean = (GoodsCategoryBean.FirstLevel)getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_left, null);
            }
            TextView itemGoodsLeftTitleTv = (TextView) ViewHolder.get(convertView, R.id.item_goods_left_title_tv);
            View itemGoodsLeftLl = ViewHolder.get(convertView, R.id.item_goods_left_title_ll);
            itemGoodsLeftTitleTv.setTag(position);
            StringUtils2.setText(itemGoodsLeftTitleTv, bean.getFirstLevelName());
            // Recycled rows keep the look of whatever position they showed last, so both branches
            // set the text color and the background every time.
            if (selectedItem == position) {
                itemGoodsLeftTitleTv.setTextColor(getColor(R.color.white));
                int strokeColor = Color.parseColor("#f25d56");
                ViewStyler.getInstance().applySwappedRadiusFill(itemGoodsLeftLl, strokeColor, 100);
            } else {
                itemGoodsLeftTitleTv.setTextColor(getColor(R.color.dark_text_color));
                itemGoodsLeftLl.setBackgroundColor(getColor(R.color.background_color));
            }
            return convertView;
        }
    }

}
