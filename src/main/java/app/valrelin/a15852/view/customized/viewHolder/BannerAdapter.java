/*
 * Shows a list of BaseModel banners as ImageView pages in a ViewPager. The image views are created
 * up front, one per banner, whenever the list is set, and getCount follows that view list, so
 * banners and images match only through setImageViews. instantiateItem loads a size-adjusted
 * picture URL with a placeholder chosen from the height. A shared click listener either opens the
 * model's link or, for type 1, shows a magnified preview with saving. When a BannerViewPager was
 * given, getItemPosition uses it to limit which pages rebuild.
 */
package app.valrelin.a15852.view.customized.viewHolder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.App;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureSaver.MagnifyImageSaveTool;
import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.customView.BannerViewPager;
import com.u1city.module.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * banner 的适配器
 */
public class BannerAdapter extends PagerAdapter {

    private static final String TAG = "BannerAdapter";
    /**
     * Page height in pixels; the 150dp default also selects the smaller loading placeholder in
     * instantiateItem.
     */
    private int height;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    private ArrayList<ImageView> images;
    private List<BaseModel> banners;
    private Context context;

    /**
     * -1 means not chosen yet. instantiateItem fills it once, and later pages keep that first
     * choice.
     */
    private int defaultImageRes = -1;

    private MagnifyImageSaveTool imageSaveTool;

    private BannerViewPager mViewPager;

    /**
     * scaleType is assigned before initData because setImageViews applies it to the views it
     * creates. The field initializer for type runs before this body, so the type passed in is not
     * reset to 0.
     */
    public BannerAdapter(Context context, ArrayList<BaseModel> banners, int height, ImageView.ScaleType scaleTypes, int type) {
        this.type = type;
        this.scaleType = scaleTypes;
        initData(context, banners, height);

    }

    /**
     * Same as above with a given placeholder, which instantiateItem then never replaces.
     */
    public BannerAdapter(Context context, ArrayList<BaseModel> banners, int height, ImageView.ScaleType scaleTypes, int type, int mipmapId) {
        this.defaultImageRes = mipmapId;
        this.type = type;
        this.scaleType = scaleTypes;
        initData(context, banners, height);

    }

    public BannerAdapter(Context context, ArrayList<BaseModel> banners, int height) {
        initData(context, banners, height);
    }

    /**
     * Defaults the height to 150dp, the height that makes list_loading_banner the placeholder.
     */
    public BannerAdapter(Context context, ArrayList<BaseModel> banners) {
        this(context, banners, DimensUtils.dpToPx(context, 150));
    }

    /**
     * Starts with no banners and therefore no pages until setBanners is called.
     */
    public BannerAdapter(Context context, int height) {
        this(context, null, height);
    }

    /**
     * Only this constructor sets mViewPager, which getItemPosition consults.
     */
    public BannerAdapter(Context context, int height, BannerViewPager bannerViewPager) {
        this(context, null, height);
        this.mViewPager = bannerViewPager;
    }

    /**
     * 0、普通访问链接，1、大图预览访问链接
     */
    private int type = 0;

    private ClickAvoider fastClickAvoider = new ClickAvoider();

    /**
     * banners, context and height must be stored before setImageViews reads them.
     */
    private void initData(Context context, ArrayList<BaseModel> banners, int height) {
        this.banners = banners;
        this.context = context;
        this.height = height;


        images = new ArrayList<>();
        imageSaveTool = new MagnifyImageSaveTool();
        setImageViews();
        initOption();
    }

    private void initOption() {
    }

    private void setImageViews() {
        images.clear();

        // A single LayoutParams object is shared by all the views: full width and the configured
        // height.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.height = height;
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                ImageView bannerImage = new ImageView(context);

                bannerImage.setScaleType(scaleType);
                bannerImage.setLayoutParams(params);
                images.add(bannerImage);
            }
        }
    }

    public List<BaseModel> getBanners() {
        return banners;
    }

    /**
     * Rebuilds the view list to match the new banners before notifying, since getCount counts
     * views; a null list gives zero pages.
     */
    public void setBanners(List<BaseModel> banners) {
        this.banners = banners;
        setImageViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views live as long as the adapter and are reused when a page comes back, so one already
        // attached is not added twice.
        if (container.indexOfChild(images.get(position)) == -1) {
            container.addView(images.get(position));
        }
        ImageView currentImage = images.get(position);
        String pic = banners.get(position).getPicUrl();
        String bannerUrl = ImageUrlUtils.getSizedUrl(App.getContext(), pic, 600);

        // Only an exact 150dp height selects list_loading_banner; any other height, such as 200dp,
        // gets list_loading_head_banner.
        if (height == DimensUtils.dpToPx(context, 150)) {
            if (defaultImageRes == -1) {
                defaultImageRes = R.drawable.list_loading_banner;
            }
        } else {
            if (defaultImageRes == -1) {
                defaultImageRes = R.drawable.list_loading_head_banner;
            }
        }
        ImageLoader.getInstance().displayImage(bannerUrl, defaultImageRes, currentImage);

        // The position tag tells the shared click listener and getItemPosition which banner a view
        // shows.
        currentImage.setTag(R.id.tag_position, position);
        currentImage.setOnClickListener(onClickListener);
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view passed in. If none is given, fall back to the container's
        // child at that index.
        if (object instanceof View) {
            container.removeView((View) object);
        } else if (container.getChildAt(position) != null) {

            container.removeViewAt(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The page at the pager's new current item is reported as POSITION_NONE and rebuilt. All
        // other pages stay unchanged.
        // Without a pager, every page is rebuilt.
        if (mViewPager == null) {
            return POSITION_NONE;
        }
        int currentPosition = (int) ((View) object).getTag(R.id.tag_position);
        return mViewPager.getNewCurrentItem() == currentPosition ? POSITION_NONE : POSITION_UNCHANGED;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Indexes banners with the tag set in instantiateItem, so the list must still hold
            // that position when the tap arrives.
            int position = (int) view.getTag(R.id.tag_position);
            BaseModel model = banners.get(position);
            if (model != null) {
                // Type 1 logs an analytics event and opens the magnified preview over the whole
                // banner list, starting at the tapped position; taps that ClickAvoider counts as
                // too fast are ignored.
                if (type == 1) {
                    if (!fastClickAvoider.isFastClick()) {
                        MobclickAgent.onEvent(context, "goodsDetailPictureEvent");

                        imageSaveTool.setDatas(context, BannerAdapter.this.banners, position);
                        imageSaveTool.setShowDown(view);
                    }
                } else {
                    // Any other type opens the model's link, and the context must be a
                    // BaseActivity for this cast.
                    AppNavigator.openModelLink((BaseActivity) context, model);
                }

            }
        }
    };
}
