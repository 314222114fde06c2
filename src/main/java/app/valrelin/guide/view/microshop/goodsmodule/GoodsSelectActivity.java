/*
 * Lets the user pick shop goods from a paged, pull-to-refresh list, either ticking several up to a
 * cap or, in change mode, tapping one to replace an item. onCreateMvp reads the intent extras,
 * asks the presenter for the category tree and starts a refresh. Refresh and load-more both go
 * through queryData, and the presenter answers in getGuiderItemListSuccess. The category dialog
 * calls back into itemEvent, toCurrentCategory or toAllCategory, which set mJsonItemCategoryId and
 * refresh again. The inner adapter keeps ticked goods in a map and reads the activity's cap,
 * preselected count, filter and search flag. Results leave as GoodsItemChangeEvent posts on
 * EventBus before the screen finishes.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.event.GoodsItemChangeEvent;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.model.javabean.store.MyShopBean;
import app.valrelin.guide.view.store.GoodsClassDialog;
import app.valrelin.guide.view.store.GoodsClassShowView;
import app.valrelin.guide.view.store.GoodsMessageEvent;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.customView.dialog.SingleButtonDialog;
import com.u1city.androidframe.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 商品选择页
 */

public class GoodsSelectActivity extends DgBaseMvpActivity<GoodsSelectContract.View, GoodsSelectPresenter> implements GoodsSelectContract.View, GoodsClassShowView.GoodsAllCategoryEvent {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.goods_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.category_tv)
    TextView categoryTv;
    @Bind(R.id.check_all_iv)
    ImageView checkAllIv;
    @Bind(R.id.check_all_ll)
    LinearLayout checkAllLl;
    @Bind(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @Bind(R.id.search_cet)
    ClearEditText searchCet;
    @Bind(R.id.category_rl)
    RelativeLayout categoryRl;

    /**
     * Besides the rows, the adapter owns the selection map that the add button reads.
     */
    private GoodsSelectAdapter mAdapter;
    private GoodsCategoryBean goodsClassBean;
    private GoodsClassDialog classDialog;
    /**
     * The cap counts goods already chosen before this screen (mSelectedItemCount) plus those
     * ticked here; queryData also uses it to size filtered pages at 51.
     */
    private int mMaxSelectNum = 50;
    /**
     * In change mode the bottom bar is hidden and a row tap posts that single item instead of
     * toggling it.
     */
    private boolean mIsChangeGood;
    /**
     * Empty means all categories: queryData then pages by 20, and initIsSelectAll never ticks the
     * check-all icon unless a search is active.
     */
    private String mJsonItemCategoryId = "";
    //退出时是否关闭商品模块
    private boolean mIsCloseModuleWhenExit;

    //是否正在搜索
    private boolean mIsSearching;
    //选中的第几件商品
    private int mGoodsIndex;
    /**
     * Comma-separated ids from the caller; sent with every query and counted into
     * mSelectedItemCount.
     */
    private String mSelectedItemId;
    private int mSelectedItemCount;
    /**
     * Built on first use and reused afterwards.
     */
    private SingleButtonDialog mOutRangeDialog;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_goods_select;
    }

    @NonNull
    @Override
    public GoodsSelectPresenter createPresenter() {
        return new GoodsSelectPresenter(this);
    }

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(toolbar, false);
    }

    @Override
    protected void onCreateMvp() {
        // Extras are read first because initToolBar and initView branch on mIsChangeGood.
        mIsChangeGood = getIntent().getBooleanExtra("isChangeGood", false);
        mIsCloseModuleWhenExit = getIntent().getBooleanExtra("isCloseModuleWhenExit", false);
        mSelectedItemId = getIntent().getStringExtra("selectedItemId");
        if(!StringUtils2.isEmpty(mSelectedItemId)) {
            // For example "a,b,c" gives 3. Java's split drops trailing empty strings, so "a,b,"
            // gives 2. A null or empty extra leaves the count at 0.
            mSelectedItemCount = mSelectedItemId.split(",").length;
        }

        initToolBar();
        // initView must run before initEmptyView, which uses the mAdapter that initView creates.
        // initView also registers the refresh listener that the autoRefresh below relies on.
        initView();
        initEmptyView();
        // The tree arrives in getCategoryListSuccess; until then a category tap only shows a
        // toast.
        getPresenter().getGuiderItemCategoryList(AppSettings.guider.getGuiderId(), "0", AppSettings.guider.getStoreId() + "");
        // autoRefresh fires the listener set in initView, which calls queryData(true) for the
        // first page.
        mRefreshLayout.autoRefresh();
    }

    private void exitBack() {
        // Both the back key and the toolbar arrow come here. The add button calls finishAnimation
        // directly, so that path never posts the close-module event.
        if(mIsCloseModuleWhenExit) {
            GoodsItemChangeEvent event = new GoodsItemChangeEvent();
            event.setCloseModule(true);
            EventBus.getDefault().post(event);
        }
        finishAnimation();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish in super is skipped and
        // exitBack runs instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exitBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        //设置Toolbar内返回键的样式
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        setImmersion();

        if (mIsChangeGood) {
            toolbarTitle.setText("更换商品");
        } else {
            toolbarTitle.setText("添加商品");
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitBack();
            }
        });
    }

    public void initView() {
        // Change mode has no check-all row and no add button.
        bottomRl.setVisibility(mIsChangeGood ? View.GONE : View.VISIBLE);

        // Tag 0 means not all ticked and 1 means all ticked. onViewClicked casts the tag to int,
        // so it must always be set as an Integer.
        checkAllIv.setTag(0);
        ViewStyler.getInstance().applyRadiusAndFill(addBtn, 60, ContextCompat.getColor(this, R.color.main_color));

        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // Content touches are blocked while refreshing, and onViewClicked also refuses to open the
        // category dialog during a refresh.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryData(true);
            }
        });

        //设置recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration headerSpaceItemDecoration = new SpaceItemDecoration(5);
        mRecyclerView.addItemDecoration(headerSpaceItemDecoration);
        mAdapter = new GoodsSelectAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a page loads; getGuiderItemListSuccess turns
                // it back on.
                mRefreshLayout.setEnableRefresh(false);
                queryData(false);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posts the tapped item as the replacement and closes at once, without touching
                // the selection map.
                if(mIsChangeGood) {
                    GoodsItemChangeEvent event = new GoodsItemChangeEvent();
                    event.setChangedGoods(mAdapter.getItem(position));
                    EventBus.getDefault().post(event);
                    finishAnimation();
                } else {
                    // Toggles the row in the selection map, subject to the cap.
                    mAdapter.selcetItem(position);
                }
            }
        });

        searchCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged( Editable editable) {
                // Clearing the text leaves search mode, shows the category bar again and reloads.
                // Non-empty text only hides the bar and sets the flag; the query itself waits for
                // the keyboard search action below.
                if(StringUtils2.isEmpty(editable.toString().trim())) {
                    categoryRl.setVisibility(View.VISIBLE);
                    mIsSearching = false;
                    mRefreshLayout.autoRefresh();
                } else {
                    categoryRl.setVisibility(View.GONE);
                    mIsSearching = true;
                }
            }
        });
        searchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mRefreshLayout.autoRefresh();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.activity_member_empty_layout, null);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无相关商品");
        mAdapter.setEmptyView(emptyView);
        // The empty view stays hidden until the first result, so "暂无相关商品" cannot flash before
        // loading ends; getGuiderItemListSuccess turns it on.
        mAdapter.isUseEmpty(false);
    }

    private void showSelectOutRangeDialog() {
        // The message text is fixed with mMaxSelectNum when the dialog is first built.
        if(mOutRangeDialog == null) {
            mOutRangeDialog = new SingleButtonDialog(this);
            mOutRangeDialog.setContent("商品模块最多添加" + mMaxSelectNum + "件商品");
            TextView btn = mOutRangeDialog.getButton();
            btn.setText("我知道了");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOutRangeDialog.dismissDialog();
                }
            });
        }
        mOutRangeDialog.showDialog();
    }

    private void queryData(boolean isRefresh) {
        // Page size follows the mode: a search or a category filter asks for mMaxSelectNum + 1
        // rows, which is 51, and the unfiltered list asks for 20.
        if(mIsSearching) {
            getPresenter().setPageSize(mMaxSelectNum + 1);
            // A search passes an empty category, so any category filter is ignored while
            // searching.
            getPresenter().getGuiderShopInfo(isRefresh, "", searchCet.getText().toString().trim(), mSelectedItemId);
        } else {
            if(StringUtils2.isEmpty(mJsonItemCategoryId)) {
                getPresenter().setPageSize(20);
            } else {
                getPresenter().setPageSize(mMaxSelectNum + 1);
            }
            getPresenter().getGuiderShopInfo(isRefresh, mJsonItemCategoryId, searchCet.getText().toString().trim(), mSelectedItemId);
        }
    }

    @OnClick({R.id.category_tv, R.id.check_all_iv, R.id.add_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.category_tv:
                // Categories come from the request started in onCreateMvp; until that succeeds
                // there is nothing to show.
                if (goodsClassBean == null) {
                    showToast("未取到分类数据");
                    return;
                }
                // A tap made during a refresh is silently ignored. The dialog is created once and
                // given the current tree on each tap.
                if(!mRefreshLayout.isRefreshing()) {
                    if (classDialog == null) {
                        classDialog = new GoodsClassDialog(this, GoodsSelectActivity.this);
                    }
                    GoodsCategoryBean bean = goodsClassBean;
                    classDialog.setShowData(bean);
                }
                break;
            case R.id.check_all_iv:
                // allSelectable shows the cap dialog or an empty-list toast itself when it fails,
                // and the icon and tag are then left unchanged.
                if ((int) checkAllIv.getTag() == 0) {
                    //全选
                    if(mAdapter.allSelectable()) {
                        checkAllIv.setImageResource(R.drawable.ic_checked_50px);
                        mAdapter.selectAll();
                        checkAllIv.setTag(1);
                    }
                } else {
                    //取消全选
                    checkAllIv.setImageResource(R.drawable.ic_uncheck_50px);
                    // Only rows loaded now are removed, so goods ticked under another category or
                    // search stay selected.
                    mAdapter.removeAllSelect();
                    checkAllIv.setTag(0);
                }
                // The count shows only goods ticked here, not the preselected ones.
                addBtn.setText("添加(" + mAdapter.getSelectGoods().size() + ")");
                break;
            case R.id.add_btn:
                // With nothing ticked the screen still closes, but no event is posted.
                if (mAdapter.getSelectGoods().size() > 0) {
                    ArrayMap<String, MyShopBean.ShopGoodsBean> selectGoods = mAdapter.getSelectGoods();
                    List<MyShopBean.ShopGoodsBean> list = new ArrayList<>();
                    // ArrayMap orders its entries by key hash, not by insertion, so the values are
                    // copied out and then sorted.
                    for (int i = 0; i < selectGoods.size(); i++) {
                        list.add(selectGoods.valueAt(i));
                    }
                    //排序
                    if(list.size() > 1) {
                        // The sort is by the index putGoods stamped. For example, ticking B (index
                        // 0) and then A (index 1) posts [B, A] whatever their ids are.
                        Collections.sort(list, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByIndex((MyShopBean.ShopGoodsBean) lhs, (MyShopBean.ShopGoodsBean) rhs);
                            }

                            public int compareByIndex(MyShopBean.ShopGoodsBean lhs, MyShopBean.ShopGoodsBean rhs) {
                                return lhs.getIndex() - rhs.getIndex();
                            }
                        });
                    }
                    GoodsItemChangeEvent event = new GoodsItemChangeEvent();
                    event.setSelectedGoods(list);
                    EventBus.getDefault().post(event);
                }
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void getCategoryListSuccess(GoodsCategoryBean bean) {
        goodsClassBean = bean;
    }

    @Override
    public void getGuiderItemListSuccess(boolean isRefresh, MyShopBean bean) {
        // Runs after both refresh and load-more, so it re-enables the pull that
        // onLoadMoreRequested disabled.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // From now on an empty list shows the empty view hidden in initEmptyView.
        mAdapter.isUseEmpty(true);
        if(bean != null && !ListUtil.isEmpty(bean.getLocalItems())) {
            if(isRefresh) {
                // A refresh replaces the rows and then checks whether every loaded row is already
                // ticked.
                mAdapter.setNewData(bean.getLocalItems());
                mAdapter.initIsSelectAll();
            } else {
                mAdapter.addData(bean.getLocalItems());
            }
            // checkLoadMore receives the server total and the page size that queryData set, to
            // decide on further pages.
            checkLoadMore(isRefresh, mAdapter, bean.getTotal(), getPresenter().getPageSize());
        } else {
            // An empty refresh clears the list. On load-more, a null bean is reported as a failure
            // and an empty one as the end of the list.
            if(isRefresh) {
                mAdapter.setNewData(null);
            } else if (bean == null) {
                mAdapter.loadMoreFail();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void itemEvent(GoodsMessageEvent event, int positionThird) {
        // Dialog picks made before the tree has loaded are ignored.
        if (goodsClassBean != null) {
            // positionThird indexes the first-level list; only the first-level id and name are
            // used unless the tag below adds more.
            GoodsCategoryBean.FirstLevel firstLevel = goodsClassBean.getFirstLevelList().get(positionThird);
            String first = firstLevel.getFirstLevelId();
            String second = "";
            String third = "";
            String cause = firstLevel.getFirstLevelName();
            GoodsCategoryBean.ThirdLevel three;
            // Tags 0 to 2 take the second level at event.getPosition(). Tag 3 takes both the
            // second- and third-level ids from the event's third-level object. Any other tag
            // filters by the first level only.
            switch (event.getLevelTag()) {
                case 0:
                case 1:
                case 2:
                    second = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelId();
                    cause = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelName();
                    break;
                case 3:
                    three = event.getThreeLevelList();
                    second = three.getSecondLevelIds();
                    third = three.getThirdLevelId();
                    cause = three.getThirdLevelName();
                    break;
                default:
                    break;
            }
            categoryTv.setText(cause);
            // The label and filter come from the deepest level chosen.
            mJsonItemCategoryId = getJsonItemCategoryId(first, second, third);
            // The check-all row is shown and reset to unticked; initIsSelectAll may tick it again
            // after the refresh loads.
            checkAllLl.setVisibility(View.VISIBLE);
            checkAllIv.setImageResource(R.drawable.ic_uncheck_50px);
            checkAllIv.setTag(0);
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void toCurrentCategory(int pos) {
        // Filters by the whole first-level category at pos, with empty second and third ids.
        GoodsCategoryBean.FirstLevel firstLevel = goodsClassBean.getFirstLevelList().get(pos);
        categoryTv.setText(firstLevel.getFirstLevelName());
        mJsonItemCategoryId = getJsonItemCategoryId(firstLevel.getFirstLevelId(), "", "");
        checkAllLl.setVisibility(View.VISIBLE);
        checkAllIv.setImageResource(R.drawable.ic_uncheck_50px);
        checkAllIv.setTag(0);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void toAllCategory(int pos) {
        // With no filter the check-all row is hidden and queryData falls back to pages of 20.
        categoryTv.setText("全部分类");
        mJsonItemCategoryId = "";
        checkAllLl.setVisibility(View.GONE);
        mRefreshLayout.autoRefresh();
    }

    /**
     * @desc 拼接json格式类目ID
     */
    private String getJsonItemCategoryId(String first, String second, String third) {
        // Returns "" if building the JSON fails, which queryData treats as no category filter.
        // Example: ids "12", "", "" give
        // {"CategoryInfo":[{"FirstCategoryId":"12","SecondCategoryId":"","ThirdCategoryId":""}]}.
        String jsonItemCategoryId = "";
        try {
            JSONArray categoryArray = new JSONArray();
            JSONObject three = new JSONObject();
            three.put("FirstCategoryId", first);
            three.put("SecondCategoryId", second);
            three.put("ThirdCategoryId", third);
            categoryArray.put(three);
            JSONObject json = new JSONObject();
            json.put("CategoryInfo", categoryArray);
            jsonItemCategoryId = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonItemCategoryId;
    }

    /**
     * Binds goods rows and tracks ticks in mSelectGoods. The cap check adds mSelectedItemCount,
     * read from the enclosing activity. putGoods stamps each tick with mGoodsIndex, which later
     * orders the posted list.
     */
    private class GoodsSelectAdapter extends BaseQuickAdapter<MyShopBean.ShopGoodsBean, BaseViewHolder> {

        /**
         * Keyed by local item id. Entries outlive refreshes, so the map can hold goods that are
         * not in the loaded rows.
         */
        private ArrayMap<String, MyShopBean.ShopGoodsBean> mSelectGoods;
        private DecimalFormat df;
        private int mAppSysType;

        public GoodsSelectAdapter(@Nullable List<MyShopBean.ShopGoodsBean> data) {
            super(R.layout.item_goods_select, data);
            df = new DecimalFormat("0.00");
            mSelectGoods = new ArrayMap<>();
            // The return value is compared with 1 in convert to choose the commission layout.
            mAppSysType = AppSettings.getJiFenYi();
        }

        @Override
        protected void convert(BaseViewHolder helper, MyShopBean.ShopGoodsBean item) {
            ImageView iv = (ImageView) helper.getView(R.id.goods_pic_iv);

            ImageLoader.getInstance().displayImage(item.getPicUrl(), iv);
            helper.setText(R.id.goods_name_tv, item.getTitle());
            helper.setText(R.id.goods_price_tv, "¥" + df.format(item.getPrice()));

            // In this adapter library setGone(id, true) makes the view visible.
            helper.setGone(R.id.check_iv, true);
            // A row's tick icon depends only on whether its id is in the map, so ticks survive
            // rebinding and refreshes.
            if (mSelectGoods.get(item.getLocalItemId()) != null) {
                helper.setImageResource(R.id.check_iv, R.drawable.ic_checked_50px);
            } else {
                helper.setImageResource(R.id.check_iv, R.drawable.ic_uncheck_50px);
            }

            //设置佣金样式
            if (mAppSysType == 1) {
                //只显示推广佣金
                helper.setGone(R.id.commission_divider_v, false);
                // Rows are recycled, so every branch sets the visibility of each commission view
                // it shows or hides.
                if (item.getSpreadCommission() > 0) {
                    helper.setGone(R.id.server_commission_tv, false);
                    TextView tv = helper.getView(R.id.spread_commission_tv);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("推广佣金：¥" + df.format(item.getSpreadCommission()));
                } else {
                    //没有推广佣金
                    helper.setGone(R.id.spread_commission_tv, false);
                    TextView tv = helper.getView(R.id.server_commission_tv);
                    tv.setTextColor(ResourceUtils.getColor(R.color.light_text_color));
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("暂无佣金");
                }
            } else {
                //显示销售佣金和推广佣金
                if (item.getSpreadCommission() <= 0 && item.getServerCommission() <= 0) {
                    //没有佣金
                    helper.setGone(R.id.commission_divider_v, false);
                    helper.setGone(R.id.spread_commission_tv, false);
                    TextView tv = helper.getView(R.id.server_commission_tv);
                    tv.setTextColor(ResourceUtils.getColor(R.color.light_text_color));
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("暂无佣金");
                } else {
                    //有佣金
                    helper.setGone(R.id.server_commission_tv, false);
                    // All three views are hidden first, and then each positive amount is revealed.
                    // The divider appears only when both are positive. For example, sales 2.5 and
                    // promotion 0 show only "销售佣金：¥2.50".
                    helper.setGone(R.id.commission_divider_v, false);
                    helper.setGone(R.id.spread_commission_tv, false);
                    TextView tv;
                    if (item.getServerCommission() > 0) {
                        tv = helper.getView(R.id.server_commission_tv);
                        // The color is set each time because the no-commission branch leaves the
                        // same recycled view in the light color.
                        tv.setTextColor(ResourceUtils.getColor(R.color.main_color));
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("销售佣金：¥" + df.format(item.getServerCommission()));
                    }

                    if (item.getSpreadCommission() > 0) {
                        if (item.getServerCommission() > 0) {
                            helper.setVisible(R.id.commission_divider_v, true);
                        }
                        tv = helper.getView(R.id.spread_commission_tv);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("推广佣金：¥" + df.format(item.getSpreadCommission()));
                    }
                }
            }
        }

        public ArrayMap<String, MyShopBean.ShopGoodsBean> getSelectGoods() {
            return mSelectGoods;
        }

        /**
         * For example, 3 preselected ids plus 4 ticked here gives 7, compared against
         * mMaxSelectNum.
         */
        public int getSelectCount() {
            return mSelectedItemCount + mSelectGoods.size();
        }

        public void selcetItem(int position) {
            MyShopBean.ShopGoodsBean goodsBean = getItem(position);
            if (mSelectGoods.get(goodsBean.getLocalItemId()) == null) {
                // With the cap at 50, a count of 49 still allows one more tick; at 50 the dialog
                // shows instead.
                if(getSelectCount() < mMaxSelectNum) {
                    putGoods(goodsBean);
                    ImageView iv = (ImageView) getViewByPosition(position, R.id.check_iv);
                    iv.setImageResource(R.drawable.ic_checked_50px);
                    initIsSelectAll();
                } else {
                    showSelectOutRangeDialog();
                }
            } else {
                // Unticking any row also unticks check-all.
                checkAllIv.setImageResource(R.drawable.ic_uncheck_50px);
                checkAllIv.setTag(0);
                mSelectGoods.remove(goodsBean.getLocalItemId());
                ImageView iv = (ImageView) getViewByPosition(position, R.id.check_iv);
                iv.setImageResource(R.drawable.ic_uncheck_50px);
            }
            // Only the local ticks are counted, as in onViewClicked.
            addBtn.setText("添加(" + mSelectGoods.size() + ")");
        }

        public boolean allSelectable() {
            boolean allSelectable = true;
            // Refuses when the cap is already reached, even if every loaded row is ticked.
            if(getSelectCount() >= mMaxSelectNum) {
                allSelectable = false;
                showSelectOutRangeDialog();
            } else {
                List<MyShopBean.ShopGoodsBean> listData = getData();
                if(ListUtil.isEmpty(listData)) {
                    allSelectable = false;
                    showToast("没有可进行选择的商品");
                } else {
                    // Each unticked row uses one slot. For example, with 45 preselected there are
                    // 5 slots, and 6 unticked rows take it to -1, so the dialog shows and false is
                    // returned.
                    int canSelectCount = mMaxSelectNum - getSelectCount();

                    for(int i = 0; i < listData.size(); i++) {
                        if(mSelectGoods.get(listData.get(i).getLocalItemId()) == null) {
                            canSelectCount--;
                            if(canSelectCount < 0) {
                                allSelectable = false;
                                showSelectOutRangeDialog();
                                break;
                            }
                        }
                    }
                }
            }
            return allSelectable;
        }

        public void selectAll() {
            List<MyShopBean.ShopGoodsBean> listData = getData();
            if (ListUtil.isEmpty(listData)) {
                return;
            }
            MyShopBean.ShopGoodsBean goodsBean;
            for (int i = 0; i < listData.size(); i++) {
                goodsBean = listData.get(i);
                // Rows that are already ticked are stamped again, so they move after earlier picks
                // in the posted order.
                putGoods(goodsBean);
            }
            notifyDataSetChanged();
        }

        public void removeAllSelect() {
            List<MyShopBean.ShopGoodsBean> listData = getData();
            if (ListUtil.isEmpty(listData)) {
                return;
            }
            for (int i = 0; i < listData.size(); i++) {
                // Removes by id, so ticks whose rows are not loaded are kept.
                mSelectGoods.remove(listData.get(i).getLocalItemId());
            }
            notifyDataSetChanged();
        }

        /**
         * 初始化全选状态
         */
        private void initIsSelectAll() {
            List<MyShopBean.ShopGoodsBean> shopBeans = getData();
            // check-all is ticked only when a category filter or search is active, the loaded rows
            // fit within the cap minus the preselected goods, and all of them are ticked. For
            // example, with 45 preselected, 6 loaded rows never tick it.
            if(!ListUtil.isEmpty(shopBeans) && shopBeans.size() <= (mMaxSelectNum - mSelectedItemCount) && (!StringUtils2.isEmpty(mJsonItemCategoryId) || mIsSearching)) {
                boolean isSelectAll = true;
                for(MyShopBean.ShopGoodsBean bean : shopBeans) {
                    if(mSelectGoods.get(bean.getLocalItemId()) == null) {
                        isSelectAll = false;
                        break;
                    }
                }
                // This only ticks the icon; unticking is left to selcetItem and the category
                // callbacks.
                if(isSelectAll) {
                    checkAllIv.setImageResource(R.drawable.ic_checked_50px);
                    checkAllIv.setTag(1);
                }
            }
        }

        private void putGoods(MyShopBean.ShopGoodsBean bean) {
            // Stamps the running counter before storing, and the counter only grows, so a later
            // tick always gets a higher index.
            bean.setIndex(mGoodsIndex);
            mSelectGoods.put(bean.getLocalItemId(), bean);
            mGoodsIndex++;
        }
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds space dp below each row, converted to pixels for the view's density; no other
            // side gets an offset.
            outRect.bottom = DimensUtils.dip2px(view.getContext(), space);
        }
    }
}
