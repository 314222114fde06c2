/*
 * Gives grid items dp-based gaps. Every item gets space on its top and right, and the left gap is
 * dropped on odd positions when there is more than one column. With space 8 and two columns,
 * position 0 gets 8dp left and right, while position 1 gets 0 left and 8dp right.
 */
package app.valrelin.a15852.view.customized.viewHolder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.u1city.androidframe.common.display.DimensUtils;

/**
 * desc:网格间隔
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration{
    private int space;
    private int spanCount; //多列
    public GridItemDecoration(int space,int spanCount){
        this.space = space;
        this.spanCount = spanCount;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos =parent.getChildAdapterPosition(view);
        if(pos%2 != 0 && spanCount != 1){
            outRect.left = 0;
        }else{
            outRect.left = DimensUtils.dpToPx(view.getContext(),space);
        }

        outRect.top = DimensUtils.dpToPx(view.getContext(),space);
        outRect.right = DimensUtils.dpToPx(view.getContext(),space);
    }
}
