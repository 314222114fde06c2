/*
 * Runs a one-time swipeable intro of full-screen images, then hands off to the login screen.
 * initView builds one page per image plus a row of indicator dots, with the last page wrapped in a
 * layout that holds a go button. The page listener and the touch listener share currentPosition:
 * the page listener keeps it in step with the selected dot, and the touch listener reads it to
 * decide whether a fast left fling should leave the intro. The skip icon, the go button and that
 * fling all start LoginActivity and finish this screen.
 */
package app.valrelin.a15852.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppPrefs;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.utils.ResourceUtils;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ValrelinBaseActivity {
    /**
     * Pages in swipe order, built once in initView and shared with the adapter by reference.
     */
    private List<View> datas = new ArrayList<View>();
    Button goBtn;
    LayoutInflater inflater;
    private ViewPager viewPager;
    private LinearLayout indicatorLl;
    /**
     * Shared by the skip icon and the go button; finishing means back from login does not return
     * to the intro.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            finish();
        }
    };
    /**
     * Index of the page whose dot is highlighted; starts at 0, matching the first dot being drawn
     * selected.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guide, 0);
        // Seen once: later plain launches go straight to login.
        AppPrefs.setFindFlag(this, true);
    }

    @Override
    public void initView() {
        setFirstLoading(false);
        inflater = LayoutInflater.from(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorLl = (LinearLayout) findViewById(R.id.activity_guide_indicator_ll);
        // The page count comes from a string resource; the literal placeholder value keeps the
        // default of 4.
        String guideNum = getResources().getString(R.string.guide_image_num);
        int num = 4;
        if (!"guideImageNum".equals(guideNum)) {
            num = NumberParser.parseInt(guideNum);
        }
        // The layout holding the last page's image and the go button is inflated once before the
        // loop and used only when i reaches num.
        View view = inflater.inflate(R.layout.item_guide, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        goBtn = (Button) view.findViewById(R.id.btn_go);
        goBtn.setOnClickListener(onClickListener);
        findViewById(R.id.activity_guide_skip_iv).setOnClickListener(onClickListener);
        // Pages are numbered from 1, so with num = 4 the drawables ic_guide_1 to ic_guide_4 are
        // looked up by name, and ic_guide_4 lands on the button page.
        for (int i = 1; i <= num; i++) {
            // 最后一页使用带按钮的布局
            final ImageView pageView;
            if (i != num) {
                pageView = new ImageView(this);
            } else {
                pageView = imageView;
            }
            pageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int img = ResourceUtils.getDrawableId(this, "ic_guide_" + i);
            pageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i != num) {
                datas.add(pageView);
            } else {
                // The last entry is the whole inflated layout, not its ImageView, so the go button
                // scrolls in with the image.
                datas.add(view);
            }
            // The image resource is set again on every layout change of the page, not once at
            // creation.
            pageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    pageView.setImageResource(img);
                }

            });

            // One dot per page, added in page order, so dot index equals page position.
            ImageView imageView2 = new ImageView(this);

            // The first dot starts selected with no margin; each later dot gets a 6dp left gap
            // from the one before it.
            if (i == 1) {
                imageView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator_selected));
            } else {
                imageView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DimensUtils.dpToPx(this, 6.0F), 0, 0, 0);
                imageView2.setLayoutParams(params);
            }
            indicatorLl.addView(imageView2);
        }
        viewPager.setAdapter(new GuidePagerAdapter(datas));
        setListener();
    }

    private ViewPager.OnPageChangeListener mPCHListener = new ViewPager.OnPageChangeListener() {

        // Highlights the new dot before clearing the old one; the null checks skip any position
        // that has no dot.
        @Override
        public void onPageSelected(int position) {
            Logger.debug(".........onPageSelected..........");
            if (indicatorLl.getChildAt(position) != null) {
                indicatorLl.getChildAt(position).setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.ic_guide_image_indicator_selected));
            }
            if (indicatorLl.getChildAt(currentPosition) != null) {
                indicatorLl.getChildAt(currentPosition).setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.ic_guide_image_indicator));
            }
            currentPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            // Makes the go button visible when the last page is being scrolled, if it was gone.
            if (position == datas.size() - 1) {
                if (goBtn.getVisibility() == View.GONE) {
                    goBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public void setListener() {
        viewPager.setOnPageChangeListener(mPCHListener);
        viewPager.setOnTouchListener(mTListener);
    }

    /**
     * Watches horizontal fling speed on the pager without consuming events, so normal paging still
     * works.
     */
    private View.OnTouchListener mTListener = new View.OnTouchListener() {
        private VelocityTracker velocityTracker = null;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int velocityX = 0;
            int index = event.getActionIndex();
            int action = event.getActionMasked();
            event.getPointerId(index);

            switch (action) {

                // A tracker is reused across gestures by clearing it, or obtained if the last one
                // was recycled.
                case MotionEvent.ACTION_DOWN:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    if (velocityTracker != null && event != null) {
                        velocityTracker.addMovement(event);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(event);
                    // Units of 1000 give velocity in pixels per second, the same scale as the ±600
                    // thresholds below.
                    velocityTracker.computeCurrentVelocity(1000);
                    break;

                case MotionEvent.ACTION_UP:
                    // 要关闭计时器
                    if (velocityTracker != null) {
                        // 计算水平速度
                        velocityTracker.computeCurrentVelocity(1000);
                        velocityX = (int) velocityTracker.getXVelocity();

                        // 用完回收
                        velocityTracker.recycle();
                        // 回收后将实例置空
                        velocityTracker = null;
                    }
                    // Rightward flings do nothing; only a left fling faster than 600 px/s on the
                    // last page opens login, e.g. -800 opens it while -400 or any swipe on an
                    // earlier page does not.
                    if (velocityX > 600) {

                    } else if (velocityX < -600) {
                        if (currentPosition == datas.size() - 1) {
                            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                            finish();
                        }
                    }

                    break;

                // A cancelled gesture releases the tracker without checking speed.
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;

            }
            // Returning false lets the ViewPager receive every event too.
            return false;
        }
    };

    /**
     * Serves the prebuilt page views directly; each view is its own page key, so isViewFromObject
     * is an identity check.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private List<View> imageViews;

        public GuidePagerAdapter(List<View> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The two -1 arguments are width and height as MATCH_PARENT, so each page fills the pager.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position), -1, -1);
            return imageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Removes the same stored view; it stays in the list, so instantiateItem can add it back
         * later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));
        }

    }

}
