/*
 * Customer search screen: a search box sits above a swipe-enabled list, and each keyword from its
 * listener goes through searchCustomer, which empties the list and hands the keyword to
 * SearchTasker. The tasker keeps one request in flight and sends only the newest waiting keyword
 * once it returns, so the shared callback gets responses in send order. The callback drops
 * responses that arrive after a clear, fills the list, and shows a sized "no customers" footer
 * when the total is zero. A layout listener re-sizes that footer when the soft keyboard appears or
 * disappears.
 */
package app.valrelin.guide.view.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.data.CustomerListData;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.presenter.GuiderNameHelper;
import app.valrelin.a15852.presenter.customer.CustomerTagFormatter;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshSwipeListView;
import com.u1city.module.swipemenulistview.SwipeMenu;
import com.u1city.module.swipemenulistview.SwipeMenuCreator;
import com.u1city.module.swipemenulistview.SwipeMenuItem;
import com.u1city.module.swipemenulistview.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 顾客搜索页面
 *
 */
public class SearchCustomerActivity extends BaseAbsActivity<PullToRefreshSwipeListView> {

    /**
     * Same object as this; used inside anonymous listeners, where this would mean the listener.
     */
    private SearchCustomerActivity self;
    private LayoutInflater inflater;

    /**
     * Holds this activity so each request can read the current page index.
     */
    private SearchTasker tasker = new SearchTasker(this);
    private LinearLayout searchCustomerLl;
    /**
     * 是否没有搜索到顾客
     */
    private boolean isNotData;
    /**
     * 搜索框被清空后，忽略仍在进行中的搜索结果
     */
    private boolean searchCleared;
    /**
     * True when the visible window frame is shorter than the root layout, taken here as the soft
     * keyboard covering part of it; recomputed on every global layout pass.
     */
    private boolean hasSoftKeyBoard;
    /**
     * Keyboard state last used to size the empty footer; only updated while isNotData is true, so
     * the footer is rebuilt once per keyboard change, not on every layout pass.
     */
    private boolean oldHasSoftKeyBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_search_customer, 0);
        self = SearchCustomerActivity.this;
        inflater = LayoutInflater.from(self);
        stopLoading();

    }

    @Override
    public void initView() {
        super.initView();
        searchCustomerLl = (LinearLayout) findViewById(R.id.activity_search_customer_ll);

        searchCustomerLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前窗口的可用高度
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Example: root 1800px high and visible frame 1100px gives diff 700, so the
                // keyboard counts as shown; equal heights give 0 and false.
                int diff = searchCustomerLl.getHeight() - (rect.bottom - rect.top);
                hasSoftKeyBoard = diff > 0;
                // Footer sizing only matters while the empty-result footer is on screen.
                if (!isNotData) {
                    return;
                }
                if (hasSoftKeyBoard != oldHasSoftKeyBoard) {
                    onNotSearchCustomers();
                    oldHasSoftKeyBoard = hasSoftKeyBoard;
                }
            }
        });

        // Pull-to-refresh is off; the list is filled only by search responses.
        pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.DISABLED);
        initAdapter();
        addSearchView();
        // Starts with a blank footer; later steps swap it for the empty-result view or back to a
        // blank one.
        setFooter(new View(this));
        final SwipeMenuListView listView = pullToRefreshAdapterViewBase.getRefreshableView();
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(self);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));

                // set item width
                openItem.setWidth(DimensUtils.dp2px(self, 94f));
                // set item title
                openItem.setTitle("详细资料");

                // set item title fontsize
                openItem.setTitleSize(15);

                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        // set creator
        listView.setMenuCreator(creator);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the model list are ignored before the cast; opening the chat
                // also finishes this screen.
                if (position < 0 || position >= getCount()) {
                    return;
                }
                CustomerBean model = (CustomerBean) getModels().get(position);
                if (null != model) {
                    IMLoginHelper.openChat(model, self);
                    self.finish();
                }
            }
        });
        // step 2. listener menu item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, the detail entry, so it opens the
                // customer detail screen and closes this one.
                switch (index) {
                    case 0:
                        CustomerBean model = (CustomerBean) getModels().get(position);
                        Intent it = new Intent(self, CustomerInfoNewActivity.class);
                        it.putExtra("nickName", model.getNickName());
                        // customerId is sent as an Integer extra, so the receiver reads it as an
                        // int.
                        it.putExtra("customerId", Integer.valueOf(model.getCustomerId()));
                        startActivity(it);
                        self.finish();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void addSearchView() {
        // The search box is built in code and placed into search_view_container, with its events
        // going to searchListener.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.search_view_container);
        SearchView searchView = new SearchView(this);
        searchView.setSearchListener(searchListener);
        frameLayout.addView(searchView);
    }

    // 清理搜索
    private void clearSearchRecord() {
        // Empties the adapter, puts back a blank footer and clears isNotData, which also stops the
        // layout listener from resizing the footer.
        getAdapter().clear();
        setFooter(new View(this));
        isNotData = false;
    }

    @Override
    protected void onDataPrepare(boolean isLoadMore) {
        // Reports an empty page with total 0, so the base class's own loading fetches nothing;
        // data comes only through the search callback.
        executeOnLoadDataSuccess(null, 0, isLoadMore);
    }

    /**
     * 搜索顾客
     *
     * @param searchKey
     */
    private void searchCustomer(String searchKey) {
        // Clearing first removes old results while the new request runs; resetting searchCleared
        // lets this search's response show again after an earlier clear.
        clearSearchRecord();
        searchCleared = false;
        tasker.search(searchKey, callback);
    }

    /**
     * 没有搜索到任何顾客提示
     */
    private void onNotSearchCustomers() {
        View view = LayoutInflater.from(this).inflate(R.layout.emptyview_my_customer, null);
        setFooter(view);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.search_view_container);
        //当软键盘挡住布局，并且搜不到数据，弹出软键盘适配
        if (hasSoftKeyBoard) {
            //获取当前窗口的可用高度
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Keyboard case: visible frame minus the search box and a 21dp margin, e.g. 1100px
            // visible, 150px box, 21dp = 63px at density 3, giving a footer 887px tall.
            int height = rect.height() - frameLayout.getHeight() - DimensUtils.dp2px(this, 21f);
            view.getLayoutParams().height = height;
            Logger.debug(SearchCustomerActivity.class.getSimpleName(), "displayFrame:" + rect.height() + " -- searchContain:" + frameLayout.getHeight());
        } else {
            // Without the keyboard the root layout height stands in for the visible frame.
            int height = searchCustomerLl.getHeight() - frameLayout.getHeight() - DimensUtils.dp2px(this, 21f);
            view.getLayoutParams().height = height;
            Logger.debug(SearchCustomerActivity.class.getSimpleName(), "searchCustomerLl:" + searchCustomerLl.getHeight() + " -- searchContain:" + frameLayout.getHeight());
        }
        ((TextView) view.findViewById(R.id.textNoneData)).setText("没有搜索到任何顾客哦~");
        ((TextView) view.findViewById(R.id.btn_goto)).setVisibility(View.GONE);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup viewGroup) {
        // Each visibility below is set in both branches, so a recycled convertView never keeps
        // badge or tag state from an earlier customer.
        final CustomerBean customer = (CustomerBean) getModels().get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_customer, null);
        }
        ImageView iv_portrait = (ImageView) ViewHolder.get(convertView, R.id.iv_portrait);
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_label = (TextView) ViewHolder.get(convertView, R.id.tv_label);
        TextView tv_no_label = (TextView) ViewHolder.get(convertView, R.id.tv_no_label);
        ImageView search_black_vip = (ImageView) ViewHolder.get(convertView, R.id.search_black_vip);
        TextView tv_message = (TextView) ViewHolder.get(convertView, R.id.tv_message);

        // 显示头像
        String iconUrl = customer.getPicUrl();
        ImageLoader.getInstance().display(iconUrl, R.drawable.img_default_customer, iv_portrait);
        // The name is picked by firstNonEmpty from remark, customer name and nickname, passed in
        // that order.
        tv_name.setText(GuiderNameHelper.firstNonEmpty(customer.getRemark(), customer.getCustomerName(), customer.getNickName()));
        if (!StringUtils2.isEmpty(customer.getSvipLabel())) {
            search_black_vip.setVisibility(View.VISIBLE);
        } else {
            search_black_vip.setVisibility(View.GONE);

        }
        // A null or empty tag list shows the no-label text; otherwise the tag names are joined by
        // CustomerTagFormatter.
        if (customer.getTagList() == null || customer.getTagList().size() == 0) {
            tv_no_label.setVisibility(View.VISIBLE);
            tv_label.setVisibility(View.GONE);
        } else {
            tv_label.setText(CustomerTagFormatter.joinTagNames(customer.getTagList()));
            tv_no_label.setVisibility(View.GONE);
            tv_label.setVisibility(View.VISIBLE);
        }
        // Opens the same detail screen as the swipe item; a new listener is set on each bind, so a
        // recycled row points at the customer captured for its current position.
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(self, CustomerInfoNewActivity.class);
                it.putExtra("nickName", customer.getNickName());
                it.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
                startActivity(it);
                self.finish();
            }

        });


        tv_message.setVisibility(View.GONE);

        return convertView;
    }

    SearchView.SearchListener searchListener = new SearchView.SearchListener() {
        @Override
        public void onClear(String keyWord) {
            // Setting the flag before clearing makes callback.onSuccess drop any response still in
            // flight, so stale results do not return to an emptied list.
            searchCleared = true;
            clearSearchRecord();
        }

        @Override
        public void onCancel(String keyWord) {
            SearchCustomerActivity.this.finish();
        }

        @Override
        public void onSearch(String keyWord) {
            // Whitespace-only input arrives here as "" after SearchView trims it and is ignored.
            if (keyWord == null || keyWord.equals("")) {
                return;
            }
            searchCustomer(keyWord);
        }
    };
    /**
     * Gets every response forwarded by SearchTasker, in the order the requests were sent.
     */
    private ApiCallback callback = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse apiResponse) throws Exception {
            if (searchCleared) {
                return;
            }
            // Emptying first ensures the list shows only this response's customers, even if an
            // earlier keyword's results were rendered since searchCustomer last cleared.
            clearSearchRecord();
            CustomerListData data = new CustomerListData(apiResponse);
            //更新列表数据
            executeOnLoadDataSuccess(data.getList(), data.getTotal(), false);
            // The reported total, not the list size, decides the empty state.
            isNotData = data.getTotal() <= 0;
            if (isNotData) {
                onNotSearchCustomers();
            } else {
                setFooter(new View(self));
            }
        }

        @Override
        public void onFailure(int code) {
        }
    };

    /**
     * 搜索顾客，同一时间只发起一个请求，最新的关键词在当前请求结束后再搜索。
     */
    static final class SearchTasker {
        private SearchCustomerActivity activity;
        /**
         * True from doSearch until a reply arrives while nothing is queued.
         */
        private boolean searching = false;
        /**
         * Newest keyword waiting to be sent; each search call overwrites it, so keywords in
         * between are dropped.
         */
        private SearchRequest request;

        class SearchRequest {
            ApiCallback callback;
            String keyword;
        }

        public SearchTasker(SearchCustomerActivity activity) {
            this.activity = activity;
        }

        /**
         * Example: typing "a", "ab", "abc" while "a" is in flight queues "ab", then replaces it
         * with "abc"; when "a" returns its results render, then "abc" is sent and "ab" never is.
         */
        public void search(String keyword, ApiCallback callback) {
            if (keyword == null || keyword.equals("") || callback == null) {
                return;
            }

            this.request = new SearchRequest();
            request.callback = callback;
            request.keyword = keyword;

            // While a request runs the new one only waits in request; onSearchDone sends it later.
            if (!searching) {
                doSearch(this.request);
            }
        }

        /**
         * Runs after each reply is forwarded, so a queued keyword goes out only once the previous
         * result was delivered.
         */
        private void onSearchDone() {
            if (this.request != null) {
                doSearch(this.request);
            } else {
                this.searching = false;
            }
        }

        private void doSearch(final SearchRequest req) {
            // Clearing request before sending marks the queue empty, so a later search call can
            // queue anew.
            this.request = null;
            this.searching = true;
            // Page index is read from the activity at send time; page size is 20.
            ApiClient.getService().searchCustomers(AppSettings.guider.getGuiderId(), activity.getIndexPage(), 20,
                    req.keyword, 0, 0, new ApiCallback(activity) {

                        @Override
                        public void onSuccess(ApiResponse apiResponse) throws Exception {
                            // Forwarding and then onSearchDone on both success and failure means
                            // searching never stays true after a reply.
                            req.callback.onSuccess(apiResponse);
                            onSearchDone();
                        }

                        @Override
                        public void onFailure(int code) {
                            req.callback.onFailure(code);
                            onSearchDone();
                        }
                    });
        }
    }

    final static class SearchView extends FrameLayout implements View.OnClickListener {

        /**
         * Last trimmed keyword searched; clearing the box does not reset it, so onCancel and
         * onClear receive the previous keyword.
         */
        private String keyWord = "";
        private EditText etInput;
        private View clear;
        private View cancel;
        private SearchListener listener;

        public SearchView(Context context) {
            super(context);
            final LayoutInflater inflater = LayoutInflater.from(context);
            View container = inflater.inflate(R.layout.layout_search_view, this);
            clear = container.findViewById(R.id.iv_clear);
            cancel = container.findViewById(R.id.tv_cancel);
            etInput = (EditText) container.findViewById(R.id.et_search_input);
            final InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Keyboard follows focus: shown when the input gains focus, hidden when it loses it.
            etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v == etInput) {
                        if (hasFocus) {
                            if (!inputMethodManager.isActive(v))
                                inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                        } else {
                            if (inputMethodManager.isActive())
                                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            });
            etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The send action or the Enter key searches with the trimmed text; returning
                    // false lets the editor continue its default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        keyWord = etInput.getText().toString().trim();
                        if (listener != null) {
                            keyWord = keyWord.trim();
                            listener.onSearch(keyWord);
                        }
                    }
                    return false;
                }
            });
            etInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener == null) {
                        return;
                    }
                    // Only fully empty text clears; "  " trims to "" and goes to onSearch, which
                    // the activity ignores. Every other edit searches at once, leaving
                    // SearchTasker to merge rapid keywords.
                    if (s.toString().equals("")) {
                        listener.onClear(s.toString());
                    } else {
                        keyWord = s.toString().trim();
                        listener.onSearch(keyWord);
                    }
                }
            });

            clear.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }

        public interface SearchListener {
            void onSearch(String keyWord);

            void onClear(String keyWord);

            void onCancel(String keyWord);
        }

        public void setSearchListener(SearchListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    // If the box held text, setText("") fires afterTextChanged first, so onClear
                    // runs before onCancel.
                    etInput.setText("");
                    if (listener != null) {
                        listener.onCancel(keyWord);
                    }

                    break;
                case R.id.iv_clear:
                    // onClear can run twice here, once from the text watcher and once below; the
                    // activity's onClear only sets a flag and empties the list, so the repeat
                    // changes nothing.
                    etInput.setText("");
                    if (null != listener) {
                        listener.onClear(keyWord);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getService().cancel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // doSearch reads AppSettings.guider.getGuiderId(), so the guider is loaded again here when
        // it is null.
        if (AppSettings.guider == null) {
            AppSettings.loadGuider(this);
        }
    }
}
