/*
 * A goods search screen with a search box, sort tabs, a paged list with pull-to-refresh and
 * load-more, and sharing of each item. onCreateMvp reads shopType and a category from the intent,
 * sets up the list, refresh layout, history view, tabs and listeners, then calls autoRefresh to
 * run the first search. Every query goes through startSearch to the presenter with the category,
 * mSearchItemBean (sort type plus the box text) and mKeyWord. The presenter answers in
 * searchGoodsFinish, which replaces the list on refresh and appends to it on load-more. Tab and
 * history events only change that state and call autoRefresh, so each first-page search comes
 * through the refresh listener.
 */
package app.valrelin.guide.view.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.a15852.model.javabean.TabItemBean;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.model.javabean.store.SearchGoodsBean;
import app.valrelin.guide.model.javabean.store.ShopCategoryBean;
import app.valrelin.a15852.model.modelWork.share.ShareUrlBuilder;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;
import app.valrelin.a15852.presenter.GuiderNameHelper;
import app.valrelin.a15852.view.SearchHistoryView;
import app.valrelin.guide.view.product.GoodsQrcodeDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.text.StringUtils2;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.ShareImageParams;

/**
 * 搜索商品列表
 */
public class SearchGoodsActivity extends DgBaseMvpActivity<SearchGoodsContract.View, SearchGoodsPresenter> implements SearchGoodsContract.View {

