/*
 * Shows a paged grid of goods that the user can re-sort with tabs and filter by brand in a
 * right-hand drawer. initView reads the intent and picks one of two query modes: tagUrl 0 when an
 * applicable category list is passed, 1 otherwise. It then builds the tab view, drawer view,
 * adapter and presenter, and requests the brand list and the first goods page. Sort tabs, the
 * drawer's confirm action and the base class's pull-to-refresh all change query fields and call
 * getData, which hands every field to presenter.loadGoodsList. Results come back through
 * loadBrandBean and loadGoodsBean.
 */
package app.valrelin.guide.view.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.util.ItemCategoryIdBuilder;
import app.valrelin.guide.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.a15852.presenter.store.GoodsListPresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;

import java.util.List;

/**
 * desc : 商品列表
 */
public class GoodsListActivity extends BaseAbsActivity<PullToRefreshHeadableGridView> implements GoodsListTabView.TabViewEvent, GoodsSecondDrawerLayoutView.AllBrandGoods, IMyShopView<GoodsBean, Void, GoodsAllBrandBean> {

    private final static String TAG = "GoodsListActivity";

    @Bind(R.id.ibt_back)
    ImageButton backIb;//标题栏 返回
    @Bind(R.id.tv_title)
    TextView titleTv;// 标题栏 标题
    @Bind(R.id.head_goods_secondary_title_tv)
    TextView secondTitleTv;
    @Bind(R.id.activity_goods_list_tabs)
    TabLayout goodsTab;//标签布局
    @Bind(R.id.activity_goods_list_right_drawer_layout)
    DrawerLayout drawerLayout;//右抽屉 菜单栏
    @Bind(R.id.activity_goods_list_right_layout)
    RelativeLayout goodsRightRl;//右抽屉布局

    /**
     * Only used in mode 1, where getData turns it into the text of keyJsonOrderType on every call.
     */
    private int orderType = 0;//0.商品排序类型【判断什么类型】
    private int orderTypeIndex = 0;//0.排序类型【新品上架，销量从高到低等】
    private String recordId = "";//0.传过来的recordId
    private int tagUrl;//0.根据此标记选择哪一个数据访问接口
    private String jsonBrandId = "";//0.品牌ids【Json格式】
    private String jsonItemCategoryId = "";//0.商品目录ids【Json格式】
    private String keyJsonOrderType = "";//0.排序类型ids【Json格式】
    /**
     * Passed to executeOnLoadDataSuccess with each result; the tab and drawer handlers set it to
     * true before reloading.
     */
    private boolean isDrawDown = false;//该标志位:false:往上加载 true:往下刷新
    private String secondTitle;// 二级标题
    /**
     * Stays -1 when the intent lacks the extra; only 0 switches the subtitle to the offline-store
     * wording.
     */
    private int useCouponTerminal;//优惠券（券包）的使用终端类型 0线下
    private GoodsListPresenter presenter;
    private GoodsListAdapter mAdapter;
    private GoodsListTabView tabView;
    private GoodsSecondDrawerLayoutView drawerLayoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_goods_list, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        titleTv.setText("商品列表");
        Intent it = getIntent();
        List applicableCategoryIds = (List) it.getSerializableExtra("applicableCategoryList");//适用的目录
        useCouponTerminal = it.getIntExtra("useCouponTerminal", -1);
        secondTitle = it.getStringExtra("secondTitle");//二级标题
        recordId = it.getStringExtra("recordId");

        // Mode choice: a category list selects mode 0; without one, mode 1 is used and sorting
        // relies on the numeric orderType.
        if (applicableCategoryIds != null) {
            tagUrl = 0;//标记：用于判断该接口访问哪个商品列表
        } else {
            tagUrl = 1;
        }
        //标签布局
        if (tabView == null) {
            tabView = new GoodsListTabView(this, goodsTab, this);
        }
        //二级标题布局
        if (drawerLayoutView == null) {
            drawerLayoutView = new GoodsSecondDrawerLayoutView(this, goodsRightRl, this);
        }
        //主适配器
        if (null == mAdapter) {
            mAdapter = new GoodsListAdapter(this);
        }
        initAdapter(mAdapter);
        setFooterViewBgColor(R.color.white);

        //加载presenter
        if (presenter == null) {
            presenter = new GoodsListPresenter();
        }
        // Mode 0 takes the sort key as JSON from the tab view; mode 1 uses orderType as text, e.g.
        // "0" on first load.
        if (tagUrl == 0) {
            keyJsonOrderType = tabView.getOrderJson();
        } else {
            keyJsonOrderType = orderType + "";//0.商品排序类型【判断什么类型】
        }

        //目录ids【Json格式】
        jsonItemCategoryId = new ItemCategoryIdBuilder().build(applicableCategoryIds);


        // The activity is set before any load, because the presenter delivers results back through
        // this class's view callbacks.
        presenter.setActivity(this);
        presenter.loadBrandList();
        getData();

