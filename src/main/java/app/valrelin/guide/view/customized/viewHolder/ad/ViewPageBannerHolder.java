/*
 * Turns a banner ad module into a sized, swipeable banner. setBannerData copies each ad into a
 * BaseModel, and showBanners sets the container and pager heights from the screen width. It then
 * attaches a BannerAdapter and links the circle indicator to the pager. The banners list is reused
 * across calls and cleared before each refill.
 */
package app.valrelin.guide.view.customized.viewHolder.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.view.customized.viewHolder.BannerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.BannerViewPager;
import com.u1city.module.common.Logger;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ViewPageBannerHolder {
    @Bind(R.id.banner_pager_rl)
    RelativeLayout            bannerPagerLayout;
    @Bind(R.id.head_home_banner_bvp)
    BannerViewPager           mViewPage;
    @Bind(R.id.head_home_fragment_indicator)
    CirclePageIndicator       mIndicator;
    private Context           context;
    private final LayoutInflater inflater;
    private List<BaseModel> banners = new ArrayList<>();

    public ViewPageBannerHolder(View view) {
        this.context = view.getContext();
        inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, view);
    }

    /**
     * Nothing changes when the list is null or empty, so the previous banners stay on screen.
     */
    public void setBannerData(BaseDataBean<BannarAd> data, int position) {
        if (data.getData().getModularDataList() == null) {
            return;
        }
        List<BannerAdBean> mBannerList = data.getData().getModularDataList();
        if (mBannerList == null || mBannerList.size() <= 0) {
            return;
        }
        banners.clear();
        for (int i = 0; i < mBannerList.size(); i++) {
            BannerAdBean m = mBannerList.get(i);
            BaseModel bannerItem = new BaseModel();
            bannerItem.setPicUrl(m.getBannerUrl());
            bannerItem.setType(m.getAdvertisementType());
            bannerItem.setTitle(m.getTitle());
            bannerItem.setContent(m.getContent());
            bannerItem.setLinkValue(m.getLinkValue());
            // A link id that contains "http" is stored as the item's URL; otherwise, including
            // when it is empty, it is stored as the link id.
            if (StringUtils2.isEmpty(m.getLinkId()) || !m.getLinkId().contains("http")) {
                bannerItem.setLinkId(m.getLinkId());
            } else {
                bannerItem.setUrl(m.getLinkId());
            }
            bannerItem.setId(m.getAdvertisementId());
            banners.add(bannerItem);
        }
        // The last two arguments are treated as a design width of 750 and a height, and the
        // position value passed here is used as that height.
        showBanners(banners, context, 750, position);
    }

    private void showBanners(List<BaseModel> banners, Context context, int w, int h) {
        int realHeight = computeBannerHeight(context, w, h, 1);
        // The outer layout and the pager both get the computed height, so the container wraps the
        // pager exactly.
        bannerPagerLayout.getLayoutParams().height = realHeight;
        BannerAdapter adapter = new BannerAdapter(context, realHeight, mViewPage);
        ViewGroup.LayoutParams mBannerParams = mViewPage.getLayoutParams();
        mBannerParams.height = realHeight;
        mViewPage.setLayoutParams(mBannerParams);

        adapter.setBanners(banners);
        mViewPage.setAdapter(adapter);
        mIndicator.setViewPager(mViewPage);
        // The indicator is shown only for more than one page; INVISIBLE keeps its space in the
        // layout.
        if (adapter.getCount() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scales the height to the real screen width: on a 1080px screen with w = 750 and h = 300, rh
     * = 300*1080/750 = 432px. The multiply happens before the integer division, so rounding down
     * applies only once.
     */
    private static int computeBannerHeight(Context context, int w, int h, int pt) {
        int rw = DimensUtils.getScreenWidth(context);
        int rh = h * rw / w;
        Logger.debug("wzrt", "height = " + rh + ";h = " + h + "rw = " + rw + "w = " + w);
        return rh;
    }
}
