/*
 * Lets the user build or edit a coupon module: an ordered, reorderable list of coupons that is
 * then saved to the server. Settings come from intent extras. For an existing module (newModule
 * false), the presenter loads its coupons, while coupons picked on ChoiceCouponActivity arrive as
 * a sticky CouponSelectEvent. Both paths append to selectCouponList and hand that list to the
 * adapter, and the saved ids are read from the same list. Tapping done sends the ids through
 * addCoupon or modifyCoupon. A successful save posts a CouponModularEvent of type 4 and closes the
 * screen.
 */
package app.valrelin.guide.view.microshop.coupon;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.model.event.CouponModularEvent;
import app.valrelin.guide.model.event.CouponSelectEvent;
import app.valrelin.guide.model.javabean.storeDecorate.CouponItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.guide.view.coupon.VoucherDetailNewActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.dialog.DialogHelper;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCouponActivity extends DgBaseMvpActivity<EditCouponContract.View, EditCouponPresenter> implements EditCouponContract.View {
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.choice_coupon)
    TextView choiceCoupon;
    @Bind(R.id.choice_coupon_ry)
    RecyclerView mRecyclerView;
    /**
     * Holds the extras value at first; before each save it is overwritten with the JSON built by
     * getCouponsJsonIds.
     */
    private String jsonCouponIds;
    /**
     * The last batch of coupons received, from either the sticky event or the loaded module.
     */
    private List<CouponItemBean> intentCouponList;
    /**
     * Comma-joined record ids sent to the selection screen as its jsonCouponIds extra.
     */
    private String selectCouponIds;
    private EditCouponListAdapter mAdapter;
    /**
     * The accumulated coupons that the adapter shows and that both id serializers read. It is
     * created in initViews, which runs before the event bus registration.
     */
    private List<CouponItemBean> selectCouponList;
    /**
     * For an existing module this is its id for loading and modifying; for a new module it is
     * passed to addCoupon as the adPosition argument.
     */
    private String modularId;
    /**
     * Defaults to true when the extra is missing, so a missing extra means no module is loaded and
     * the save goes through addCoupon.
     */
    private boolean newModule;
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
        setImmersion();
        initTitle();
        initViews();

        // Without an intent the fields keep their defaults, so newModule stays false and
        // loadModularData below runs with a null modularId.
        if (getIntent() != null) {
            jsonCouponIds = getIntent().getStringExtra("jsonCouponIds");
            newModule = getIntent().getBooleanExtra("newModule", true);
            modularId = getIntent().getStringExtra("modularId");
            Logger.log("dev", "modularId=" + modularId);
            Logger.log("dev", "newModule=" + newModule);
            modularStyle = getIntent().getStringExtra("modularStyle");
            modularTitle = getIntent().getStringExtra("modularTitle");
            modularIcon = getIntent().getStringExtra("modularIcon");
        }
        // Registration must follow initViews, because registering delivers any pending sticky
        // CouponSelectEvent at once, and its handler needs mAdapter and selectCouponList.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        if (!newModule) {
            getPresenter().loadModularData(modularId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitle() {
        setU1cityBaseToolBar(mToolbar, "优惠礼券");
        mToolbarRightTv.setText("完成");
        mToolbarRightTv.setVisibility(View.VISIBLE);
        // The toolbar arrow goes through the same exit confirmation as the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitHint();
            }
        });
    }

    private void initViews() {
        selectCouponList = new ArrayList<>();
        mAdapter = new EditCouponListAdapter(R.layout.item_edit_coupon, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Opens the detail screen for the tapped coupon. The type is sent parsed to an int and
        // customerId is sent empty.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponItemBean datas = mAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("CouponType", NumberParser.toInt(datas.getCouponType()));
                intent.putExtra("recordId", datas.getRecordId());
                intent.putExtra("couponCode", datas.getCouponCode());
                intent.putExtra("useCouponTerminal", datas.getUseCouponTerminal());
                intent.putExtra("customerId", "");
                intent.putExtra("VOUCHER_LIST_TYPE", 1);
                intent.setClass(EditCouponActivity.this, VoucherDetailNewActivity.class);
                startActivity(intent, false);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.top_tv:
                        // Moves the row to the top and rebinds every row, because each row's
                        // number label and the first row's hidden buttons depend on position.
                        mAdapter.ItemClickMoved(position, 0);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.smoothScrollToPosition(0);
                        break;
                    case R.id.up_tv:
                        // Swaps the row with the one above, then rebinds just those two rows so
                        // their labels and button visibility follow the swap. The first row hides
                        // this button, so position - 1 is a real row.
                        mAdapter.ItemClickMoved(position, position - 1);
                        mAdapter.notifyItemChanged(position);
                        mAdapter.notifyItemChanged(position - 1);
                        if (position == 1) {
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                        break;
                    case R.id.delete_tv:
                        mAdapter.remove(position);
                        break;
                }
            }
        });
        mAdapter.setListener(mRecyclerView, new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                // Rebinds all rows after a drag so the numbering and the first-row buttons match
                // the new order.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends the coupons from the selection screen to selectCouponList and shows them; for
     * example, 2 loaded coupons plus an event carrying 3 give 5 rows. The sticky event is removed
     * even when it could not be applied, so it is not delivered again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(CouponSelectEvent event) {
        if (event != null && mAdapter != null) {
            //刷新Adapter中的数据源-》改变UI
            intentCouponList = event.getCouponList();
            if (selectCouponList != null) {
                selectCouponList.addAll(intentCouponList);
                mAdapter.setNewData(selectCouponList);
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @OnClick({R.id.choice_coupon, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choice_coupon: //跳转至优惠券选择页面
                // Record ids "a" and "b" give "a,b".
                selectCouponIds = getJsonCouponIds();
                startActivity(new Intent(this, ChoiceCouponActivity.class).putExtra("jsonCouponIds", selectCouponIds));
                break;
            case R.id.toolbar_right_tv:
                // Saving needs at least one row; an empty list only shows a toast.
                if (mAdapter.getData().size() == 0) {
                    showToast("请先添加券");
                    return;
                }
                // The save request carries the JSON object form of the ids, not the comma list,
                // and the coupon type is fixed at "1".
                jsonCouponIds = getCouponsJsonIds();
                Logger.log("dev", "添加或者编辑券Id:" + jsonCouponIds);
                // A new module is created with modularId passed as its position; an existing one
                // is modified by its id.
                if (newModule) {
                    getPresenter().addCoupon(jsonCouponIds, "1", modularTitle, modularIcon, modularId);
                } else {
                    getPresenter().modifyCoupon(modularId, jsonCouponIds, "1", modularTitle, modularIcon);
                }
                break;
            default:
                break;
        }
    }

    //有已选的券时先确认再退出编辑
    private void showQuitHint() {
        // Asks for confirmation only when the list has rows; an empty list closes at once.
        if (mAdapter.getData().size() > 0) {
            DialogHelper.getInstance().create(mContext).setCancelable(false).setContent("确认退出此次编辑？").setNegativeText("取消").setPositiveText("确定").setCallback(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finishAnimation();
                }
            }).show();
        } else {
            finishAnimation();
        }
    }

    /**
     * Builds the comma-joined record ids of selectCouponList in list order.
     */
    public String getJsonCouponIds() {
        List<String> couponIds = new ArrayList<>();
        for (CouponItemBean bean : selectCouponList) {
            couponIds.add(bean.getRecordId());
        }
        return StringUtils2.join(couponIds, ",");
    }

    /**
     * Record ids "a" and "b" give {"CouponInfo":[{"couponId":"a"},{"couponId":"b"}]}. On a
     * JSONException the result is the empty string.
     */
    public String getCouponsJsonIds() {
        String jsonString = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (CouponItemBean bean : selectCouponList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("couponId", bean.getRecordId());
                jsonArray.put(jsonObject);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CouponInfo", jsonArray);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 重写返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 自定义捕捉返回键
        // Returning true consumes the back key, so the activity closes only through showQuitHint.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitHint();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_edit_coupon;
    }

    @NonNull
    @Override
    public EditCouponPresenter createPresenter() {
        return new EditCouponPresenter(this);
    }


    /**
     * Posts the module returned by the server as a type 4 event, then closes. The modify handler
     * does the same; both failure handlers only log, so the screen stays open.
     */
    @Override
    public void addCouponDataSuccess(CouponModularBean bean) {
        CouponModularEvent event = new CouponModularEvent();
        event.setType(4);
        event.setModularBean(bean);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void addCouponDataFail() {
        Logger.log("dev", "addCouponDataFail()");
    }

    @Override
    public void modifyCouponDataSuccess(CouponModularBean bean) {
        CouponModularEvent event = new CouponModularEvent();
        event.setType(4);
        event.setModularBean(bean);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void modifyCouponDataFail() {
        Logger.log("dev", "modifyCouponDataFail()");
    }


    /**
     * Adds the loaded module's coupons in the same way as the event handler, so coupons picked
     * later are appended after them.
     */
    @Override
    public void getMicroShopModularDataSuccess(CouponModularBean bean) {
        intentCouponList = bean.modularDataList;
        if (selectCouponList != null) {
            selectCouponList.addAll(intentCouponList);
            mAdapter.setNewData(selectCouponList);
        }
    }

    /**
     * On failure the list stays as it is.
     */
    @Override
    public void getMicroShopModularDataFail() {

    }
}
