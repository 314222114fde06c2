package app.valrelin.guide.view.customized.viewHolder.ad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.BannerAdHelper;
import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.view.customized.viewHolder.AdPagerAdapter;
import app.valrelin.a15852.view.customized.viewHolder.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 不等比多图横向ViewPager：当前页居中，左右两页缩小露出一边
 */
public class ImagesViewPageHolder {

    /** AdPagerAdapter makes each page the screen width less this many pixels. */
    private static final int PAGE_INSET = 80;

    private Context context;
    private ViewPager viewPager;
    private AdPagerAdapter adapter = new AdPagerAdapter();

    public ImagesViewPageHolder(View itemView) {
        context = itemView.getContext();
        viewPager = (ViewPager) itemView.findViewById(R.id.ad_images_vp);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        params.leftMargin = PAGE_INSET / 2;
        params.rightMargin = PAGE_INSET / 2;
        viewPager.setLayoutParams(params);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new ScaleInTransformer());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.setCurrentposition(position);
            }
        });
    }

    /**
     * height is the design height for a 750 wide screen.
     */
    public void bindData(BaseDataBean model, int width, int height) {
        BannarAd ad = (BannarAd) model.getData();
        List<BannerAdBean> list = ad == null || ad.getModularDataList() == null
                ? new ArrayList<BannerAdBean>() : ad.getModularDataList();
        int bannerHeight = BannerAdHelper.scaleByScreenWidth(context, 750, height > 0 ? height : 300);
        viewPager.getLayoutParams().height = bannerHeight;
        viewPager.requestLayout();
        adapter.setCurrentposition(viewPager.getCurrentItem());
        adapter.setData(list, width, bannerHeight, context);
    }
}
