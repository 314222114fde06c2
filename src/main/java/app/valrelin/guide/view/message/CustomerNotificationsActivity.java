/*
 * Shows a paged list of notification messages in a pull-to-refresh list. The activity asks
 * NotificationPresenter for pages and receives results through the NotificationContract.View
 * callbacks. A tap on a row marks it read and opens a screen chosen by its link type. A long
 * press, or the toolbar's clear action, opens one shared confirm dialog. The dialog's target is
 * kept in infoModel and mPosition until the user confirms. Pull-to-refresh is switched off while a
 * load-more request runs and switched on again in every result and error callback.
 */
package app.valrelin.guide.view.message;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.guide.model.javabean.message.GuiderMessageRemindBean;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;
import app.valrelin.a15852.view.homepage.MainActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.dialog.DialogHelper;

import java.util.List;

/**
 * 消息提醒
 */
public class CustomerNotificationsActivity extends DgBaseMvpActivity<NotificationContract.View, NotificationPresenter> implements NotificationContract.View {

    private static final String TAG = "CustomerNotificationsActivity";
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private CustomerNotificationsAdapter mAdapter;
    private MaterialDialog dialog;
    /**
     * This field holds the message the pending delete targets. It is null when the toolbar's clear
     * action opened the dialog.
     */
    private GuiderMessageRemindBean infoModel;
    /**
     * This is the adapter position of the pending delete. It is -1 when the pending action clears
     * everything.
     */
    private int mPosition = -1;
    /**
     * This is set from the "isBack" intent extra. It decides whether leaving through the
     * navigation icon also opens MainActivity.
     */
    private boolean isBack;

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        // The toolbar is used as the title bar, so immersion pads it below the status bar.
        getImmersion().titleBar(mToolbar, false);
    }

    @Override
    @NonNull
    public NotificationPresenter createPresenter() {
        return new NotificationPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_simple_swipe_list;
    }

    @Override
    protected void onCreateMvp() {
        isBack = getIntent().getBooleanExtra("isBack", false);
        setImmersion();
        setU1cityBaseToolBar(mToolbar, "消息提醒");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The result is set before the screen finishes, so the caller still gets RESULT_OK
                // when MainActivity is launched first.
                setResult(RESULT_OK, intent);
                // MainActivity opens only when the screen was started with isBack and nobody is
                // logged in. Otherwise the screen simply finishes.
                if (isBack && !App.getContext().isHasLogin()) {
                    intent.setClass(CustomerNotificationsActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finishAnimation();
            }
        });
        mToolbarRightTv.setText("清空");
        mToolbarRightTv.setVisibility(View.VISIBLE);

        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // List content does not respond while a refresh runs, so a delete or tap cannot change the
        // list mid-reload.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTipsData(true);
            }
        });

        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        initDialog();

        // This runs last so the adapter, dialog and listeners exist before the first page arrives.
        // It triggers onRefresh, which loads the first page.
        mRefreshLayout.autoRefresh();
    }

    private void initAdapter() {
        mAdapter = new CustomerNotificationsAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setEmptyView(R.layout.list_none);
        mAdapter.isUseEmpty(false); // 数据返回前不显示EmptyView

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int couponType = 1;
                GuiderMessageRemindBean infoBean = (GuiderMessageRemindBean) adapter.getItem(position);
                if (infoBean != null) {
                    // The read flag changes only on the local item. The adapter then hides the
                    // unread dot on redraw.
                    infoBean.setIsRead(1); // 改变model未读状态
                    // The target screen is picked by linkType, not by the msgType the adapter uses
                    // for the label.
                    switch (infoBean.getLinkType()) {
                        case 1:
                            if (!StringUtils2.isEmpty(infoBean.getLinkValue())) {
                                AppNavigator.openRefundGoodsDetailById(CustomerNotificationsActivity.this, infoBean.getLinkValue());
                            }
                            break;
                        case 2:
                            if (!StringUtils2.isEmpty(infoBean.getLinkValue())) {
                                // Here linkValue must be a decimal integer string, because
                                // Integer.parseInt throws on anything else.
                                AppNavigator.openCustomerInfo(CustomerNotificationsActivity.this, Integer.parseInt(infoBean.getLinkValue()), "");
                            }

                            break;
                        // The first keyword found wins, and 1 is kept when none matches. For
                        // example, content that names both 代金券 and 礼品券 gives type 1.
                        case 3: // 按消息内容区分券类型
                            if (!StringUtils2.isEmpty(infoBean.getLinkValue())) {
                                if (infoBean.getContent().contains("代金券")) {
                                    couponType = 1;
                                } else if (infoBean.getContent().contains("优惠券")) {
                                    couponType = 3;
                                } else if (infoBean.getContent().contains("礼品券")) {
                                    couponType = 4;
                                } else if (infoBean.getContent().contains("福利券")) {
                                    couponType = 5;
                                }
                                AppNavigator.openCouponDetail(CustomerNotificationsActivity.this, infoBean.getLinkValue(), couponType);
                            }
                            break;
                        case 4:
                            if (!StringUtils2.isEmpty(infoBean.getRecordId())) {
                                Intent intent = new Intent();
                                intent.putExtra("messageId", infoBean.getRecordId());
                                intent.setClass(CustomerNotificationsActivity.this, MymessageDetailActivity.class);
                                startActivity(intent, false);
                            }
                            break;
                        case 5:
                            AppNavigator.openWebPageHome(CustomerNotificationsActivity.this);
                            break;
                        default:
                            // The prefixed id is passed to the presenter. For example, linkValue
                            // "123" becomes "Ldy_123". A successful lookup arrives in
                            // afterSuccess, which opens the chat.
                            getPresenter().loadCustomerInfo("Ldy_" + infoBean.getLinkValue());
                            break;
                    }
                    // The whole list is redrawn so the tapped row drops its unread dot.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The item and position are stored so the dialog's confirm button deletes this
                // row.
                showConfirmationDialog((GuiderMessageRemindBean) mAdapter.getItem(position), position);
                // Returning true reports the long press as consumed.
                return true;
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled so a refresh cannot reset the list while a page is
                // being appended. getGuiderTips or onRequestError enables it again.
                mRefreshLayout.setEnableRefresh(false);
                getTipsData(false);
            }
        }, mRecycleView);
    }

    private void initDialog() {
        // The dialog is built once and reused. Its negative callback does nothing, and the
        // positive callback reads the target stored by showConfirmationDialog when it fires.
        dialog = DialogHelper.getInstance().builder(mContext).content("确认删除吗？").negativeText("保留").positiveText("确认").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                getPresenter().deleteMessage(infoModel, mPosition);
            }
        }).build();

    }

    private void getTipsData(boolean isRefresh) {
        getPresenter().loadMessages(isRefresh);
    }

    @Override
    public void getGuiderTips(List<GuiderMessageRemindBean> lists, int total, boolean isRefresh) {
        // Refresh is enabled and finished first, so the layout never stays locked after a
        // load-more request.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // An empty view may appear from now on, because real data has arrived.
        mAdapter.isUseEmpty(true);
        if (isRefresh) {
            mAdapter.setNewData(lists);
        } else if (!ListUtil.isEmpty(lists)) {
            mAdapter.addData(lists);
        }
        // total and the presenter's page size go to checkLoadMore, which decides whether more
        // pages remain.
        checkLoadMore(isRefresh, mAdapter, total, getPresenter().getPageSize());

    }

    /**
     * 弹出消息确认删除
     */
    private void showConfirmationDialog(GuiderMessageRemindBean infoBean, int position) {
        infoModel = infoBean;
        mPosition = position;
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is redrawn on return, so read marks set before opening another screen are
        // shown.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterSuccess(CustomerBean bean) {
        IMLoginHelper.openChat(bean, mContext);
    }

    @Override
    public void afterFail(CustomerBean bean) {
    }

    @Override
    public void deleteMessage(GuiderMessageRemindBean infoBean, int itemPosition, String message) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mAdapter.isUseEmpty(true);
        // A null bean means the clear-all path, so the whole list is emptied. Otherwise only the
        // row is removed, and only if its position is still inside the data.
        if (infoBean == null) {
            mAdapter.setNewData(null);
        } else if (itemPosition >= 0 && itemPosition < mAdapter.getData().size()) {
            mAdapter.remove(itemPosition);
        }
        if (!StringUtils2.isEmpty(message)) {
            showToastLong(message);
        }
    }

    @OnClick(R.id.toolbar_right_tv)
    public void onViewClicked() {
        // The clear confirmation opens only when there are rows. It passes null and -1 to mean
        // clear all.
        if (mAdapter.getData().size() > 0) {
            showConfirmationDialog(null, -1);
        } else {
            showToast("暂无数据！");
        }
    }

    @Override
    public void onRequestError(String message) {
        // Refresh is re-enabled and stopped so that a failed request does not leave the spinner
        // running or pull-down disabled.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
    }
}
