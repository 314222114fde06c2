/*
 * Shows the guide's customer screen: a title bar with a marketing button, a share icon, a search
 * field and a customer-type selector, above a ViewPager of child list fragments. onCreateView
 * binds the layout, runs init and asks the presenter for the customer type list. The answer
 * arrives in getServiceCustomerTypeListSuccess, which either stores the list or turns the selector
 * off. Picking a type in the dialog stores it in customerServiceType and pushes it to every cached
 * page. Pages created afterwards receive the same type through getItem.
 */
package app.valrelin.guide.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.contract.customer.MyCustomerContract;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.data.CustomerListData;
import app.valrelin.a15852.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.a15852.model.javabean.customer.ServiceCustomerTypeListBean;
import app.valrelin.a15852.presenter.customer.MyCustomerPresenter;
import app.valrelin.guide.view.customerDevelop.DownShareActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.framework.BaseFragment;

import java.util.ArrayList;

/**
 * 顾客列表
 */
public class MyCustomerNewFragment extends BaseFragment implements MyCustomerContract.ViewSub {

    /**
     * Set by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView, so they may
     * only be used between those two calls.
     */
    @Bind(R.id.left_tv)
    TextView leftTv;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.et_search)
    ClearEditText etSearch;
    @Bind(R.id.customer_type_tv)
    TextView customerTypeTv;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.title_layout)
    View titleLayout;

    /**
     * Created in initView; the share and type-switch handlers reach the live pages through it.
     */
    private CustomerPagerAdapter mPagerAdapter;

    private MyCustomerPresenter mPresenter;

    /**
     * Last type chosen in the switch dialog. It starts at 0, which the dialog callback labels as
     * serving customers, and it is also handed to each new page in getItem.
     */
    private int customerServiceType;

    /**
     * Null until a successful load. While it is null, tapping the type selector re-requests the
     * list instead of opening the dialog.
     */
    private ArrayList<ServiceCustomerTypeListBean.ServiceCustomerTypeBean> serviceCustomerTypeList;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(MyCustomerNewFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_customer_new, container, false);
        // Binding comes first so the view fields are set before init code touches them.
        ButterKnife.bind(this, view);
        init();
        // The presenter must already exist here, so init has to have run initData; the result
        // comes back through getServiceCustomerTypeListSuccess.
        mPresenter.getServiceCustomerTypeList(AppSettings.guider.getGuiderId());
        return view;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的顾客");
        ibtBack.setVisibility(View.GONE);

        leftTv.setText("营销");
        leftTv.setVisibility(View.VISIBLE);
        // One unit is 2dp in pixels; the horizontal sides get three units and the vertical sides
        // one. If the conversion gives 4 px, for example, the padding is 12 px horizontal and 4 px
        // vertical.
        int padding = DimensUtils.dip2px(getActivity(), 2f);
        leftTv.setPadding(padding*3, padding, padding*3, padding);
        leftTv.setBackgroundResource(R.drawable.bg_white_stroke_180radius);

        ivShare.setImageResource(R.drawable.invite_customer);

        // The child fragment manager makes the pages children of this fragment.
        mPagerAdapter = new CustomerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        // The tabs are built from the adapter's count and titles, so one tab appears.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        mPresenter = new MyCustomerPresenter(getActivity(), this);
    }

    @OnClick({R.id.et_search, R.id.iv_share, R.id.left_tv, R.id.customer_type_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                Intent intent = new Intent(getActivity(), SearchCustomerActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_share: {
                // The current page may not be cached; in that case 0 is sent as haveWX.
                MyCustomerChildFragment childFragment = mPagerAdapter.getCurrentFragment();
                int isWX = childFragment != null ? childFragment.getIsBindWechatPulic() : 0;
                intent = new Intent(getActivity(), DownShareActivity.class).putExtra("haveWX", isWX);
                startActivity(intent, false);
                break;
            }
            case R.id.customer_type_tv: {
                // The list never loaded, so the request is retried and no dialog is shown; the
                // user must tap again once the list arrives.
                if (serviceCustomerTypeList == null) {
                    mPresenter.getServiceCustomerTypeList(AppSettings.guider.getGuiderId());
                    return;
                }
                SwithCustomerTypeDialog typeDialog = new SwithCustomerTypeDialog(getActivity(), new SwithCustomerTypeDialog.SwitchCustomerListener() {
                    @Override
                    public void result(int type) {
                        // Stored before the refresh so that pages created later by getItem use the
                        // new type as well.
                        customerServiceType = type;
                        // Only 0 gets the first label; any other type value shows the second one.
                        if (type == 0) {
                            customerTypeTv.setText("服务中的顾客");
                        } else {
                            customerTypeTv.setText("已转移的顾客");
                        }
                        mPagerAdapter.refreshFragment(type);
                    }
                });
                typeDialog.show(serviceCustomerTypeList);
                break;
            }
            case R.id.left_tv: {
                CustomerMarketPop marketPop = new CustomerMarketPop(getActivity());
                marketPop.showAsDropDown(titleLayout);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void getServiceCustomerTypeListSuccess(ServiceCustomerTypeListBean data) {
        // A null response and a response whose list is null are handled the same way. The selector
        // stays active only when a list is present.
        if (data == null) {
            unSwitchType();
        } else {
            serviceCustomerTypeList = data.getServiceCustomerTypeList();
            if (serviceCustomerTypeList == null) {
                unSwitchType();
            }
        }
    }

    private void unSwitchType() {
        // With no drawables and no clickability, the selector is left as a plain label.
        customerTypeTv.setCompoundDrawables(null, null, null, null);
        customerTypeTv.setClickable(false);
    }

    @Override
    public void showCustomerList(CustomerListData data, boolean refresh) {
    }

    @Override
    public void getSpreadCustomerList(MyInvitationCustomerListBean info, boolean refresh) {

    }

    /**
     * Keeps a cache from position to live page so the host can refresh pages or read the current
     * one.
     */
    private class CustomerPagerAdapter extends FragmentPagerAdapter {

        private SparseArray<MyCustomerChildFragment> mFragmentCache;

        public CustomerPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentCache = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is told its position and the customer type in effect at creation.
            MyCustomerChildFragment fragment = MyCustomerChildFragment.newInstance(position, customerServiceType);
            mFragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The cache entry is dropped so refreshFragment and getCurrentFragment never reach a
            // destroyed page.
            mFragmentCache.remove(position);
        }

        @Override
        public int getCount() {
            // Only position 0 exists, so only the first title reaches the tab bar.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 2 gets an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "默认排序";
                    break;
                case 1:
                    title = "最近登录";
                    break;
                case 2:
                    title = "最近购买";
                    break;
            }
            return title;
        }

        public void refreshFragment(int type) {
            // The loop uses an index with valueAt because SparseArray keys are page positions, not
            // dense indices.
            for (int i = 0; i < mFragmentCache.size(); i++) {
                mFragmentCache.valueAt(i).refreshData(type);
            }
        }

        public MyCustomerChildFragment getCurrentFragment() {
            // Looks up the page at the pager's current item; it returns null if that page is not
            // in the cache.
            return mFragmentCache.get(viewPager.getCurrentItem());
        }
    }
}
