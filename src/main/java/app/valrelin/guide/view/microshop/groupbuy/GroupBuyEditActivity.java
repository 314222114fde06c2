/*
 * Screen for editing the list of group-buy activities in a store-decoration module. Items arrive
 * through sticky EventBus events: CouponModularEvent loads an existing module's items, and
 * GroupItemsEvent adds items picked on the select screen. Row buttons move an item to the top,
 * swap it with the one above, delete it, or open the select screen to replace it, and rows can
 * also be dragged. On done, the ids go to the presenter as GroupInfo JSON, either creating a new
 * module below belowModularId or updating the loaded one. The saved result is then posted as a
 * CouponModularEvent before the screen closes.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.model.event.CouponModularEvent;
import app.valrelin.guide.model.event.GroupItemsEvent;
import app.valrelin.guide.model.javabean.GroupListBean;
import app.valrelin.guide.model.javabean.storeDecorate.GroupItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.GroupModularBean;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyEditActivity extends DgBaseMvpActivity<GroupBuyEditContract.View, GroupBuyEditPresenter> implements GroupBuyEditContract.View {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Holds the edited list; its data order is the order in which ids are sent on save.
     */
    private GroupBuyEditAdapater mAdapter;

    /**
     * Values of the type extra given to the select screen: ADD when appending, UPDATE when
     * replacing one row.
     */
    public static final String ADD = "add";
    public static final String UPDATE = "update";
    /**
     * Read from the intent. When false, done updates groupModularBean, which must have arrived
     * through CouponModularEvent before done is tapped.
     */
    private boolean isNewModular;
    private String belowModularId;
    private GroupModularBean groupModularBean;
    /**
     * Request code for the replace flow; onActivityResult writes the returned bean at
     * currentPositon.
     */
    public static final int UPDATE_ITEM = 1;
    private int currentPositon;

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(toolbar, false);
    }

    @Override
    protected void onCreateMvp() {
        setImmersion();
        initTitle();
        initRecycleView();
        Intent intent = getIntent();
        isNewModular = intent.getBooleanExtra("isNewModular", false);
        belowModularId = intent.getStringExtra("belowModularId");
        // Registered last, because sticky events posted before this screen opened are delivered on
        // registration, and the adapter must already exist to receive them.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setU1cityBaseToolBar(toolbar, "拼团活动");
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText("完成");
        // The toolbar back arrow takes the same path as the hardware back key, through the quit
        // confirmation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showQuitHint();
            }
        });
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GroupBuyEditAdapater();
        mAdapter.setNewData(null);
        recyclerView.setAdapter(mAdapter);
        android.view.View inflate = LayoutInflater.from(this).inflate(R.layout.empty_view_liveshow_default, null);
        TextView tv_empty = (TextView) inflate.findViewById(R.id.empty_view_tv);
        tv_empty.setText("暂无拼团活动");
        ImageView iv = (ImageView) inflate.findViewById(R.id.empty_view_iv);
        iv.setImageResource(R.drawable.empty_image_product_list);
        mAdapter.setEmptyView(inflate);
        // The empty view is installed but disabled, so no placeholder shows before the first event
        // fills the list; only deleting the last row turns it back on.
        mAdapter.isUseEmpty(false);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {


            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_item_top:
                        // Move to top: take the item, remove it, reinsert it at data index 0 and
                        // redraw everything. In a five-item list, tapping the fourth row turns
                        // order 0,1,2,3,4 into 3,0,1,2,4.
                        GroupListBean.GroupBean item = mAdapter.getItem(position);
                        mAdapter.remove(position);
                        mAdapter.getData().add(0, item);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_item_move:
                        // Layout positions count header rows, so the data position is shifted by
                        // getHeaderLayoutCount, and the row above is one less. Reusing the drag
                        // swap moves the item up by one. If either holder is null, for example
                        // because a row is not laid out, nothing moves.
                        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position + mAdapter.getHeaderLayoutCount());
                        BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position + mAdapter.getHeaderLayoutCount() - 1);
                        if (holder != null && viewHolder != null) {
                            mAdapter.onItemDragMoving(holder, viewHolder);
                            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount() - 1);
                        }
                        break;
                    case R.id.tv_item_delete:
                        mAdapter.remove(position);
                        if (ListUtil.isEmpty(mAdapter.getData())) {
                            mAdapter.isUseEmpty(true);
                        }
                        break;
                    case R.id.iv_update:
                    case R.id.iv_update2:
                        // Remembered so that onActivityResult knows which row to overwrite.
                        currentPositon = position;
                        Intent intent = new Intent(GroupBuyEditActivity.this, GroupBuySelectActivity.class);
                        // The select screen receives every current id as a comma-joined string,
                        // together with the list size.
                        intent.putExtra("groupId", getGroupId());
                        intent.putExtra("type", UPDATE);
                        intent.putExtra("size", mAdapter.getData().size());
                        intent.putExtra("isNewModular", isNewModular);
                        intent.putExtra("belowModularId", belowModularId);
                        startActivityForResult(intent, UPDATE_ITEM);
                        break;
                }
            }
        });
        mAdapter.setListener(recyclerView, new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_group_buy_edit;
    }

    @NonNull
    @Override
    public GroupBuyEditPresenter createPresenter() {
        return new GroupBuyEditPresenter(this);
    }


    @OnClick({R.id.btn_add, R.id.toolbar_right_tv})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Caps the list at 50 items; below that, the select screen is told how many
                // already exist.
                if (mAdapter.getData().size() >= 50) {
                    showToast("最多添加50个拼团活动");
                } else {
                    AppNavigator.openGroupBuySelect(this, getGroupId(), ADD, mAdapter.getData().size(), isNewModular, belowModularId);
                }
                break;
            case R.id.toolbar_right_tv:
                // Saving needs at least one item, so getGroupJsonIds does not reach its
                // empty-string fallback here for lack of data.
                if (mAdapter.getData().size() == 0) {
                    showToast("请先添加拼团活动");
                } else {
                    if (isNewModular) {
                        // New module: only the ids and belowModularId carry data, and the other
                        // arguments are fixed.
                        getPresenter().loadModularData(getGroupJsonIds(), 1, "", "", belowModularId);
                    } else {
                        // Existing module: keeps its id, parsed style, title and icon, and sends
                        // the current item ids.
                        getPresenter().loadModularDataByType(groupModularBean.getModularId(), getGroupJsonIds(),
                                NumberParser.parseInt(groupModularBean.getModularStyle()),
                                groupModularBean.getModularTitle(), groupModularBean.getModularIcon());
                    }
                }
                break;
        }
    }


    /**
     * Builds {"GroupInfo":[{"groupId":A},{"groupId":B}]} from the items in list order. An empty
     * list or a JSONException yields an empty string.
     */
    public String getGroupJsonIds() {
        JSONObject jsonObject;
        try {
            List<GroupListBean.GroupBean> groupBeans = mAdapter.getData();
            if (!ListUtil.isEmpty(groupBeans)) {
                JSONArray jsonArray = new JSONArray();
                for (GroupListBean.GroupBean groupBean : groupBeans) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("groupId", groupBean.getGroupId());
                    jsonArray.put(jsonObject1);
                }
                jsonObject = new JSONObject();
                jsonObject.put("GroupInfo", jsonArray);
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void showQuitHint() {
        // Asks for confirmation only when items exist; an empty list closes at once.
        if (mAdapter.getData().size() > 0) {
            DialogHelper.getInstance().createBuilder(mContext).setCancelable(false).setContent("确认退出此次编辑？").setNegativeText("取消").setPositiveText("确定").setOnPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    GroupBuyEditActivity.this.finishAnimation();
                }
            }).show();
        } else {
            this.finishAnimation();
        }
    }

    /**
     * Sticky, so items posted by the select screen still reach this screen. They are appended when
     * the list has rows and replace the data otherwise. Removing the event afterwards stops it
     * from being applied again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(GroupItemsEvent event) {
        if (event != null) {
            if (mAdapter.getData().size() > 0) {
                mAdapter.addData(event.getItems());
            } else {
                mAdapter.setNewData(event.getItems());
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGroupBeanEvent(CouponModularEvent event) {
        if (event != null) {
            groupModularBean = event.getBean();
            if (event.getBean() != null) {
                List<GroupListBean.GroupBean> datas = new ArrayList<>();
                for (GroupItemBean groupItemBean : groupModularBean.getModularDataList()) {
                    GroupListBean.GroupBean groupBean = new GroupListBean.GroupBean().getGroupBean(groupItemBean);
                    datas.add(groupBean);
                }
                mAdapter.setNewData(datas);
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result leaves the list unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case UPDATE_ITEM:
                GroupListBean.GroupBean groupBean = (GroupListBean.GroupBean) data.getSerializableExtra("groupBean");
                mAdapter.getData().set(currentPositon, groupBean);
                mAdapter.notifyItemChanged(currentPositon);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showQuitHint();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins ids with commas and no trailing comma: ids 4, 8 and 15 give "4,8,15". An empty list
     * gives an empty string.
     */
    private String getGroupId() {
        String groupIds = "";
        for (GroupListBean.GroupBean bean : mAdapter.getData()) {
            groupIds += mAdapter.getData().indexOf(bean) == mAdapter.getData().size() - 1 ? bean.getGroupId() : (bean.getGroupId() + ",");
        }
        return groupIds;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call made during creation, so the bus stops delivering events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void modularDataResult(GroupModularBean tagResposonGroupListBean) {
        CouponModularEvent event = new CouponModularEvent();
        event.setType(3);//拼团
        event.setBean(tagResposonGroupListBean);
        EventBus.getDefault().post(event);
        finishAnimation();
    }
}
