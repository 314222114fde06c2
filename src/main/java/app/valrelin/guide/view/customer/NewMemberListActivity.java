/*
 * Shows a paged list of customers from the last seven days, fed by MemberListPresenter through the
 * showMember and showError callbacks. The list can also be put into a selection mode, where
 * customers are checked and passed to group message sending. Entries from today come first. When
 * the first entry with timeType 1 arrives, a shared divider bean is inserted, and hasDivideType
 * records that list holds one entry that is not a member. checkList, isCheckAll and the select-all
 * checkbox must stay in step with list. Refresh, paging and the scroll-driven header title all
 * read todayNum, lastSevenNum and total from the last response.
 */
package app.valrelin.guide.view.customer;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.presenter.customer.MemberListDataListener;
import app.valrelin.a15852.presenter.customer.MemberListPresenter;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customView.SwipeMenuRecyclerView;
import app.valrelin.a15852.view.customer.widget.MemberLinearLayoutManager;
import app.valrelin.guide.view.recycler.CommonLoadMoreView;
import app.valrelin.guide.view.send.GroupMessageSendingActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.Logger;
import com.u1city.module.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewMemberListActivity extends ValrelinBaseActivity implements MemberListDataListener {

    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.send_msg_iv)
    ImageView sendMsgIv;
    @Bind(R.id.title_cancel_view)
    TextView titleCancelView;
    @Bind(R.id.back_view)
    ImageView backView;
    @Bind(R.id.side_slip_recycle_view)
    SwipeMenuRecyclerView sideSlipRecycleView;
    @Bind(R.id.footer_select_layout)
    RelativeLayout footerSelectLayout;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.custom_select_all_cb)
    AppCompatCheckBox customSelectAllCb;
    @Bind(R.id.today_total_member_view)
    TextView todayTotalMemberView;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * isShowFooter is true while selection mode is on. isRefreshing makes the next response
     * replace list instead of appending to it.
     */
    private MemberListPresenter listPresenter;
    private boolean isShowFooter = false;
    private boolean isCheckAll = false;
    private boolean hasDivideType = false;
    private MemberListAdapter adapter;

    private boolean isRefreshing = true;
    private int pageIndex = 1;
    private int pageSize = 20;
    private int todayNum = 0;
    private int lastSevenNum = 0;
    /**
     * total starts at 20 only until the first response overwrites it. scrollY adds up the vertical
     * scroll deltas, so it follows the list's offset without asking the RecyclerView for it.
     */
    private int total = 20;
    private int scrollY = 0;


    private List<CustomerBean> list = new ArrayList<CustomerBean>();
    private List<CustomerBean> checkList = new ArrayList<CustomerBean>();

    private View todayNoMemberView;
    /**
     * One divider instance is reused across loads. Because it is the same object every time,
     * checkList.remove(empteyBean) can find and remove it.
     */
    private CustomerBean empteyBean = new CustomerBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_new_member_list, R.layout.title_new_member_list);
        ButterKnife.bind(this);


    }

    @Override
    public void initView() {
        super.initView();

        ButterKnife.bind(this);
        refreshLayout.setmRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // In selection mode a pull to refresh is ended at once without reloading.
                // Reloading would replace list under the current checks.
                if (isShowFooter) {
                    refreshLayout.finishRefresh(true);
                    return;
                }
                // hasDivideType is reset before the new first page arrives, so that showMember
                // inserts the divider again.
                hasDivideType = false;
                pageIndex = 1;
                isRefreshing = true;
                listPresenter.getLatestSevenDayCustomerList(NewMemberListActivity.this, pageIndex, pageSize);
            }
        });

        sideSlipRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 1 px of space below it. onDraw fills the whole canvas gray beneath
                // the rows, so that gap shows as a gray line.
                outRect.set(0, 0, 0, 1);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                c.drawColor(Color.parseColor("#cccccc"));
            }
        });
        // This header is shown only when no customer was added today. It is inflated once so that
        // showTodayView can add and remove the same instance.
        todayNoMemberView = LayoutInflater.from(this).inflate(R.layout.header_member_today_empty, null);


        customSelectAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox also changes when setChecked is called from code, not only on a
                // tap. When it becomes checked, checkList is rebuilt as a copy of list without the
                // divider. When it becomes unchecked, checkList is left as it is.
                isCheckAll = isChecked;
                if (isCheckAll) {
                    checkList.clear();
                    checkList.addAll(list);
                    if (hasDivideType) {
                        checkList.remove(empteyBean);
                    }
                }
            }
        });

        customSelectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick fires only on a user tap, after onCheckedChanged has already updated
                // isCheckAll. Only a tap changes how the adapter shows all checks. Unchecking by
                // tap also drops every selection.
                if (isCheckAll) {
                    adapter.setShowCheckAll(true);
                } else {
                    checkList.clear();
                    adapter.clean();
                    adapter.setShowCheckAll(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        sideSlipRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollY = scrollY + dy;

                // The value is clamped at 0 so that overscroll deltas at the top cannot push it
                // negative.
                if (scrollY < 0) {
                    scrollY = 0;
                }

                int todayViewHeight;
                if (todayNum != 0) {
                    // The height of today's block is estimated as the first visible row's height
                    // times todayNum. This assumes every row is the same height.
                    todayViewHeight = sideSlipRecycleView.getChildAt(0).getHeight() * todayNum;
                } else {
                    todayViewHeight = todayNoMemberView.getHeight();
                }

                Logger.log("ScrollY == " + scrollY + "; todayViewHeight == " + todayViewHeight);

                // 今日区域滚出后，标题切换为近七日
                if (scrollY - todayViewHeight >= todayTotalMemberView.getHeight()) {
                    // The title switches once the scroll has passed today's block plus the title
                    // view's own height. Example: rows 80 px, todayNum 3, title 50 px. The switch
                    // happens at scrollY ≥ 240 + 50 = 290.
                    todayTotalMemberView.setText("近七日新增会员（");
                    todayTotalMemberView.append(lastSevenNum + "）");
                } else {
                    todayTotalMemberView.setText("今日新增（");
                    todayTotalMemberView.append(todayNum + "）");
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        listPresenter = new MemberListPresenter();
        listPresenter.setListener(this);
        // This first request starts before the adapter exists. It relies on showMember being
        // called later, after the adapter below has been set up.
        listPresenter.getLatestSevenDayCustomerList(this, pageIndex, pageSize);


        adapter = new MemberListAdapter(list);
        sideSlipRecycleView.setLayoutManager(new MemberLinearLayoutManager(this, MemberLinearLayoutManager.VERTICAL, false));
        sideSlipRecycleView.setAdapter(adapter);
        adapter.setListener(new MemberListAdapter.OnMenuClickListener() {
            @Override
            public void onClick(CustomerBean customerBean, int position) {
                Intent intent = new Intent();
                intent.setClass(NewMemberListActivity.this, CustomerInfoNewActivity.class);
                intent.putExtra("customerId", NumberParser.parse(customerBean.getCustomerId()));
                startActivity(intent);
            }

            @Override
            public void onItemCheck(CustomerBean customerBean, int position, boolean isChecked) {
                // When the last unchecked member is checked, the select-all checkbox turns on. Its
                // listener then rebuilds checkList from list, and that copy replaces the entries
                // added one by one.
                if (isChecked) {
                    checkList.add(customerBean);
                } else {
                    checkList.remove(customerBean);
                    customSelectAllCb.setChecked(false);
                }
                // The divider is not counted. Example: a list of 21 entries with the divider is
                // full at 20 checks.
                if ((hasDivideType && checkList.size() == list.size() - 1)
                        || (!hasDivideType && checkList.size() == list.size())) {
                    customSelectAllCb.setChecked(true);
                } else {
                    customSelectAllCb.setChecked(false);
                }
            }

            @Override
            public void onItemClick(CustomerBean user) {
                if (user != null) {
                    IMLoginHelper.openChat(user, NewMemberListActivity.this);
                }
            }
        });

        adapter.setEmptyView(R.layout.activity_member_empty_layout, sideSlipRecycleView);
        adapter.disableLoadMoreIfNotFullPage(sideSlipRecycleView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The count excludes the divider. When fewer than total members are loaded, the
                // next page is requested. Otherwise the adapter is told that the list has ended.
                // Example: 21 entries with the divider and total 35 give 20 members, so page 2 is
                // requested.
                int memberCount = hasDivideType ? list.size() - 1 : list.size();
                if (todayNum > pageSize && memberCount < total) {
                    pageIndex++;
                    listPresenter.getLatestSevenDayCustomerList(NewMemberListActivity.this, pageIndex, pageSize);
                } else {
                    if (memberCount < total) {
                        pageIndex++;
                        listPresenter.getLatestSevenDayCustomerList(NewMemberListActivity.this, pageIndex, pageSize);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        }, sideSlipRecycleView);
        adapter.setLoadMoreView(new CommonLoadMoreView());
    }

    @OnClick({R.id.to_send_msg_btn, R.id.title_cancel_view, R.id.send_msg_iv, R.id.back_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:

                finishAnimation();
                break;
            case R.id.send_msg_iv:
                checkState();
                // 选择状态的切换
                break;
            case R.id.title_cancel_view:
                // 恢复状态的切换
                recoveryState();
                break;
            case R.id.to_send_msg_btn:
                // This check also keeps createToUsersId from running on an empty checkList.
                if (checkList.size() == 0) {
                    ToastUtil.showToast(this, "没有选择会员");
                    return;
                }
                Intent intent = new Intent(this, GroupMessageSendingActivity.class);
                intent.putExtra("customerNum", checkList.size());
                intent.putExtra("toUsers", createToUsersId());
                startActivity(intent, false);

                break;
        }
    }

    // 恢复原标题栏状态
    private void recoveryState() {
        // Selection mode is left and every check is cleared, both in the adapter and in checkList.
        // Back and the refresh gesture then act normally again.
        isShowFooter = false;
        backView.setVisibility(View.VISIBLE);
        titleCancelView.setVisibility(View.GONE);
        sendMsgIv.setVisibility(View.VISIBLE);
        sideSlipRecycleView.setPadding(0, 0, 0, 0);
        footerSelectLayout.setVisibility(View.GONE);
        adapter.setShowCheckBox(false);
        adapter.setShowCheckAll(false);
        customSelectAllCb.setChecked(false);
        adapter.clean();
        checkList.clear();
    }

    private void checkState() {
        isShowFooter = true;
        backView.setVisibility(View.GONE);
        titleCancelView.setVisibility(View.VISIBLE);
        sendMsgIv.setVisibility(View.GONE);
        // Bottom padding of 58 dp keeps the last row from being hidden under the footer that is
        // now visible.
        sideSlipRecycleView.setPadding(0, 0, 0, DimensUtils.dip2px(this, 58.0F));
        footerSelectLayout.setVisibility(View.VISIBLE);
        adapter.setShowCheckBox(true);
    }

    /**
     * Builds a string of the customer ids of the checked entries, each followed by a comma, and
     * null entries are skipped. The final comma is then removed. Example: ids 7 and 9 give "7,9".
     */
    private String createToUsersId() {
        StringBuilder customerIdStr = new StringBuilder();

        if (checkList.size() != 0) {
            for (CustomerBean customerBean : checkList) {
                if (customerBean == null) {
                    continue;
                }
                customerIdStr.append(customerBean.getCustomerId() + ",");
            }
        }

        return customerIdStr.substring(0, customerIdStr.length() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void showMember(List<CustomerBean> list, int todayNum, int lastSevenNum, int total) {
        this.todayNum = todayNum;
        this.lastSevenNum = lastSevenNum;
        this.total = total;

        // On a first load or a refresh, earlier rows and the scroll offset are reset before the
        // new page is added. Later pages are appended.
        if (isRefreshing) {
            isRefreshing = false;
            this.list.clear();
            scrollY = 0;
            sideSlipRecycleView.scrollToPosition(0);
        }

        showTodayView();
        for (CustomerBean customerBean : list) {
            int timeType = customerBean.getTimeType();
            // The divider goes in once, before the first entry with timeType 1. It carries the
            // seven-day count for its row.
            if (timeType == 1 && !hasDivideType) {
                hasDivideType = true;
                empteyBean.setLastSevenNum(lastSevenNum + "");
                this.list.add(empteyBean);
            }
            this.list.add(customerBean);
        }
        adapter.notifyDataSetChanged();

        // Both the pull-to-refresh spinner and the load-more footer are ended after each response.
        refreshLayout.finishRefresh(true);
        adapter.loadMoreComplete();

        // 如果得到的数据和总数相同的话。那么就加载结束
        if ((this.list.size() == total && !hasDivideType) || (this.list.size() - 1 == total && hasDivideType)) { // 分隔用的空bean
            // Paging ends when list, minus the divider if present, holds total entries. Example:
            // total 20 with the divider ends at 21 entries.
            adapter.loadMoreEnd();
        }


    }

    @Override
    public void showError() {
        // On failure the load-more footer is only returned to idle. pageIndex keeps its value.
        adapter.loadMoreComplete();
    }

    private void showTodayView() {
        todayTotalMemberView.setText("今日新增（");
        todayTotalMemberView.append(todayNum + "）");

        // With no customers today and none in seven days, the selection-mode button is hidden.
        if (todayNum == 0 && lastSevenNum == 0) {
            sendMsgIv.setVisibility(View.GONE);
        } else {
            sendMsgIv.setVisibility(View.VISIBLE);
            if (todayNum == 0) {
                // The header is removed before it is added, so that repeated responses never
                // attach it twice.
                adapter.removeHeaderView(todayNoMemberView);
                adapter.addHeaderView(todayNoMemberView);
            } else {
                adapter.removeHeaderView(todayNoMemberView);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                isShowFooter) {
            // While in selection mode, back leaves selection mode and the activity stays open.
            recoveryState();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
