/*
 * Shows this month's sales ranking in a ViewPager with an all-stores page and an own-store page,
 * or with a single page when the stored rank type is 0 or 1. onCreate binds views, builds the
 * pager, then reuses fragments the FragmentManager restored or creates new ones. The page-change
 * listener and the EventBus subscriber both refresh the footer from the bean held by the fragment
 * currently shown. The filter popup reports a chosen range through RangeType, which passes it on
 * to the fragments, and StoreStatusEvent messages show or hide the filter button.
 */
package app.valrelin.guide.view.achievement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppPrefs;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.event.StoreStatusEvent;
import app.valrelin.a15852.model.javabean.achievement.AchievementRankBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.customView.PagerSlidingTabStrip;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本月业绩排名
 */
public class PerformanceRankingActivity extends BaseActivity implements PerformanceTypePopupWindow.PerformanceTypeCheckListener {
    public static final String EVENT_IN = "IN";
    public static final String EVENT_OUT = "OUT";

    /**
     * Range chosen in the filter popup; it starts at 0 and is passed to both fragments.
     */
    private int rangeType = 0;
    private boolean isScreen = false;
    @Bind(R.id.sliding_tab_strip)
    PagerSlidingTabStrip slidingTabStrip;
    @Bind(R.id.store_type_view_pager)
    ViewPager storeTypeViewPager;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.screen_view)
    DrawableCenterTextView screenView;
    @Bind(R.id.guider_ranking_view)
    TextView guiderRankingView;//排名
    @Bind(R.id.guider_header_view)
    ImageView guiderHeaderView;//头像
    @Bind(R.id.guider_achievement_view)//金额
    TextView guiderAchievementView;
    @Bind(R.id.guider_name_view)//名字
    TextView guiderNameView;
    @Bind(R.id.guider_store_view)//全国门店/本门店
    TextView guiderStoreView;
    RankStoreAdapter storeAdapter;
    /**
     * Read from preferences in BindView: 0 or 1 means a single page, and larger values add the
     * all-stores tab.
     */
    private int guiderAchievementRankType;
    /**
     * Index matches pager position: 0 is allStoreFragment and 1 is guiderStoreFragment.
     */
    private List<StoreRankFragment> fragmentList = new ArrayList<>();
    private AllStoreFragment allStoreFragment;
    private GuiderStoreFragment guiderStoreFragment;
    private String[] titles;
    private PopupWindow popupWindow;
    private PerformanceTypePopupWindow popupWindowView;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_performance_ranking2, R.layout.title_default2);
        ButterKnife.bind(this);
        fm = getSupportFragmentManager();
        BindView();
        // FragmentPagerAdapter tags the fragments it adds with this pattern. After the activity is
        // recreated, these lookups find the old fragments, so the adapter hands back those same
        // instances instead of new ones.
        Fragment restoredAll = fm.findFragmentByTag(pagerTag(0));
        Fragment restoredGuider = fm.findFragmentByTag(pagerTag(1));
        allStoreFragment = restoredAll instanceof AllStoreFragment ? (AllStoreFragment) restoredAll
                : AllStoreFragment.newInstance(guiderAchievementRankType, rangeType);
        guiderStoreFragment = restoredGuider instanceof GuiderStoreFragment ? (GuiderStoreFragment) restoredGuider
                : GuiderStoreFragment.newInstance(1, rangeType);
        fragmentList.add(allStoreFragment);
        fragmentList.add(guiderStoreFragment);
        EventBus.getDefault().register(this);
    }

    private static String pagerTag(int position) {
        // Rebuilds FragmentPagerAdapter's tag, e.g. position 1 gives "android:switcher:<pager
        // id>:1".
        return "android:switcher:" + R.id.store_type_view_pager + ":" + position;
    }

    private void BindView() {
        tvTitle.setText("本月业绩排名");
        guiderAchievementRankType = AppPrefs.getGuideAchievementRanking();//guiderAchievementRankType等于0或者1时只展示本门店的
        // With one title the adapter reports one page, so only allStoreFragment is shown, built
        // with the 0 or 1 rank type.
        if (guiderAchievementRankType == 0 || guiderAchievementRankType == 1) {
            slidingTabStrip.setVisibility(View.GONE);
            titles = new String[]{"本门店"};
            guiderStoreView.setVisibility(View.GONE);
        } else {
            guiderStoreView.setVisibility(View.VISIBLE);
            slidingTabStrip.setVisibility(View.VISIBLE);
            titles = new String[]{"全部门店", "本门店"};
        }
        // Keeps the neighbouring page alive, so with two pages both fragments stay created and
        // load their data.
        storeTypeViewPager.setOffscreenPageLimit(1);//添加预加载
        storeAdapter = new RankStoreAdapter(fm);
        storeTypeViewPager.setAdapter(storeAdapter);
        slidingTabStrip.setViewPager(storeTypeViewPager);
        popupWindowView = new PerformanceTypePopupWindow(this);
        popupWindowView.setListener(this);
        storeTypeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The footer shows the selected fragment's own bean, which may still be null
                // before that fragment has loaded.
                AchievementRankBean bean = fragmentList.get(i).achievementRankBean;
                showFooterGuiderInfo(bean);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Guides of type 1 never get the filter button.
        if (AppSettings.guider.getGuiderType() == 1) {
            screenView.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.ibt_back)//返回按钮
    public void onViewClicked() {
        finishAnimation();
    }


    @OnClick(R.id.screen_view)//筛选按钮
    public void onScreenViewClick() {
        // The popup is built on the first tap and reused afterwards. Its height comes from the
        // background drawable's minimum height and its width is 122dp.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(DimensUtils.dipToPx(this, 122.0F));
            int h = getResources().getDrawable(R.drawable.ic_popup_window_di).getMinimumHeight();
            popupWindow.setHeight(h);
            popupWindow.setContentView(popupWindowView);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(true);
        }
        // Shown under the filter button, shifted 20 pixels to the right.
        popupWindow.showAsDropDown(screenView, 20, 0);
    }

    @Override
    public void RangeType(int type, String title) {
        // Called by the popup with the chosen range; the button label, the popup and the fragments
        // are updated together.
        rangeType = type;
        isScreen = true;
        screenView.setText(title);
        popupWindow.dismiss();
        allStoreFragment.updateParams(guiderAchievementRankType, rangeType);//全部门店
        // guiderStoreFragment only has a page when the rank type is above 1, so it is refreshed
        // only then, always with rank type 1.
        if (guiderAchievementRankType > 1) {
            guiderStoreFragment.updateParams(1, rangeType);//下面的用纯1只展示本门店的数据
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered before the views are unbound, so no event reaches showFooterData or
        // showPopow after the fields are cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    //接收到分发过来数据，并显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFooterData(AchievementRankBean achievementRankBean) {
        // The posted bean is ignored. The footer is rebuilt from the bean of the page currently
        // selected, so an update from the hidden page still shows the visible page's data.
        AchievementRankBean achievementRankBean1 = fragmentList.get(storeTypeViewPager.getCurrentItem()).achievementRankBean;
        showFooterGuiderInfo(achievementRankBean1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPopow(StoreStatusEvent storeStatusEvent) {
        // Type 1 guides keep the button hidden whatever the event. Otherwise IN shows it, OUT
        // hides it, and any other status leaves it unchanged.
        if (AppSettings.guider.getGuiderType() == 1) {
            screenView.setVisibility(View.GONE);
        } else {
            switch (storeStatusEvent.getStatus()) {
                case EVENT_IN:
                    screenView.setVisibility(View.VISIBLE);
                    break;
                case EVENT_OUT:
                    screenView.setVisibility(View.GONE);
                    break;
            }
        }

    }

    private void showFooterGuiderInfo(AchievementRankBean achievementRankBean) {
        // The store name appears only on page 0, and only when the rank type is above 1, i.e. the
        // two-tab variant.
        if (storeTypeViewPager.getCurrentItem() == 0) {
            if (guiderAchievementRankType > 1) {
                guiderStoreView.setVisibility(View.VISIBLE);
            } else {
                guiderStoreView.setVisibility(View.GONE);
            }
        } else {
            guiderStoreView.setVisibility(View.GONE);
        }
        // A null bean leaves the previous footer values in place. The amount gets a currency
        // prefix, e.g. "1200" shows as ¥1200.
        if (achievementRankBean != null) {
            guiderRankingView.setText(achievementRankBean.getCurrentRange());
            ImageLoader.getInstance().displayImage(achievementRankBean.getGuiderLogo(), R.drawable.img_default_guider, guiderHeaderView);
            guiderAchievementView.setText(String.format("¥%s", achievementRankBean.getCurrentSaleMoney()));
            guiderNameView.setText(achievementRankBean.getGuiderName());
            guiderStoreView.setText(achievementRankBean.getStoreName());
        }
    }

    /**
     * Serves the two fragments held by the activity instead of creating them, so getItem returns
     * the same instances each time.
     */
    private class RankStoreAdapter extends FragmentPagerAdapter {

        RankStoreAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Page count follows titles, 1 or 2, which BindView sets before this adapter is
            // created.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 maps to guiderStoreFragment.
            return position == 0 ? allStoreFragment : guiderStoreFragment;
        }

    }
}
