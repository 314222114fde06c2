/*
 * Screen for editing a goods module: a header view holds the module's settings and a reorderable
 * list below it holds the chosen goods. Data arrives through EventBus: a sticky CouponModularEvent
 * fills the header and the list, and GoodsItemChangeEvent appends picked goods or replaces the row
 * whose change button was last pressed (mChangePosition). Row buttons and dragging reorder or edit
 * the list and set isChange, which decides whether leaving asks for confirmation. The done button
 * turns the list and the header data into request arguments for the presenter to add or modify the
 * module, and modularDataResult re-posts the returned bean before the screen closes.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.contract.ItemDragAdapter;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.event.CouponModularEvent;
import app.valrelin.a15852.model.event.GoodsItemChangeEvent;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModuleIconListBean;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.system.KeyboardUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.dialog.DialogHelper;
import com.u1city.androidframe.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品模块
 * */
public class GoodsModuleActivty extends DgBaseMvpActivity<GoodsModuleContract.View, GoodsModulePresenter> implements GoodsModuleContract.View {

    @Bind(R.id.add_goods_tv)
    TextView addGoodsTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.goods_rv)
    RecyclerView goodsRv;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    private GoodsAdapter goodsAdapter;
    /**
     * Data index (header not counted) of the row whose change button was last tapped;
     * onEvent(GoodsItemChangeEvent) writes the replacement item at this index.
     */
    private int mChangePosition;
    /**
     * Set by every edit to the list and by setIsChange; when true, leaving the screen first shows
     * a confirmation dialog.
     */
    private boolean isChange;
    /**
     * Module id from the intent, passed as the last argument of addItemModularData and as the
     * target of modifyItemModularData.
     */
    private String modularId;
    /**
     * Read from the intent with default true; chooses add versus modify on save and whether the
     * goods picker opens at start.
     */
    private boolean newModule;
    private GoodsModuleHeadView mHeadView;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_goods_module;
    }

    @NonNull
    @Override
    public GoodsModulePresenter createPresenter() {
        return new GoodsModulePresenter(this);
    }

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().statusBarColor(R.color.main_color);
    }

    @Override
    protected boolean isRegisterAdjustPAN() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateMvp so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mHeadView != null){
            mHeadView.destroy();
        }
    }

    @Override
    protected void onCreateMvp() {
        modularId = getIntent().getStringExtra("modularId");
        newModule = getIntent().getBooleanExtra("newModule",true);
        // For a new module the goods picker opens at once, with an empty string as the preselected
        // ids.
        if (newModule){
            AppNavigator.openGoodsSelect(this, "", false,true);
        }
        initToolBar();
        initView();
        initKeyboardObserver();

        // Registered only after initView, so a sticky CouponModularEvent delivered during
        // registration finds goodsAdapter and mHeadView already built.
        EventBus.getDefault().register(this);
        // The icon list for type 2 comes back through showModularIconList.
        getPresenter().getModularIconList(2);
    }

    public void setIsChange(){
        isChange = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to showQuitHint, the same path as the toolbar
        // navigation icon, so unsaved edits prompt before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            showQuitHint();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(CouponModularEvent event) {
        if (event.isGoodsModular()) {
            if (goodsAdapter != null && event.getModularBean() != null){
                GoodsModularBean bean = event.getModularBean();

                if (mHeadView != null){
                    mHeadView.initData(bean);
                }

                List<GoodsItemBean> list = bean.getModularDataList();
                if (!ListUtil.isEmpty(list)) {
                    ArrayList<GoodsItemBean> arrayList = new ArrayList<>();
                    arrayList.addAll(list);
                    goodsAdapter.setNewData(arrayList);
                } else if (!newModule){
                    AppNavigator.openGoodsSelect(this, "", false,true);
                }
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsItemChangeEvent event) {
        if (goodsAdapter != null) {
            if (!ListUtil.isEmpty(event.getAddedItems())) {
                goodsAdapter.addData(event.getAddedItems());
                isChange = true;
            } else if (event.getChangedItem()!=null){
                goodsAdapter.getData().set(mChangePosition,event.getChangedItem());
                goodsAdapter.notifyItemChanged(mChangePosition + goodsAdapter.getHeaderLayoutCount());
                isChange = true;
            }
        }
        if (event.shouldFinish()){
            finish();
        }
    }

    private void initToolBar() {
        mToolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.main_color));
        mToolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.white));
        toolbarRightTv.setTextColor(ContextCompat.getColor(this,R.color.white));
        setImmersion();
        toolbarTitle.setText("编辑商品");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitHint();
            }
        });

        toolbarRightTv.setText("完成");
        toolbarRightTv.setVisibility(View.VISIBLE);
    }

    public void initView() {
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        // Bottom spacing of 5dp per row, doubled below the header; see SpaceItemDecoration.
        SpaceItemDecoration decoration = new SpaceItemDecoration(5);
        goodsRv.addItemDecoration(decoration);
        goodsAdapter = new GoodsAdapter(R.layout.item_goods_module);
        goodsRv.setAdapter(goodsAdapter);

        // The header holds the module settings that getModuleData reads back on save.
        mHeadView = new GoodsModuleHeadView(this);
        goodsAdapter.setHeaderView(mHeadView);

        // An 80dp blank footer adds empty space after the last goods row.
        View nullView = new View(this);
        nullView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensUtils.dpToPx(this, 80)));
        goodsAdapter.addFooterView(nullView);
        goodsAdapter.setNewData(null);


        goodsAdapter.setListener(goodsRv, new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // A full refresh after a drag recomputes each row's 商品N label and the first-row
                // hiding of the top and up buttons for the new order.
                goodsAdapter.notifyDataSetChanged();
            }
        });

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.up_tv:
                        // convert hides the up button on the first data row, so position is at
                        // least 1 here and position - 1 is a valid index. Only the two affected
                        // rows are redrawn, each shifted by the header count.
                        goodsAdapter.ItemClickMoved(position, position - 1);
                        goodsAdapter.notifyItemChanged(position + goodsAdapter.getHeaderLayoutCount());
                        goodsAdapter.notifyItemChanged((position - 1) + goodsAdapter.getHeaderLayoutCount());
                        isChange = true;
                        break;
                    case R.id.top_tv:
                        // Moves the row to the front: take the item, remove it, insert it at data
                        // index 0, then refresh everything, since every row's label and button
                        // visibility may change.
                        GoodsItemBean curBean = goodsAdapter.getItem(position);
                        goodsAdapter.remove(position);
                        goodsAdapter.getData().add(0, curBean);
                        goodsAdapter.notifyDataSetChanged();
                        isChange = true;
                        break;
                    case R.id.delete_tv:
                        goodsAdapter.remove(position);
                        // A full refresh after removal renumbers the later rows.
                        goodsAdapter.notifyDataSetChanged();
                        isChange = true;
                        break;
                    case R.id.change_btn:
                        // The picker opens in change mode with all current ids;
                        // onEvent(GoodsItemChangeEvent) later writes a changed item into this
                        // position.
                        mChangePosition = position;
                        AppNavigator.openGoodsSelect(GoodsModuleActivty.this, goodsAdapter.getSelectedItemId(), true,false);
                        break;
                    case R.id.goods_pic_iv:
                        AppNavigator.openWebPage(GoodsModuleActivty.this,goodsAdapter.getItem(position).getLocalItemId(),false);
                        break;
                }
            }
        });
    }

    /**
     * Hides the add-goods button while the soft keyboard is shown and brings it back 200 ms after
     * the keyboard closes, through visibleAction.
     */
    private void initKeyboardObserver(){
        KeyboardUtil.observeKeyboard(this,new KeyboardUtil.OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardChange(int keyboardHeight, boolean isShow) {
                if (isShow){
                    addGoodsTv.setVisibility(View.GONE);
                }else{
                    addGoodsTv.postDelayed(visibleAction,200);
                }
            }
        });
    }

    /**
     * Kept as a field so the same Runnable is posted each time the keyboard closes.
     */
    private Runnable visibleAction = new Runnable() {
        @Override
        public void run() {
            addGoodsTv.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Asks for confirmation only when isChange is set, otherwise closes at once. The dialog is not
     * cancelable, so it ends only through its buttons, and only the positive one closes the
     * screen.
     */
    private void showQuitHint(){
        if (isChange){
            DialogHelper.getInstance().createBuilder(mContext).setCancelable(false).setContent("确认退出此次编辑？").setNegativeText("取消").setPositiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finishAnimation();
                }
            }).show();
        }else{
            finishAnimation();
        }
    }

    @OnClick({R.id.add_goods_tv,R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_goods_tv:
                AppNavigator.openGoodsSelect(this, goodsAdapter.getSelectedItemId(), false,false);
                break;
            case R.id.toolbar_right_tv:
                String goodsJsonIds = goodsAdapter.getGoodsJsonIds();
                // getGoodsJsonIds returns an empty string when there are no goods, so saving an
                // empty module only shows a toast.
                if (StringUtils2.isEmpty(goodsJsonIds)){
                    showToast("请先添加商品");
                    return;
                }

                // Indices 0 to 3 are read: [0] and [3] are parsed to int as module type and icon
                // id, [1] and [2] are passed as title and description. The two presenter methods
                // take description and icon id in opposite order, hence the different argument
                // order below.
                String[] moduleData = mHeadView.getModuleData();
                if (newModule){
                    //新建模块,添加
                    getPresenter().addItemModularData(goodsJsonIds,
                            NumberParser.parseInt(moduleData[0]),
                            moduleData[1],
                            moduleData[2],
                            NumberParser.parseInt(moduleData[3]),
                            modularId);
                }else{
                    //非新建,修改
                    getPresenter().modifyItemModularData(modularId,goodsJsonIds,
                            NumberParser.parseInt(moduleData[0]),
                            moduleData[1],
                            NumberParser.parseInt(moduleData[3]),
                            moduleData[2]);
                }
                break;
        }
    }

    @Override
    public void showModularIconList(GoodsModuleIconListBean bean) {
        if (bean != null){
            mHeadView.setModuleIconList(bean.getModularIconList());
        }
    }

    @Override
    public void modularDataResult(GoodsModularBean bean) {
        CouponModularEvent event = new CouponModularEvent();
        event.setModularType(2);
        event.setModularBean(bean);
        EventBus.getDefault().post(event);

        finishAnimation();
    }

    /**
     * Item间隔
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int i) {
            space = i;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = DimensUtils.dpToPx(view.getContext(),space * 2);
            } else {
                outRect.bottom = DimensUtils.dpToPx(view.getContext(),space);
            }
        }
    }

    /**
     * 商品Adapter
     */
    private class GoodsAdapter extends ItemDragAdapter<GoodsItemBean, BaseViewHolder> {

        /**
         * Formats commissions with two decimals, e.g. 3.5 becomes 3.50.
         */
        private DecimalFormat df = new DecimalFormat("0.00");
        /**
         * Read once from AppSettings when the adapter is built; the value 1 makes convert show
         * only the spread commission.
         */
        private int mAppSysType;

        public GoodsAdapter(int layoutResId) {
            super(layoutResId);
            mAppSysType = AppSettings.getJiFenYi();
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsItemBean item) {
            ImageView goodsIv = helper.getView(R.id.goods_pic_iv);
            ImageLoader.getInstance().displayImage(item.getPicUrl(), goodsIv);

            // The label counts adapter positions, header included, so with one header the first
            // goods row reads 商品1.
            helper.setText(R.id.goods_sort_tv,"商品" + helper.getAdapterPosition());
            helper.setText(R.id.goods_name_tv,item.getTitle());
            helper.setText(R.id.goods_price_tv,"¥" + item.getPrice());

            TextView soldOutTv = helper.getView(R.id.soldout_tv);
            // Status 1 and status 2 each show the label with their own text; any other status
            // hides it.
            switch (item.getItemStatus()) {
                default:
                    soldOutTv.setVisibility(View.GONE);
                    break;
                case 1:
                    soldOutTv.setText("已下架");
                    soldOutTv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    soldOutTv.setText("已售罄");
                    soldOutTv.setVisibility(View.VISIBLE);
                    break;
            }

            // When mAppSysType is 1, the divider and the sales commission stay hidden, and only
            // the spread commission is shown, or 暂无佣金 in light_text_color if it is not positive.
            if (mAppSysType == 1) {
                helper.setGone(R.id.commission_divider_v, false);
                if (item.getSpreadCommission() > 0) {
                    helper.setGone(R.id.server_commission_tv, false);

                    TextView spreadTv = helper.getView(R.id.spread_commission_tv);
                    spreadTv.setVisibility(View.VISIBLE);
                    spreadTv.setText("推广佣金：¥" + df.format(item.getSpreadCommission()));
                } else {
                    helper.setGone(R.id.spread_commission_tv, false);
                    TextView serverTv = helper.getView(R.id.server_commission_tv);

                    serverTv.setTextColor(ResourceUtils.getColor(R.color.light_text_color));
                    serverTv.setVisibility(View.VISIBLE);
                    serverTv.setText("暂无佣金");
                }
            } else {
                // Otherwise, 暂无佣金 is shown when neither commission is positive; else each positive
                // commission gets its own text, and the divider appears only when both are
                // positive, e.g. sales 2 and spread 0 shows just 销售佣金：¥2.00.
                if (item.getSpreadCommission() <= 0 && item.getServerCommission() <= 0) {
                    helper.setGone(R.id.commission_divider_v, false);
                    helper.setGone(R.id.spread_commission_tv, false);
                    TextView serverTv = helper.getView(R.id.server_commission_tv);

                    serverTv.setTextColor(ResourceUtils.getColor(R.color.light_text_color));
                    serverTv.setVisibility(View.VISIBLE);
                    serverTv.setText("暂无佣金");
                } else {
                    // Everything is hidden first because a recycled holder may still carry
                    // visibility from a previous item.
                    helper.setGone(R.id.server_commission_tv, false);
                    helper.setGone(R.id.commission_divider_v, false);
                    helper.setGone(R.id.spread_commission_tv, false);

                    if (item.getServerCommission() > 0) {
                        TextView serverTv = helper.getView(R.id.server_commission_tv);

                        serverTv.setTextColor(ResourceUtils.getColor(R.color.main_color));
                        serverTv.setVisibility(View.VISIBLE);
                        serverTv.setText("销售佣金：¥" + df.format(item.getServerCommission()));
                    }

                    if (item.getSpreadCommission() > 0) {
                        if (item.getServerCommission() > 0) {
                            helper.setVisible(R.id.commission_divider_v, true);
                        }
                        TextView spreadTv = helper.getView(R.id.spread_commission_tv);
                        spreadTv.setVisibility(View.VISIBLE);
                        spreadTv.setText("推广佣金：¥" + df.format(item.getSpreadCommission()));
                    }
                }
            }

            // Registers child clicks so they reach onItemChildClick in initView.
            helper.addOnClickListener(R.id.up_tv);
            helper.addOnClickListener(R.id.delete_tv);
            helper.addOnClickListener(R.id.change_btn);
            helper.addOnClickListener(R.id.top_tv);
            helper.addOnClickListener(R.id.goods_pic_iv);

            // The first data row (adapter position minus header count equals 0) hides its top and
            // up buttons and dividers, since it cannot move higher; every other row shows them.
            if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0){
                helper.setGone(R.id.top_tv,false);
                helper.setGone(R.id.up_tv,false);
                helper.setGone(R.id.divide_v01,false);
                helper.setGone(R.id.divide_v02,false);
            }else {
                helper.setGone(R.id.top_tv,true);
                helper.setGone(R.id.up_tv,true);
                helper.setGone(R.id.divide_v01,true);
                helper.setGone(R.id.divide_v02,true);
            }
        }

        /**
         * 获取当前所有商品的id（拼）
         */
        public String getSelectedItemId() {
            // Joins the local item ids with commas and cuts the trailing comma, e.g. ids 11 and 12
            // give "11,12"; an empty list gives an empty string.
            String selectedIds = "";
            List<GoodsItemBean> selectedList = this.getData();
            if (!ListUtil.isEmpty(selectedList)) {
                for (GoodsItemBean bean : selectedList) {
                    selectedIds += bean.getLocalItemId() + ",";
                }
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            }
            return selectedIds;
        }

        /**
         * Builds {"ItemInfo":[{"itemId":...},...]} in list order, so the saved order matches the
         * order on screen. Returns an empty string for an empty list or when a JSONException is
         * thrown.
         */
        public String getGoodsJsonIds() {
            try {
                List<GoodsItemBean> selectedList = this.getData();
                if (!ListUtil.isEmpty(selectedList)) {
                    JSONArray jsonArray = new JSONArray();
                    for (GoodsItemBean mb : selectedList) {
                        JSONObject jo = new JSONObject();
                        jo.put("itemId", mb.getLocalItemId());
                        jsonArray.put(jo);
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ItemInfo", jsonArray);
                    return jsonObject.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return "";
        }
    }
}
