package app.valrelin.a15852.contract;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.List;

/**
 * A list adapter whose rows can be reordered: by dragging a row after a long press (once
 * setListener has attached the drag to the list), or by the screen's own buttons through
 * ItemClickMoved and onItemDragMoving. Rows of items that are MultiItemEntity take the layout
 * added for their type with addItemType; other rows take the layout given to the constructor.
 */
public abstract class ItemDragAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();
    private OnItemDragListener dragListener;

    public ItemDragAdapter() {
        super(0);
    }

    public ItemDragAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType, mLayoutResId));
    }

    /**
     * Lets the rows of recyclerView be dragged up and down after a long press, telling the
     * listener when a drag starts, passes over a row and ends.
     */
    public void setListener(RecyclerView recyclerView, OnItemDragListener listener) {
        dragListener = listener;
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(recyclerView);
    }

    /**
     * Moves the item at data position from to data position to; the rows between shift by one.
     */
    public void ItemClickMoved(int from, int to) {
        if (!inRange(from) || !inRange(to) || from == to) {
            return;
        }
        mData.add(to, mData.remove(from));
        notifyItemMoved(from + getHeaderLayoutCount(), to + getHeaderLayoutCount());
    }

    /**
     * Moves the item of the source row to the place of the target row.
     */
    public void onItemDragMoving(BaseViewHolder source, BaseViewHolder target) {
        int from = source.getAdapterPosition() - getHeaderLayoutCount();
        int to = target.getAdapterPosition() - getHeaderLayoutCount();
        ItemClickMoved(from, to);
        if (dragListener != null && inRange(from) && inRange(to)) {
            dragListener.onItemDragMoving(source, from, target, to);
        }
    }

    private boolean inRange(int position) {
        List<T> data = mData;
        return position >= 0 && position < data.size();
    }

    private boolean isDataRow(RecyclerView.ViewHolder holder) {
        return inRange(holder.getAdapterPosition() - getHeaderLayoutCount())
                && holder.getItemViewType() != HEADER_VIEW && holder.getItemViewType() != FOOTER_VIEW
                && holder.getItemViewType() != LOADING_VIEW && holder.getItemViewType() != EMPTY_VIEW;
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            return isDataRow(holder) ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) : 0;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return isDataRow(target);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            onItemDragMoving((BaseViewHolder) source, (BaseViewHolder) target);
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null && dragListener != null) {
                dragListener.onItemDragStart(holder, holder.getAdapterPosition() - getHeaderLayoutCount());
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            if (dragListener != null) {
                dragListener.onItemDragEnd(holder, holder.getAdapterPosition() - getHeaderLayoutCount());
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        }
    }
}
