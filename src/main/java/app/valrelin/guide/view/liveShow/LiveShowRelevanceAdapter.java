/*
 * Backs a RecyclerView that lists live-show item statistics below a single header row. Position 0
 * is always the header (HeadViewHolder, showing the money string and a tappable notice), and each
 * later position p shows datas[p - 1], so the header exists even with no data. A tap on the header
 * notice travels HeadViewHolder.onViewClicked, then IViewHolderClicks.onHeadClick, then
 * OnItemClick.onHeadViewClick on the listener passed to the constructor. context is captured in
 * onCreateViewHolder and used by onBindViewHolder to format amounts.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.liveShow.LiveItemStatisticBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveShowRelevanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnItemClick mListener;
    public static final int NORMALVIEW = 0;
    private static final int HEADVIEW = 1;

    @Override
    public int getItemViewType(int position) {
        // Example: with three items, positions 0 to 3 exist; 0 maps to HEADVIEW and 1 to 3 map to
        // NORMALVIEW.
        return position == 0 ? HEADVIEW : NORMALVIEW;
    }

    private List<LiveItemStatisticBean.ItemList> datas = new ArrayList<>();
    private String money;

    public LiveShowRelevanceAdapter(OnItemClick listerner) {
        mListener = listerner;
    }

    /**
     * Appends to the current list rather than replacing it, so passing the same list twice shows
     * each item twice. money is only read when the header row is bound.
     */
    public void setDatas(List<LiveItemStatisticBean.ItemList> datas, String money) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
        this.money = money;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Kept for onBindViewHolder, which needs it for R.string.money. A holder is always created
        // before it is bound, so the field is set by the time it is read.
        context = parent.getContext();
        if (viewType == HEADVIEW) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relevance, parent, false);
            holder = new HeadViewHolder(view, new IViewHolderClicks() {
                @Override
                public void onHeadClick() {
                    // The constructor's listener may be null; in that case a header tap does
                    // nothing.
                    if (mListener != null) {
                        mListener.onHeadViewClick();
                    }
                }
            });
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_relevance, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are offset by one because position 0 is the header: position 1 shows datas.get(0),
        // position 2 shows datas.get(1), and so on.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).itemTvName.setText(datas.get(position - 1).getTitle());
            ((ViewHolder) holder).itemTvPrice.setText(context.getString(R.string.money, datas.get(position - 1).getPrice()));
            ((ViewHolder) holder).itemTvTurnover.setText(context.getString(R.string.money, datas.get(position - 1).getOrderAmount()));
            ((ViewHolder) holder).itemTvVolume.setText(datas.get(position - 1).getOrderNum());
            ImageLoader.getInstance().displayImage(datas.get(position - 1).getPicUrl(), ((ViewHolder) holder).itemImg);

        } else {
            // With an empty list, the amount and layoutMain are left as the inflated layout gives
            // them.
            if (datas.size() > 0) {
                ((HeadViewHolder) holder).tvMoney.setText(money);
                ((HeadViewHolder) holder).layoutMain.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The + 1 counts the header, so an empty list still yields one row.
        return datas.size() + 1;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        IViewHolderClicks listener;
        @Bind(R.id.tv_notif)
        TextView tvNotif;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.layout_main)
        View layoutMain;

        /**
         * The listener is stored before binding, so it is in place once a click can reach
         * onViewClicked.
         */
        HeadViewHolder(View itemView, IViewHolderClicks listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tv_notif)
        public void onViewClicked() {
            listener.onHeadClick();
        }
    }

    /**
     * Lets HeadViewHolder report taps without referring to the adapter; the adapter's
     * implementation forwards them to mListener.
     */
    private interface IViewHolderClicks {
        void onHeadClick();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_tv_name)
        TextView itemTvName;
        @Bind(R.id.item_tv_price)
        TextView itemTvPrice;
        @Bind(R.id.item_tv_turnover)
        TextView itemTvTurnover;
        @Bind(R.id.item_tv_volume)
        TextView itemTvVolume;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the adapter's owner to react to taps on the header notice.
     */
    interface OnItemClick {
        void onHeadViewClick();
    }
}
