/*
 * Bridges ItemTouchHelper gestures to an adapter by turning drags and swipes into adapter
 * positions and forwarding them to an ItemTouchAdapter. An optional OnDragListener hears when a
 * gesture ends. Long-press dragging is off, so another component must start drags through the
 * helper. When the item is released, clearView restores its look and then notifies the listener.
 */
package app.valrelin.a15852.view.liveShow.addcommodity.helpers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    public interface OnDragListener {
        void onFinishDrag();
    }

    /**
     * Implemented by the adapter that owns the list data; it receives adapter positions, not
     * layout positions.
     */
    public interface ItemTouchAdapter {
        void onMove(int srcPosition, int targetPosition);

        void onSwiped(int adapterPosition);
    }

    private ItemTouchAdapter itemTouchAdapter;
    private OnDragListener onDragListener;

    /**
     * 原始项目更换背景样式后的背景
     */
    private Drawable background = null;

    /**
     * 原始项目更换背景色后的背景
     */
    private int bkcolor = -1;

    /**
     * The adapter must not be null, since onMove and onSwiped call it directly.
     */
    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    /**
     * 返回一个整型值，这里返回的ItemTouchHelper所支持的所有拖动方向和划动方向。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {


        // Grids allow dragging in all four directions, while linear lists allow only up and down.
        // The swipe flags are 0 in both cases.
        return recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) :
                makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);

    }

    /**
     * 不允许长按拖动。
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only when ItemTouchHelper.startDrag is called
        // for a holder.
        return false;
    }

    /**
     * isItemViewSwipeEnabled默认为true 表示 item可滑动 false则不可 手势操作。
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * 拖动回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        int srcPosition = srcViewHolder.getAdapterPosition();
        int targetPosition = targetViewHolder.getAdapterPosition();
        itemTouchAdapter.onMove(srcPosition, targetPosition);
        // Returning true tells the helper the move happened, so the adapter's onMove must reorder
        // its data and notify the move itself, or the views and the data drift apart.
        return true;
    }

    /**
     * 滑动回调
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int adapterPosition = viewHolder.getAdapterPosition();
        itemTouchAdapter.onSwiped(adapterPosition);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // In the swipe state the base call is skipped, so the item is not translated by dX while
        // swiping; drag and idle states still draw normally.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Runs after the gesture ends. Full opacity is restored first, then any saved drawable or
        // colour is reapplied (a bkcolor of -1 means none), and only after that is the drag
        // listener told.
        viewHolder.itemView.setAlpha(1);
        if (background != null)
            viewHolder.itemView.setBackgroundDrawable(background);
        if (bkcolor != -1)
            viewHolder.itemView.setBackgroundColor(bkcolor);

        if (onDragListener != null)

            onDragListener.onFinishDrag();
    }

    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        // Returns this so the setter can be chained after the constructor.
        return this;
    }
}
