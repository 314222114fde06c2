/*
 * Pages banner ads in a ViewPager; each page is an inflated layout whose rounded image is sized
 * from bannerHeight and the screen width, and a tap on it opens its ad. setData must run before
 * the pager creates pages, since instantiateItem reads the list and the context. A one-view cache
 * lets a destroyed page be reused by the next instantiateItem. setCurrentposition and
 * getItemPosition together make only the chosen page rebuild after notifyDataSetChanged.
 */
package app.valrelin.a15852.view.customized.viewHolder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.BannerAdHelper;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;

import java.util.LinkedList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    private List<BannerAdBean> list;

    private LayoutInflater mLayoutInflater;

    private int modularWidth;
    private int bannerHeight;

    private Context context;

    /**
     * Holds at most one view, because destroyItem empties it before adding the page just removed.
     */
    LinkedList<View> mCaches;

    /**
     * Compared with each page's tag_position in getItemPosition to pick the single page that is
     * rebuilt.
     */
    private int currentposition;

    ViewGroup.LayoutParams lp;

    public AdPagerAdapter() {
        mCaches = new LinkedList<>();
    }

    //切换广告页
    public void setCurrentposition(int currentposition) {
        this.currentposition = currentposition;
    }

    public void setData(List<BannerAdBean> data, int modularWidth, int bannerHeight, Context context) {
        this.list = data;
        this.context = context;
        this.bannerHeight = bannerHeight;
        this.modularWidth = modularWidth;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager creates none before setData.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCaches.size() > 0) {
            mCaches.clear();
        }
        container.removeView((View) object);
        mCaches.add((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final BannerAdBean bannerAd = list.get(position);
        View convertView = null;
        final BannerPageHolder holder;
        // Reuses the cached page when there is one. Its holder lives in the plain tag, while the
        // position uses the keyed tag_position, so the two don't overwrite each other.
        if (mCaches.size() == 0) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.pager, container, false);
            holder = new BannerPageHolder(convertView);
            convertView.setTag(holder);
        } else {
            convertView = mCaches.removeFirst();
            holder = (BannerPageHolder) convertView.getTag();
        }

        lp = holder.imageView.getLayoutParams();
        // The height before resizing decides below whether a layout pass will load the image or it
        // must be loaded directly.
        int code = lp.height;

        lp.height = bannerHeight;

        // Width is the screen width less 80, the same for every page, while the height comes from
        // setData.
        lp.width = DimensUtils.getScreenWidth(context) - 80;

        holder.imageView.setLayoutParams(lp);

        // The old listener is removed first so that a reused view does not load the previous ad's
        // image on its next layout.
        holder.imageView.removeOnLayoutChangeListener(holder.layoutListener);
        holder.layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ImageLoader.getInstance().displayRoundImage(bannerAd.getBannerUrl(), R.drawable.ic_img_default, false, holder.imageView, 6);
            }
        };
        holder.imageView.addOnLayoutChangeListener(holder.layoutListener);
        // 高度未变化时不会触发布局回调，直接加载图片
        if (code == lp.height) {
            ImageLoader.getInstance().displayRoundImage(bannerAd.getBannerUrl(), R.drawable.ic_img_default, false, holder.imageView, 6);
        }
        container.addView(convertView);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerAdHelper.openBannerAd(context, bannerAd);
            }
        });

        // Read back by getItemPosition to tell whether this page is the current one.
        convertView.setTag(R.id.tag_position, position);

        return convertView;
    }

    /**
     * 当前页返回-2(POSITION_NONE)，pager会重新从adapter得到这个view；其他页返回-1(POSITION_UNCHANGED)
     */
    @Override
    public int getItemPosition(Object object) {
        // The cast assumes the page came from instantiateItem, which always sets this tag.
        int currentPosition = (int) ((View) object).getTag(R.id.tag_position);
        return currentposition == currentPosition ? -2 : -1;
    }


    /**
     * Keeps the page's image view and the layout listener attached to it, so the listener can be
     * swapped when the view is reused.
     */
    private class BannerPageHolder {
        ImageView imageView;
        View.OnLayoutChangeListener layoutListener;

        public BannerPageHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.vp_banner_iv);
        }
    }
}
