/*
 * A RecyclerView row that shows up to five ad images side by side, sized to the screen width.
 * setData stores the ad, sizes each image, and loads the image URLs either at once or after the
 * next layout pass of the first image. A click looks up the image's index tag, picks the matching
 * ad from the stored list, and hands it to BannerAdHelper. onViewClicked relies on setData having
 * run first, because both the tags and the list are set there.
 */
package app.valrelin.guide.view.customized.viewHolder.ad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.BannerAdHelper;
import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;

import java.util.List;

public class SmaillPicHorizontalViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.pic_main)
    LinearLayout mMainLayout;
    @Bind(R.id.img1)
    ImageView    img1;
    @Bind(R.id.img2)
    ImageView    img2;
    @Bind(R.id.img3)
    ImageView    img3;
    @Bind(R.id.img4)
    ImageView    img4;
    @Bind(R.id.img5)
    ImageView    img5;
    /**
     * The ad list is kept in a field because the layout listener and the click handler both read
     * it after setData returns, so they always see the most recent list.
     */
    private BannarAd               data;
    private Context                context;
    /**
     * Three layout-param objects are used: first and middle images get a left margin only, and the
     * last visible image also gets a right margin.
     */
    private LinearLayout.LayoutParams params;
    private LinearLayout.LayoutParams lastParams;
    private LinearLayout.LayoutParams firstParams;
    private List<BannerAdBean> list;
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise each
     * rebind would stack another loader on img1.
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    private static final int           SIZEFOUR = 4;
    private static final int           SIZEFIVE = 5;

    public SmaillPicHorizontalViewHolder(View view, int viewType) {
        super(view);
        this.context = view.getContext();
        ButterKnife.bind(this, view);
    }

    /**
     * Whatever the branches below decide, data ends up equal to bean.getData(), and the list is
     * read from it on every call.
     */
    public void setData(BaseDataBean<BannarAd> bean) {
        if (data != null) {
            if (!data.equals(bean.getData())) {
                data = bean.getData();
            }
        } else {
            data = bean.getData();
        }
        list = data.getModularDataList();
        int size = list.size();
        // These index tags match each image to a position in list, and onViewClicked reads them
        // back.
        img1.setTag(R.id.indexTag, 0);
        img2.setTag(R.id.indexTag, 1);
        img3.setTag(R.id.indexTag, 2);
        img4.setTag(R.id.indexTag, 3);
        img5.setTag(R.id.indexTag, 4);
        int width;
        // With spacing on, four or five items share the screen width less one 8dp gap per item
        // plus one more. For example, a 1080px screen at 3x density has 24px gaps, so with five
        // items the width is (1080 - 24*6)/5 = 187px after integer division. Any other count uses
        // the row height as the width.
        if (data.getIsShowSpace() == 1) {
            switch (size) {
                case SIZEFOUR:
                case SIZEFIVE:
                    width = (DimensUtils.getScreenWidth(context) - DimensUtils.dpToPx(context, 8.0F) * (size + 1)) / size;
                    break;
                default:
                    width = DimensUtils.dpToPx(context, bean.getModularHeight());
            }
        } else {
            // Without spacing the screen is split evenly, so size must be nonzero here.
            width = DimensUtils.getScreenWidth(context) / size;
        }
        params = new LinearLayout.LayoutParams(width, DimensUtils.dpToPx(context, bean.getModularHeight()));
        lastParams = new LinearLayout.LayoutParams(width, DimensUtils.dpToPx(context, bean.getModularHeight()));
        firstParams = new LinearLayout.LayoutParams(width, DimensUtils.dpToPx(context, bean.getModularHeight()));
        if (data.getIsShowSpace() == 1) {
            params.leftMargin = DimensUtils.dpToPx(context, 8.0F);
            firstParams.leftMargin = DimensUtils.dpToPx(context, 8.0F);
            lastParams.leftMargin = DimensUtils.dpToPx(context, 8.0F);
            lastParams.rightMargin = DimensUtils.dpToPx(context, 8.0F);
        }
        // The old height is saved before the new params replace it, so the code can later tell
        // whether a fresh layout pass will follow.
        int height = img1.getLayoutParams().height;
        img1.setLayoutParams(firstParams);
        img2.setLayoutParams(params);
        img3.setLayoutParams(params);

        // With four ads, img4 is the last image and takes the right margin.
        if (size == 4) {
            img4.setLayoutParams(lastParams);
        } else {
            img4.setLayoutParams(params);
        }
        // With fewer than five ads, img5 stays hidden; it is made visible again only when index 4
        // is loaded.
        if (list.size() == 5) {
            img5.setLayoutParams(lastParams);
        } else {
            img5.setLayoutParams(params);
            img5.setVisibility(View.GONE);
        }

        // Reload the images once the new layout params have been applied
        img1.removeOnLayoutChangeListener(layoutChangeListener);
        // The listener runs on every layout change of img1, and each time it reloads the first
        // list.size() images, at most five.
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                    int oldBottom) {
                for (int i = 0; i < list.size(); i++) {
                    switch (i) {
                        case 0:
                            ImageLoader.getInstance().displayImage(list.get(0).getBannerUrl(), img1);
                            break;
                        case 1:
                            ImageLoader.getInstance().displayImage(list.get(1).getBannerUrl(), img2);
                            break;
                        case 2:
                            ImageLoader.getInstance().displayImage(list.get(2).getBannerUrl(), img3);
                            break;
                        case 3:
                            ImageLoader.getInstance().displayImage(list.get(3).getBannerUrl(), img4);
                            break;
                        case 4:
                            ImageLoader.getInstance().displayImage(list.get(4).getBannerUrl(), img5);
                            img5.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        };
        img1.addOnLayoutChangeListener(layoutChangeListener);
        // The height did not change, so no new layout pass will load the images
        if (height == img1.getLayoutParams().height) {
            for (int i = 0; i < list.size(); i++) {
                switch (i) {
                    case 0:
                        ImageLoader.getInstance().displayImage(list.get(0).getBannerUrl(), img1);
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage(list.get(1).getBannerUrl(), img2);
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage(list.get(2).getBannerUrl(), img3);
                        break;
                    case 3:
                        ImageLoader.getInstance().displayImage(list.get(3).getBannerUrl(), img4);
                        break;
                    case 4:
                        ImageLoader.getInstance().displayImage(list.get(4).getBannerUrl(), img5);
                        img5.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    @OnClick({ R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5 })
    public void onViewClicked(View view) {
        // The tag holds the Integer set in setData; the matching list entry is opened.
        int index = (int) view.getTag(R.id.indexTag);
        BannerAdHelper.openBannerAd(context, list.get(index));
    }
}
