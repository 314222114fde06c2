/*
 * Adds dp-based insets around the items of a three-column RecyclerView grid, using one of two
 * patterns chosen by the type passed in. Each side value goes through DimensUtils.dip2px with the
 * item's context.
 */
package app.valrelin.a15852.view.liveShow.addcommodity.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.u1city.androidframe.common.display.DimensUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space, type;

    public SpaceItemDecoration(int space, int t) {
        this.space = space;
        type = t;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Uses the adapter position, so the column and row tests below assume exactly three items
        // per row.
        int pos = parent.getChildAdapterPosition(view);
        // 三列布局：每行第一列或第一行的间距加倍
        if (type == 1) {
            // With space 5, positions 0, 3 and 6 get a left inset of 10 and the others 5. Each
            // item's right inset of 5 then makes inner gaps 5 + 5 = 10, equal to the first
            // column's left edge.
            if (pos % 3 == 0) {
                outRect.left = DimensUtils.dip2px(view.getContext(), 2 * space);
            } else {
                outRect.left = DimensUtils.dip2px(view.getContext(), space);
            }
            outRect.bottom = DimensUtils.dip2px(view.getContext(), space);
            outRect.right = DimensUtils.dip2px(view.getContext(), space);
        } else {
            // Any type other than 1 ends up here. Only the first three positions, which form the
            // top row, get a doubled top inset, and no bottom inset is set.
            if(pos < 3){
                outRect.top = DimensUtils.dip2px(view.getContext(), 2 * space);
            }
            outRect.left = DimensUtils.dip2px(view.getContext(), 2 * space);
            outRect.right = DimensUtils.dip2px(view.getContext(), space);
        }
    }
}
