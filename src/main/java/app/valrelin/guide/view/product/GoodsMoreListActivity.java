/*
 * Shows the goods of one module, whose id arrives in the MODULARID intent extra, in a two-column
 * grid with pull-to-refresh and paging. initData creates a GoodsListPresenter over
 * GoodsProductImpl and asks for the first page; a refresh asks again with true and load-more with
 * false. Results come back through the GoodsView methods, which replace or append the list and
 * tell the adapter whether more pages remain. The listeners set in initView read presenter and
 * modularId, which initData assigns.
 */
package app.valrelin.guide.view.product;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.model.javabean.customized.GoodsBeanResponse;
import app.valrelin.a15852.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.recycler.LoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;

/**
 * 商品列表更多页面
 */
public class GoodsMoreListActivity extends ValrelinBaseActivity implements View.OnClickListener, GoodsView {
    @Bind(R.id.main_layout)
    MonCitySwipeRefreshLayout mainLayout;
    @Bind(R.id.recycle_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_title)
    TextView title;
    public static final String MODULARID = "modularId";
    private String modularId;
    GoodsListPresenter presenter;
    GoodsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_goods_more, R.layout.title_default);
    }

    @Override
    public void initView() {
        // Fills the @Bind fields; title and recyclerView below are null until this runs.
        ButterKnife.bind(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        title.setText("商品列表");
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mAdapter = new GoodsAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new LoadMoreView());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the share icon is registered as a clickable child in the adapter, so this
                // opens sharing for the tapped item.
                HomeGoodsModulesBean.ModularData item = mAdapter.getData().get(position);
                GoodsShareHelper.shareGoods(GoodsMoreListActivity.this, item);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGoodsModulesBean.ModularData item = mAdapter.getData().get(position);
                AppNavigator.openWebPageWithLocation(GoodsMoreListActivity.this, item.getLocalItemId(), false);
            }
        });
        mainLayout.setmRefreshListener(new MonCitySwipeRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadProducts(true, modularId);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadProducts(false, modularId);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        modularId = getIntent().getStringExtra(MODULARID);
        presenter = new GoodsListPresenter(this, new GoodsProductImpl(), this);
        // The spinner is shown first because getGoodsSuccess treats a refreshing state as a first
        // page, so it replaces the list and sets the title instead of appending.
        mainLayout.setRefreshing(true);
        presenter.loadProducts(true, modularId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    @Override
    public void getGoodsSuccess(GoodsBeanResponse data) {
        // The spinner state separates a first page or refresh, which replaces the data and may
        // take the module's title, from a load-more page, which is appended.
        if (mainLayout.isRefreshing()) {
            if (!StringUtils2.isEmpty(data.getModularTitle())) {
                title.setText(data.getModularTitle());
            }
            mainLayout.setRefreshing(false);
            mAdapter.setNewData(data.getModularItemList());
        } else {
            mAdapter.addData(data.getModularItemList());
        }
        // More pages remain while fewer items are held than the server total; e.g. with total 25
        // and pages of 10, sizes 10 and 20 allow another load and 25 ends paging.
        if (mAdapter.getData().size() < data.getTotal()) {
            mAdapter.loadMoreComplete();

        } else {
            mAdapter.loadMoreEnd();

        }
    }

    @Override
    public void getGoodsFail() {
        mainLayout.setRefreshing(false);
        // On failure the spinner stops and load-more is marked failed, so the page can be asked
        // for again.
        mAdapter.loadMoreFail();
    }
}
