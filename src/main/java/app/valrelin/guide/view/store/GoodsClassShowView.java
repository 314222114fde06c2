/*
 * Builds two side-by-side lists in code from a GoodsCategoryBean, with width weights 1 and 2. The
 * left adapter shows an all row followed by the first levels. Picking a first level stores
 * firstPosition and flattens that level's second and third levels into RightItem rows for the
 * right adapter. onRightItemClick turns taps on the right into callbacks or into a
 * GoodsMessageEvent. firstPosition is the shared state that both adapters read, for highlighting
 * and to decide whether the right list has any rows.
 */
package app.valrelin.guide.view.store;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods category tree in two columns. Left: "all categories" and the first levels. Right, for
 * the chosen first level: "all of it", then each second level followed by its third levels.
 * A choice is told to the GoodsAllCategoryEvent:
 * toAllCategory(0); toCurrentCategory(first level position); itemEvent(event, first level
 * position), where the event's level tag is CLASS_TWO_LEVEL_ITEM with the second level position,
 * or 3 with the third level itself.
 */
public class GoodsClassShowView extends LinearLayout {
    /**
     * Level tag for third-level events, used beside the second-level constant that
     * GoodsMessageEvent provides.
     */
    private static final int LEVEL_THREE_ITEM = 3;

    /**
     * May be null, in which case getFirstLevels yields an empty list.
     */
    private GoodsCategoryBean data;
    private final GoodsAllCategoryEvent categoryEvent;
    /** Chosen first level, -1 for "all categories". */
    private int firstPosition = -1;
    private final LeftAdapter leftAdapter = new LeftAdapter();
    private final RightAdapter rightAdapter = new RightAdapter();
    private final ListView rightListView;

    public interface GoodsAllCategoryEvent {
        void itemEvent(GoodsMessageEvent event, int position);

        void toCurrentCategory(int position);

        void toAllCategory(int position);
    }

    public GoodsClassShowView(Context context, GoodsAllCategoryEvent categoryEvent) {
        super(context);
        this.categoryEvent = categoryEvent;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);

