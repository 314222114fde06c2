/*
 * A screen of issuable vouchers with two tabs, held in a ViewPager. The ViewPager takes its
 * fragments from the inner FragmentPagerAdapter and is bound to a PagerSlidingTabStrip. Both
 * fragments get list type 1 and the customerId from the launching intent. The title bar's right
 * button opens IssueRecordActivity, and the back button finishes the screen.
 */
package app.valrelin.guide.view.coupon;

import android.content.Intent;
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

public class VouchersActivity extends ValrelinBaseActivity implements View.OnClickListener {

	/**
	 * Tab labels meaning issuable and history; the array length is the page count, and index i is
	 * the title of page i.
	 */
	private String[] tabTitle = {"可发放", "历史"};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_vouchers, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        
        TextView tvTitle=(TextView)findViewById(R.id.tv_title);
        TextView tvIssueRecord = (TextView) findViewById(R.id.tv_rightBtn);
        tvIssueRecord.setVisibility(View.VISIBLE);
        tvIssueRecord.setText("发放记录");
        tvIssueRecord.setOnClickListener(this);
        tvTitle.setText("发放券");
        tvTitle.setTextSize(20);
        ((ImageButton)findViewById(R.id.ibt_back)).setOnClickListener(this);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.vouchers_detail_pager);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new VoucherFragmentPagerAdapter(getSupportFragmentManager()));

        PagerSlidingTabStrip mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_orders_tabstrip);
        // The strip builds its tabs from the pager, so the adapter is set on the pager before this
        // call.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                startActivity(new Intent(VouchersActivity.this, IssueRecordActivity.class),false);
                break;
            default:
                break;
        }
    }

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
			// A new Bundle is built on every call; FragmentPagerAdapter calls getItem only when
			// the FragmentManager does not already hold the fragment for that position.
			Bundle bundle = new Bundle();
			// List type 1 marks the issuing lists; VouchersCustomerActivity builds the same
			// fragments with 2.
			bundle.putInt("VOUCHER_LIST_TYPE", 1);
			// customerId is read as an int extra and becomes 0 when the intent has none.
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
