/*
 * Shows a tabbed page of templates. initData first requests the layout type, then the tab list of
 * the home template it names, and fills a ViewPager and TabLayout through
 * CustomFragmentPagerAdapter. Both the success path and the error path use pagerAdapter, so
 * initView must build it before any result arrives. Any failure, such as a request error, a null
 * bean or an exception while applying data, shows a toast and empties the pager. The subscription
 * is kept so that onDestroyView can release it before the views are unbound.
 */
package app.valrelin.a15852.view.customized;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customized.CustomerLayoutTypeBean;
import app.valrelin.a15852.model.javabean.customized.TemplateTabListBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.framework.BaseFragment;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CustomizedPageFragment extends BaseFragment {

    @Bind(R.id.view_pager) ViewPager viewPager;
    @Bind(R.id.tab_layout) TabLayout tabLayout;
    @Bind(R.id.ibt_back) ImageButton backButton;
    @Bind(R.id.tv_title) TextView titleTv;

    private CustomFragmentPagerAdapter pagerAdapter;
    private Subscription subscription;

    public static CustomizedPageFragment newInstance(String data) {
        Bundle bundle = new Bundle();
        // Stores the id under the same key that CustomizedFragment reads.
        bundle.putString(CustomizedFragment.TEMPLATEID, data);
        CustomizedPageFragment fragment = new CustomizedPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating against the container without attaching keeps the layout params from the XML
        // root.
        View view = inflater.inflate(R.layout.fragment_customize_page, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void getDataSuccess(TemplateTabListBean bean) {
        try {
            // A limit of size minus 1 keeps every tab's page alive; for example, 4 tabs give a
            // limit of 3. ViewPager raises values below 1 to 1.
            viewPager.setOffscreenPageLimit(bean.getTemplateTabList().size() - 1);
            pagerAdapter.setData(bean.getTemplateTabList());
            // A single tab hides the strip. More than 4 tabs, for example 5, scroll. From 2 to 4
            // tabs, the tabs share a fixed width.
            if (bean.getTemplateTabList().size() == 1) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                if (bean.getTemplateTabList().size() > 4) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }
            }
        } catch (Exception e) {
            getDataError();
        }
    }

    private void getDataError() {
        ToastUtil.show(getContext(), "暂无相关内容~");
        // An empty list clears any pages shown before.
        pagerAdapter.setData(new ArrayList<>());
    }

    @Override
    protected void initView() {
        pagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's pages, so they follow each setData call.
        tabLayout.setupWithViewPager(viewPager);
        // 头部设置
        initTitle();
    }

    // 头部设置
    private void initTitle() {
        backButton.setVisibility(View.GONE);
        titleTv.setText("示例店铺");
    }

    @Override
    protected void initData() {

        final CustomizedDataSource dataSource = new CustomizedDataSource();
        // flatMap starts the tab request only after the layout type has been emitted; an error in
        // either request skips straight to the error action.
        subscription = dataSource.fetchLayoutType(getContext()).flatMap(new Func1<CustomerLayoutTypeBean, Observable<TemplateTabListBean>>() {
            @Override
            public Observable<TemplateTabListBean> call(CustomerLayoutTypeBean layoutTypeBean) {
                if (layoutTypeBean != null) {
                    return dataSource.fetchTemplateTabs(getContext(), layoutTypeBean.getHomeTemplateId());
                }

                // A null layout bean falls back to the literal template id "0".
                return dataSource.fetchTemplateTabs(getContext(), "0");
            }
        }).subscribe(new Action1<TemplateTabListBean>() {
            @Override
            public void call(TemplateTabListBean templateTabListBean) {
                if (templateTabListBean != null) {
                    getDataSuccess(templateTabListBean);
                } else getDataError();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from either request land here, and there is no retry.
                getDataError();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // subscription is null only if initData never ran; it is released before the views are
        // unbound.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
