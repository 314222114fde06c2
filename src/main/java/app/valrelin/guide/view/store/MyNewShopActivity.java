/*
 * Shows the guider's shop goods in a paged list, with sort tabs, a category picker dialog and a
 * brand drawer, and lets a single item be shared. Each filter change updates one of three JSON
 * strings built by the presenter: category, brand or order type. It then calls getGuiderShopInfo,
 * which passes all three to loadShopInfo. Responses arrive in getShopInfoFinish, which either
 * replaces the list or appends to it. onCreateMvp builds the category and order JSON before
 * autoRefresh starts the first load. The category and brand lists are each fetched once at start
 * and kept for the dialog and the drawer.
 */
package app.valrelin.guide.view.store;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.TBaoAuthUtil;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.guide.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.model.javabean.store.MyShopBean;
import app.valrelin.a15852.model.modelWork.share.ShareUrlBuilder;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;
import app.valrelin.a15852.view.BindTaoBaoDialog;
import app.valrelin.guide.view.commission.CommissionDescriptionDialog;
import app.valrelin.guide.view.product.GoodsQrcodeDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.ShareImageParams;
import moncity.umengcenter.share.view.ShareCommissionView;

public class MyNewShopActivity extends DgBaseMvpActivity<MyNewShopContract.View, MyNewShopPresenter> implements GoodsClassShowView.GoodsAllCategoryEvent, GoodsSecondDrawerLayoutView.AllBrandGoods, MyNewShopContract.View {

