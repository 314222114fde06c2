/*
 * Lets a guide pick goods for a live show from a paged three-column grid, narrowed by search text
 * and by a category drawer, and then submit the picked set. initView builds the presenter,
 * adapters and touch handling, and initData depends on them when it loads the first page, the
 * category list and the goods already picked for this live. Replies arrive through the
 * LiveShowCommodityContract.View callbacks, which refill mData and mCheckedData; the grid's tap
 * handler keeps mCheckedData, the small horizontal strip and the count bar in step. Leaving
 * compares mCheckedData with the list first loaded and asks before discarding changes.
 */
package app.valrelin.guide.view.liveShow;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.a15852.model.modelWork.liveShow.LiveShowCommodityWorkImpl;
import app.valrelin.guide.presenter.liveShow.addcommodity.LiveShowCommodityContract;
import app.valrelin.guide.presenter.liveShow.addcommodity.LiveShowCommodityPresenter;
import app.valrelin.guide.presenter.liveShow.brand.BrandCategoryPresenter;
import app.valrelin.guide.presenter.liveShow.brand.CategoryPresenter;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.liveShow.addcommodity.LiveShowCommodityRecyclerAdapter;
import app.valrelin.guide.view.liveShow.addcommodity.LiveShowSelectedCommodityActivity;
import app.valrelin.a15852.view.liveShow.addcommodity.brand.CategoryView;
import app.valrelin.a15852.view.liveShow.addcommodity.brand.CategoryViewImpl;
import app.valrelin.a15852.view.liveShow.addcommodity.common.SpaceItemDecoration;
import app.valrelin.a15852.view.liveShow.addcommodity.helpers.MyItemTouchCallback;
import app.valrelin.a15852.view.liveShow.addcommodity.helpers.OnRecyclerItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.module.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveShowCommodityActivity extends ValrelinBaseActivity implements LiveShowCommodityContract.View,MyItemTouchCallback.OnDragListener{

    @Bind(R.id.commodity_recycler)
    RecyclerView mCommodityRecycler;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.et_search_input)
    ClearEditText mEtSearchInput;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.activity_brand_prefecture_right_layout)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.small_recycler)
    RecyclerView mSmallRecycler;
    @Bind(R.id.layout_chooseview)
    LinearLayout mLayoutChooseview;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.bg)
    View bg;

    private CategoryView mCategoryView;
    private LiveShowCommodityContract.Presenter mPresenter;
    private LiveShowCommodityRecyclerAdapter mAdapter;
    private LiveShowCommodityRecyclerAdapter mSmallAdapter;
    private ItemTouchHelper mTtemTouchHelper;
    /**
     * Goods shown in the grid, in adapter order; the tap handler maps a layout position to an
     * entry here, so this list must follow the adapter's order.
     */
    private List<GoodsBean> mData = new ArrayList<>();

    private CategoryPresenter mCategoryPresenter;
    /**
     * Category filter sent with every product request; an empty string sends no category.
     */
    private String jsonItemCategoryId = "";

    @Bind(R.id.tv_choose_num)
    TextView mTvChooseNum;

    private static final int TOSELECTEDACTIVITY = 1;
    /**
     * Goods currently picked, held to at most 99 by the tap handler; created in initData.
     */
    private List<GoodsBean> mCheckedData;
    private AlertDialog mDialog;

    private String mLiveId;

    /**
     * Page to request next; reset to 1 for each new search, filter or cleared search, and raised
     * by the scroll listener.
     */
    private int mPage = 1;

    /**
     * Picked goods exactly as first loaded from the server, the baseline used to decide whether
     * leaving needs a prompt.
     */
    private List<GoodsBean> mInitializeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_liveshow_commodity, 0);
    }

    @Override
    public void initData() {
        super.initData();
        // The id arrives as an int extra and is turned into text, so with no extra it becomes "0".
        mLiveId = String.valueOf(getIntent().getIntExtra("liveId", 0));
        mCheckedData = new ArrayList<>();
        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKey = v.getText().toString();
                    // Blank or all-space text is consumed without a request, so the current list
                    // stays as it is.
                    if (!StringUtils2.isEmpty(mKey.trim())) {
                        mPage = 1;
                        getData(mKey);
                        bg.setVisibility(View.GONE);
                        // The label becomes "取消", which onViewClicked reads as a request to leave
                        // search mode.
                        mTvType.setText("取消");
                    }
                    return true;
                }
                return false;
            }
        });
        mEtSearchInput.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Only the key is forgotten; the grid keeps the search results until the next
                // request.
                mKey = "";
            }
        });
        mEtSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "onFocusChange: "+hasFocus);
                // bg is an overlay shown while the search box has focus, hidden when focus leaves
                // or a search is started.
                if (hasFocus) {
                    //显示浮动层
                    mTvType.setText("取消");
                    bg.setVisibility(View.VISIBLE);
                }else{
                    bg.setVisibility(View.GONE);
                }
            }
        });
        stopLoading();
        // initType has to run before requestCategoryList below, because it creates
        // mCategoryPresenter.
        initType();
        // First page with no search key and no category filter.
        getData("");
        mCategoryPresenter.requestCategoryList(this, 0);
        // Loads the goods already picked for this live; until it replies, isSelectLoading keeps
        // grid taps inert.
        mPresenter.getGuiderProductSelectedList(mLiveId);
    }

    private void showDeleteAllMsgDialog() {
        // List.equals compares sizes and then each pair in order with GoodsBean.equals, so a
        // reordered or changed selection brings up the prompt while an unchanged one finishes at
        // once.
        if (!mCheckedData.equals(mInitializeList)) {
            mDialog = new AlertDialog.Builder(this).create();
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            // The custom layout is set only after show(), since show() installs the dialog's own
            // content and would replace anything set earlier.
            window.setContentView(R.layout.dialog_confirm_and_cancel);
            TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
            tv_content.setText(getString(R.string.dialog_liveshow_quite));
            TextView confirmBtn = (TextView) window.findViewById(R.id.confirm);
            TextView cancelBtn = (TextView) window.findViewById(R.id.cancel);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming leaves without submitting, so the unsaved picks are dropped.
                    finish();
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }else{
            finish();
        }
    }

    private void initType() {
        // Presenter and view are linked both ways, and the view builds its content inside the
        // drawer panel mRelativeLayout; a chosen category is passed on to getSelectValue.
        mCategoryPresenter = new BrandCategoryPresenter();
        mCategoryView = new CategoryViewImpl();
        mCategoryView.setCategoryPresenter(mCategoryPresenter);
        mCategoryView.onCreateView(LiveShowCommodityActivity.this, mRelativeLayout);
        mCategoryPresenter.setCategoryView(mCategoryView);
        mCategoryPresenter.setOnCategorySelectListener(new CategoryPresenter.OnCategorySelectListener() {
            @Override
            public void onSelect(String id) {
                getSelectValue(id);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Created here so that initData can use it; setPresenter can replace it later.
        mPresenter = new LiveShowCommodityPresenter(this,this, LiveShowCommodityWorkImpl.getInstance(this));
        mTvTitle.setText(getString(R.string.title_liveshow_commodity));
        mAdapter = new LiveShowCommodityRecyclerAdapter();
        // The small adapter, built with 1, feeds the horizontal strip of picked goods.
        mSmallAdapter = new LiveShowCommodityRecyclerAdapter(1);
        mSmallRecycler.setAdapter(mSmallAdapter);
        mSmallRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false));
        /*商品展示主列表*/
        mCommodityRecycler.addOnScrollListener(mOnScrollListener);
        mCommodityRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
        mCommodityRecycler.setHasFixedSize(true);
        mCommodityRecycler.setAdapter(mAdapter);
        mCommodityRecycler.addItemDecoration(new SpaceItemDecoration(3,0));
        // Dragging grid items is handled by MyItemTouchCallback on mAdapter; this activity's
        // onFinishDrag does nothing.
        mTtemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(mAdapter).setOnDragListener(this));
        mTtemTouchHelper.attachToRecyclerView(mCommodityRecycler);
        mCommodityRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(mCommodityRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Taps are ignored until the already-picked list has arrived, so check states are
                // never set against a half-filled selection.
                if (!isSelectLoading) {
                    // Three cases: picked and shown checked is unchecked and removed; picked but
                    // shown unchecked is re-marked with a toast and returns before the refresh
                    // below; not picked is added while fewer than 99 are held. Example: with 99
                    // picked, tapping a new item only shows the limit toast and the count stays
                    // 99.
                    if (mCheckedData.contains(mData.get(vh.getLayoutPosition())) && mAdapter.getCheckStatus(vh.getLayoutPosition())) {
                        mCheckedData.remove(mData.get(vh.getLayoutPosition()));
                        mAdapter.setUnCheck(vh.getLayoutPosition());
                    } else if (mCheckedData.contains(mData.get(vh.getLayoutPosition())) && !mAdapter.getCheckStatus(vh.getLayoutPosition())) {
                        showToast("该商品已经选择");
                        mAdapter.setCheck(vh.getLayoutPosition());
                        return;
                    } else if (mCheckedData.size() < 99) {
                        mCheckedData.add(mData.get(vh.getLayoutPosition()));
                        mAdapter.setCheck(vh.getLayoutPosition());
                    }else{
                        showToast("最多选择99件商品");
                    }
                    // Strip and count bar are refreshed from mCheckedData after each change; the
                    // bar hides when nothing is picked.
                    mSmallAdapter.setSmallDatas(mCheckedData);
                    if (mCheckedData.size() > 0) {
                        mTvChooseNum.setText(getString(R.string.selected_nums, mCheckedData.size()));
                        mLayoutChooseview.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutChooseview.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which getGuiderProductSelectedListSuccess checks before
        // touching them.
        ButterKnife.unbind(this);
        mPresenter.cancel();
    }

    @OnClick({R.id.ibt_back, R.id.tv_type, R.id.layout_chooseview,R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                showDeleteAllMsgDialog();
                break;
            case R.id.tv_type:
                // Ignored while a page is loading. The label's text picks the action: "分类" toggles
                // the category drawer; any other text, such as the "取消" set by search, clears the
                // search, restores "分类" and reloads page 1 with no key but the same category
                // filter.
                if (!isLoding) {
                    if (mTvType.getText().toString().equals("分类")) {
                        showDrawerLayout();
                    } else {
                        mPage = 1;
                        mEtSearchInput.setText("");
                        mTvType.setText("分类");
                        mEtSearchInput.clearFocus();
                        mKey = "";
                        getData(mKey);
                    }
                }
                break;
            case R.id.layout_chooseview:
                Intent intent = new Intent();
                intent.setClass(LiveShowCommodityActivity.this, LiveShowSelectedCommodityActivity.class);
                // The cast holds because mCheckedData is an ArrayList, which is Serializable.
                intent.putExtra("datas", (Serializable) mCheckedData);
                intent.putExtra("liveId", mLiveId);
                // The reply is handled in onActivityResult under TOSELECTEDACTIVITY.
                startActivityForResult(intent, TOSELECTEDACTIVITY,false);
                break;
            case R.id.btn_submit:
                submitData();
                break;
            default:
                break;
        }
    }

    private void submitData() {
        mPresenter.submitGuiderItemList(mLiveId,mCheckedData);
    }

    @Override
    public void onFinishDrag() {

    }

    @Override
    public void setPresenter(LiveShowCommodityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public BaseActivity getAct() {
        return this;
    }

    @Override
    public void getGuiderProductListSuccess(List<GoodsBean> list,int total) {
        // Page 1 replaces the grid's contents and later pages append, so mData and the adapter
        // hold pages in request order; total bounds the scroll loader.
        isLoding = false;
        this.total = total;
        if (mPage > 1) {
            mData.addAll(list);
            mAdapter.addDatas(list);
        } else {
            mData.clear();
            mData.addAll(list);
            mAdapter.setDatas(mData);
        }
    }

    @Override
    public void getCategoryListSuccess(GoodsCategoryBean bean) {
    }

    @Override
    public void getGuiderProductSelectedListSuccess(List<GoodsBean> list) {
        isSelectLoading = false;
        // The same goods seed both the live selection and the baseline compared on leaving.
        mCheckedData.addAll(list);
        mInitializeList.addAll(list);
        // mTvChooseNum is null once the views are unbound in onDestroy, so a reply that arrives
        // after that changes nothing.
        if (mCheckedData.size() > 0 && mTvChooseNum != null) {
            mTvChooseNum.setText(getString(R.string.selected_nums, mCheckedData.size()));
            mSmallAdapter.addDatas(mCheckedData);
            mLayoutChooseview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCategoryListError() {

    }

    @Override
    public void getGuiderProductListError() {
        // The page asked for was not loaded: the next scroll asks for it again.
        isLoding = false;
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void submitDataSuccess() {
        finish();
    }

    private String mKey;
    private int total;
    /**
     * True from getData until the product reply or error; blocks the scroll loader and the type
     * label meanwhile.
     */
    private boolean isLoding = false;
    private boolean isFirst = true;
    /*加载选中的的状态*/
    private boolean isSelectLoading = true;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Fires when the grid can no longer scroll down. Example: total 30 with 12 goods per
            // reply: after 12 rows page 2 is asked for, after 24 page 3, and at 30 nothing more is
            // requested.
            if (!recyclerView.canScrollVertically(1)) {
                if (mData.size() > 0 && mData.size() < total && !isLoding) {
                    mPage++;
                    getData(mKey);
                }
            }
        }
    };

    private void showDrawerLayout() {
        if (mDrawerLayout.isDrawerVisible(mRelativeLayout)) {//关闭抽屉
            mDrawerLayout.closeDrawer(mRelativeLayout);
        } else {//打开抽屉
            mDrawerLayout.openDrawer(mRelativeLayout);
        }
    }

    private void getSelectValue(String id) {
        // The drawer is toggled first, which closes it when the choice was made inside it. A
        // non-empty id filters and reloads page 1 with the current search key; an empty one clears
        // the filter without reloading, so the grid keeps its rows until the next request.
        showDrawerLayout();
        if (!StringUtils2.isEmpty(id)) {
            jsonItemCategoryId = id;
            mPage = 1;
            getData(mKey);
        } else {
            jsonItemCategoryId = "";
        }
    }

    private void getData(String key) {
        // The flag is set before the request so the scroll listener cannot ask again meanwhile;
        // both the success and the error callback clear it.
        isLoding = true;
        mPresenter.getGuiderProductList(key,mLiveId,mPage,12,jsonItemCategoryId);
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the back button.
        showDeleteAllMsgDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case TOSELECTEDACTIVITY:
                // Result code 2 from the selected-goods screen closes this screen too; any other
                // result leaves it open.
                if (resultCode == 2) {
                    finish();
                }
                break;
            default:break;
        }
    }
}
