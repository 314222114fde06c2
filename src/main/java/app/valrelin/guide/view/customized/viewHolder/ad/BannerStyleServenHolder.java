package app.valrelin.guide.view.customized.viewHolder.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.BannerAdHelper;
import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

/**
 * 上下海报带标签：每条广告一张图，图下是标题和描述，自上而下排列
 */
public class BannerStyleServenHolder {

    public void bindData(BaseViewHolder helper, BaseDataBean model, Context context) {
        LinearLayout container = helper.getView(R.id.ad_top_bottom_ll);
        BannarAd ad = (BannarAd) model.getData();
        List<BannerAdBean> list = ad == null ? null : ad.getModularDataList();
        int size = list == null ? 0 : list.size();
        int space = ad != null && ad.getIsShowSpace() == 1 ? DimensUtils.dpToPx(context, 8) : 0;
        int imageHeight = model.getModularHeight() > 0
                ? BannerAdHelper.scaleByScreenWidth(context, 750, model.getModularHeight())
                : ViewGroup.LayoutParams.WRAP_CONTENT;

        // Poster rows are reused; only a change in count adds or removes rows.
        while (container.getChildCount() > size) {
            container.removeViewAt(container.getChildCount() - 1);
        }
        while (container.getChildCount() < size) {
            container.addView(LayoutInflater.from(context).inflate(R.layout.item_ad_poster, container, false));
        }
        for (int i = 0; i < size; i++) {
            View poster = container.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) poster.getLayoutParams();
            params.setMargins(space, space, space, i == size - 1 ? space : 0);
            poster.setLayoutParams(params);
            bindPoster(context, poster, list.get(i), imageHeight);
        }
    }

    /**
     * Fills one poster (R.layout.item_ad_poster): picture, title and description; a tap opens the ad.
     */
    static void bindPoster(final Context context, View poster, final BannerAdBean bean, int imageHeight) {
        ImageView imageView = (ImageView) poster.findViewById(R.id.ad_poster_iv);
        imageView.getLayoutParams().height = imageHeight;
        imageView.requestLayout();
        ImageLoader.getInstance().displayImage(bean.getBannerUrl(), R.drawable.ic_img_default, imageView);

        TextView titleTv = (TextView) poster.findViewById(R.id.ad_poster_title_tv);
        titleTv.setText(bean.getTitle());
        titleTv.setVisibility(StringUtils2.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);
        TextView contentTv = (TextView) poster.findViewById(R.id.ad_poster_content_tv);
        contentTv.setText(bean.getContent());
        contentTv.setVisibility(StringUtils2.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);

        poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerAdHelper.openBannerAd(context, bean);
            }
        });
    }
}
