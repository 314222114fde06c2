/*
 * Lets the user pick products from a paged, searchable server list and hands the picks back to the
 * calling screen. Products chosen earlier arrive in the selectProducts extra and seed
 * mySelectedList, which is keyed by local item id. selectedIds keeps the ids in the order they
 * were added. Each loaded page marks beans that are already selected before they join listData,
 * the list the adapter shows. Checkbox changes update the bean's flag and both collections.
 * getData requests the current pageIndex and keyWord and records whether the reply replaces the
 * list or extends it. Back returns the selection, in that order, in the shoppingdetels extra with
 * result code 2.
 */
package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.ProductInfoBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicDetailGoodsAddingActivity extends ValrelinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_list, R.layout.title_default);
    }

    @SuppressWarnings("unused")
    private static final String TAG = "DarenDynamicGoodsAddActivity";

    private DynamicDetailGoodsAddAdapter adapter;
    private View dataNone;
    private PullToRefreshListView listView;
    private ImageButton ibtnClear;
    private EditText edtSearch;
    private ImageButton imgbSearchIcon;

    /**
     * One-based page number: reset to 1 for every full reload and raised by one for each next
     * page.
     */
    private int pageIndex = 1;
    /**
     * The row count from the last successful response; while it is 0, scrolling to the end loads
     * nothing.
     */
    public int total = 0;
    /**
     * Used only to work out whether more rows remain; the request sends pageIndex but not this
     * size.
     */
    private static final int pageSize = 20;
    /**
     * The same instance is handed to the adapter, so it is cleared and appended to but never
     * reassigned.
     */
    private List<ProductInfoBean> listData = Collections.synchronizedList(new ArrayList<ProductInfoBean>());

    /**
     * Selected products keyed by local item id as a string. It keeps products passed in by the
     * caller and products checked here, even when they are not on any loaded page.
     */
    private Map<String, ProductInfoBean> mySelectedList = new HashMap<String, ProductInfoBean>();
    /**
     * Records the order in which keys were added, since the HashMap has none; onSelectedChange and
     * addSelectedArray keep it in step with the map.
     */
    private ArrayList<String> selectedIds = new ArrayList<String>();

    private String keyWord = "";// 搜索关键字 ,默认为空

    //商品选中事件
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The tag is the row's bean, set by the adapter in getView.
            ProductInfoBean bean = (ProductInfoBean) buttonView.getTag();
            buttonView.setChecked(isChecked);
            if (isChecked) {
                // The flag is stored on the bean itself, so the row redraws in this state after
                // notifyDataSetChanged and after it is recycled.
                bean.setIsSelect("1");
            } else {
                bean.setIsSelect("0");
            }
            onSelectedChange(bean, isChecked);
            Logger.debug("check:onCheckedChangeListener");
            adapter.notifyDataSetChanged();
        }
    };

    // 回调
    private ApiCallback callback = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // Updated on every success, before parsing, because the scroll listener uses it to
            // decide whether more pages exist.
            total = response.getTotal();
            // Set by the getData call that started this request: true replaces the rows with this
            // page, false appends it.
            if (isDrawDown) {
                listData.clear();
            }
            List<ProductInfoBean> data = new JsonParser<ProductInfoBean>().parseList(
                    response.getJsonString("localItemListModel"), ProductInfoBean.class);
            if (data.size() != 0) {
                //添加判断是否已经添加过该商品,如果已经添加过，则将商品设为已经选中
                for (int i = 0; i < data.size(); i++) {
                    ProductInfoBean temp = data.get(i);
                    // Products already picked show as checked whenever their page loads; for
                    // example, an id passed in through the intent appears ticked on whichever page
                    // brings it.
                    if (null != mySelectedList.get(String.valueOf(temp.getLocalItemId()))) {
                        data.get(i).setIsSelect("1");
                        Logger.debug("check:add");
                    }
                }
                listData.addAll(data);
            }
            adapter.notifyDataSetChanged();
            // Runs after the rows change so the empty view matches the new row count.
            viewHandler();
            listView.onRefreshComplete();
        }

        @Override
        public void onError(int errorCode) {
            // On error only the refresh indicator stops; listData and total keep their previous
            // values.
            listView.onRefreshComplete();
        }
    };

    private boolean isDrawDown;
    /**
     * Ensures the end-of-list footer is added only once.
     */
    public boolean isAddFootView = false;

    @Override
    public void initView() {
        super.initView();
        // Seeds the selection before any page loads, so the first response can already mark
        // matching beans.
        addSelectedArray((List<ProductInfoBean>) getIntent().getSerializableExtra("selectProducts"));

        ((LinearLayout) findViewById(R.id.llyt_search)).setVisibility(View.VISIBLE);
        // 头部
        ((TextView) findViewById(R.id.tv_title)).setText("");
        // The back button and the right-hand text button share mCKListener, which tells them apart
        // by view id.
        findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
        TextView tvRightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        tvRightBtn.setText("");
        tvRightBtn.setVisibility(View.VISIBLE);
        tvRightBtn.setOnClickListener(mCKListener);
        // 数据
        dataNone = findViewById(R.id.data_none_layout);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无相关商品,先去别的地方逛逛吧~");
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        imgbSearchIcon = (ImageButton) findViewById(R.id.ibtn_search_icon);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        edtSearch.setHint("");
        ibtnClear = (ImageButton) findViewById(R.id.ibtn_clear);
    }

    @Override
    public void initData() {
        super.initData();

        // 数据适配器
        adapter = new DynamicDetailGoodsAddAdapter(this, listData, total);
        adapter.setOnCheckedChangeListener(onCheckedChangeListener);
        listView.setAdapter(adapter);
        // When offline, no request is sent; viewHandler then finds listData empty and shows the
        // empty view.
        if (NetworkUtils.isConnected(this)) {
            getData(true);
        } else {
            ToastUtil.showNetworkError(DynamicDetailGoodsAddingActivity.this);
            viewHandler();
        }

        setListener();
    }

    /**
     * 设置各控件的监听事件
     */
    public void setListener() {

        ibtnClear.setOnClickListener(mCKListener);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(DynamicDetailGoodsAddingActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新最后更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-to-refresh restarts from page 1 and keeps the current keyWord.
                pageIndex = 1;
                getData(true);
            }
        });

        // 滚到最后自动加载事件
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {

                // Example: with total 45 and pageSize 20, page 1 gives 20 < 45 and loads page 2,
                // page 2 gives 40 < 45 and loads page 3, and page 3 gives 60, so the footer is
                // added instead.
                if (total > 0) {
                    if (pageIndex * pageSize < total) {
                        pageIndex++;
                        getData(false);
                    } else {
                        if (!isAddFootView) {
                            initBottomView();
                        }
                    }
                }
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // The clear button and the search icon swap places depending on whether the box
                // has text.
                if (edtSearch.getText().toString().length() > 0) {
                    ibtnClear.setVisibility(View.VISIBLE);
                    imgbSearchIcon.setVisibility(View.GONE);
                } else {
                    ibtnClear.setVisibility(View.GONE);
                    imgbSearchIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // A search runs on the send action or on the Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    edtSearch.setFocusable(true);
                    edtSearch.requestFocus();

                    keyWord = edtSearch.getText().toString().trim();
                    // keyWord takes the trimmed text in every case, but only non-empty text
                    // triggers a reload from page 1.
                    if (!StringUtils2.isEmpty(keyWord)) {

                        pageIndex = 1;
                        getData(true);
                    }

                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Returning true consumes the action, so the keyboard does not handle it
                    // again.
                    handled = true;
                }
                return handled;
            }
        });
    }

    public void getData(boolean drawDown) {

        // Requires AppSettings.guider to be loaded before any request.
        int guiderId = AppSettings.guider.getGuiderId();

        // Stored before the request because the shared callback reads it when the reply arrives;
        // there is only one flag, so overlapping requests share it.
        isDrawDown = drawDown;
        ApiClient.getInstance().getLocalItemList(guiderId + "", pageIndex, "0", "0", keyWord, 0, 0, callback);
    }

    // listview初始化底部
    private void initBottomView() {

        // The flag is set before the footer is added, so further end-of-list events skip this
        // method.
        isAddFootView = true;
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mBottomView = mInflater.inflate(R.layout.list_nodata, null);
        listView.getRefreshableView().addFooterView(mBottomView);
    }

    /**
     * 监听事件
     */
    private View.OnClickListener mCKListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back: {
                    Back();
                }
                break;
                case R.id.ibtn_clear: {
                    // Clearing the text fires the TextWatcher, which brings back the search icon;
                    // the list then reloads unfiltered from page 1.
                    edtSearch.setText("");
                    keyWord = "";
                    pageIndex = 1;
                    getData(true);
                }
                break;
                case R.id.tv_rightBtn:
                    // Confirming needs at least one selected product; otherwise a toast is shown
                    // and the screen stays open.
                    if (mySelectedList.size() > 0) {
                        Back();
                    } else {
                        ToastUtil.showToast(DynamicDetailGoodsAddingActivity.this, "");
                    }
                    break;
            }
        }
    };

    /**
     * 点击返回的方法
     */
    public void Back() {
        Intent intent = new Intent();
        // The extra carries the selected beans in the order their ids were first added.
        intent.putExtra("shoppingdetels", selectedMapToList());
        // Result code 2 is what the calling screen receives along with the selection.
        setResult(2, intent);
        finish();
        // 返回
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 选择按钮点了后，添加到Map列表中，或从Map列表中移除
     */
    private void onSelectedChange(ProductInfoBean bean, boolean isAdd) {

        // The same string form of the local item id is used here, in the response callback and in
        // addSelectedArray, so all lookups match.
        String key = String.valueOf(bean.getLocalItemId());
        if (isAdd) {
            // Re-selecting a product is ignored, so selectedIds never holds the same id twice.
            if (mySelectedList.get(key) == null) {
                mySelectedList.put(key, bean);
                selectedIds.add(key);
            }
        } else if (mySelectedList.get(key) != null) {
            mySelectedList.remove(key);
            // Removes the first equal string, which is the only copy because adds skip duplicates.
            selectedIds.remove(key);
        }
    }

    /**
     * 添加选中数组
     */
    private void addSelectedArray(List<ProductInfoBean> data) {

        // Expects a non-null list; each id already present is skipped.
        for (int i = 0; i < data.size(); i++) {
            ProductInfoBean temp = data.get(i);
            String key = String.valueOf(temp.getLocalItemId());
            if (mySelectedList.get(key) == null) {
                mySelectedList.put(key, temp);
                selectedIds.add(key);
                Logger.debug("check:add array");
            }
        }
    }

    /**
     * 从Map列表中得到列表
     */
    private ArrayList<ProductInfoBean> selectedMapToList() {

        ArrayList<ProductInfoBean> list = new ArrayList<ProductInfoBean>();
        // Walks ids in insertion order; for example, ids 7 then 3 return bean 7 first and bean 3
        // second.
        for (int i = 0; i < selectedIds.size(); i++) {
            String key = selectedIds.get(i);
            if (mySelectedList.get(key) != null) {
                list.add(mySelectedList.get(key));
            }
        }
        return list;
    }

    // 控制提示文字的显示
    private void viewHandler() {

        // With no rows, the empty-data layout replaces the list; otherwise the list is shown.
        if (listData.size() == 0) {
            dataNone.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            dataNone.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes without calling setResult, so the caller gets a cancelled
        // result and no selection.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            // 返回
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return false;
    }

}