    @Bind(R.id.search_et)
    EditText mSearchEt;
    @Bind(R.id.search_del_btn)
    ImageButton mSearchDelBtn;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.scan_iv)
    ImageView mScanIv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.search_his_view)
    SearchHistoryView mSearchHisView;
    @Bind(R.id.search_his_layout)
    LinearLayout mSearchHisLayout;

    /**
     * Holds the search results. Refresh replaces its data and load-more appends to it.
     */
    private SearchGoodsAdapter mAdapter;

    /**
     * The index matches both the tab position and the cases in changeTabView. When shopType is 2,
     * only the first two entries get a tab.
     */
    private String[] tabs = {"默认排序", "商品销量", "推荐商品"};
    /**
     * Every sortable tab shows mDrawableDown while it is not selected. The other two drawables
     * swap on the selected tab each time it is tapped again.
     */
    private Drawable mDrawableDown, mDrawableDownRed, mDrawableUpRed;
    /**
     * Passed with every search. It is null when the intent has no "shopCategoryModel" extra.
     */
    public ShopCategoryBean mCategory;

    /**
     * Read once from the intent, defaulting to 0. A value of 2 drops the third tab.
     */
    private int mShopType;
    /**
     * The last selected tab. The reselect handler reads it to decide whether to flip the sort
     * direction.
     */
    private int mTabPosition = 0;
    /**
     * Passed to salesSort and recommendSorting as isAsc, where true gives the negative type. On
     * tab 1: select gives -1 and the flag becomes false; reselect gives 1 and the flag becomes
     * true; reselecting again gives -1.
     */
    private boolean isSearchForDoun = true;
    /**
     * Set only when a history entry is picked, and null until then. It is sent next to the bean,
     * not inside it.
     */
    private String mKeyWord; //搜索关键字
    /**
     * The sort methods also store -1 and -2, the opposite direction of 1 and 2.
     */
    private int mSearchType = 0; //0默认排序，1销量容器，2推荐商品
    /**
     * Load-more reuses this object, so the next page keeps the sort type and text of the last
     * first-page search.
     */
    private TabItemBean mSearchItemBean = new TabItemBean(); //上次搜索排序类型和关键字（在加载更多时要用）

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, false);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void onCreateMvp() {
        setImmersion();
        // Without an intent, shopType stays 0 and the category stays null.
        if (getIntent() != null) {
            mShopType = getIntent().getIntExtra("shopType", 0);
            mCategory = (ShopCategoryBean) getIntent().getSerializableExtra("shopCategoryModel");
        }
        if (mCategory != null) {

        }
        // The tab listener is added in bindListener, after addTabItem. So when TabLayout selects
        // the first tab during setup, no search fires.
        initRecyclerView();
        initRefreshView();
        initSearchHisLayout();
        addTabItem();
        bindListener();

        // Sets up the first query as default sort with the current box text. autoRefresh then
        // calls onRefresh, which runs startSearch(true).
        mSearchItemBean.setType(mSearchType);
        mSearchItemBean.setInfo(mSearchEt.getText().toString());
        mRefreshLayout.autoRefresh();
    }

    @NonNull
    @Override
    public SearchGoodsPresenter createPresenter() {
        return new SearchGoodsPresenter(this);
    }

    /**
     * description:初始化商品列表
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchGoodsAdapter();
        // Binds the adapter to the list so its load-more and empty-view handling can use it.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setGoodsTagModelWork(new GoodsTagCache(mContext));
        mAdapter.openLoadAnimation();

        // The empty-state view is inflated with no parent because the adapter puts it into the
        // list itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_none, null);
        ((ImageView) view.findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_search);
        ((TextView) view.findViewById(R.id.textNoneData)).setText("没有搜索到内容哦~");
        mAdapter.setEmptyView(view);

        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Load-more turns pull-to-refresh off so a refresh cannot overlap a page fetch.
        // searchGoodsFinish turns it back on.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRefreshLayout.setEnableRefresh(false);
                startSearch(false);
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);

        //商品列表事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the item at the tapped position. Only the share child view does
                // anything.
                GoodsBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_share_darensm://分享
                        shareProducts(item);
                        break;
                    default:
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean item = mAdapter.getItem(position);
                // Opens the item's page by its local item id.
                AppNavigator.openWebPageWithLocation(mContext, item.getLocalItemId(), false);
            }
        });
        // Hides the empty view until the first result arrives, so the "nothing found" view does
        // not show before any search. searchGoodsFinish enables it again.
        mAdapter.isUseEmpty(false);
    }

    /**
     * description:初始化刷新布局
     */
    private void initRefreshView() {
        // The header does not push the list down, and the list takes no touches while a refresh
        // runs.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startSearch(true);
            }
        });
    }

    /**
     * description:初始化搜索历史记录
     */
    private void initSearchHisLayout() {
        mSearchHisView.setHistoryData(0);
        // Ties the history view to the search box it works with.
        mSearchHisView.bindEditText(mSearchEt);
    }

    /**
     * description:添加tab
     */
    private void addTabItem() {
        // These must be loaded before the loop below, because getTabView reads mDrawableDown.
        // Without that, the sortable tabs would be built with no arrow.
        mDrawableDown = mContext.getResources().getDrawable(R.drawable.ic_manage_arrows_grey_down);
        mDrawableDownRed = mContext.getResources().getDrawable(R.drawable.ic_manage_arrows_red);
        mDrawableUpRed = mContext.getResources().getDrawable(R.drawable.ic_manage_arrows_grey);

        // Removes any tabs already there so calling this again does not add duplicates.
        mTabLayout.removeAllTabs();
        int count = tabs.length;
        //shopType为2时去掉“推荐商品”
        if (mShopType == 2) {
            count = count - 1;
        }
        for (int i = 0; i < count; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabView(i)));
        }
        // The TabLayout's first child is the strip that holds the tab views. Setting a divider on
        // it draws lines only between tabs.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.tablayout_divider_vertical));
    }

    /**
     * Builds the custom view for one tab. position must be below tabs.length. Tab 0 gets no arrow
     * and the others get the grey down arrow.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_goods_tab_item_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_item_tv);
        tv.setText(tabs[position]);

        switch (position) {
            case 0:
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                break;
            case 1:
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mDrawableDown, null);
                break;
            case 2:
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mDrawableDown, null);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * description:绑定监听
     */
    private void bindListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab always starts with the flag set to true, so the first search on
                // tab 1 or 2 uses the negative type. The flag is then set to false so the first
                // reselect flips the direction.
                mTabPosition = tab.getPosition();

                isSearchForDoun = true;
                changeTabView(mTabPosition, mDrawableDownRed);
                isSearchForDoun = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the default tab does nothing because it has no direction to flip. On
                // other tabs the drawable and sort type both follow the flag, and then the flag is
                // inverted.
                if (mTabPosition != 0) {
                    changeTabView(mTabPosition, isSearchForDoun ? mDrawableDownRed : mDrawableUpRed);
                    isSearchForDoun = !isSearchForDoun;
                }
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button shows only while the box has text.
                if (!StringUtils2.isEmpty(mSearchEt.getText().toString())) {
                    mSearchDelBtn.setVisibility(View.VISIBLE);
                } else {
                    mSearchDelBtn.setVisibility(View.GONE);
                }
            }
        });
        // Picking a history entry changes only mKeyWord. The bean's text and sort type stay as
        // they were when the refresh runs.
        mSearchHisView.setListener(new SearchHistoryView.Listener() {
            @Override
            public void search(String key) {
                mKeyWord = key;
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * description:根据选中项，改变搜索类型
     */
    private void changeTabView(int position, Drawable drawableRed) {
        // The tab drawables are updated before the sort method starts the refresh.
        changeTabDrawable(position, drawableRed);
        switch (position) {
            case 0:
                defaultSort(); //默认排序
                break;
            case 1:
                salesSort(isSearchForDoun); //销量容器
                break;
            case 2:
                recommendSorting(isSearchForDoun); //推荐商品
                break;
            default:
                break;
        }
    }

    /**
     * description:改变tablayout（item_tab）的样式
     */
    private void changeTabDrawable(int position, Drawable drawable) {
        // First resets every tab: no icon on tab 0 and the grey arrow on the rest. Then it gives
        // the selected tab the drawable passed in, so only one tab shows a colored arrow. Tab 0
        // never gets one.
        int count = mTabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            View customView = mTabLayout.getTabAt(i).getCustomView();
            TextView tabTv = (TextView) customView.findViewById(R.id.tab_item_tv);
            tabTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, i != 0 ? mDrawableDown : null, null);
        }
        if (position != 0) {
            View customView = mTabLayout.getTabAt(position).getCustomView();
            TextView tabTv = (TextView) customView.findViewById(R.id.tab_item_tv);
            tabTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @OnClick({R.id.search_del_btn, R.id.scan_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_del_btn:
                // Clearing the text triggers afterTextChanged, which hides this button again.
                mSearchEt.setText("");
                break;
            case R.id.scan_iv:
                // Opens the scanner with request code 0.
                startActivityForResult(new Intent(mContext, ScannerCameraActivity.class), 0);
                break;
            default:
                break;
        }
    }

    /**
     * description:开始搜索
     *
     * @param isRefresh 是否刷新
     */
    private void startSearch(boolean isRefresh) {
        // isRefresh true asks for the first page and false asks for the next one. Both use the
        // same bean and keyword.
        getPresenter().searchGoods(isRefresh, mCategory, mSearchItemBean, mKeyWord);
    }

    /**
     * description:默认排序
     */
    private void defaultSort() {
        // Sets the type to 0 and copies the current box text into the bean. autoRefresh then runs
        // the query through the refresh listener.
        mSearchType = 0;
        mSearchItemBean.setType(mSearchType);
        mSearchItemBean.setInfo(mSearchEt.getText().toString());

        mRefreshLayout.autoRefresh();
    }

    /**
     * description:商品销量
     */
    private void salesSort(boolean isAsc) {
        // isAsc true gives -1 and false gives 1.
        if (!isAsc) {
            mSearchType = 1;
        } else {
            mSearchType = -1;
        }
        mSearchItemBean.setType(mSearchType);
        mSearchItemBean.setInfo(mSearchEt.getText().toString());

        mRefreshLayout.autoRefresh();
    }

    /**
     * description: 推荐商品
     */
    private void recommendSorting(boolean isAsc) {
        // Same rule as salesSort: isAsc true gives -2 and false gives 2.
        if (!isAsc) {
            mSearchType = 2;
        } else {
            mSearchType = -2;
        }
        mSearchItemBean.setType(mSearchType);
        mSearchItemBean.setInfo(mSearchEt.getText().toString());

        mRefreshLayout.autoRefresh();
    }

    @Override
    public void searchGoodsFinish(boolean isRefresh, SearchGoodsBean resultBean) {
        // Runs after both kinds of request. It turns pull-to-refresh back on after load-more
        // disabled it and stops the refresh indicator. It also enables the empty view, which stays
        // hidden until this point.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mAdapter.isUseEmpty(true);
        if (resultBean != null) {
            // A refresh replaces the list even when the new list is empty, so the empty view can
            // show. Load-more appends only when items came back.
            if (isRefresh) {
                mAdapter.setNewData(resultBean.getLocalItemListModel());
            } else if (!ListUtil.isEmpty(resultBean.getLocalItemListModel())) {
                mAdapter.addData(resultBean.getLocalItemListModel());
            }
            // Parses the total to an int and passes it, with the presenter's page size, to
            // checkLoadMore.
            checkLoadMore(isRefresh, mAdapter, com.u1city.androidframe.common.number.NumberParser.toInt(resultBean.getTotal()), getPresenter().getPageSize());
        } else if (!isRefresh) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * description:分享商品
     */
    private void shareProducts(GoodsBean goodsModel) {
        String imageUrl = goodsModel.getPicUrl();

        final ShareContent content2 = new ShareContent();
        content2.setTitle(goodsModel.getTitle());
        // The share text is the guider's nick plus "的小店" when the nick is not blank. Otherwise it
        // is the guider's display name.
        if (!StringUtils2.isBlank(AppSettings.guider.getUserNick())) {
            content2.setText(AppSettings.guider.getUserNick() + "的小店");
        } else {
            content2.setText(GuiderNameHelper.getGuiderDisplayName());
        }

        content2.setImageUrl(imageUrl);

        // The link is the H5 base URL with the item id, the guider id and microShop=1, passed
        // through ShareUrlBuilder.
        content2.setUrl(ShareUrlBuilder.build(AppSettings.getH5Url() + "/businessItemDetail?businessItemId=" + goodsModel.getLocalItemId()
                + "&guideId=" + AppSettings.guider.getGuiderId() + "&microShop=1", false));
        // Image parameters are set only when the item has a picture list. The array is sized to
        // the list so toArray fills it in place. The title is shareTitle when it is not empty,
        // otherwise the item title.
        if (!ListUtil.isEmpty(goodsModel.getItemPicUrlList())) {
            ShareImageParams shareImageParams = new ShareImageParams();
            shareImageParams.imageUrls = new String[goodsModel.getItemPicUrlList().size()];
            if (!StringUtils2.isEmpty(goodsModel.getShareTitle())) {
                shareImageParams.title = goodsModel.getShareTitle();
            } else {
                shareImageParams.title = goodsModel.getTitle();
            }
            goodsModel.getItemPicUrlList().toArray(shareImageParams.imageUrls);
            content2.setImageParams(shareImageParams);
        }
        content2.setItemId(goodsModel.getLocalItemId());

        // When the callback reports platform code 7, the same share content is shown in a QR code
        // dialog instead.
        GoodsShareHelper.shareWithPlatforms(mContext, content2, ShareConfig.getPlatforms(2), null, new ShareCallback() {
            @Override
            public void onShareComplete(int sharePlatform, Platform platform2) {
                if (sharePlatform == 7) {
                    new GoodsQrcodeDialog(mContext).show(content2);
                }
            }
        });
    }
}
