/*
 * Shows the goods the user already chose, passed in through the intent, as a three-column grid.
 * Items can be reordered by long-press drag, and the adapter reports deletions so the count stays
 * current. Submitting sends the adapter's current list to the presenter. The screen finishes with
 * result 1 when the user goes back and result 2 after a successful submit.
 */
package app.valrelin.guide.view.liveShow.addcommodity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.a15852.model.modelWork.liveShow.LiveShowCommodityWorkImpl;
import app.valrelin.guide.presenter.liveShow.addcommodity.LiveShowCommodityContract;
import app.valrelin.guide.presenter.liveShow.addcommodity.LiveShowCommodityPresenter;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.liveShow.addcommodity.helpers.MyItemTouchCallback;
import app.valrelin.a15852.view.liveShow.addcommodity.helpers.OnRecyclerItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.system.VibratorUtil;
import com.u1city.module.base.BaseActivity;

import java.util.List;

public class LiveShowSelectedCommodityActivity extends ValrelinBaseActivity implements LiveShowCommodityContract.View, LiveShowCommodityRecyclerAdapter.OnDataChange, MyItemTouchCallback.OnDragListener {
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.selected_recycler)
    RecyclerView mSelectedRecycler;
    @Bind(R.id.tv_selected_num)
    TextView mTvSelectedNum;

    private LiveShowCommodityContract.Presenter mPresenter;
    private LiveShowCommodityRecyclerAdapter mAdapter;
    private ItemTouchHelper mTtemTouchHelper;
    private List<GoodsBean> datas;
    private String mLiveId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout id to the base class overload; the view setup happens in initView.
        super.onCreate(savedInstanceState, R.layout.activity_liveshow_selectedcommodity, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this);
        mLiveId = getIntent().getStringExtra("liveId");
        mPresenter = new LiveShowCommodityPresenter(this, this, LiveShowCommodityWorkImpl.getInstance(this));
        // The "datas" extra must hold a List of GoodsBean; if it is absent, datas.size() below
        // throws.
        datas = (List<GoodsBean>) getIntent().getSerializableExtra("datas");
        mTvTitle.setText(getString(R.string.title_liveshow_selected));
        // Shows the starting count; onDataDelete updates it after each removal.
        mTvSelectedNum.setText(getString(R.string.selected_num, datas.size()));
        mAdapter = new LiveShowCommodityRecyclerAdapter(2);
        mAdapter.setDatas(datas);
        mSelectedRecycler.setHasFixedSize(true);
        mAdapter.setOnDataChangeListener(this);
        mSelectedRecycler.setAdapter(mAdapter);
        mSelectedRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // The callback moves items in mAdapter while dragging and calls onFinishDrag when the drag
        // ends.
        mTtemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(mAdapter).setOnDragListener(this));
        mTtemTouchHelper.attachToRecyclerView(mSelectedRecycler);
        // Long press starts a drag and vibrates for 100 ms; plain taps do nothing.
        mSelectedRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(mSelectedRecycler) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                mTtemTouchHelper.startDrag(vh);
                VibratorUtil.vibrate(getApplicationContext(), 100L);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // No loading is needed, because the items arrive in the intent.
        stopLoading();
    }

    @OnClick({R.id.ibt_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                // Result 1 lets the caller tell going back apart from a successful submit, which
                // sets 2.
                setResult(1);
                finish();
                break;
            case R.id.btn_submit:
                // Submits the adapter's current list, so drag order and deletions are included.
                mPresenter.submitGuiderItemList(mLiveId, mAdapter.getData());
                break;
        }
    }

    @Override
    public void getGuiderProductListSuccess(List<GoodsBean> datalist, int total) {

    }

    @Override
    public void getCategoryListSuccess(GoodsCategoryBean categoryBean) {

    }

    @Override
    public void getGuiderProductSelectedListSuccess(List<GoodsBean> datalist) {

    }

    @Override
    public void getCategoryListError() {

    }

    @Override
    public void getGuiderProductListError() {

    }

    /**
     * Called by the presenter once the submit succeeds.
     */
    @Override
    public void submitDataSuccess() {
        Log.e(TAG, "submitDataSuccess: ");
        setResult(2);
        finish();
    }

    @Override
    public void onFinishDrag() {
        // A full refresh after dragging rebinds every cell to match its new position.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataDelete(List<GoodsBean> mailList) {
        // The count comes from the list size the adapter reports after a deletion.
        mTvSelectedNum.setText(getString(R.string.selected_num, mailList.size()));
    }

    @Override
    public void setPresenter(LiveShowCommodityContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Gives the presenter this activity through the base type.
     */
    @Override
    public BaseActivity getAct() {
        return this;
    }
}
