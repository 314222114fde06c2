package app.valrelin.guide.view.customized.viewHolder.ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.BannerAdHelper;
import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;

import java.util.List;

/**
 * 二分图片：2张时左右各一半；3张时左边一张大图，右边上下两张
 */
public class DivideImageHolder {

    private Context context;
    private View mainLayout;
    private ImageView[] images;

    public DivideImageHolder(Context context, View itemView) {
        this.context = context;
        mainLayout = itemView.findViewById(R.id.ad_divide_ll);
        images = new ImageView[]{
                (ImageView) itemView.findViewById(R.id.ad_divide_left_iv),
                (ImageView) itemView.findViewById(R.id.ad_divide_right_top_iv),
                (ImageView) itemView.findViewById(R.id.ad_divide_right_bottom_iv)};
    }

    /**
     * number is how many pictures the style shows (2 or 3). A place with no ad stays blank.
     */
    public void bindData(BaseDataBean model, int number) {
        BannarAd ad = (BannarAd) model.getData();
        List<BannerAdBean> list = ad == null ? null : ad.getModularDataList();
        int size = list == null ? 0 : list.size();

        int height = model.getModularHeight() > 0
                ? BannerAdHelper.scaleByScreenWidth(context, 750, model.getModularHeight())
                : DimensUtils.getScreenWidth(context) / 2;
        mainLayout.getLayoutParams().height = height;
        int space = ad != null && ad.getIsShowSpace() == 1 ? DimensUtils.dpToPx(context, 4) : 0;
        mainLayout.setPadding(space, space, space, space);
        mainLayout.requestLayout();

        images[2].setVisibility(number >= 3 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = images[i];
            imageView.setPadding(space, space, space, space);
            if (i < size && i < number) {
                final BannerAdBean bean = list.get(i);
                ImageLoader.getInstance().displayImage(bean.getBannerUrl(), R.drawable.ic_img_default, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerAdHelper.openBannerAd(context, bean);
                    }
                });
            } else {
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
            }
        }
    }
}
