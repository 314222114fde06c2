/*
 * Shows the guider's article list with pull-to-refresh and paging of 20 items per page. The
 * initial load, the refresh gesture and the adapter's load-more requests all go through loadPage,
 * which asks for page 1 or for pageIndex + 1. On success it replaces or appends the rows and tells
 * the adapter whether more pages remain. pageIndex is the only paging state and moves only after a
 * usable reply, so a failed load-more asks for the same page again. Tapping an article opens its
 * detail page by its wikipedia id.
 */
package app.valrelin.a15852.view.homepage;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.homepage.ArticleInfoBean;
import app.valrelin.a15852.presenter.H5.WebPageLauncher;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.ResponseCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯：导购可看的文章列表，下拉刷新、上拉加载更多，点击打开文章详情
 */
public class GuideInformationActivity extends ValrelinBaseActivity implements View.OnClickListener {

    /**
     * Page size sent with each request; a page that comes back shorter than this also ends
     * load-more.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout refreshLayout;
    private InformationAdapter adapter;
    /**
     * Last page loaded successfully; it starts at 1 to match the first page that initData
     * requests.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guide_information, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.tv_title)).setText("资讯");
        findViewById(R.id.ibt_back).setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.information_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(true);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.information_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InformationAdapter();
        TextView emptyView = new TextView(this);
        emptyView.setText("暂无资讯");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(getResources().getColor(R.color.light_text_color));
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Shown by the adapter while its data is empty, for example after a refresh that returns
        // no articles.
        adapter.setEmptyView(emptyView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reaching the end of the list asks for the next page.
                loadPage(false);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ArticleInfoBean article = adapter.getItem(position);
                // Checks for a null item before its id is read.
                if (article != null) {
                    new WebPageLauncher(GuideInformationActivity.this).openArticleDetail(String.valueOf(article.getItemWikipediaId()));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // setRefreshing(true) does not call onRefresh, so the spinner is turned on by hand and the
        // first page is requested directly.
        refreshLayout.setRefreshing(true);
        loadPage(true);
    }

    /**
     * refresh loads the first page and replaces the list; otherwise the next page is appended.
     */
    private void loadPage(final boolean refresh) {
        // Example: with pages 1 and 2 loaded (pageIndex 2), load-more asks for page 3; a refresh
        // always asks for page 1.
        final int page = refresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().getGuiderArticleList(AppSettings.guider.getGuiderId(), "", "", page, PAGE_SIZE,
                new ResponseCallback(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        refreshLayout.setRefreshing(false);
                        ApiResponse apiResponse = new ApiResponse(response);
                        // A "no data" reply is not treated as an error. It falls through with an
                        // empty list, so a refresh empties the rows and a load-more ends paging.
                        if (!apiResponse.isSuccess() && !apiResponse.isNoData()) {
                            ToastUtil.show(GuideInformationActivity.this, apiResponse.getMessage());
                            adapter.loadMoreFail();
                            return;
                        }
                        List<ArticleInfoBean> list = null;
                        if (apiResponse.isSuccess()) {
                            // Only a successful reply is parsed; a null result is turned into an
                            // empty list just below.
                            list = new Gson().fromJson(apiResponse.getJsonArray("articleList"),
                                    new TypeToken<List<ArticleInfoBean>>() {
                                    }.getType());
                        }
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // pageIndex changes only here, after a usable reply; the early return
                        // above and onError both leave it, so a retried load-more asks for the
                        // same page.
                        pageIndex = page;
                        if (refresh) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // Load-more ends when the rows reach the server's total or the last page
                        // came back short. Example: total 45 → page 3 adds 5 items, size becomes
                        // 45 and 5 < 20, so the end footer shows.
                        if (adapter.getData().size() >= apiResponse.getTotal() || list.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Stops the spinner for a refresh or a load-more; loadMoreFail leaves the
                        // footer in a state where the user can try again.
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showNetworkError(GuideInformationActivity.this);
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    /**
     * Binds one article row: title, summary, creation time and picture, with ic_img_default as the
     * placeholder image.
     */
    class InformationAdapter extends BaseQuickAdapter<ArticleInfoBean, BaseViewHolder> {

        InformationAdapter() {
            super(R.layout.item_guide_information);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleInfoBean item) {
            helper.setText(R.id.information_title_tv, item.getTitle());
            helper.setText(R.id.information_summary_tv, item.getSummary());
            helper.setText(R.id.information_time_tv, item.getCreated());
            ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_img_default,
                    (ImageView) helper.getView(R.id.information_pic_iv));
        }
    }
}
