/*
 * Shows one template's content as a paged list with pull-to-refresh and load-more. The template id
 * comes in through the arguments set by newInstance. CustomizedPresenter loads pages and reports
 * back through getCustomizeSuccess or getCustomizeError. Whether a reply replaces the list or
 * extends it depends on whether the refresh spinner is showing, so every first-page request runs
 * while refreshing is true.
 */
package app.valrelin.a15852.view.customized;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.view.customized.presenter.CustomizedPresenter;
import app.valrelin.a15852.view.customized.presenter.CustomizedView;
import app.valrelin.a15852.view.recycler.LoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;
import com.u1city.androidframe.framework.BaseFragment;

import java.util.List;

/**
 * 自定义页面
 */
public class CustomizedFragment extends BaseFragment implements CustomizedView {

    /**
     * Argument key, also used by CustomizedPageFragment.newInstance.
     */
    public static final String TEMPLATEID = "templateId";

    @Bind(R.id.main_ex)
            RecyclerView recyclerView;
    @Bind(R.id.main_layout) // 下拉刷新控件
            MonCitySwipeRefreshLayout refreshLayout;

    private CustomizedAdapter mAdapter;
    private CustomizedPresenter mPresenter;
    private String mTemplateId;


    public static CustomizedFragment newInstance(String data) {
        CustomizedFragment fragment = new CustomizedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TEMPLATEID, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through newInstance; without arguments getArguments() returns null and
        // this line throws.
        mTemplateId = getArguments().getString(TEMPLATEID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_fragment_page, null);
        // Binding comes before init() so the view fields are set by the time the init hooks use
        // them.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void fetchData() {
        // Showing the spinner first makes getCustomizeSuccess treat the reply as a fresh list and
        // replace the data.
        refreshLayout.setRefreshing(true);
        getData(true);
    }

    @Override
    protected void initData() {
        mPresenter = new CustomizedPresenter(getContext(), this);
    }

    @Override
    protected void initView() {
        // The adapter starts with no data; the first reply fills it through setNewData.
        mAdapter = new CustomizedAdapter(null, getContext());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture already shows the spinner, so this reply also replaces the
                // list.
                getData(true);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The spinner is off here, so the reply is appended with addData.
                getData(false);
            }

        }, recyclerView);


        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter.setLoadMoreView(new LoadMoreView());
    }

    /**
     * 加载数据
     *
     * @param isReFresh 是否刷新
     */
    public void getData(boolean isReFresh) {
        mPresenter.loadData(isReFresh, mTemplateId);
    }

    @Override
    public void getCustomizeSuccess(List<BaseDataBean> list, int count) {

        // The spinner state, not the isReFresh flag, decides whether to replace or append.
        if (refreshLayout.isRefreshing()) {
            mAdapter.setNewData(list);
            refreshLayout.setRefreshing(false);
        } else {
            mAdapter.addData(list);
        }

        // With page size 10 and page count 2, a count of 25 gives 20 < 25, so more pages remain; a
        // count of 20 ends loading.
        if ((mPresenter.getPageSize() * mPresenter.getPageCount()) < count) {
            mAdapter.loadMoreComplete();
        } else {
            boolean firstPager = false;
            // Lists of fewer than 5 items get an extra loadMoreEnd(true) call before the plain
            // one.
            if (mAdapter.getData().size() < 5) {
                firstPager = true;
                mAdapter.loadMoreEnd(firstPager);
            }
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getCustomizeError() {
        // A failed request marks load-more as failed and also ends any pull-to-refresh in
        // progress.
        mAdapter.loadMoreFail();
        refreshLayout.setRefreshing(false);
    }
}
