/*
 * Lets the user pick group-buy activities from a paged, searchable, pull-to-refresh list. In
 * "update" mode one tapped activity is returned to the caller; otherwise several are selected for
 * adding. Loads go through GroupBuyListPresenter, which answers in getGuiderGroupActivityList or
 * onError. Chosen beans live in tempSelectList across pages and searches, and checkSelectData
 * re-marks loaded rows by groupId. Row taps, the item checkbox and the select-all box all keep
 * that list, the add button count and the box in step, while isUpdateAll stops programmatic box
 * changes from rewriting row selection.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.model.event.GroupItemsEvent;
import app.valrelin.guide.model.javabean.GroupListBean;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.system.KeyboardUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：拼团选择添加活动
 */

public class GroupBuySelectActivity extends DgBaseMvpActivity<GroupBuyContract.View, GroupBuyListPresenter> implements GroupBuyContract.View {

    @Bind(R.id.toolbar)                 Toolbar            toolbar;
    @Bind(R.id.title_search_cet)        ClearEditText      titleSearchCet;
    @Bind(R.id.recycler_view)           RecyclerView       recyclerView;
    @Bind(R.id.refresh_layout)          SmartRefreshLayout refreshLayout;
    @Bind(R.id.checkbox)                CheckBox           checkbox;
    @Bind(R.id.btn_add)                 Button             btnAdd;
    @Bind(R.id.rl_group_menu)           RelativeLayout     rlGroupMenu;
    private GroupBuySelectAdapter mAdapter;
    /**
     * Survives refreshes and searches, so it can hold beans that are no longer in the adapter; its
     * size is what maxSize limits.
     */
    private List<GroupListBean.GroupBean> tempSelectList = new ArrayList<>();//保存的列表
    private String groupId;//分组Id
    private String type;//区分添加还是修改
    private boolean isNewModular;//添加或修改是否是新的拼团模块
    private String belowModularId;//在那个模块下面
    private boolean isUpdateAll = false;//为true时全选框的变化不联动列表勾选
    private boolean isSearch;//当前列表是否为搜索结果
    private int total;//列表总数
    /**
     * Lowered in onCreateMvp by the caller's "size" extra. A size of 45 leaves room for 5. A size
     * of 50 or more gives a limit of zero or below, so every new selection shows the limit toast.
     */
    private int maxSize = 50;//可添加的最大数量

    @Override
    protected void onCreateMvp() {
        setImmersion();
        initTitle();
        setListener();
        initRecycleView();
        initRefreshView();
        refreshLayout.autoRefresh();
        Intent intent = getIntent();
        if (null != intent) {
            groupId = intent.getStringExtra("groupId");
            type = intent.getStringExtra("type");
            isNewModular = intent.getBooleanExtra("isNewModular", false);
            belowModularId = intent.getStringExtra("belowModularId");
            // In update mode a row tap returns the choice at once, so rl_group_menu is hidden.
            rlGroupMenu.setVisibility(TextUtils.equals(type, "update") ? View.GONE : View.VISIBLE);
            // Overrides the title set earlier in initTitle once the mode is known.
            setU1cityBaseToolBar(toolbar, TextUtils.equals(type, "update") ? "更换拼团活动" : "选择拼团活动");
            maxSize = 50 - intent.getIntExtra("size", 0);
        }
    }

