/*
 * Pads list items by a dp value that is converted on each call, with right and bottom gaps and no
 * top gap. With space 5, the first item gets 10dp on its left and every other item 5dp, while
 * right and bottom are 5dp for all.
 */
package app.valrelin.a15852.view.customized.viewHolder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.u1city.androidframe.common.display.DimensUtils;

/**
 * desc:列表间隔，第一项左侧间隔加倍
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int space;
    public SpaceItemDecoration(int space){
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos =parent.getChildAdapterPosition(view);
        if(pos == 0){
            outRect.left = DimensUtils.dpToPx(view.getContext(),space*2);
        }else{
            outRect.left = DimensUtils.dpToPx(view.getContext(),space);
        }

        outRect.bottom = DimensUtils.dpToPx(view.getContext(),space);
        outRect.right = DimensUtils.dpToPx(view.getContext(),space);
        outRect.bottom = DimensUtils.dpToPx(view.getContext(),space);
    }
}