    @Bind(R.id.toolbar_right_iv)
    ImageView mToolbarRightIv;
    @Bind(R.id.toolbar_right_iv2)
    ImageView mToolbarRightIv2;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.activity_goods_second_right_layout)
    RelativeLayout mSecondRightLayout;
    @Bind(R.id.classify_tv)
    TextView mClassifyTv;
    @Bind(R.id.my_shop_tablayout)
    TabLayout mMyShopTablayout;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GoodsSecondDrawerLayoutView mSecondDrawerLayoutView;
    /**
     * Labels indexed by tab position. Index 1 is not used as plain tab text; setTabView writes it
     * into the custom sort view instead.
     */
    private String[] tabs = {"默认", "销量", "推荐", "品牌"};
    private GoodsCategoryBean mGoodsCategoryBean;
    private GoodsClassDialog mGoodsClassDialog;
    private CommissionDescriptionDialog mCommissionDialog;
    private MyNewShopAdapter mAdapter;

    /**
     * Sort direction for tab 1. Each reselect of that tab flips it, and selecting any other tab
     * resets it to false. True maps to order index 1 (ascending), false to 0.
     */
    private boolean isPriceSort;
    /**
     * Evaluated when the activity is constructed, so AppSettings.guider must already be
     * set. The key is per guider, so each guider sees the commission tips dialog pop up once.
     */
    private final String USER_SP_KEY = "sp" + AppSettings.guider.getGuiderId();
    /**
     * Taken from the last refresh response and passed to SearchGoodsActivity. A value of 2 makes
     * the shop name come from the Tmall name field.
     */
    private int mShopType;
    private String mShopName;
    private String mTmallShopId;

    private MyShopBean mMyShopBean;

    private int mOrderType = 0;    //排序类型：0.默认，1.销量，2.推荐
    private int mOrderTypeIndex = 0;    //1.升序，0.降序
    /**
     * Category path ids fed to buildCategoryJson. A level that is not chosen is held as an empty
     * string, as toAllCategory sets all three.
     */
    private String firstLevelId = "";
    private String secondLevelId = "";
    private String threeLevelId = "";
    /**
     * getGuiderShopInfo reads only these three JSON strings. Changing mOrderType or a level id has
     * no effect on loads until the matching JSON is rebuilt.
     */
    private String mJsonItemCategoryId = "";
    private String mJsonBrandId = "";//品牌筛选条件json
    private String mJsonOrderType = "";      //排序规则json

    /**
     * Last selected tab, used on reselect: 1 flips the sort direction, 3 toggles the drawer, and 0
     * or 2 do nothing.
     */
    private int mTabPosition = 0;

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_new_shop;
    }

    @Override
    protected void onCreateMvp() {
        setImmersion();
        setU1cityBaseToolBar(mToolbar, "微店商品");

        validateIsBindTaoBao();
        initRecyclerView();
        initRefreshView();
        initDrawerLayout();
        initTabLayout();

        // Built before autoRefresh because the refresh listener loads with whatever JSON is
        // current; otherwise the first request would send empty category and order strings.
        mJsonItemCategoryId = getPresenter().buildCategoryJson(firstLevelId, secondLevelId, threeLevelId);
        mJsonOrderType = getPresenter().buildOrderTypeJson(mOrderType, mOrderTypeIndex);
        mRefreshLayout.autoRefresh();

        // These load alongside the goods. Until getItemCategoryListFinish runs, mGoodsCategoryBean
        // is null and the category dialog is given null data.
        getGuiderItemCategoryList();
        getGuiderAllBrandList();
    }

    @NonNull
    @Override
    public MyNewShopPresenter createPresenter() {
        return new MyNewShopPresenter(this);
    }

    /**
     * Shows the bind prompt only when both stored flags, isBindTaoBao and isSelfOrderTrade, are 0.
     * Confirming dismisses the prompt before Taobao authorization starts.
     */
    private void validateIsBindTaoBao() {
        int isBindTaoBao = PreferenceUtils.getInt(mContext, "isBindTaoBao");
        int isSelfOrderTrade = PreferenceUtils.getInt(mContext, "isSelfOrderTrade");
        if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {
            final BindTaoBaoDialog dialog = new BindTaoBaoDialog(this);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showLoginDialog();
                }
            });
            dialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            dialog.show();
        }
    }

    /**
     * Starts Taobao authorization. Neither callback changes anything on this screen.
     */
    private void showLoginDialog() {
        TBaoAuthUtil.authorize(MyNewShopActivity.this, new TBaoAuthUtil.TAuthCallBack() {
            @Override
            public void onLoginTaobaoSucess(int accountId, int isBindTaoBao, String remark) {
            }

            @Override
            public void onLoginTaobaoFailure() {
            }
        });
    }

    /**
     * Sets up the list adapter with a tag cache, load-more paging, a share button per row and item
     * clicks that open the item's web page.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyNewShopAdapter();
        GoodsTagCache goodsTagCache = new GoodsTagCache(mContext);
        mAdapter.setGoodsTagModelWork(goodsTagCache);
        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a page is loading more, so the two cannot run
                // at once. getShopInfoFinish turns it back on for every response, including null
                // ones.
                mRefreshLayout.setEnableRefresh(false);
                getGuiderShopInfo(false);
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The null check before sharing guards against getItem returning no item for this
                // position.
                MyShopBean.ShopGoodsBean shopGoodsBean = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_share_darensm:
                        if (shopGoodsBean != null)
                            shareProducts(shopGoodsBean);
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MyShopBean.ShopGoodsBean shopGoodsBean = mAdapter.getItem(position);
                // Opens the item page by its local item id. Unlike the share path, no null check
                // is made here.
                AppNavigator.openWebPageWithLocation(mContext, shopGoodsBean.getLocalItemId(), false);
            }
        });
    }

    /**
     * Pull-to-refresh always reloads page one with isRefresh true. Content does not take touches
     * while refreshing and does not move with the header.
     */
    private void initRefreshView() {
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGuiderShopInfo(true);
            }
        });
    }

    /**
     * The view is created once and reused. The drawer stays locked closed so it cannot be swiped
     * open; showDrawerLayout unlocks it only while it is open.
     */
    private void initDrawerLayout() {
        if (mSecondDrawerLayoutView == null)
            mSecondDrawerLayoutView = new GoodsSecondDrawerLayoutView(mContext, mSecondRightLayout, this);

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Adds three tabs: a plain one at position 0, a custom sort view at position 1, and a plain
     * one at position 2.
     */
    public void initTabLayout() {
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setText(tabs[0]));
        // Passing a null tab makes setTabView inflate a new view and skip setParameters, so
        // building the tabs triggers no load.
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setCustomView(setTabView(false, false, null, Color.parseColor("#333333"))));
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setText(tabs[2]));

        mMyShopTablayout.setTabMode(TabLayout.MODE_FIXED);
        // The listener is added after the tabs, so adding them fires no selection callbacks. The
        // first load comes from autoRefresh.
        mMyShopTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabPosition = tab.getPosition();
                // Selecting a tab always starts descending (index 0) before setPageOrderType
                // reloads.
                mOrderTypeIndex = 0;
                setPageOrderType(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                mOrderTypeIndex = 0;
                if (mTabPosition == 0 || mTabPosition == 2) {
                    // 重选中默认排序不响应
                } else if (mTabPosition == 1) {
                    // Example: starting from false, the first reselect gives true, and setTabView
                    // then calls setParameters(1, 1, true) for ascending. The next reselect
                    // returns to setParameters(1, 0, true).
                    isPriceSort = !isPriceSort ? true : false;

                    setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
                }else if (mTabPosition == 3){
                    showDrawerLayout();
                }
            }

        });
    }

    /**
     * Maps tab positions 0, 1 and 2 to order types 0, 1 and 2 and reloads page one. Position 3
     * toggles the brand drawer instead. A null tab does nothing.
     */
    private void setPageOrderType(TabLayout.Tab tab) {
        if (tab != null) {
            switch (tab.getPosition()) {
                case 0:
                    setParameters(0, mOrderTypeIndex, true );
                    break;
                case 1:
                    setParameters(1, mOrderTypeIndex, true);
                    break;
                case 2:
                    setParameters(2, mOrderTypeIndex, true);
                    break;
                case 3:
                    showDrawerLayout();
                    break;
            }
            // Selecting tab 1 redraws its view in the highlight color, and setTabView applies
            // setParameters again with the current direction. Selecting any other tab greys the
            // tab 1 view, shows the descending arrow and clears isPriceSort.
            if (tab.getPosition() == 1) {
                setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
            } else {
                isPriceSort = false;
                TabLayout.Tab t = mMyShopTablayout.getTabAt(1);
                setTabView(false, false, t, Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Returns the tab's custom view, or a newly inflated one when tab is null. It always sets the
     * label, color and arrow. Only when showIv is true and the tab is non-null does it also set
     * order type 1 with index 1 (ascending) or 0 (descending) and reload.
     */
    private View setTabView(boolean showIv, boolean isAsc, TabLayout.Tab tab, int color) {
        View priceView;
        if (tab == null) {
            priceView = LayoutInflater.from(mContext).inflate(R.layout.tab_goods_second, null);
        } else {
            priceView = tab.getCustomView();
        }

        TextView priceSortBtn = (TextView) priceView.findViewById(R.id.head_search_price_sort_btn);
        ImageView priceSortArrowIv = (ImageView) priceView.findViewById(R.id.head_search_price_sort_drawable_iv);

        priceSortBtn.setText(tabs[1]);
        priceSortBtn.setTextColor(color);

        if (isAsc) {  // 升序
            if (showIv) {
                if (tab != null)
                    setParameters( 1, 1, true );
            }
            priceSortArrowIv.setImageResource(R.drawable.btn_ascending);
        } else {  //降序
            if (showIv) {
                if (tab != null)
                    setParameters( 1, 0, true );
            }
            priceSortArrowIv.setImageResource(R.drawable.btn_falling);
        }

        return priceView;
    }

    /**
     * Stores the type and direction, rebuilds the order JSON from them and always reloads page
     * one.
     */
    private void setParameters(int orderType, int orderTypeIndex, boolean isRefresh) {
        mOrderType = orderType;
        mOrderTypeIndex = orderTypeIndex;
        mJsonOrderType = getPresenter().buildOrderTypeJson(mOrderType, mOrderTypeIndex);
        getGuiderShopInfo(true);
    }

    @OnClick({R.id.toolbar_right_iv, R.id.toolbar_right_iv2, R.id.classify_tv})
    public void onViewClicked(View view) {
        // The commission dialog opens only once showTip has created it on the first shop response;
        // before that, the tap does nothing. Search is started with request code 222, and
        // onActivityResult reloads for any result.
        switch (view.getId()) {
            case R.id.toolbar_right_iv:
                if (mCommissionDialog != null) {
                    mCommissionDialog.setDescptionView(false);
                    mCommissionDialog.show();
                }
                break;
            case R.id.toolbar_right_iv2:
                Intent intent = new Intent(this, SearchGoodsActivity.class);
                intent.putExtra("shopType", mShopType);
                startActivityForResult(intent, 222);
                break;
            case R.id.classify_tv:
                // The dialog is created once and reused. setShowData gets the latest category
                // list, which may still be null.
                if (mGoodsClassDialog == null) {
                    mGoodsClassDialog = new GoodsClassDialog(this, this);
                }
                mGoodsClassDialog.setShowData(mGoodsCategoryBean);
                break;
        }
    }

    @Override
    public void itemEvent(GoodsMessageEvent event, int position) {
        if (mGoodsCategoryBean != null) {
            String name = "";
            GoodsCategoryBean.FirstLevel firstLevel = mGoodsCategoryBean.getFirstLevelList().get(position);
            firstLevelId = firstLevel.getFirstLevelId();
            switch (event.getLevelTag()) {
                case 0:
                case 1:
                case 2:
                    secondLevelId = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelId();
                    threeLevelId = "";
                    name = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelName();
                    break;
                case 3:
                    GoodsCategoryBean.ThirdLevel threeLevel = event.getThreeLevelList();
                    secondLevelId = threeLevel.getSecondLevelIds();
                    threeLevelId = threeLevel.getThirdLevelId();
                    name = threeLevel.getThirdLevelName();
                    break;
                default:
                    name = "全部分类";
                    break;
            }
            mClassifyTv.setText(name);
            selectedCategory();
        }
    }

    /**
     * Rebuilds the category JSON from the three level ids and reloads page one. The brand and
     * order filters stay as they are.
     */
    public void selectedCategory() {
        mJsonItemCategoryId = getPresenter().buildCategoryJson(firstLevelId, secondLevelId, threeLevelId);
        getGuiderShopInfo(true);
    }

    @Override
    public void toCurrentCategory(int position) {
        GoodsCategoryBean.FirstLevel firstLevel = mGoodsCategoryBean.getFirstLevelList().get(position);
        firstLevelId = firstLevel.getFirstLevelId();
        secondLevelId = "";
        threeLevelId = "";
        mClassifyTv.setText(firstLevel.getFirstLevelName());
        selectedCategory();
    }

    @Override
    public void toAllCategory(int position) {
        mClassifyTv.setText("全部分类");
        firstLevelId = "";
        secondLevelId = "";
        threeLevelId = "";
        mJsonBrandId = "";//清除品牌筛选条件
        mJsonItemCategoryId = getPresenter().buildCategoryJson(firstLevelId, secondLevelId, threeLevelId);
        mJsonOrderType = getPresenter().buildOrderTypeJson(mOrderType, mOrderTypeIndex);
        getGuiderShopInfo(true);
    }

    @Override
    public void rightEnter() {
        boolean isRightReset = mSecondDrawerLayoutView.isResetPending();  //是否是品牌重置
        if (isRightReset) {
            mJsonBrandId = "";
        } else {
            mJsonBrandId = getPresenter().buildBrandJson(isRightReset, mSecondDrawerLayoutView.getAdapter());
        }
        showDrawerLayout();
        getGuiderShopInfo(true);
    }

    /**
     * Toggles the drawer: closing relocks it closed, and opening unlocks it so it can be swiped
     * shut.
     */
    public void showDrawerLayout() {
        if (mDrawerLayout.isDrawerOpen(mSecondRightLayout)) {
            mDrawerLayout.closeDrawer(mSecondRightLayout);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.openDrawer(mSecondRightLayout);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void getGuiderShopInfo(boolean isRefresh) {
        getPresenter().loadShopInfo(isRefresh, mJsonItemCategoryId, mJsonBrandId, mJsonOrderType);
    }

    @Override
    public void getShopInfoFinish(boolean isRefresh, MyShopBean shopBean) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if (shopBean != null) {
            this.mMyShopBean = shopBean;
            showTip(shopBean.getCommissionCalculateTips(), shopBean.getServerCommissionTips(), shopBean.getSpreadCommissionTips());
            mAdapter.setShopType(shopBean.getShopType());
            if (isRefresh) {
                mShopName = shopBean.getShopName();
                mShopType = shopBean.getShopType();
                mTmallShopId = shopBean.getTmallShopId();
                if (mShopType == 2)
                    mShopName = shopBean.getTmallShopIdName();
                mAdapter.setNewData(shopBean.getLocalItems());
            } else {
                if (shopBean.getLocalItems() != null && shopBean.getLocalItems().size() > 0)
                    mAdapter.addData(shopBean.getLocalItems());
            }
            checkLoadMore(isRefresh, mAdapter, shopBean.getTotal(), getPresenter().getPageSize());
        } else if (!isRefresh) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * The dialog is created and filled only on the first response, so tip texts from later
     * responses are not applied. It pops up automatically once per guider: the flag under
     * USER_SP_KEY defaults to true and is set to false after the first show.
     */
    private void showTip(String commissionTip, String serverTip, String spreadTip) {

        if (mCommissionDialog == null) {
            mCommissionDialog = new CommissionDescriptionDialog(this);
            mCommissionDialog.setData(commissionTip, serverTip, spreadTip);
        }
        if (PreferenceUtils.getBoolean(this, USER_SP_KEY, true)) {
            mCommissionDialog.setDescptionView(true);
            mCommissionDialog.show();
            PreferenceUtils.putBoolean(this, USER_SP_KEY, false);
        }
    }

    private void recommendedTop(MyShopBean.ShopGoodsBean model) {
    }

    /**
     * Shares only after a shop response has been stored. Before that, mMyShopBean is null and
     * nothing happens.
     */
    private void shareProducts(MyShopBean.ShopGoodsBean model) {
        if (model != null) {
            String itemUrl = model.getPicUrl();
            final ShareContent shareContent = new ShareContent();
            shareContent.setTitle(model.getTitle());
            if (mMyShopBean != null) {
                if (mMyShopBean.getShopType() == 2) {
                    shareContent.setBrandName(mMyShopBean.getTmallShopIdName());
                } else {
                    shareContent.setBrandName(mMyShopBean.getShopName());
                }
                shareContent.setImageUrl(itemUrl);

                // The link points to the H5 item detail page and carries the item, guider and
                // store ids as query parameters, passed through ShareUrlBuilder.
                shareContent.setUrl(ShareUrlBuilder.build(AppSettings.getH5Url() + "/businessItemDetail?businessItemId=" + model.getLocalItemId() + "&guideId=" + AppSettings.guider.getGuiderId() + "&storeId=" + AppSettings.guider.getStoreId(), false));
                ShareImageParams shareImageParams = new ShareImageParams();
                // The array is sized to the picture list and then filled from it, giving the share
                // image all of the item's pictures.
                shareImageParams.picUrls = new String[model.getItemPicUrlList().size()];
                model.getItemPicUrlList().toArray(shareImageParams.picUrls);
                if (!StringUtils2.isBlank(model.getShareTitle())) {
                    shareImageParams.title = model.getShareTitle();
                } else {
                    shareImageParams.title = model.getTitle();
                }
                shareContent.setImageParams(shareImageParams);
                shareContent.setItemId(model.getLocalItemId());

                ShareCommissionView shareCommissionView = new ShareCommissionView(mContext);
                // Shows the spread commission when getJiFenYi() is 1 and the server commission
                // otherwise.
                shareCommissionView.setCommission("" + (AppSettings.getJiFenYi() == 1 ? model.getSpreadCommission() : model.getServerCommission()));
                GoodsShareHelper.shareWithPlatforms(mContext, shareContent, ShareConfig.getPlatforms(2), shareCommissionView, new ShareCallback() {
                    @Override
                    public void onShareComplete(int shareState, Platform platform) {
                        if (shareState == 7) {  //二维码分享
                            new GoodsQrcodeDialog(mContext).show(shareContent);
                        }
                    }
                });

            }
        }
    }

    private void getGuiderItemCategoryList() {
        // Requests the category tree for the guider's store; the result is stored by
        // getItemCategoryListFinish.
        getPresenter().loadItemCategory("0", "" + AppSettings.guider.getStoreId());
    }

    @Override
    public void getItemCategoryListFinish(GoodsCategoryBean goodsCategoryBean) {
        mGoodsCategoryBean = goodsCategoryBean;
    }

    private void getGuiderAllBrandList() {
        getPresenter().loadAllBrands();
    }

    @Override
    public void getAllBrandListFinish(List<GoodsAllBrandBean> goodsAllBrandBeenList) {
        // The drawer view already exists here, because initDrawerLayout runs in onCreateMvp before
        // this load is requested.
        mSecondDrawerLayoutView.setData(goodsAllBrandBeenList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getGuiderShopInfo(true);
    }
}