    private void setListener() {
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An empty list only shows a toast. At the limit, the box is unchecked under the
                // guard. Otherwise loaded rows are set to the box's state, up to the limit.
                if (mAdapter.getData().size() == 0) {
                    showToast("暂无拼团活动");
                } else if (isChecked && tempSelectList.size() >= maxSize) {
                    showToast("最多添加" + maxSize + "个拼团活动");
                    isUpdateAll = true;
                    checkbox.setChecked(false);
                    isUpdateAll = false;
                } else if (!isUpdateAll) {
                    // During a search only entries for the visible rows are dropped, so choices
                    // made in other results survive. Outside a search the whole selection is
                    // rebuilt from the loaded rows.
                    if (isSearch) {
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            for (int j = 0; j < tempSelectList.size(); j++) {
                                if (StringUtils2.equals(mAdapter.getData().get(i).getGroupId(), tempSelectList.get(j).getGroupId())) {
                                    tempSelectList.remove(j);
                                }
                            }
                        }
                    } else {
                        tempSelectList.clear();
                    }
                    for (GroupListBean.GroupBean bean : mAdapter.getData()) {
                        // Selection stops at the limit. With maxSize 5 and 8 loaded rows, checking
                        // the box selects the first 5 and leaves the other 3 unselected.
                        bean.setSelected(isChecked && tempSelectList.size() < maxSize);
                        if (bean.isSelected()) {
                            tempSelectList.add(bean);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    btnAdd.setText(tempSelectList.size() > 0 ? "添加(" + tempSelectList.size() + ")" : "添加");
                }
            }
        });
        titleSearchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyBoard();
                    // Search with empty text passes isSearch false, which makes it a plain reload
                    // of the first page.
                    getPresenter().loadGuiderGroupList(true, !StringUtils2.isEmpty(titleSearchCet.getText().toString()),
                            titleSearchCet.getText().toString(), groupId);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        titleSearchCet.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the field reloads the first page with no filter.
                getPresenter().loadGuiderGroupList(true, false, "", groupId);
            }
        });
    }

    private void initTitle() {
        setU1cityBaseToolBar(toolbar, "选择拼团活动");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GroupBuySelectAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_liveshow_default, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_view_tv);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_view_iv);
        textView.setText("暂无拼团活动");
        imageView.setImageResource(R.drawable.empty_image_product_list);
        mAdapter.setEmptyView(emptyView);
        mAdapter.isUseEmpty(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so that the non-refresh response path can uncheck the
                // box without clearing row selections; that path or onError lowers it again.
                isUpdateAll = true;
                getPresenter().loadGuiderGroupList(false, isSearch, titleSearchCet.getText().toString(), groupId);
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In update mode the tapped bean goes back through setResult and the screen
                // closes. The intent is never started; it only carries the extra.
                if (!StringUtils2.isEmpty(type) && StringUtils2.equals(type, "update")) {
                    Intent intent = new Intent(GroupBuySelectActivity.this, GroupBuyEditActivity.class);
                    intent.putExtra("groupBean", (Serializable) mAdapter.getData().get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finishAnimation();
                } else {
                    // At the limit, a new row cannot be selected, but a selected row can still be
                    // deselected.
                    if (tempSelectList.size() >= maxSize && !mAdapter.getData().get(position).isSelected()) {
                        showToast("最多添加" + maxSize + "个拼团活动");
                    } else {
                        // The guard keeps the box change made in checkAllSelect from rerunning the
                        // select-all logic; checkAllSelect resets it.
                        isUpdateAll = true;
                        GroupListBean.GroupBean bean = mAdapter.getData().get(position);
                        bean.setSelected(!bean.isSelected());
                        mAdapter.notifyDataSetChanged();
                        saveSelectBean(bean);
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_checkbox:
                        // Same limit check and toggle as a row tap, for taps on the row's own
                        // checkbox.
                        if (tempSelectList.size() >= maxSize && !mAdapter.getData().get(position).isSelected()) {
                            showToast("最多添加" + maxSize + "个拼团活动");
                        } else {
                            isUpdateAll = true;
                            GroupListBean.GroupBean bean = mAdapter.getData().get(position);
                            bean.setSelected(!bean.isSelected());
                            mAdapter.notifyDataSetChanged();
                            saveSelectBean(bean);
                        }
                        break;
                }
            }
        });
    }

    private void saveSelectBean(GroupListBean.GroupBean bean) {
        //1.保存勾选的列表
        if (bean.isSelected()) {
            tempSelectList.add(bean);
        } else {
            // Removal matches on groupId rather than identity, because a refresh replaces bean
            // instances and the stored bean may be a different object with the same id.
            for (int i = 0; i < tempSelectList.size(); i++) {
                if (StringUtils2.equals(tempSelectList.get(i).getGroupId(), bean.getGroupId())) {
                    tempSelectList.remove(i);
                }
            }
        }
        //2.改变按钮文案
        btnAdd.setText(tempSelectList.size() > 0 ? "添加(" + tempSelectList.size() + ")" : "添加");
        //3.全选状态
        checkAllSelect();
    }

    /**
     * Checks the box only when the list is non-empty and every loaded row is selected. An empty
     * list leaves it unchecked. Callers set isUpdateAll beforehand, and this method always lowers
     * it at the end.
     */
    private void checkAllSelect() {
        boolean isAll = true;
        for (GroupListBean.GroupBean bean : mAdapter.getData()) {
            if (!bean.isSelected()) {
                isAll = false;
                break;
            }
        }
        checkbox.setChecked(isAll && mAdapter.getData().size() > 0);
        isUpdateAll = false;
    }

    private void initRefreshView() {
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Blocks interaction with the old rows while a refresh is running.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().loadGuiderGroupList(true, isSearch, titleSearchCet.getText().toString(), groupId);
            }
        });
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
    protected int setLayoutResId() {
        return R.layout.activity_group_buy_select;
    }

    @Override
    @NonNull
    public GroupBuyListPresenter createPresenter() {
        return new GroupBuyListPresenter(this);
    }

    @Override
    public void getGuiderGroupActivityList(boolean isRefresh, boolean isSearch, GroupListBean event) {
        // The header is closed first, so it also closes when the response is null.
        refreshLayout.finishRefresh();
        // Stored from the response, so later refreshes and load-more calls repeat the same mode.
        this.isSearch = isSearch;
        if (null != event) {
            total = NumberParser.toInt(event.getTotal());
            // The empty view is turned on once a total of zero arrives; nothing shown here turns
            // it off again.
            if (total == 0) {
                mAdapter.isUseEmpty(true);
            }
            // A refresh replaces the rows, re-marks saved selections, then syncs the box under the
            // guard.
            if (isRefresh) {
                mAdapter.setNewData(event.getGroupList());
                checkSelectData();
                isUpdateAll = true;
                checkAllSelect();
            } else {
                mAdapter.addData(event.getGroupList());
                // isUpdateAll is still raised by the load-more listener, so unchecking here leaves
                // the row selections untouched.
                checkbox.setChecked(false);
                isUpdateAll = false;
            }
            checkSelectData();
            // Passes the response total and the presenter's page size to checkLoadMore for the
            // load-more state.
            checkLoadMore(isRefresh, mAdapter, Integer.valueOf(event.getTotal()), getPresenter().getPageSize());
            KeyboardUtil.hideSoftInput(titleSearchCet, this);
        }
    }

    /**
     * 保存集合中已存在的数据
     */
    private void checkSelectData() {
        // Only marks rows as selected and never clears a mark; matching is by groupId.
        if (!ListUtil.isEmpty(tempSelectList)) {
            for (GroupListBean.GroupBean bean : tempSelectList) {
                for (GroupListBean.GroupBean allBean : mAdapter.getData()) {
                    if (StringUtils2.equals(allBean.getGroupId(), bean.getGroupId())) {
                        allBean.setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public void onError() {
        refreshLayout.finishRefresh();
        // Lowers the guard raised by load-more and marks the load as failed so the footer can
        // retry.
        isUpdateAll = false;
        mAdapter.loadMoreFail();
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // With nothing selected, only a toast is shown and the screen stays open.
                if (tempSelectList.size() == 0) {
                    showToast("请选择至少一个拼团活动");
                    break;
                }
                // With no type, the edit screen is opened with the module flags. In every case the
                // selection is then posted as a sticky event, which stays available to subscribers
                // that register after this post.
                if (StringUtils2.isEmpty(type)) {
                    AppNavigator.openGroupBuyEdit(this, isNewModular, belowModularId);
                }
                EventBus.getDefault().postSticky(new GroupItemsEvent().setGroupList(tempSelectList));
                finishAnimation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
