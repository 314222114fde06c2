/*
 * Shows a pageable list of coupons the user can tick, then hands the ticked ones to the coupon
 * editing screen. onCreateMvp sets up the toolbar, list and listeners, reads the intent extras and
 * then starts an automatic refresh, whose listener asks ChoiceCouponPresenter for the first page.
 * Load-more at the list's end requests further pages, and the presenter reports back through
 * getCouponDataSuccess or getCouponDataFail. Ticks are kept both on the beans and in
 * mSelectCoupon. Confirming builds CouponItemBean copies of the selection, posts them as a sticky
 * event, opens EditCouponActivity and closes this screen.
 */
package app.valrelin.guide.view.microshop.coupon;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.model.event.CouponSelectEvent;
import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;
import app.valrelin.guide.model.javabean.storeDecorate.CouponItemBean;
import app.valrelin.guide.view.coupon.VoucherDetailNewActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoiceCouponActivity extends DgBaseMvpActivity<ChoiceCouponContract.View, ChoiceCouponPresenter> implements ChoiceCouponContract.View {

    /**
     * These fields are package-private so ChoiceCouponActivity$$ViewBinder can assign them; they
     * are null before bind and after unbind.
     */
    @Bind(R.id.choice_coupon_add)
    TextView choiceCouponAdd;
    @Bind(R.id.choice_coupon_ry)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.empty_view_tv)
    TextView emptyViewTv;
    @Bind(R.id.empty_view_iv)
    ImageView emptyViewIv;
    @Bind(R.id.data_none_layout)
    RelativeLayout dataNoneLayout;

    private ChoiceCouponListAdapter mAdapter;
    /**
     * Sent with every presenter request. It becomes null if the starting intent lacks the extra,
     * because getStringExtra returns null for a missing key.
     */
    private String jsonCouponIds = "";
    /**
     * Selected coupons keyed by adapter position. Refreshing with a non-empty page clears it,
     * while load-more appends rows after the existing ones, so earlier keys still point at the
     * same coupons.
     */
    private SparseArray<CashCouponBean> mSelectCoupon;

    /**
     * Defaults to true when the intent omits it; only newModule and modularId are forwarded to
     * EditCouponActivity.
     */
    private boolean newModule;
    private String modularId;
    private String modularStyle;
    private String modularTitle;
    private String modularIcon;

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, false);
    }

    @Override
    protected void onCreateMvp() {
        // Views are configured before the extras are read, and autoRefresh comes last so the first
        // request already carries jsonCouponIds.
        setImmersion();
        initTitle();
        initViews();

        if (getIntent() != null) {
            jsonCouponIds = getIntent().getStringExtra("jsonCouponIds");
            Logger.log("dev", "jsonCouponIds = " + jsonCouponIds);

            newModule  = getIntent().getBooleanExtra("newModule",true);
            modularId  = getIntent().getStringExtra("modularId");
            modularStyle  = getIntent().getStringExtra("modularStyle");
            modularTitle  = getIntent().getStringExtra("modularTitle");
            modularIcon  = getIntent().getStringExtra("modularIcon");
        }

        // autoRefresh fires the OnRefreshListener set in initViews, which loads the first page.
        mRefreshLayout.autoRefresh();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setU1cityBaseToolBar(mToolbar, "选择优惠礼券");
        mToolbarRightTv.setText("完成");
        mToolbarRightTv.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        mSelectCoupon = new SparseArray<>();
        mAdapter = new ChoiceCouponListAdapter(R.layout.item_choice_coupon,this);
        // The content stays in place under the header and ignores touches while refreshing, so
        // rows cannot be ticked while a page that may replace them is loading.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayou) {
                getCouponData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is switched off while a further page loads, so a refresh cannot
                // reset the list in the middle of an append; both result callbacks switch it back
                // on.
                mRefreshLayout.setEnableRefresh(false);
                getCouponData(false);
            }
        }, mRecyclerView);

        //item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped coupon; customerId is sent empty and the
                // list type is fixed at 1 for this caller.
                CashCouponBean cashCouponBean = mAdapter.getData().get(position);
                Intent intent = new Intent();
                int couponType = cashCouponBean.getCouponType();
                String recordId = cashCouponBean.getRecordId();
                String couponCode = cashCouponBean.getCouponCode();
                String useCouponTerminal = cashCouponBean.getUseCouponTerminal();
                intent.putExtra("CouponType", couponType);
                intent.putExtra("recordId", recordId);
                intent.putExtra("couponCode", couponCode); //兑换码
                intent.putExtra("useCouponTerminal", useCouponTerminal);
                intent.putExtra("customerId", "");
                intent.putExtra("VOUCHER_LIST_TYPE", 1);
                intent.setClass(ChoiceCouponActivity.this,VoucherDetailNewActivity.class);
                startActivity(intent, false);
            }
        });

        //item子控件点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter registers only check_img as a child click target, so this is the
                // sole case.
                switch (view.getId()) {
                    case R.id.check_img:
                        // Toggles the bean's flag and the selection map together: tapping row 2
                        // once stores key 2, and tapping it again removes that key, so the map and
                        // the check icons stay in step.
                        if (mAdapter.getData().get(position).isCheck()) {
                            mAdapter.getData().get(position).setCheck(false);
                            mSelectCoupon.remove(position);
                        } else {
                            mAdapter.getData().get(position).setCheck(true);
                            mSelectCoupon.put(position,mAdapter.getData().get(position));
                        }
                        // A full redraw makes convert pick the ticked or unticked icon from the
                        // bean's new flag.
                        mAdapter.notifyDataSetChanged();
                        break;
                }

            }
        });

    }

    private void getCouponData(boolean isRefresh) {
        // Every request, for the first page or the next one, sends the same jsonCouponIds taken
        // from the intent.
        getPresenter().loadCoupons(isRefresh,jsonCouponIds);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_choice_coupon;
    }

    @NonNull
    @Override
    public ChoiceCouponPresenter createPresenter() {
        return new ChoiceCouponPresenter(this);
    }

    /**
     * Filled in only when a first page comes back empty.
     */
    private void initEmptyView() {
        emptyViewIv.setImageResource(R.drawable.empty_image_vouchers);
        emptyViewTv.setText("暂无相关券～");
    }

    @OnClick({R.id.choice_coupon_add, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choice_coupon_add:

                parseCouponData();
                break;
            case R.id.toolbar_right_tv:
                parseCouponData();

                break;
        }
    }

    /**
     * Every successful response re-enables pull-to-refresh and stops the spinner. A null or empty
     * first page keeps the current rows and selections and only shows the empty layout; an empty
     * further page ends load-more, unless getCouponDataFail already marked that page as failed.
     */
    @Override
    public void getCouponDataSuccess(boolean isRefresh, int pageIndex, List<CashCouponBean> list) {
        mRefreshLayout.setEnableRefresh( true);
        mRefreshLayout.finishRefresh();
        if (list != null && list.size() > 0) {
            if (isRefresh) {
                // A new first page replaces every row, so the old positions no longer match and
                // the selection map is emptied to match.
                mSelectCoupon.clear();
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
            // pageIndex holds the reply's total count (see ChoiceCouponPresenter); paging compares it with the page size.
            checkLoadMore(isRefresh, mAdapter, pageIndex, getPresenter().getPageSize());
            // Hidden whenever rows arrive, so an earlier empty state does not cover the list.
            dataNoneLayout.setVisibility(View.GONE);
        } else if (isRefresh) {
            dataNoneLayout.setVisibility(View.VISIBLE);
            initEmptyView();
        } else if (mAdapter.isLoading()) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getCouponDataFail() {
        // A failed refresh keeps the current rows; a failed load-more is marked so the adapter's
        // footer can offer a retry.
        Logger.log("dev", "getCouponDataFail()");
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if (mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
    }

    public void parseCouponData(){
        // With nothing selected, only a toast is shown and the screen stays open.
        if (mSelectCoupon != null && mSelectCoupon.size() >0) {
            CouponSelectEvent couponSelectEvent = new CouponSelectEvent();
            List<CouponItemBean> couponItemBeanList = new ArrayList<>();
            // SparseArray iterates its keys in ascending order, so the event lists coupons in
            // on-screen order. couponType and remainNum become strings by concatenation; for
            // example, type 3 becomes "3".
            for (int i = 0; i < mSelectCoupon.size(); i++) {
                CouponItemBean couponItemBean = new CouponItemBean();
                couponItemBean.setCouponName(mSelectCoupon.valueAt(i).getCouponName());
                couponItemBean.setRecordId(mSelectCoupon.valueAt(i).getRecordId());
                couponItemBean.setCouponType(mSelectCoupon.valueAt(i).getCouponType() + "");
                couponItemBean.setCouponValue(mSelectCoupon.valueAt(i).getCouponValue());
                couponItemBean.setSubTitle(mSelectCoupon.valueAt(i).getSubTitle());
                couponItemBean.setTitle(mSelectCoupon.valueAt(i).getTitle());
                couponItemBean.setUseCouponTerminalTips(mSelectCoupon.valueAt(i).getUseCouponTerminalTips());
                couponItemBean.setRemainNum(mSelectCoupon.valueAt(i).getRemainNum() + "");
                couponItemBean.setEnabledSendTimeTips(mSelectCoupon.valueAt(i).getEnabledSendTimeTips());
                couponItemBean.setEffectiveTimeTips(mSelectCoupon.valueAt(i).getEffectiveTimeTips());
                couponItemBean.setSendStartTime(mSelectCoupon.valueAt(i).getSendStartTime());
                couponItemBean.setSendEndTime(mSelectCoupon.valueAt(i).getSendEndTime());
                couponItemBean.setStartTime(mSelectCoupon.valueAt(i).getStartTime());
                couponItemBean.setEndTime(mSelectCoupon.valueAt(i).getEndTime());
                couponItemBeanList.add(couponItemBean);
            }
            couponSelectEvent.setCouponList(couponItemBeanList);
            // A sticky post keeps the event held by EventBus after delivery, so EditCouponActivity
            // can read it even though it subscribes after this call.
            EventBus.getDefault().postSticky(couponSelectEvent);
            startActivity(new Intent(this, EditCouponActivity.class)
                    .putExtra("newModule",newModule)
                    .putExtra("modularId",modularId));
            // finish removes this screen, so going back from the editor skips the selection list.
            finish();
        } else {
            showToast("请选择优惠礼券");

        }
        
    }

}
