/*
 * Lays out ad images in a two-column grid that does not scroll on its own. setData takes the ad
 * list, spacing and cell height from the module and refreshes the adapter. The adapter builds one
 * center-cropped ImageView per ad, sized from those values at bind time. Tapping a cell opens that
 * ad through BannerAdHelper.
 */
package app.valrelin.guide.view.customized.viewHolder.ad;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.BannerAdHelper;
import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 四图横块：广告图两列排开，两张一行，自上而下
 */
public class BannerByStyleFiveHolder {

    private static final int COLUMNS = 2;

    private Context context;
    private RecyclerView recyclerView;
    /**
     * Starts with an empty list, so the grid shows nothing until setData runs.
     */
    private AdAdapter adapter = new AdAdapter();

    public BannerByStyleFiveHolder(View itemView) {
        context = itemView.getContext();
        recyclerView = (RecyclerView) itemView.findViewById(R.id.ad_four_pic_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        // Nested scrolling is turned off so the grid moves with the outer list instead of
        // scrolling itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The module height is one row's design height for a 750 wide screen; with none, cells are
     * square.
     */
    public void setData(BaseDataBean model) {
        // The module's data must be a BannarAd; a null ad or a null list both leave an empty grid.
        BannarAd ad = (BannarAd) model.getData();
        adapter.list = ad == null || ad.getModularDataList() == null
                ? new ArrayList<BannerAdBean>() : ad.getModularDataList();
        // The space is 4dp only when isShowSpace is 1, otherwise 0. It pads both the grid and each
        // cell, so there is 4dp at the edges and 8dp between neighbouring images.
        adapter.space = ad != null && ad.getIsShowSpace() == 1 ? DimensUtils.dpToPx(context, 4) : 0;
        recyclerView.setPadding(adapter.space, adapter.space, adapter.space, adapter.space);
        // With no module height each cell is as tall as half the screen width; on a 1080 px wide
        // screen that is 540 px.
        adapter.itemHeight = model.getModularHeight() > 0
                ? BannerAdHelper.scaleByScreenWidth(context, 750, model.getModularHeight())
                : DimensUtils.getScreenWidth(context) / COLUMNS;
        adapter.notifyDataSetChanged();
    }

    private class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<BannerAdBean> list = new ArrayList<>();
        int itemHeight;
        int space;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            // Sizing happens at bind time, so a new height from setData takes effect after
            // notifyDataSetChanged.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            imageView.setPadding(space, space, space, space);
            final BannerAdBean bean = list.get(position);
            ImageLoader.getInstance().displayImage(bean.getBannerUrl(), R.drawable.ic_img_default, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the ad bound to this cell at the time it was bound.
                    BannerAdHelper.openBannerAd(context, bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
