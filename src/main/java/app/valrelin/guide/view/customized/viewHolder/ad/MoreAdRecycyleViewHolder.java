package app.valrelin.guide.view.customized.viewHolder.ad;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
 * 多图横块：横向滑动的一排图片，每张的宽高按750宽的设计稿等比缩放
 */
public class MoreAdRecycyleViewHolder {

    /** Design size used when the module gives none. */
    private static final int DEFAULT_SIZE = 250;

    private Context context;
    private RecyclerView recyclerView;
    private AdAdapter adapter = new AdAdapter();

    public MoreAdRecycyleViewHolder(View itemView) {
        context = itemView.getContext();
        recyclerView = (RecyclerView) itemView.findViewById(R.id.ad_more_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void bindData(BaseDataBean model, int width, int height) {
        BannarAd ad = (BannarAd) model.getData();
        List<BannerAdBean> list = ad == null || ad.getModularDataList() == null
                ? new ArrayList<BannerAdBean>() : ad.getModularDataList();
        int w = width > 0 ? width : DEFAULT_SIZE;
        int h = height > 0 ? height : w;
        adapter.itemWidth = BannerAdHelper.scaleByScreenWidth(context, 750, w);
        adapter.itemHeight = BannerAdHelper.scaleByScreenWidth(context, 750, h);
        adapter.space = ad != null && ad.getIsShowSpace() == 1 ? DimensUtils.dpToPx(context, 8) : 0;
        adapter.list = list;
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    private class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<BannerAdBean> list = new ArrayList<>();
        int itemWidth;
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
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, itemHeight);
            // Each picture has space on its left; the last one also on its right.
            params.leftMargin = space;
            params.rightMargin = position == list.size() - 1 ? space : 0;
            imageView.setLayoutParams(params);

            final BannerAdBean bean = list.get(position);
            ImageLoader.getInstance().displayImage(bean.getBannerUrl(), R.drawable.ic_img_default, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
