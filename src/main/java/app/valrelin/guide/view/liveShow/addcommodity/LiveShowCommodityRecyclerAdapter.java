/*
 * Feeds goods rows to a RecyclerView in one of three layouts fixed at construction: a checkable
 * card, a small thumbnail, or a numbered card with a delete button. All modes share one internal
 * list. Callers replace or extend it, and drag moves, swipes and delete taps edit it in place,
 * each followed by the matching notify call. Checked state is kept in a separate list of
 * positions, so it follows the index rather than the item. Only deletes made with the delete
 * button are reported through OnDataChange; swipes are not.
 */
package app.valrelin.guide.view.liveShow.addcommodity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.a15852.view.liveShow.addcommodity.helpers.MyItemTouchCallback;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recycler的适配器
 */
public class LiveShowCommodityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>

        implements MyItemTouchCallback.ItemTouchAdapter {

    private static final String TAG = "RecyclerAdapter";
    public static final int NORMALVIEW = 0; //普通待选区
    public static final int SMALLVIEW = 1; //普通选中带移动区
    public static final int SELECTEDVIEW = 2;//可编辑带移动区
    public static final int FOOTVIEW = 3;
    /**
     * One row kind for the whole adapter, set by the constructor and returned by getItemViewType.
     */
    private int viewType = NORMALVIEW;
    private int src;
    private Context context;


    /**
     * Owned list: the setters copy elements into it, so later changes to a caller's list do not
     * show here, but getData returns this same object.
     */
    private List<GoodsBean> datas = new ArrayList<>();
    /**
     * Checked rows stored as decimal position strings, for example "3" for the fourth row; entries
     * are never shifted when rows move or are removed.
     */
    private List<String> checkMap = new ArrayList<>();

    public LiveShowCommodityRecyclerAdapter() {

    }



    /**
     * 1 maps to SMALLVIEW and 2 to SELECTEDVIEW; any other value, including 0 and 3, gives
     * NORMALVIEW.
     */
    public LiveShowCommodityRecyclerAdapter(int itemType) {
        switch (itemType) {
            case 1:
                viewType = SMALLVIEW;
                break;
            case SELECTEDVIEW:
                viewType = SELECTEDVIEW;
                break;
            default:
                viewType = NORMALVIEW;
        }
    }

    /**
     * Clears and refills the same list object, so references obtained from getData stay current; a
     * null argument makes addAll throw.
     */
    public void setDatas(List<GoodsBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    public List<GoodsBean> getData(){
        return datas;
    }
    /**
     * Appends after the existing rows, then redraws every row rather than only the new range.
     */
    public void addDatas(List<GoodsBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setSmallDatas(List<GoodsBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * Removes the first element equal to goodsBean; if none matches, the list is unchanged but a
     * full refresh still runs.
     */
    public void removeSmallData(GoodsBean goodsBean){
        datas.remove(goodsBean);
        notifyDataSetChanged();
    }
    /**
     * A second check of the same position is skipped by the contains test, but the row is
     * refreshed each time.
     */
    public void setCheck(int position) {
        if (!checkMap.contains(String.valueOf(position))) {
            checkMap.add(String.valueOf(position));
        }
        notifyItemChanged(position);
    }

    /**
     * Unchecking a position that is not checked changes nothing except the row refresh.
     */
    public void setUnCheck(int position) {
        checkMap.remove(String.valueOf(position));
        notifyItemChanged(position);
    }

    public boolean getCheckStatus(int position) {
        return checkMap.contains(String.valueOf(position));
    }


    @Override
    public int getItemViewType(int position) {
        // In NORMALVIEW mode, a query for a position equal to the list size switches the stored
        // mode to FOOTVIEW for every later call. RecyclerView itself only asks for positions below
        // getItemCount.
        if (viewType == NORMALVIEW) {
            if(position ==datas.size() ) {   //最后
                viewType = FOOTVIEW;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Stored for onBindViewHolder, which formats prices with it; RecyclerView creates a holder
        // before binding it, so it is set by then.
        context = parent.getContext();
        if (viewType == SMALLVIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_commodity_small, parent, false);
            viewHolder = new SmallViewHolder(view);
        }else if(viewType==SELECTEDVIEW){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_seledted_commodity, parent, false);
            // The delete callback is built here because it needs the adapter's list and notify
            // methods, which the static holder class cannot reach.
            viewHolder = new SelectedViewHolder(view, new IViewHolderClicks() {
                @Override
                public void onDeleteImgClick(int position) {
                    // The position is the holder's current adapter position. The
                    // listener receives the list after the removal.
                    datas.remove(position);
                    if (onDataChangeListener != null) {
                        onDataChangeListener.onDataDelete(datas);
                    }
                    // Each row's number comes from its bound position, so after notifyItemRemoved
                    // the rows that follow still need rebinding.
                    notifyItemRemoved(position);
                    if (position != datas.size()) { // 如果移除的是最后一个，忽略
                        // Example: with five rows, deleting at 1 leaves four, and rows 1 to 3
                        // (count 3) are rebound so their numbers read 2, 3, 4.
                        notifyItemRangeChanged(position, datas.size() - position);
                    }
                }
            });
        }  else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_liveshow_commodity, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public long getItemId(int position) {
        // Ids are the bean's hashCode widened to long, so beans with equal hashes share an id.
        return datas.get(position).hashCode();
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class picks the branch, not the adapter mode, so a FOOTVIEW type, which is
        // created with the normal layout, binds as a normal row.
        if (viewHolder instanceof ViewHolder) {

            ((ViewHolder) viewHolder).itemTvCommodityName.setText(datas.get(position).getTitle());
            ((ViewHolder) viewHolder).itemTvPrice.setText(context.getString(R.string.money, String.valueOf(datas.get(position).getMemberPrice())));
            ImageLoader.getInstance().displayRoundedImage(datas.get(position).getPicUrl(), RoundedCornersTransformation.CornerType.TOP,((ViewHolder) viewHolder).itemPic);
            // The checkbox is set on every bind because a recycled holder still shows the last
            // row's state.
            if (checkMap.contains(String.valueOf(position))) {
                ((ViewHolder) viewHolder).itemCbCheck.setChecked(true);
            } else {
                ((ViewHolder) viewHolder).itemCbCheck.setChecked(false);
            }
        } else if (viewHolder instanceof SmallViewHolder) {

            // The thumbnail row shows only the picture, with no text and no rounding.
            ImageLoader.getInstance().displayImage(datas.get(position).getPicUrl(), ((SmallViewHolder) viewHolder).itemPic);
        } else if (viewHolder instanceof SelectedViewHolder) {
            ((SelectedViewHolder) viewHolder).itemTvCommodityName.setText(datas.get(position).getTitle());
            ((SelectedViewHolder) viewHolder).itemTvNum.setText(String.valueOf(position+1));
            ((SelectedViewHolder) viewHolder).setPosition(position);
            ((SelectedViewHolder) viewHolder).itemTvPrice.setText(context.getString(R.string.money, String.valueOf(datas.get(position).getMemberPrice())));
            ImageLoader.getInstance().displayRoundedImage(datas.get(position).getPicUrl(), RoundedCornersTransformation.CornerType.TOP, ((SelectedViewHolder) viewHolder).itemPic);
        }


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    @Override
    public void onMove(int fromPosition, int toPosition) {
        Log.e(TAG, "fromPosition: " + fromPosition + "toPosition" + toPosition);
        // Moves the item one step at a time so the rows in between keep their order: moving 1 to 3
        // swaps (1,2) then (2,3), the item from 1 lands at 3, and the items from 2 and 3 each move
        // up one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(datas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(datas, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
        // Unlike the delete button, a swipe removal does not call onDataChangeListener.
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holder for the checkable card; ButterKnife.bind fills its fields in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_cb_check)
        CheckBox itemCbCheck;
        @Bind(R.id.item_pic)
        ImageView itemPic;
        @Bind(R.id.item_tv_commodity_name)
        TextView itemTvCommodityName;
        @Bind(R.id.item_tv_price)
        TextView itemTvPrice;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);

        }

        @OnClick(R.id.item_pic)
        public void onViewClicked() {
        }
    }

    static class SmallViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_img_small)
        ImageView itemPic;

         SmallViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Numbered card with a delete icon; mListener is the adapter's delete callback, supplied when
     * the holder is created.
     */
    static class SelectedViewHolder extends RecyclerView.ViewHolder  {

        @Bind(R.id.item_pic)
        ImageView itemPic;
        @Bind(R.id.item_delete)
        ImageView itemDelete;
        @Bind(R.id.item_tv_commodity_name)
        TextView itemTvCommodityName;
        @Bind(R.id.item_tv_num)
        TextView itemTvNum;
        @Bind(R.id.tv_price)
        TextView itemTvPrice;
        IViewHolderClicks mListener;


        SelectedViewHolder(View view, IViewHolderClicks mListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.mListener = mListener;
        }
        public void setPosition(int position){
            itemDelete.setTag(position);
        }
        @OnClick(R.id.item_delete)
        public void onViewClicked() {
            // The current adapter position is used, since moves and swipes do not re-bind rows.
            int position = getAdapterPosition();
            // NO_POSITION means the row has been removed or not yet laid out, so the tap is
            // dropped rather than deleting the wrong row.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onDeleteImgClick(position);
            }
        }

    }

    /**
     * The listener receives the adapter's own list after the removal, not a copy, so its changes
     * alter the adapter's data.
     */
    interface OnDataChange {
        public void onDataDelete(List<GoodsBean> goodsBeanList);
    }


    private interface IViewHolderClicks {
         void onDeleteImgClick(int position);
    }

    /**
     * Optional: the delete callback checks it for null before calling it.
     */
    private OnDataChange onDataChangeListener;

    public void setOnDataChangeListener(OnDataChange onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

}
