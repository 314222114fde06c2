/*
 * Hosts one fragment per tab in a ViewPager with a tab strip. The first seven tabs map by index to
 * ORDER_TYPES, each an OrderFragment built with its list type. The eighth tab lies past the end of
 * that array and gets the store-order fragment. A close broadcast finishes the screen.
 */
package app.valrelin.guide.view.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppConstants;

import com.u1city.androidframe.customView.PagerSlidingTabStrip;
import com.u1city.module.base.BaseActivity;

/**
 * 订单: the guider's orders in tabs, one list per order state, then the store orders. The tab
 * given under EXTRA_ORDER_TAB_ID_KEY is shown first. Each online tab's list type is sent to the
 * server as it is; 8 lists goods returns and 9 refunds.
 */
public class OrdersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Titles and types line up by index, and TAB_TITLES has one extra entry for the store-order
     * tab.
     */
    private static final String[] TAB_TITLES = {"全部", "待付款", "待发货", "已发货", "已完成", "退货", "退款", "门店订单"};
    /**
     * The types are not consecutive: index 5 sends 8 and index 6 sends 9.
     */
    private static final int[] ORDER_TYPES = {0, 1, 2, 3, 4, 8, 9};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_orders, R.layout.title_default);
        // Signing out closes the order list.
        setIntentFilter(new IntentFilter(AppConstants.ACTION_CLOSE_ORDER_LIST));
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("订单");
        findViewById(R.id.ibt_back).setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_orders_pager);
        viewPager.setAdapter(new OrdersPagerAdapter(getSupportFragmentManager()));
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_orders_tabstrip);
        tabStrip.setViewPager(viewPager);
        // An out-of-range index is ignored, so the pager stays on the first tab. An index of 3
        // opens 已发货.
        int tab = getIntent().getIntExtra(AppConstants.EXTRA_ORDER_TAB_ID_KEY, 0);
        if (tab >= 0 && tab < TAB_TITLES.length) {
            viewPager.setCurrentItem(tab);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        if (AppConstants.ACTION_CLOSE_ORDER_LIST.equals(intent.getAction())) {
            finish();
        }
    }

    /**
     * Declared static, so it holds no reference to the activity and reads only the static arrays.
     */
    private static class OrdersPagerAdapter extends FragmentPagerAdapter {

        OrdersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 7, the last tab, fails this check and gets the store-order fragment.
            if (position < ORDER_TYPES.length) {
                return OrderFragment.newInstance(ORDER_TYPES[position]);
            }
            return new OffLineOrderFragment();
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, so the store tab is included.
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
