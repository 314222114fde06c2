// Stand-in for the maker's framework view com.u1city.androidframe.customView.BannerViewPager: written from its callers in this app.
package com.u1city.androidframe.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The banner's pager; it remembers the page it is going to, for the banner adapter. */
public class BannerViewPager extends ViewPager {
    private int newCurrentItem;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                newCurrentItem = position;
            }
        });
    }

    @Override
    public void setCurrentItem(int item) {
        newCurrentItem = item;
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        newCurrentItem = item;
        super.setCurrentItem(item, smoothScroll);
    }

    /** The page being moved to (or shown, once the move is over). */
    public int getNewCurrentItem() {
        return newCurrentItem;
    }
}
