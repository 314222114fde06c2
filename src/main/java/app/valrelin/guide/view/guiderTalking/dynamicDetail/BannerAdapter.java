/*
 * Pages a row of banner images in a ViewPager. Each constructor stores the data and height and
 * creates one ImageView per banner model up front. instantiateItem attaches that view, loads its
 * picture and tags it with its position. The shared click listener reads the tag back, and only
 * for type 1 opens the magnify-and-save tool on the full banner list. setBanners rebuilds the
 * views, so banners and images stay the same length.
 */
package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.App;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureSaver.MagnifyImageSaveTool;
import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for banner in product detail view
 */
public class BannerAdapter extends PagerAdapter {

    private static final String TAG = "BannerAdapter";

    private List<BaseModel> banners;
    private ArrayList<ImageView> images;
    private Context context;
    private int height;
    // 图片ImageView填充背景的方式
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private MagnifyImageSaveTool imageSaveTool;
    private ClickAvoider fastClickAvoider = new ClickAvoider();

    /**
     * Only type 1 enables the click action; the other constructors leave it at 0.
     */
    private int type = 0;// 默认是0, 是1就是商品详情的Banner

    public BannerAdapter(Context mContext, ArrayList<BaseModel> bannerList, int mHeight) {
        initData(mContext, bannerList, mHeight);
    }

    public BannerAdapter(Context cxt, ArrayList<BaseModel> returnUrls, int height, ScaleType scaleType, int type) {
        this.type = type;
        this.scaleType = scaleType;
        initData(cxt, returnUrls, height);
    }

    public BannerAdapter(Context cxt, ArrayList<BaseModel> returnUrls) {
        // The 150dp default also picks the placeholder in instantiateItem, because any other
        // height uses the head-banner placeholder.
        this(cxt, returnUrls, DimensUtils.dpToPx(cxt, 150.0F));
    }

    public BannerAdapter(Context cxt, int height) {
        this(cxt, null, height);
    }

    private void initData(Context mContext, ArrayList<BaseModel> bannerList, int mHeight) {
        this.banners = bannerList;
        this.context = mContext;
        this.height = mHeight;
        images = new ArrayList<ImageView>();
        imageSaveTool = new MagnifyImageSaveTool();
        setImageViews();
    }

    private void setImageViews() {

        // The list is cleared first, so after setBanners it holds exactly one view per banner, or
        // none when banners is null.
        this.images.clear();
        // A single LayoutParams object is shared by every ImageView; each one is full width and
        // uses the adapter's height.
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.height = height;
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        if (banners != null) {
            for (int index = 0; index < banners.size(); index++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(scaleType);
                imageView.setLayoutParams(layoutParams);
                this.images.add(imageView);
            }

        }

    }

    public List<BaseModel> getBanners() {
        return banners;
    }

    /**
     * Replaces the data, rebuilds the views and then notifies the pager, so getCount already
     * reflects the new list.
     */
    public void setBanners(List<BaseModel> banners) {
        this.banners = banners;
        setImageViews();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from the views rather than the models; the two match because
        // setImageViews creates one view per banner.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key returned by instantiateItem is the ImageView itself, so identity is the
        // right match.
        return (arg0 == arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added only when the container does not already hold it, which avoids adding
        // the same child twice when a page is re-instantiated.
        if (container.indexOfChild(images.get(position)) == -1)
            container.addView(images.get(position));
        ImageView imageView = images.get(position);
        String url = banners.get(position).getPicUrl();
        url = ImageUrlUtils.getSizedUrl(App.getContext(), url, 600);
        // Example: on a screen where 150dp is 300px, an adapter with height 300 uses the list
        // placeholder, and one with height 400 uses the head-banner placeholder.
        if (height == DimensUtils.dpToPx(context, 150.0F)) {
            ImageLoader.getInstance().displayWithPlaceholder(url, R.drawable.list_loading_banner, imageView);

        } else {
            ImageLoader.getInstance().displayWithPlaceholder(url, R.drawable.list_loading_head_banner, imageView);

        }
        imageView.setTag(R.id.tag_position, position);
        imageView.setOnClickListener(onClickListener);
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Normally the object is the ImageView returned above; otherwise the child at this
        // position is removed if one exists.
        if (object instanceof View)
            container.removeView((View) object);
        else if (container.getChildAt(position) != null) {
            container.removeViewAt(position);
        }
    }

    /**
     * OnClick Event
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in instantiateItem, so one listener serves every
            // page.
            int position = (Integer) v.getTag(R.id.tag_position);
            BaseModel banner = banners.get(position);
            if (banner == null)
                return;

            // 滑动的是商品详情的Banner
            if (type == 1 && !fastClickAvoider.isFastClick()) {

                // The fast-click check runs only when type is 1, because && skips it otherwise.
                MobclickAgent.onEvent(context, "goodsDetailPictureEvent");
                imageSaveTool.setDatas(context, banners, position);
                imageSaveTool.setShowDown(v);// 显示保存图片的按钮

            }

        }
    };

}
