/*
 * Reads the customer's details from the launching intent's extras, fills the header from them, and
 * hosts two fragments in a ViewPager with a tab strip. customerId is set in initView and later
 * read by the pager adapter when it builds the fragments, so it must be set before the adapter is
 * attached. The first tab lists online orders. The second lists store orders, scoped to the guider
 * id from AppSettings.
 */
package app.valrelin.guide.view.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.PagerSlidingTabStrip;
import com.u1city.module.base.BaseActivity;

/**
 * 消费记录 of one customer ("customerId"): a header with the customer's picture, name (the
 * guider's remark, else the nickname), mobile and distance, then the online orders and the store
 * purchases in two tabs.
 */
public class CustExpenditureRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the tab count and titles, and the pager's getCount follows this array's length.
     */
    private static final String[] TAB_TITLES = {"线上消费", "门店消费"};
    private int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_cust_expenditure_record, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("消费记录");
        findViewById(R.id.ibt_back).setOnClickListener(this);

        // A missing extra gives 0, and that value is still passed to both fragments.
        customerId = getIntent().getIntExtra("customerId", 0);
        // A non-empty remark wins over the nickname for the name line. With both empty, the line
        // is blank.
        String remark = getIntent().getStringExtra("remark");
        String nickName = getIntent().getStringExtra("nickName");
        String mobile = getIntent().getStringExtra("mobile");
        String distance = getIntent().getStringExtra("distance");
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("picUrl"), R.drawable.list_loading_goods,
                (ImageView) findViewById(R.id.cust_record_avatar_iv));
        ((TextView) findViewById(R.id.cust_record_name_tv)).setText(
                StringUtils2.isEmpty(remark) ? StringUtils2.nullToEmpty(nickName) : remark);
        ((TextView) findViewById(R.id.cust_record_mobile_tv)).setText(
                StringUtils2.isEmpty(mobile) ? "暂无手机号" : mobile);
        // The distance row is hidden when the extra is null or empty, but its text is still set.
        // An extra of "2.3" shows as 距离：2.3km.
        TextView distanceTv = (TextView) findViewById(R.id.cust_record_distance_tv);
        distanceTv.setVisibility(StringUtils2.isEmpty(distance) ? View.GONE : View.VISIBLE);
        distanceTv.setText("距离：" + StringUtils2.nullToEmpty(distance) + "km");

        ViewPager viewPager = (ViewPager) findViewById(R.id.cust_record_pager);
        viewPager.setAdapter(new RecordPagerAdapter(getSupportFragmentManager()));
        ((PagerSlidingTabStrip) findViewById(R.id.cust_record_tabstrip)).setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    private class RecordPagerAdapter extends FragmentPagerAdapter {

        RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a page that has no fragment in the
            // manager yet. Position 0 builds the online fragment, and every other position builds
            // the store fragment.
            if (position == 0) {
                return new ConsumeOnLineRecordFragment(customerId);
            }
            return ConsumeOnStoreRecordFragment.newInstance(AppSettings.guider.getGuiderId(), customerId);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