        setSecondTv(secondTitleTv);
    }

    /**
     * Example: secondTitle "A" with useCouponTerminal 0 gives the offline-store sentence about
     * "A"; any other value, including the default -1, gives the "applies to A" sentence.
     */
    private void setSecondTv(TextView secondTv) {
        if (StringUtils2.isEmpty(secondTitle)){
            secondTv.setVisibility(View.GONE);
            return;
        }

        if (useCouponTerminal == 0){
            StringUtils2.setText(secondTv, "该" + secondTitle + "可在指定门店线下消费使用");
        }else {
            StringUtils2.setText(secondTv, "以下商品适用于" + secondTitle);
        }
        secondTv.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Drawer confirm: the filter becomes "" while a reset is pending, otherwise the JSON of
     * checked brands; the drawer is toggled and the list reloads.
     */
    @Override
    public void rightEnter() {
        this.isDrawDown = true;
        String secondaryBuffer = drawerLayoutView.isResetPending() ? "" : createString();
        this.jsonBrandId = secondaryBuffer;
        showDrawerLayout();
        getData();
    }

    /**
     * 生成字符串
     */
    private String createString() {
        // Builds {"BrandInfo": [...]} from checked brands, or returns "" when none are checked, so
        // no brand filter is sent.
        StringBuffer secondaryBuffer = new StringBuffer();
        if (!drawerLayoutView.isResetPending()) {
            GoodsSecondDrawerLayoutView.SpinnerAdapter mAdapter = drawerLayoutView.getAdapter();
            if (mAdapter != null) {
                int count = mAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    GoodsAllBrandBean bean = (GoodsAllBrandBean) mAdapter.getItem(i);
                    if (drawerLayoutView.isResetPending()) {
                        bean.setChecked(true);
                    }
                    if (bean.isChecked()) {
                        String element = "{\"BrandId\":\"" + bean.getBrandId() + "\"}";
                        secondaryBuffer.append(element + ",");
                    }
                    if (drawerLayoutView.isResetPending()) {
                        bean.setChecked(false);
                    }
                }
            }
            // Trace: brands 7 and 9 checked gives {"BrandId":"7"},{"BrandId":"9"}, and the
            // trailing comma becomes "]}" before the prefix is added.
            int index = secondaryBuffer.lastIndexOf(",");
            String secondStr = "";
            if (-1 != index) {
                secondaryBuffer.replace(index, index + 1, "]}");
                secondStr = "{\"BrandInfo\": [" + secondaryBuffer.toString();
            }

            // The log shows the prefix even when nothing was checked.
            Logger.debug(TAG, "secondaryBuffer={\"BrandInfo\": [" + secondaryBuffer.toString());
            return secondStr;
        }
        return "";
    }

    /**
     * 显示右边菜单栏
     */
    public void showDrawerLayout() {
        // Locking the drawer closed after closing it stops swipes from reopening it; it is
        // unlocked while open.
        if (drawerLayout.isDrawerOpen(goodsRightRl)) {
            drawerLayout.closeDrawer(goodsRightRl);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.openDrawer(goodsRightRl);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * In mode 1 the key is rebuilt here so the latest tab choice is used; page index and size come
     * from the base class.
     */
    private void getData() {
        if (tagUrl == 1) {
            keyJsonOrderType = orderType + "";//0.商品排序类型【判断什么类型】
        }
        Logger.debug(TAG, "GetGuiderProductList GetGuiderItemListByCouponRecordId Activity =;jsonBrandId=" + jsonBrandId + ";jsonItemCategoryId=" +
                jsonItemCategoryId + ";keyJsonOrderType=" + keyJsonOrderType + ";secondTitle=" + secondTitle + ";orderTypeIndex=" + orderTypeIndex + ";recordId=" + recordId + ";tagUrl=" + tagUrl);

        presenter.loadGoodsList(tagUrl, recordId, getIndexPage(), getPageSize(), keyJsonOrderType, orderTypeIndex, jsonBrandId, jsonItemCategoryId);
    }


    /**
     * 包括上拉加载下拉刷新
     */

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        getData();
    }

    @Override
    public void loadMyShopBean(GoodsBean generalBean) {

    }

    @Override
    public void loadShopCategoryBean(Void dataList) {
    }

    /**
     * 品牌列表加载结果
     */
    @Override
    public void loadBrandBean(List<GoodsAllBrandBean> dataList) {
        Logger.debug(TAG, "GetGuiderProductList GetGuiderItemListByCouponRecordId dataList-->GoodsAllBrandBean=" + dataList);
        if (dataList != null) {
            drawerLayoutView.setData(dataList);
        }
    }

    /**
     * 商品列表结果值
     */
    @Override
    public void loadGoodsBean(List<GoodsBean> dataList) {
        // Loading stops before the null check, so an empty result still ends the spinner; the
        // presenter's total count lets the base class decide whether more pages remain.
        stopLoading();
        Logger.debug(TAG, "GetGuiderProductList GetGuiderItemListByCouponRecordId dataList-->GoodsListBean=" + dataList);
        if (dataList != null) {
            executeOnLoadDataSuccess(dataList, presenter.getGoodsCount(), isDrawDown);
        }
    }

    @Override
    public void loadFailure(int action) {

    }

    @Override
    public void showRequestLoading() {
    }

    @Override
    public void dismissRequestLoading() {
    }

    @Override
    public void onRequestError(String desc) {
    }

    /**
     * 接口调用， 商品列表
     * 标签布局回调
     */
    @Override
    public void selectedType(int position, int index) {
        if (tagUrl == 1) {
            this.isDrawDown = true;
            this.orderType = position;//0.商品排序类型【判断什么类型】
            this.orderTypeIndex = index;//0.排序类型【新品上架，销量从高到低等】
            getData();
        }
    }

    /**
     * 接口调用， 商品列表
     * 标签布局回调
     */
    @Override
    public void keySelectType(String key) {
        if (tagUrl == 0) {
            this.isDrawDown = true;
            keyJsonOrderType = key;
            getData();
        }
    }

    @Override
    public void selectedBrand() {
        showDrawerLayout();
    }

    @OnClick({R.id.ibt_back})
    void onClick(View view) {
        // Only the back button is bound to this handler; it closes the activity.
        switch (view.getId()) {
            case R.id.ibt_back://标题栏 返回
                finishAnimation();
                break;

            default:
                break;
        }
    }
}
