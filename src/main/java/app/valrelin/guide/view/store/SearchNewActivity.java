/*
 * Shows a searchable, sortable and paged list of store goods for the current guider, optionally
 * narrowed to a shop category passed in the launching intent. initView binds views and listeners,
 * and initData attaches the adapter and fires the first load. Every list request goes through
 * getNetData, which turns the category and the sort type held in items into API parameters and
 * hands the shared callback to ApiClient. That callback appends rows to listData, or replaces them
 * after a pull-down, and then updates the header tip, empty view and footer; SearchResultAdapter
 * renders listData. Sort tabs, pull-to-refresh, reaching the list end and the search history each
 * reset or advance pageIndex before calling getNetData.
 */
package app.valrelin.guide.view.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.TabItemBean;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.model.javabean.store.ShopCategoryBean;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.SearchHistoryView;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchNewActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private final static String TAG = "SearchNewActivity";

    /**
     * Read from the "shopCategoryModel" extra; when non-null, requests are limited to this
     * category and the result header can show the category tip.
     */
    public ShopCategoryBean category;
    /**
     * Set to 1 in initView when the activity is opened with a category.
     */
    public int isType = 0;

    private static final int pageSize = 20;

    /**
     * One-based page number sent with each request; every fresh load resets it to 1, and a failed
     * load-more request decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Match count from the last successful response, compared against pageIndex * pageSize to
     * decide whether another page exists.
     */
    private int total;

    /**
     * Keyword sent with every list request; it starts empty, and only the search history listener
     * assigns it.
     */
    private String keyWord = "";

    boolean isTag = true;

    /**
     * Guards initBottomView so the footer view is added to the list only once.
     */
    private boolean isFifrst;

    /**
     * A single instance is reused for every request; getNetData reads only its type to choose the
     * order parameters.
     */
    TabItemBean items = new TabItemBean();


    // 默认排序
    private RelativeLayout editRl;
    // 销量排序
    private RelativeLayout prewRl;
    // 推荐排序
    private RelativeLayout recommendedShopmanageRl;
    // 指示器
    private View indicator01, indicator02, indicator03;
    // 默认排序，销量排序，推荐排序的文字
    private TextView defaultsortTv, salesTv, recommendedTv;

    // 推荐与否
    private boolean isRcommend = false;

    // 销量排序与否
    private boolean isSalesSort = false;

    // 排序类型：销量1/-1，推荐2/-2，默认0
    private int type = 0;

    /**
     * From the "shopType" extra, defaulting to 1; value 2 hides the recommend tab and its
     * indicator, and the sort methods then leave that tab unstyled.
     */
    private int shopType;

    //提示无内容
    private View noneV;
    //是否为下拉刷新（刷新时清空列表）
    private boolean isDrawDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_searchnew, R.layout.title_search);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // Null when the activity is opened without a category, which leaves getNetData on product
        // type 0 and type id "0".
        category = (ShopCategoryBean) intent.getSerializableExtra("shopCategoryModel");
        if (category != null) {
            isType = 1;
            isFifrst = false;
        }
        shopType = intent.getIntExtra("shopType", 1);
        if (shopType == 2) {
            findViewById(R.id.rl_recommended_shopmanage).setVisibility(View.GONE);
            findViewById(R.id.indicator03).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        ImageView scanImageView = (ImageView) findViewById(R.id.iv_scan);
        scanImageView.setOnClickListener(this);
        scanImageView.setVisibility(View.VISIBLE);
        searchEt = (EditText) findViewById(R.id.search_editer);
        searchIb = (ImageButton) findViewById(R.id.ibtn_search);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        datasLv = (PullToRefreshListView) findViewById(R.id.lv_datas);
        // Must run after datasLv is assigned, because the header is added to its refreshable
        // ListView.
        initHeaderView();

        LayoutInflater.from(this);
        //无数据提示
        noneV = findViewById(R.id.data_none);
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_search);
        ((TextView) findViewById(R.id.textNoneData)).setText("没有搜索到内容哦~");


        // 默认排序
        editRl = (RelativeLayout) findViewById(R.id.rl_edit_shopmanage);
        // 销量排序
        prewRl = (RelativeLayout) findViewById(R.id.rl_prew_shopmanage);
        // 推荐排序
        recommendedShopmanageRl = (RelativeLayout) findViewById(R.id.rl_recommended_shopmanage);
        // 指示器
        indicator01 = findViewById(R.id.indicator01);
        indicator02 = findViewById(R.id.indicator02);
        indicator03 = findViewById(R.id.indicator03);
        // 默认排序，销量排序，推荐排序的文字
        defaultsortTv = (TextView) findViewById(R.id.tv_defaultsort_shopmanage);
        salesTv = (TextView) findViewById(R.id.tv_sales_shopmanage);
        recommendedTv = (TextView) findViewById(R.id.tv_recommended_shopmanage);


        searchHisView = (SearchHistoryView) findViewById(R.id.searchHisView);

        // Runs last, because setListener dereferences the list, sort tabs, edit text, button and
        // history view found above.
        setListener();
    }

    /**
     * define:初始化头view
     */
    private void initHeaderView() {
        // The header holds the category result tip and a divider; the success callback decides
        // whether both are shown.
        View headerView = getLayoutInflater().inflate(
                R.layout.header_searchnew, null);
        titleContent = (TextView) headerView
                .findViewById(R.id.searchnew_content_tv);
        linV = headerView.findViewById(R.id.line_v);
        datasLv.getRefreshableView().addHeaderView(headerView);
    }


    @Override
    public void initData() {
        super.initData();

        searchHisView.setHistoryData(0);
        // Binding the edit text lets the history view work with the search box.
        searchHisView.bindEditText(searchEt);

        // The adapter must exist before the first request, since both callback paths call
        // notifyDataSetChanged on it.
        resultAdapter = new SearchResultAdapter(this);
        datasLv.setAdapter(resultAdapter);
        type = 0;
        items.setType(type);
        items.setInfo(searchEt.getText().toString());
        // The first load uses the default order and the initial empty keyword, and is flagged as a
        // pull-down so listData is replaced rather than extended.
        getNetData(true, items);
        if (isType == 1) {// 从分类进入
        }

    }

    public void setListener() {
        datasLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Shows the refresh time as an abbreviated date and time in the pull-down header.
                String label = DateUtils.formatDateTime(
                        SearchNewActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdateLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down always restarts from the first page; getNetData also resets it because
                // the flag is true.
                pageIndex = 1;
                getNetData(true, items);
            }
        });
        datasLv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // For example, with pageIndex 2 the first 40 rows are loaded; if total is 45, page
                // 3 is requested, and if total is 40 the footer reports that there is nothing
                // more.
                int count = pageIndex * pageSize;
                if (count < total) {
                    pageIndex++;
                    getNetData(false, items);
                } else {
                    tvAboutTitleName.setText("亲，没有更多内容了");
                }
            }
        });
        editRl.setOnClickListener(this);
        prewRl.setOnClickListener(this);
        recommendedShopmanageRl.setOnClickListener(this);
        searchEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTag = true;
                return false;
            }
        });
        searchIb.setOnClickListener(this);

        searchHisView.setListener(new SearchHistoryView.Listener() {

            @Override
            public void search(String key) {
                // Choosing a history entry is the only path that changes the keyword sent to the
                // server.
                keyWord = key;
                pageIndex = 1;
                startSearch();
            }
        });
    }

    private void startSearch() {
        // Keeps the current sort type; passing true makes getNetData reset pageIndex and the
        // callback clear the list.
        isTag = false;
        items.setType(type);
        getNetData(true, items);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_edit_shopmanage:
                defaultSort();
                break;
            case R.id.rl_prew_shopmanage:
                salesSort();
                break;
            case R.id.rl_recommended_shopmanage:
                recommendSorting();
                break;
            case R.id.iv_back:
                finishAnimation();
                break;
            case R.id.ibtn_search:
                // Empties the edit text before searching; the request still sends the keyWord
                // field.
                searchEt.setText("");
                startSearch();
                break;
            case R.id.iv_scan:
                // Opens the scanner screen for a result with request code 0.
                startActivityForResult(new Intent(this, ScannerCameraActivity.class), 0);
                break;
            default:
                break;
        }
    }

    /**
     * Selects the recommend tab and toggles its direction on each tap, resetting the sales toggle
     * so that tab starts fresh.
     */
    private void recommendSorting() {
        setIndicatorIdoleColor(indicator01, defaultsortTv, 1);
        setIndicatorIdoleColor(indicator02, salesTv, 2);
        if (shopType != 2) {
            setIndicatorSelectColor(indicator03, recommendedTv, 3);
        }
        isSalesSort = false;
        pageIndex = 1;
        // The first tap gives type 2 with a red arrow, the next gives -2 with a grey arrow, and
        // then it alternates; getNetData maps these to orderType 2 with orderId 1 or 0.
        if (!isRcommend) {
            isRcommend = true;
            type = 2;
            addCollectDrawable(recommendedTv, R.drawable.ic_manage_arrows_red);
        } else {
            isRcommend = false;
            type = -2;
            addCollectDrawable(recommendedTv, R.drawable.ic_manage_arrows_grey);
        }
        items.setType(type);
        items.setInfo(searchEt.getText().toString());
        getNetData(true, items);
    }

    /**
     * Selects the sales tab and toggles between type 1 and -1 the same way; clearing isRcommend
     * makes the next recommend tap start again at type 2.
     */
    private void salesSort() {
        setIndicatorIdoleColor(indicator01, defaultsortTv, 1);
        setIndicatorSelectColor(indicator02, salesTv, 2);
        if (shopType != 2) {
            setIndicatorIdoleColor(indicator03, recommendedTv, 3);
        }
        isRcommend = false;
        pageIndex = 1;
        if (!isSalesSort) {
            isSalesSort = true;
            type = 1;
            addCollectDrawable(salesTv, R.drawable.ic_manage_arrows_red);
        } else {
            isSalesSort = false;
            type = -1;
            addCollectDrawable(salesTv, R.drawable.ic_manage_arrows_grey);
        }
        items.setType(type);
        items.setInfo(searchEt.getText().toString());
        getNetData(true, items);
    }

    /**
     * Clears both toggles so that any later sales or recommend tap starts in its first direction.
     */
    private void defaultSort() {
        setIndicatorSelectColor(indicator01, defaultsortTv, 1);
        setIndicatorIdoleColor(indicator02, salesTv, 2);
        if (shopType != 2) {
            setIndicatorIdoleColor(indicator03, recommendedTv, 3);
        }
        isRcommend = false;
        isSalesSort = false;
        pageIndex = 1;
        type = 0;
        items.setType(type);
        items.setInfo(searchEt.getText().toString());
        getNetData(true, items);
    }

    /**
     * Styles the chosen tab: the indicator becomes visible, and positions 2 and 3 get the red
     * arrow, which the toggling methods may then replace; position 1 never carries an arrow.
     */
    private void setIndicatorSelectColor(View indicator, TextView shopManageTV, int sortPosition) {
        indicator.setVisibility(View.VISIBLE);
        indicator.setBackgroundColor(Color.parseColor(""));
        shopManageTV.setTextColor(Color.parseColor(""));
        if (sortPosition != 1) {// 1默认2销量3推荐
            addCollectDrawable(shopManageTV,
                    R.drawable.ic_manage_arrows_red);
        }
    }

    /**
     * Hides the indicator with INVISIBLE so the tab row keeps its layout, and gives positions 2
     * and 3 a grey downward arrow.
     */
    private void setIndicatorIdoleColor(View indicator, TextView shopManageTV, int sortPosition) {
        indicator.setVisibility(View.INVISIBLE);
        shopManageTV.setTextColor(Color.parseColor(""));
        if (sortPosition != 1) {
            addCollectDrawable(shopManageTV,
                    R.drawable.ic_manage_arrows_grey_down);
        }
    }

    private void addCollectDrawable(TextView tv, int id) {
        // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
        // minimum size first; the icon goes on the right of the text.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    private void keyBoradStart() {
        // Toggles the soft keyboard once, one second later, from the Timer's background thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 1000);
    }

    private void keyBoradHandler(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method manager reports it is active for this
        // window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEt.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Builds and sends one page request; isDrawDown tells the shared callback whether to replace
     * or extend listData.
     */
    private void getNetData(final boolean isDrawDown, TabItemBean items) {
        String guiderId = "" + AppSettings.guider.getGuiderId();

        int productType = 0;
        String typeId = "0";

        if (category != null) {
            // A top-level category (getCategory() == 0) sends its own type id as productType and
            // "0" as typeId; a sub-category sends its parent id as productType and its own type
            // id.
            if (category.getCategory() == 0) {// 点击的一级类目
                productType = NumberParser.parseInt(category.getTypeId());
                typeId = "0";
            } else {
                productType = category.getParentId();
                typeId = category.getTypeId();
            }
        }

        int orderType = 0;
        int orderId = 0;

        // This local shadows the sort field; only the value from items is used here.
        int type = 0;

        if (items != null) {
            type = items.getType();
            // Maps the sort type to a pair: 0 or unknown gives (0, 0), 1 gives (1, 1), -1 gives
            // (1, 0), 2 gives (2, 1) and -2 gives (2, 0).
            switch (type) {
                case 0:
                    orderType = 0;
                    orderId = 0;
                    break;
                case 1:
                    // 1销量排序
                    orderType = 1;
                    orderId = 1;
                    break;
                case -1:
                    // -1销量排序（切换后）
                    orderType = 1;
                    orderId = 0;
                    break;
                case 2:
                    // 2推荐排序
                    orderType = 2;
                    orderId = 1;
                    break;
                case -2:
                    // -2推荐排序（切换后）
                    orderType = 2;
                    orderId = 0;
                    break;
                default:
                    break;
            }
        }
        // Stored in the field because the callback, which has no parameters of its own, reads it
        // when the response arrives.
        this.isDrawDown = isDrawDown;
        if (isDrawDown) {
            pageIndex = 1;
        }
        Logger.e(TAG, "---------keyWord---------->" + keyWord
                + ";type" + type
                + ";productType=" + productType
                + ";typeId=" + typeId
                + ";orderType=" + orderType
                + ";orderId=" + orderId
        );
        // All list requests share the one callback, so a slower earlier response can still be
        // applied after a newer one.
        ApiClient.getInstance().searchLocalItems(guiderId, pageIndex, productType + "", typeId, keyWord, orderType, orderId, callback);

    }


    private TextView tvAboutTitleName;


    /**
     * define:初始化ListView底部View
     */
    private void initBottomView() {
        // Called only when rows exist; after the first call the footer stays in the list, and only
        // its text changes later.
        if (!isFifrst) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.list_nodata, null);
            view.setBackgroundColor(getResources().getColor(R.color.background_color));
            tvAboutTitleName = (TextView) view.findViewById(R.id.textView1);
            tvAboutTitleName.setText("加载中···");
            datasLv.getRefreshableView().addFooterView(view);
            isFifrst = true;
        }
    }

    private void noDataDisplay() {
        noneV.setVisibility(View.VISIBLE);
        datasLv.setVisibility(View.GONE);
    }

    private void enabalDataPlay() {
        noneV.setVisibility(View.GONE);
        datasLv.setVisibility(View.VISIBLE);
    }


    /**
     * Flips the recommendation state of the goods row whose position is stored in the view's
     * tag_recommend tag.
     */
    private void recommendedTop(View view) {
        int position = (Integer) view.getTag(R.id.tag_recommend);
        final GoodsBean goods = listData.get(position);
        final String guiderId = "" + AppSettings.guider.getGuiderId();
        final String goodId = goods.getLocalItemId();
        String flag2;
        // A goods item that is currently recommended (1) sends "0" to cancel it; any other state
        // sends "1".
        if (goods.getIsRecommend() == 1) {
            flag2 = "0"; // 是否取消推荐
        } else {
            flag2 = "1";
        }
        final String flag = flag2;
        final String isAppStoreDisplay = "" + goods.getItemType();
        // On success the bean is updated locally and the list is redrawn, without reloading the
        // page from the server.
        ApiCallback recommendCallback = new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) {
                if (flag == "0") {
                    ToastUtil.show(
                            getApplicationContext(),
                            "");
                    goods.setIsRecommend(0);
                } else {
                    ToastUtil.show(
                            getApplicationContext(),
                            "");
                    goods.setIsRecommend(1);
                }
                resultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode) {
                ToastUtil.show(
                        getApplicationContext(),
                        "");
            }
        };
        ApiClient.getInstance().setItemRecommend(guiderId, goodId, flag, isAppStoreDisplay, recommendCallback);
    }

    private TextView titleContent;
    /**
     * 搜索内容
     */
    private EditText searchEt;

    private SearchHistoryView searchHisView;
    /**
     * 搜索按钮
     */
    private ImageButton searchIb;
    /**
     * 商品列表
     */
    protected PullToRefreshListView datasLv;

    private SearchResultAdapter resultAdapter;
    private View linV;

    /**
     * Shared by the callback, which mutates it, and the adapter, which reads its size and items.
     */
    private List<GoodsBean> listData = Collections.synchronizedList(new ArrayList<GoodsBean>());

    private ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // A pull-down or fresh search replaces the rows; a load-more response is appended
            // after the existing ones.
            if (isDrawDown) {
                listData.clear();
            }
            JsonParser<GoodsBean> parser = new JsonParser<>();
            List<GoodsBean> list = parser.parseList(response.getString("localItemListModel"), GoodsBean.class);
            listData.addAll(list);

            // Saved before the tip is built, and used later by the last-item listener to stop
            // paging.
            total = response.getTotal();

            if (category != null) {
                String txt = category.getTypeName();
                if (!StringUtils2.isEmpty(txt)) {
                    if (total > 0) {
                        String tipStr = "" + txt + "分类下共搜索到宝贝"
                                + total + "";
                        // The first red span starts at index 2 and covers as many characters as
                        // the category name; the second starts nine characters after that span and
                        // ends one character before the end of the string.
                        int start = 2;
                        int end = start + txt.length();
                        titleContent.setVisibility(View.VISIBLE);
                        linV.setVisibility(View.VISIBLE);

                        SpannableString spannableString = new SpannableString(tipStr);
                        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        start = end + 9;
                        end = tipStr.length() - 1;
                        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start,
                                end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        titleContent.setText(spannableString);
                    } else {
                        // With no matches, the tip and divider are hidden even though a category
                        // is set; an empty category name leaves both as they were.
                        titleContent.setVisibility(View.GONE);
                        linV.setVisibility(View.GONE);
                    }
                }
            } else {
                titleContent.setVisibility(View.GONE);
                linV.setVisibility(View.GONE);
            }

            // 判断listView是否显示
            if (listData.size() == 0) {
                // 显示缺省层
                noDataDisplay();
            } else {
                enabalDataPlay();
            }
            // The footer is created only once at least one row has arrived.
            if (listData.size() > 0) {
                initBottomView();
            }
            // 刷新适配器
            resultAdapter.notifyDataSetChanged();
            // Ends the pull-to-refresh indicator whichever way the list was loaded.
            datasLv.onRefreshComplete();
        }


        @Override
        public void onError(int errorCode) {
            // On failure the rows already shown are kept.
            datasLv.onRefreshComplete();
            // 刷新适配器
            resultAdapter.notifyDataSetChanged();
            if (isDrawDown) {
                // A failed fresh load shows the empty-state view.
                noDataDisplay();
            } else {
                // Undoes the increment made in onLastItemVisible, so the same page is requested
                // again next time.
                pageIndex--;
            }

        }

    };

    // 适配器
    class SearchResultAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private DecimalFormat df = new DecimalFormat("0.00");
        private Context context;
        private GoodsTagCache goodsTagModelWork;

        public SearchResultAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Supplies the cross-border tag icon URLs and the layout sizes used for them.
            this.goodsTagModelWork = new GoodsTagCache(context);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public GoodsBean getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GoodsBean goodsBean = getItem(position);
            // Asks for a picture URL sized to 200 for the thumbnail.
            String url = ImageUrlUtils.getSizedUrl(SearchNewActivity.this, goodsBean.getPicUrl(), 200);
            if (convertView == null) {
                // Reuses recycled rows, so every branch below must set each child's state,
                // including visibility, explicitly.
                convertView = inflater.inflate(R.layout.item_managerstore, null);
            }

            ImageView iv_goods = (ImageView) ViewHolder.get(convertView, R.id.img_goods_darensm);

            TextView nameTv = (TextView) ViewHolder.get(convertView, R.id.tv_goodsname_darensm);

            TextView tv_jiage = (TextView) ViewHolder.get(convertView, R.id.tv_price_darensm);

            TextView kucun = (TextView) ViewHolder.get(convertView, R.id.tv_sales_darensm);

            ImageView goodTagView = (ImageView) ViewHolder.get(convertView, R.id.ivCrossBorderProduct);

            String bondedIconUrl = goodsTagModelWork.getBondedIconUrl();
            String directMailIconUrl = goodsTagModelWork.getDirectMailIconUrl();
            // Trade type 1 shows the bonded icon and 2 the direct-mail icon, each only when its
            // URL is non-empty; every other case hides the tag.
            switch (goodsBean.getItemTradeType()) {
                case 1:
                    if (!StringUtils2.isEmpty(bondedIconUrl)) {
                        goodTagView.setVisibility(View.VISIBLE);
                        goodsTagModelWork.applyBondedIconSize(goodTagView.getLayoutParams());

                        ImageLoader.getInstance().display(bondedIconUrl, -1, goodTagView);
                    } else {
                        goodTagView.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    if (!StringUtils2.isEmpty(directMailIconUrl)) {
                        goodTagView.setVisibility(View.VISIBLE);
                        goodsTagModelWork.applyDirectMailIconSize(goodTagView.getLayoutParams());

                        ImageLoader.getInstance().display(directMailIconUrl, -1, goodTagView);
                    } else {
                        goodTagView.setVisibility(View.GONE);
                    }

                    break;
                default:
                    goodTagView.setVisibility(View.GONE);
                    break;

            }

            // Shows the sales count from getSaleNum in the view with id tv_sales_darensm.
            kucun.setText("" + goodsBean.getSaleNum());

            tv_jiage.setText("" + String.format("",
                    Double.valueOf(goodsBean.getPrice())));

            ImageLoader.getInstance().display(url, R.drawable.store_goods_default,
                    iv_goods);
            // Pre-sale items (flag 1) get their title through AppNavigator.setPreSaleText; others
            // get the plain title.
            if (goodsBean.getIsPreSale() == 1) {
                AppNavigator.setPreSaleText(SearchNewActivity.this, nameTv, "" + goodsBean.getTitle(), 0, 2);
            } else {
                nameTv.setText(goodsBean.getTitle());
            }

            return convertView;
        }
    }
}
