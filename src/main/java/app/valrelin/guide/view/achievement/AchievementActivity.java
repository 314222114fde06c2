/*
 * Shows the guide's achievement detail as two tab pages, online and offline, each backed by its
 * own fragment. initView builds both fragments, wires them through a pager adapter to the tab
 * layout, and opens the tab passed in the intent. A toolbar action opens a month picker. Choosing
 * a month writes that month and year into both fragments and asks each to reload its data. The
 * fragment list, the tab titles and the adapter must all stay in the same order.
 */
package app.valrelin.guide.view.achievement;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.valrelin.guide.R;
import app.valrelin.a15852.view.ToolbarActivity;

import butterknife.Bind;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.customView.picker.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 导购-业绩明细
 */

public class AchievementActivity extends ToolbarActivity{

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private OnLineAchievementFragment mOnLineAchievementFragment;
    private LineAchievementFragment mLineAchievementFragment;
    private final String[] tabTitle = {"线上业绩", "线下业绩"};
    private MonthPicker monthPicker;
    private int currentMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout passed here supplies the views that the binder later attaches to mTabLayout
        // and mViewPager.
        super.onCreate(savedInstanceState, R.layout.activity_achievement,0);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        // Callers choose the starting page through this extra; it defaults to 0, the first page.
        int currentTab = getIntent().getIntExtra("currentTab",0);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; for example, April gives 3 + 1
        // = 4. This value is the picker's initial month.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        mFragments = new ArrayList<>();
        mOnLineAchievementFragment = new OnLineAchievementFragment();
        mLineAchievementFragment  = new LineAchievementFragment();
        // The add order sets the page order, and it must match tabTitle: index 0 is online and
        // index 1 is offline.
        mFragments.add(mOnLineAchievementFragment);
        mFragments.add(mLineAchievementFragment);

        useToolbar("业绩明细");
        getRightText().setText("选择月份");
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showMonthPicker();
            }
        });
        getToolbar().setBackgroundColor(getResources().getColor(R.color.background_color));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.getTabAt(currentTab);
        // currentTab must be 0 or 1. getTabAt returns null for any other index, and select() would
        // then throw.
        mTabLayout.getTabAt(currentTab).select();

    }

    private void showMonthPicker() {
        // The picker and its listener are built once and reused, so later openings keep the month
        // it was first created with.
        if(monthPicker == null){
            monthPicker = new MonthPicker(this,currentMonth);
            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSeletedListener() {
                @Override
                public void onMonthSelected(String month,String monthNum) {
                    getRightText().setText(monthNum);
                    int m = -1;
                    // The trailing character is dropped and the rest is parsed. A two-character
                    // value yields one digit and a three-character value yields two. Any other
                    // length leaves m at -1, and nothing is reloaded.
                    if(monthNum.length() == 2){
                        m = NumberParser.parseInt(monthNum.substring(0,1));
                    }else if(monthNum.length() == 3){
                        m = NumberParser.parseInt(monthNum.substring(0,2));
                    }
                    if(m !=-1){
                        mOnLineAchievementFragment.currentMonth = m;
                        // The year is the first four characters of the month string, so that
                        // string must begin with a four-digit year.
                        mOnLineAchievementFragment.currentYear = month.substring(0,4);
                        mOnLineAchievementFragment.getData();
                        mLineAchievementFragment.currentMonth = m;
                        mLineAchievementFragment.currentYear = month.substring(0,4);
                        mLineAchievementFragment.getData();
                        // Both fragments have been told to reload before the loading indicator
                        // starts.
                        startLoading();
                    }
                }
            });
        }
        monthPicker.show();
    }

    /**
     * Serves the page list from the fields mFragments and tabTitle. Both must hold the same number
     * of entries, or getItem and getPageTitle go out of range.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
