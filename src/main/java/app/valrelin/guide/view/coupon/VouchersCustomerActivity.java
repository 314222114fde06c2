/*
 * A customer voucher screen titled 卡券, with current and history tabs. It is built like
 * VouchersActivity: a ViewPager fed by an inner FragmentPagerAdapter and bound to a
 * PagerSlidingTabStrip. Its fragments get list type 2 and the intent's customerId. It has no
 * issue-record button, and back finishes the screen.
 */
package app.valrelin.guide.view.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.customView.PagerSlidingTabStrip;
import com.u1city.module.base.BaseAbsFragment;

public class VouchersCustomerActivity extends ValrelinBaseActivity implements View.OnClickListener{

	/**
	 * Tab labels meaning current and history; their count is the page count, and index i titles
	 * page i.
	 */
	private String[] tabTitle = {"当前", "历史"};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_vouchers, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        
        TextView tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTitle.setText("卡券");
        tvTitle.setTextSize(20);
        ((ImageButton)findViewById(R.id.ibt_back)).setOnClickListener(this);


        ViewPager mViewPager = (ViewPager) findViewById(R.id.vouchers_detail_pager);
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new VoucherFragmentPagerAdapter(getSupportFragmentManager()));

        PagerSlidingTabStrip mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_orders_tabstrip);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

	/**
	 * Creates a new fragment with its own argument bundle for each position that the
	 * FragmentManager does not already hold.
	 */
	private class VoucherFragmentPagerAdapter extends FragmentPagerAdapter {
		public VoucherFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle[position];
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			// List type 2 sets these lists apart from the issuing lists in VouchersActivity, which
			// use 1.
			bundle.putInt("VOUCHER_LIST_TYPE", 2);
			// The same int extra that VouchersActivity reads; it is 0 when absent.
			bundle.putInt("customerId",  getIntent().getIntExtra("customerId", 0));
			BaseAbsFragment baseListFragment = null;
			// Position 0 is the current list and any other position is the history list.
			if (position == 0) {
				baseListFragment = new VouchersListFragment();
				baseListFragment.setArguments(bundle);
			}
			 else {
				baseListFragment = new VouchersListHisFragment();
				baseListFragment.setArguments(bundle);
			}
			return baseListFragment;
		}

		@Override
		public int getCount() {
			return tabTitle.length;
		}
	}
}
