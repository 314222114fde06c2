package app.valrelin.guide.view.customized.viewHolder.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.BannerAdHelper;
import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;

import java.util.List;

/**
 * 单图广告：一张铺满屏宽的图片，高度按750宽的设计稿等比缩放
 */
public class SingleImageHolder {

    private ImageView imageView;

    public SingleImageHolder(Context context, View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.ad_single_iv);
    }

    /**
     * pos is the module's place in the page: the first module gets no top space.
     */
    public void setPosition(final Context context, BaseDataBean<BannarAd> model, int pos) {
        BannarAd ad = model.getData();
        List<BannerAdBean> list = ad == null ? null : ad.getModularDataList();
        if (list == null || list.isEmpty()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        final BannerAdBean bean = list.get(0);

        int space = ad.getIsShowSpace() == 1 ? DimensUtils.dpToPx(context, 8) : 0;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.height = model.getModularHeight() > 0
                ? BannerAdHelper.scaleByScreenWidth(context, 750, model.getModularHeight())
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.setMargins(space, pos == 0 ? 0 : space, space, 0);
        imageView.setLayoutParams(params);

        ImageLoader.getInstance().displayImage(bean.getBannerUrl(), R.drawable.ic_img_default, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerAdHelper.openBannerAd(context, bean);
            }
        });
    }
}