        ListView leftListView = new ListView(context);
        leftListView.setBackgroundColor(getResources().getColor(R.color.store_category_left_bg));
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the all-categories row. The right list empties because its count is 0
                // while firstPosition is -1, and the callback receives 0.
                if (position == 0) {
                    firstPosition = -1;
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    GoodsClassShowView.this.categoryEvent.toAllCategory(0);
                } else {
                    // Left rows are shifted by one because of the all row, so row 3 picks first
                    // level index 2. The right rows are then rebuilt for that level and scrolled
                    // back to the top.
                    firstPosition = position - 1;
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.setFirstLevel(getFirstLevels().get(firstPosition));
                    rightListView.setSelection(0);
                }
            }
        });
        // Zero widths with weights 1 and 2 give the left list a third of the width and the right
        // list two thirds.
        addView(leftListView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        rightListView = new ListView(context);
        rightListView.setAdapter(rightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRightItemClick(rightAdapter.getItem(position));
            }
        });
        addView(rightListView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
    }

    /**
     * Keeps the current first level when the new data still has that index, and otherwise falls
     * back to all. For example, firstPosition 4 with only 3 first levels resets to -1. Only the
     * index is checked, not whether it is the same category.
     */
    public void setData(GoodsCategoryBean data) {
        this.data = data;
        if (firstPosition >= getFirstLevels().size()) {
            firstPosition = -1;
        }
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setFirstLevel(firstPosition >= 0 ? getFirstLevels().get(firstPosition) : null);
    }

    /**
     * Never returns null, so callers can size and loop over the result without checks. The
     * fallback is a fresh list each call, so anything added to it is not kept.
     */
    private List<GoodsCategoryBean.FirstLevel> getFirstLevels() {
        if (data == null || data.getFirstLevelList() == null) {
            return new ArrayList<>();
        }
        return data.getFirstLevelList();
    }

    /**
     * A row without a second level is the all-of row and reports only the first level position.
     * Any other row builds an event with the first and second level ids and the second level's
     * index. A third-level row also adds its id and the third level object.
     */
    private void onRightItemClick(RightItem item) {
        if (item.second == null) {
            categoryEvent.toCurrentCategory(firstPosition);
            return;
        }
        GoodsCategoryBean.FirstLevel firstLevel = getFirstLevels().get(firstPosition);
        GoodsMessageEvent event = new GoodsMessageEvent();
        event.setFirstLevelId(firstLevel.getFirstLevelId());
        event.setSecondLevelId(item.second.getSecondLevelId());
        event.setPosition(item.secondPosition);
        if (item.third == null) {
            event.setLevelTag(GoodsMessageEvent.CLASS_TWO_LEVEL_ITEM);
        } else {
            // A third level with no second-level ids is given its parent's second level id before
            // being put in the event. This changes that bean inside the tree itself.
            if (item.third.getSecondLevelIds() == null || item.third.getSecondLevelIds().length() == 0) {
                item.third.setSecondLevelIds(item.second.getSecondLevelId());
            }
            event.setLevelTag(LEVEL_THREE_ITEM);
            event.setThreeLevel(true);
            event.setThreeLevelId(item.third.getThirdLevelId());
            event.setThreeLevelList(item.third);
        }
        categoryEvent.itemEvent(event, firstPosition);
    }

    private TextView createItemView(Context context) {
        TextView textView = new TextView(context);
        // Converts 12dp to pixels for the screen density, so at density 3 the padding is 36 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * One right-hand row. If second is null, it is the all-of row. If only third is null, it is a
     * second-level row. If both are set, it is a third-level row together with its parent second
     * level.
     */
    private static class RightItem {
        GoodsCategoryBean.SecondLevel second;
        int secondPosition;
        GoodsCategoryBean.ThirdLevel third;
    }

    private class LeftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One more than the number of first levels, to make room for the leading all row.
            return getFirstLevels().size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : getFirstLevels().get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView == null ? createItemView(parent.getContext()) : (TextView) convertView;
            // A firstPosition of -1 highlights row 0, which is the all row.
            boolean selected = position == firstPosition + 1;
            textView.setText(position == 0 ? getResources().getString(R.string.store_category_all)
                    : getFirstLevels().get(position - 1).getFirstLevelName());
            textView.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
            textView.setTextColor(getResources().getColor(selected ? R.color.store_category_selected : R.color.store_text_main));
            return textView;
        }
    }

    private class RightAdapter extends BaseAdapter {
        private final List<RightItem> items = new ArrayList<>();

        /**
         * Builds rows in this order: one all-of row, then each second level followed by its third
         * levels. For example, second level A with thirds a1 and a2, followed by B, gives the rows
         * all, A, a1, a2, B. Null lists add no rows.
         */
        void setFirstLevel(GoodsCategoryBean.FirstLevel firstLevel) {
            items.clear();
            if (firstLevel != null) {
                items.add(new RightItem());
                List<GoodsCategoryBean.SecondLevel> seconds = firstLevel.getSecondLevelList();
                for (int i = 0; seconds != null && i < seconds.size(); i++) {
                    RightItem secondItem = new RightItem();
                    secondItem.second = seconds.get(i);
                    secondItem.secondPosition = i;
                    items.add(secondItem);
                    List<GoodsCategoryBean.ThirdLevel> thirds = seconds.get(i).getThirdLevelList();
                    for (int j = 0; thirds != null && j < thirds.size(); j++) {
                        RightItem thirdItem = new RightItem();
                        thirdItem.second = seconds.get(i);
                        thirdItem.secondPosition = i;
                        thirdItem.third = thirds.get(j);
                        items.add(thirdItem);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Shows no rows while all is chosen, even though items may still hold the rows of an
            // earlier first level.
            return firstPosition < 0 ? 0 : items.size();
        }

        @Override
        public RightItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView == null ? createItemView(parent.getContext()) : (TextView) convertView;
            RightItem item = items.get(position);
            // A reused view may have been an indented third-level row, so the base padding is read
            // from the top, where only the left side is ever tripled.
            int padding = textView.getPaddingTop();
            if (item.second == null) {
                String name = getFirstLevels().get(firstPosition).getFirstLevelName();
                textView.setText(getResources().getString(R.string.store_category_all_of, name));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(getResources().getColor(R.color.store_category_selected));
                textView.setPadding(padding, padding, padding, padding);
            } else if (item.third == null) {
                textView.setText(item.second.getSecondLevelName());
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(getResources().getColor(R.color.store_text_main));
                textView.setPadding(padding, padding, padding, padding);
            } else {
                textView.setText(item.third.getThirdLevelName());
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextColor(getResources().getColor(R.color.store_text_light));
                // Third levels are indented with three times the left padding, under their second
                // level.
                textView.setPadding(padding * 3, padding, padding, padding);
            }
            return textView;
        }
    }
}
