/*
 * Shows a paged list of customers who were invited to open a card, with pull-to-refresh and
 * load-more, and shares a membership invite link. onCreateMvp sets up the toolbar, the list and
 * the click handling. autoRefresh then starts the first getInviteRecord(true), which asks the
 * presenter to load, and the presenter answers through getOpenCardRecordSuccess or
 * getOpenCardRecordFail. The last non-null result is kept in mInviteOpenCardBean, and shareVipLink
 * depends on it for the share URL. Pull-to-refresh is switched off while a load-more runs, and
 * both callbacks switch it back on.
 */
package app.valrelin.guide.view.customerDevelop;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.customerDevelop.InviteOpenCardBean;
import app.valrelin.a15852.model.modelWork.share.ShareUrlBuilder;
import app.valrelin.a15852.presenter.GuiderNameHelper;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.concurrent.TimeUnit;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

import rx.functions.Action1;

/**
 *邀请开卡记录界面
 */

public class InviteOpenCardActivity extends DgBaseMvpActivity<InviteOpenCardContract.View, InviteOpenCardPresenter> implements InviteOpenCardContract.View {
    @Bind(R.id.toolbar_iv_left)
    ImageView                 mToolbarIvLeft;
    @Bind(R.id.toolbar_title)
    TextView                  mToolbarTitle;
    @Bind(R.id.toolbar_right_iv)
    ImageView                 mToolbarRightIv;
    @Bind(R.id.toolbar_right_tv)
    TextView                  mToolbarRightTv;
    @Bind(R.id.toolbar_right_layout)
    LinearLayout              mToolbarRightLayout;
    @Bind(R.id.toolbar)
    Toolbar                   mToolbar;
    @Bind(R.id.invite_open_card_btn)
    TextView                  inviteOpenCardBtn;
    @Bind(R.id.success_invite_tv)
    TextView                  successInviteTv;
    @Bind(R.id.invite_record_ry)
    RecyclerView              mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout        mRefreshLayout;
    /**
     * Created in initViews, and used by every callback afterwards.
     */
    private InviteOpenCardRecordAdapter mAdapter;
    /**
     * Inflated once and reused as the adapter's empty view on each empty result or failure.
     */
    private View                        emptyView;
    /**
     * The most recent non-null response. It stays null until the first successful load, and
     * sharing does nothing while it is null.
     */
    private InviteOpenCardBean          mInviteOpenCardBean;


    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar,false);
    }

    @Override
    protected void onCreateMvp() {
        // initViews ends by starting the first load, so the toolbar is set up before any response
        // arrives, and the share click is bound after the list is ready.
        setImmersion();
        initTitle();
        initViews();
        bindEvent();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_invite_open_card_record;
    }


    private void initTitle() {
        setU1cityBaseToolBar(mToolbar, "邀请开卡记录");
        // Only the title and the standard toolbar are used, so the right-hand text is hidden.
        mToolbarRightTv.setVisibility(View.GONE);
    }

    private void initViews() {
        mAdapter = new InviteOpenCardRecordAdapter(R.layout.item_invite_open_card_record);
        mAdapter.openLoadAnimation();
        // No parent is passed, because the view is handed to the adapter rather than added to a
        // layout here.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_liveshow_default, null);
        ((TextView) emptyView.findViewById(R.id.empty_view_tv)).setText("当前暂无开卡记录～");
        ((ImageView) emptyView.findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_article);
        mAdapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.SimpleLoadMoreView());
        mRefreshLayout.setEnableHeaderTranslationContent(false);//下拉时内容是否跟随Header平移
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads from the first page, and the true flag makes the success callback
                // replace the rows instead of appending them.
                getInviteRecord(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is blocked while a later page loads, so a refresh cannot run
                // against the same list at the same time. Both callbacks turn it back on.
                mRefreshLayout.setEnableRefresh(false);
                getInviteRecord(false);
            }
        }, mRecyclerView);

        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
    }

    /*绑定点击事件*/
    private void bindEvent() {
        // throttleFirst lets only the first tap in each one-second window through. A quick double
        // tap therefore opens one share panel, not two.
        RxView.clicks(inviteOpenCardBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shareVipLink();
            }
        });
    }

    /**
     * 分享vip链接
     */
    public void shareVipLink() {
        // Before any load has succeeded there is no share URL, so a tap does nothing and shows no
        // message.
        if (mInviteOpenCardBean != null) {
            // The brand logo is the share image. With no logo the user gets a toast and nothing is
            // shared.
            if (StringUtils2.isEmpty(AppSettings.guider.getBusinessLogo())) {
                showToast("品牌商Logo为空");
                return;
            }
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(GuiderNameHelper.getGuiderDisplayName() + "邀请您加入" + AppSettings.getVipLabel());
            shareContent.setContent("现在开卡即可享受" + AppSettings.getVipLabel() + "权益");
            shareContent.setImageUrl(AppSettings.guider.getBusinessLogo());
            shareContent.setTargetUrl(ShareUrlBuilder.buildShareUrl(mInviteOpenCardBean.getShareUrl(),false));
            Platform[] platforms = ShareConfig.getPlatforms(3);
            ShareManager.getInstance().share(this, shareContent, platforms, null, null);
        }
    }
    /**
     * 获取邀请开卡记录
     */
    public void getInviteRecord(boolean refresh) {
        // The presenter does the request and reports back through getOpenCardRecordSuccess or
        // getOpenCardRecordFail, passing the same refresh flag.
        getPresenter().loadOpenCardRecord(refresh);
    }

    @Override
    @NonNull
    public InviteOpenCardPresenter createPresenter() {
        return new InviteOpenCardPresenter(this);
    }

    /**
     * 记录获取成功
     */
    @Override
    public void getOpenCardRecordSuccess(boolean refresh, InviteOpenCardBean bean) {
        // Refresh is re-enabled and the spinner stopped before the null check, so a null response
        // still ends a pull or a load-more.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // A null response keeps the current rows and the stored bean unchanged.
        if (bean == null) {
            return;
        }
        mInviteOpenCardBean = bean;
        // A total of 0, for example, sets up the empty view right away, even before the record
        // list is checked.
        if (NumberParser.parseInt(bean.getTotal()) == 0) {
            mAdapter.setEmptyView(emptyView);
            mAdapter.isUseEmpty(true);
        }
        // When the list is empty, the empty view is switched on. A refresh clears the rows and the
        // tips text, a later page ends load-more, and checkLoadMore is not called.
        if (!ListUtil.isEmpty(bean.getRecordList()) && mAdapter != null) {
            // The tips line shows only when the server sends text, and is hidden otherwise.
            if (!StringUtils2.isEmpty(bean.getTotalTips())) {
                successInviteTv.setVisibility(View.VISIBLE);
                successInviteTv.setText(bean.getTotalTips());
            } else {
                successInviteTv.setVisibility(View.GONE);
            }
            // A refresh replaces the rows, and a later page is appended to them.
            if (refresh) {
                mAdapter.setNewData(bean.getRecordList());
            } else {
                mAdapter.addData(bean.getRecordList());
            }
            // checkLoadMore gets the total and the presenter's page size, which decide whether
            // another page can be requested.
            checkLoadMore(refresh, mAdapter, NumberParser.parseInt(bean.getTotal()), getPresenter().getPageSize());
            // Once rows exist, the empty view is switched off so it does not sit over the list.
            mAdapter.isUseEmpty(false);
        } else {
            if (refresh) {
                // Passing null clears every row, so an empty refresh leaves only the empty view.
                mAdapter.setNewData(null);
                successInviteTv.setVisibility(View.GONE);
            } else {
                mAdapter.loadMoreEnd();
            }
            mAdapter.setEmptyView(emptyView);
            mAdapter.isUseEmpty(true);
        }
    }


    @Override
    public void getOpenCardRecordFail() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        successInviteTv.setVisibility(View.GONE);
        // loadMoreFail is called only when a page load was running, and a failed pull-to-refresh
        // keeps its existing rows.
        if (mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
        // The empty view is switched on after a failure. The adapter shows it only when it holds
        // no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.isUseEmpty(true);
    }
}
