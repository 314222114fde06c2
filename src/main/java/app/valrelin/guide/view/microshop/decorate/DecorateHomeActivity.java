/*
 * Shop-home decoration screen. The presenter loads the shop's module list, which is shown in a
 * RecyclerView, and each row offers insert, move up, edit and delete. A row click records the
 * position, module id, module type and the id of the module above in fields. Presenter callbacks
 * for delete and reorder later read those fields, and so does the CouponModularEvent handler,
 * which inserts after or replaces at the recorded position depending on decorateType (3 insert, 2
 * edit). Index 0 is treated as the shop-sign module, and index 1 carries the under-shop-sign flag,
 * which every list edit keeps in step. The screen also shares the shop and saves its mini-program
 * QR code; EventBus registration in onCreateMvp pairs with unregistration in onDestroy.
 */
package app.valrelin.guide.view.microshop.decorate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.guide.model.event.CouponModularEvent;
import app.valrelin.guide.model.event.DecorateGoodsClickEvent;
import app.valrelin.a15852.model.javabean.customerDevelop.QRCodeSavingBean;
import app.valrelin.guide.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.guide.model.javabean.storeDecorate.MicroShopBean;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignModularBean;
import app.valrelin.a15852.view.microshop.MicroShopSignsActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.storage.StorageParams;
import com.u1city.androidframe.common.storage.StorageUtils;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.permission.PermissionGroups;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.module.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.ShareParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DecorateHomeActivity extends DgBaseMvpActivity<DecorateHomeContract.View, DecorateHomePresenter> implements DecorateHomeContract.View {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.ll_menu)
    LinearLayout menuLlyt;
    @Bind(R.id.rw_decorate)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_code)
    LinearLayout codeLlyt;
    private DecorateHomeListAdapter mAdapter;

    /**
     * Filled in place by getMicroShopListSuccess and mutated by the event and callback handlers.
     * Index 0 is read as the shop-sign module by getShopName and replaced by onEvent case 1.
     */
    private List<HomeDataBean> homeDataList = new ArrayList<>();
    /**
     * shopCodeUrl and the two mini-program fields are null until the first successful load;
     * shareShop and the QR dialog read them.
     */
    private String shopCodeUrl;
    private String wxMiniProgramQrCode;
    private String wxMiniProgramUserName;

    /**
     * Computes the scroll needed when a goods row is clicked; it is nulled in onDestroy.
     */
    private ViewOffsetCalculator mScrollHelper;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_decorate_home;
    }

    @Override
    @NonNull
    public DecorateHomePresenter createPresenter() {
        return new DecorateHomePresenter(this);
    }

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
        getHomeData();
        // This activity itself posts sticky CouponModularEvents while registered, so its own
        // onEvent receives them; the fromDecorateHome check there discards them.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setU1cityBaseToolBar(mToolbar, "微店装修");
    }


    private void initViews() {


        mAdapter = new DecorateHomeListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The position and module fields are set before the switch because the confirm
                // dialog, the presenter callbacks and onEvent all read them later.
                decoratePosition = i;
                if (!ListUtil.isEmpty(homeDataList)) {
                    // modularIdDown is the id of the module directly above, used by move up. It is
                    // taken only when the one above is not the shop sign at 0: a click at 3 takes
                    // the id at 2, and a click at 0 or 1 leaves the earlier value.
                    if (i > 1) {
                        modularIdDown = homeDataList.get(i - 1).getModularId();
                    }
                    decorateModularId = homeDataList.get(i).getModularId();
                    decorateModularType = NumberParser.parseInt(homeDataList.get(i).getModularType());
                }
                switch (view.getId()) {
                    case R.id.tv_insert:   //插入
                        if (!ListUtil.isEmpty(homeDataList)) {
                            showAddDialog();
                        }
                        break;
                    case R.id.tv_up:  //上移

                        // Move up requires more than two modules. The presenter swaps this module
                        // with the one above, and the local list changes only in
                        // reRangeModularDataSuccess.
                        if (homeDataList != null && homeDataList.size() > 2) {

                            getPresenter().reorderModularData(decorateModularId, modularIdDown);
                        }
                        break;
                    case R.id.tv_edit:  //编辑
                        // Edit mode, so the event sent back replaces the module at
                        // decoratePosition instead of inserting after it.
                        decorateType = 2;
                        goEachActivity(homeDataList.get(i));
                        break;
                    case R.id.tv_delete:  //删除

                        // Delete requires more than one module, so the last remaining one is never
                        // offered for removal. The row is dropped only in
                        // deleteMicroShopModularDataSuccess.
                        if (homeDataList != null && homeDataList.size() > 1) {
                            //做删除操作
                            new AlertDialog.Builder(DecorateHomeActivity.this)
                                    .setTitle("提示")
                                    .setMessage("确定要删除该模块？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            getPresenter().deleteModularData(decorateModularId);
                                        }
                                    })
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).show();
                        }


                        break;
                    default:
                        break;
                }


            }
        });

        // From onCreateMvp the list is still empty, since loading starts only after initViews; the
        // rows arrive in getMicroShopListSuccess.
        if (!ListUtil.isEmpty(homeDataList)) {
            mAdapter.setNewData(homeDataList);
        }

        mScrollHelper = new ViewOffsetCalculator(this);
    }


    private void goEachActivity(HomeDataBean data) {

        // Dispatches on the type recorded by the row click: 1 shop sign, 2 goods, 3 group buy, 4
        // coupon. In each case, a failed cast leaves the freshly made empty bean, and the editor
        // is still opened with it.
        switch (decorateModularType) {
            case 1:    //店人店招
                ShopSignItemBean mShopSignItemBean = new ShopSignItemBean();
                try {
                    // The shop sign editor receives only the first item of the sign module's list;
                    // an empty list also falls back to the empty bean.
                    mShopSignItemBean = ((ShopSignModularBean) data.getData()).getModularDataList().get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Intent intent = new Intent(mContext, MicroShopSignsActivity.class);
                intent.putExtra("modularId", decorateModularId);
                intent.putExtra("daRenShopName", mShopSignItemBean.getShopName());
                intent.putExtra("daRenShopInfo", mShopSignItemBean.getShopNotice());
                intent.putExtra("daRenShopBackPicUrl", mShopSignItemBean.getShopBack());
                intent.putExtra("daRenShopLogoPicUrl", mShopSignItemBean.getLogoUrl());
                intent.putExtra("showShopInfo", mShopSignItemBean.getIsShowShopInfo());
                mContext.startActivity(intent);
                break;
            case 2:  //我的商品
                GoodsModularBean mGoodsModularBean = new GoodsModularBean();

                try {
                    mGoodsModularBean = (GoodsModularBean) data.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppNavigator.openGoodsModule(mContext, mGoodsModularBean.getModularId(), false);
                CouponModularEvent event1 = new CouponModularEvent();
                event1.setModularType(2);
                event1.setGoodsModular(mGoodsModularBean);
                event1.setFromDecorateHome(true);
                // Posted sticky so the event stays available to subscribers that register later.
                // fromDecorateHome=true makes this activity's own onEvent ignore it.
                EventBus.getDefault().postSticky(event1);
                break;
            case 3:   //我的拼团
                GroupModularBean mgroupModularBean = new GroupModularBean();
                try {
                    mgroupModularBean = (GroupModularBean) data.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppNavigator.openGroupBuyEdit(mContext, false, mgroupModularBean.getModularId());
                CouponModularEvent event2 = new CouponModularEvent();
                event2.setModularType(2);
                event2.setGroupModular(mgroupModularBean);
                event2.setFromDecorateHome(true);
                EventBus.getDefault().postSticky(event2);
                break;
            case 4: //我的优惠券
                CouponModularBean couponModularBean = new CouponModularBean();
                try {
                    couponModularBean = (CouponModularBean) data.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The coupon editor is opened with empty strings for every argument except the
                // module id.
                AppNavigator.openEditCoupon(mContext, "", false, couponModularBean.getModularId(), "", "", "");

                CouponModularEvent event = new CouponModularEvent();
                event.setModularType(4);
                event.setCouponModular(couponModularBean);
                event.setFromDecorateHome(true);
                EventBus.getDefault().postSticky(event);
                break;
            default:
                break;

        }

    }

    private void getHomeData() {
        getPresenter().loadMicroShopList();
    }

    @OnClick({R.id.ll_decorate, R.id.ll_code, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_decorate:

                AppNavigator.openWebPageHelp(this);
                break;
            case R.id.ll_code:  //店铺小程序码
                showShopQRCodeSavingDialog();
                break;
            case R.id.ll_share:   //分享
                // Share is debounced through fastClickAvoider, while the QR code dialog opens on
                // every click.
                if (!fastClickAvoider.isFastClick()) {
                    shareShop();
                }
                break;
        }
    }

    public void shareShop() {
        MobclickAgent.onEvent(this, "DecorateHomeShopShareEvent");
        // Platform set for share type 6, together with the mini-program user name loaded with the
        // shop data.
        Platform[] platforms = ShareConfig.getPlatforms(6, wxMiniProgramUserName);
        ShareParams shareParams = new ShareParams();
        shareParams.setPath(shopCodeUrl);
        shareParams.setUserName(wxMiniProgramUserName);
        // shareBean is a reused field, so each share overwrites the params, image, title,
        // description and URL set by the previous one.
        shareBean.setParams(shareParams);

        // The link is the H5 base plus the shop's business id, the guide id and sharePlatform=1; a
        // null business id passes through toSafeString.
        String url = AppSettings.getH5Url() + "/dgShopHomeCustom?tmallShopId=" + StringUtils2.toSafeString(AppSettings.guider.getBusinessId())
                + "&guideId=" + AppSettings.guider.getGuiderId() + "&sharePlatform=1";
        // Image and title come from the first shop-sign item, which holds the empty default bean
        // until a load has filled it.
        shareBean.setImage(shopSignItemBean.getShopBack());
        shareBean.setTitle(shopSignItemBean.getShopName());
        shareBean.setDescription("快来我的小店看看吧~");
        shareBean.setUrl(url);
        GoodsShareHelper.shareWithPlatforms(this, shareBean, platforms, null, null);
    }
    private ShareContent shareBean = new ShareContent();

    private QRCodeSavingBean qRCodeSavingBean = new QRCodeSavingBean();

    private void showShopQRCodeSavingDialog() {
        ShopQRCodeSavingDialog dialog = new ShopQRCodeSavingDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        // Falls back to the fixed title when the shop sign has no name.
        if (!StringUtils2.isEmpty(shopSignItemBean.getShopName())) {
            qRCodeSavingBean.setTitle(shopSignItemBean.getShopName());
        } else {
            qRCodeSavingBean.setTitle("小程序二维码");
        }

        qRCodeSavingBean.setQrcode(wxMiniProgramQrCode);

        dialog.setData(qRCodeSavingBean);
        dialog.setqRCodeSavingListener(new ShopQRCodeSavingDialog.QRCodeSavingListener() {
            @Override
            public void onSave(final View view) {

                // The bitmap is written only after the storage permission group is granted; a
                // refusal just shows a toast.
                requestPermission(new OnPermissionListener() {
                    @Override
                    public void onPermissionSuccessful() {

                        Handler myHandler = new Handler();
                        // Waits 500 ms, then renders the passed view to a bitmap at its current
                        // width and height.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Bitmap mQrCodeBitmap = BitmapUtils.captureView(view, view.getWidth(), view.getHeight());
                                if (mQrCodeBitmap != null) {
                                    StorageParams mPathConfig = new StorageParams();
                                    mPathConfig.setPathType(6);
                                    // Each file gets a unique name from the current epoch
                                    // milliseconds, e.g. microshop_1700000000000.jpg, inside the
                                    // directory for path type 6.
                                    if (ImageUtils.save(mQrCodeBitmap, StorageUtils.getDirectory(mContext, mPathConfig).getAbsolutePath()
                                            + "/microshop_" + new Date().getTime() + ".jpg", Bitmap.CompressFormat.JPEG)) {
                                        showToast("图片保存成功");
                                    } else {
                                        showToast("图片保存出错");
                                    }
                                } else {
                                    showToast("图片不存在");
                                }

                            }
                        }, 500);
                    }

                    @Override
                    public void onPermissionFailure() {
                        showToast("权限请求失败");
                    }
                }, PermissionGroups.STORAGE);

            }
        });
        dialog.show();
    }

    /**
     * decorateType is 2 for edit and 3 for insert and decides how onEvent applies an incoming
     * module. total holds the loaded count plus one.
     */
    private int decorateType;
    private int decoratePosition;
    private int total;

    /**
     * Switches to insert mode; the dialog receives the id of the module the new one should follow.
     */
    public void showAddDialog() {
        decorateType = 3;
        AddModularDialog mDialog = new AddModularDialog(this, decorateModularId);
        mDialog.show();

    }


    /***************************getMicroShopListSuccess*********************************/
    @Override
    public void getMicroShopListSuccess(MicroShopBean data) {

        // A null result changes nothing: the menu and the list keep their previous state.
        if (data != null) {
            menuLlyt.setVisibility(View.VISIBLE);
            shopCodeUrl = data.getShopCodeUrl();
            wxMiniProgramQrCode = data.getWxMiniProgramQrCode();
            wxMiniProgramUserName = data.getWxMiniProgramUserName();

            if (!StringUtils2.isEmpty(wxMiniProgramQrCode)) {
                codeLlyt.setVisibility(View.VISIBLE);
            } else {
                codeLlyt.setVisibility(View.GONE);
            }

            // The list is cleared and refilled rather than replaced, so every reference to
            // homeDataList keeps seeing the current data.
            homeDataList.clear();
            homeDataList.addAll(data.getHomeDataList());
            // Marks the first module after the shop sign as under it. The set call stores the same
            // element back, so list contents are unchanged.
            if (homeDataList.size() > 1) {
                homeDataList.get(1).setUnderShopSign(true);
                homeDataList.set(1, homeDataList.get(1));

            }


            // The count is incremented and written back as text, e.g. a total of 5 becomes 6 and
            // is stored as "6".
            total = data.getTotal() + 1;
            data.setTotal(total + "");
            if (mAdapter != null && !ListUtil.isEmpty(homeDataList)) {
                mAdapter.setNewData(homeDataList);
            }

            // Runs after the refill because it reads the shop sign at index 0.
            getShopName();


            // If the first load holds only the shop sign, the add dialog opens with index 0 as the
            // anchor and the flag is cleared. If the first load had more modules, the flag stays
            // set, and a later load with exactly one module opens the dialog then.
            if (isFirstEnter == true) {

                if (!ListUtil.isEmpty(homeDataList) && homeDataList.size() == 1) {
                    decorateModularId = homeDataList.get(0).getModularId();
                    showAddDialog();
                    isFirstEnter = false;

                }
            }
        }


    }

    private boolean isFirstEnter = true;

    /**
     * Takes the first item of the index-0 module. Any failure, such as a different data type or an
     * empty item list, is caught and printed, and the previous shopSignItemBean is kept.
     */
    private void getShopName() {
        if (!ListUtil.isEmpty(homeDataList)) {
            try {
                ShopSignModularBean modularbean = new ShopSignModularBean();
                shopSignItemBean = ((ShopSignModularBean) homeDataList.get(0).getData()).getModularDataList().get(0);

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

    }


    @Override
    public void getMicroShopListFail() {
        Logger.debug("decorate", "getMicroShopListFail()");
    }


    private ClickAvoider fastClickAvoider = new ClickAvoider();


    /**
     * An empty default id is passed to the add dialog if no row has been clicked yet.
     */
    private String decorateModularId = "";
    private int decorateModularType;
    private String modularIdDown = "";


    /**
     * Starts as an empty bean so share and the QR dialog can read it before any load.
     */
    private ShopSignItemBean shopSignItemBean = new ShopSignItemBean();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponModularEvent event) {
        // Skips events this activity posted itself when opening an editor.
        if (event.isFromDecorateHome()) {
            return;
        }

        if (StringUtils2.isEmpty(event.getModularType() + "")) {
            return;
        }


        switch (event.getModularType()) {
            // Rebuilds the shop-sign module from the single item in the event, reusing the
            // recorded module id. It replaces index 0, or becomes the only entry if the list is
            // empty.
            case 1:

                ShopSignModularBean mShopSignModularBean = new ShopSignModularBean();
                List<ShopSignItemBean> ShopSignItemBeanList = new ArrayList<ShopSignItemBean>();

                ShopSignItemBeanList.add(event.getShopSignItem());


                mShopSignModularBean.setModularType("1");

                mShopSignModularBean.setModularDataList(ShopSignItemBeanList);
                mShopSignModularBean.setModularScale(event.getShopSignItem().getModularScale());
                HomeDataBean<ShopSignModularBean> datas = new HomeDataBean<ShopSignModularBean>();
                datas.setModularType("1");
                datas.setModularId(decorateModularId);


                mShopSignModularBean.setModularDataList(ShopSignItemBeanList);
                datas.setData(mShopSignModularBean);
                if (!ListUtil.isEmpty(homeDataList)) {
                    homeDataList.set(0, datas);
                } else {
                    if (homeDataList != null) {
                        homeDataList.add(datas);

                    }
                }

                break;

            case 2:   //我的商品


                // Insert puts the new module right after the clicked row. Clicking row 2 of 3
                // appends at the end, since 2 + 1 is not below 3.
                if (decorateType == 3) {

                    HomeDataBean<GoodsModularBean> data = new HomeDataBean<GoodsModularBean>();
                    data.setData(event.getGoodsModular());
                    data.setModularType("2");
                    data.setModularStyle(event.getGoodsModular().getModularStyle());
                    data.setModularId(event.getGoodsModular().getModularId());

                    // With an empty list nothing is inserted.
                    if (!ListUtil.isEmpty(homeDataList)) {

                        if (decoratePosition + 1 < homeDataList.size()) {
                            homeDataList.add(decoratePosition + 1, data);
                        } else {
                            homeDataList.add(data);
                        }

                    }

                    // A module inserted after the shop sign lands at index 1 and takes the
                    // under-sign flag, and the module pushed down to index 2 loses it.
                    if (homeDataList.size() > 1 && decoratePosition == 0) {
                        homeDataList.get(1).setUnderShopSign(true);
                        homeDataList.set(1, homeDataList.get(1));
                        if (homeDataList.size() > 2) {
                            homeDataList.get(2).setUnderShopSign(false);
                            homeDataList.set(2, homeDataList.get(2));
                        }

                    }
                } else if (decorateType == 2) {

                    // Edit replaces the row at decoratePosition and carries over its under-sign
                    // flag, so the flag stays with the position.
                    HomeDataBean<GoodsModularBean> data = new HomeDataBean<GoodsModularBean>();
                    data.setUnderShopSign(homeDataList.get(decoratePosition).isUnderShopSign());
                    data.setData(event.getGoodsModular());
                    data.setModularType("2");
                    data.setModularId(event.getGoodsModular().getModularId());
                    data.setModularStyle(event.getGoodsModular().getModularStyle());
                    if (!ListUtil.isEmpty(homeDataList)) {
                        homeDataList.set(decoratePosition, data);
                    }
                }

                break;
            case 3: //我的拼团
                // Same insert and replace rules as the goods case, with a group module of type "3"
                // and no style.
                if (decorateType == 3) {

                    HomeDataBean<GroupModularBean> data = new HomeDataBean<GroupModularBean>();
                    data.setData(event.getGroupModular());
                    data.setModularType("3");
                    data.setModularId(event.getGroupModular().getModularId());

                    if (!ListUtil.isEmpty(homeDataList)) {

                        if (decoratePosition + 1 < homeDataList.size()) {
                            homeDataList.add(decoratePosition + 1, data);
                        } else {
                            homeDataList.add(data);
                        }
                    }
                    if (homeDataList.size() > 1 && decoratePosition == 0) {
                        homeDataList.get(1).setUnderShopSign(true);
                        homeDataList.set(1, homeDataList.get(1));
                        if (homeDataList.size() > 2) {
                            homeDataList.get(2).setUnderShopSign(false);
                            homeDataList.set(2, homeDataList.get(2));
                        }

                    }
                } else if (decorateType == 2) {

                    HomeDataBean<GroupModularBean> data = new HomeDataBean<GroupModularBean>();
                    data.setUnderShopSign(homeDataList.get(decoratePosition).isUnderShopSign());
                    data.setData(event.getGroupModular());
                    data.setModularId(event.getGroupModular().getModularId());
                    data.setModularType("3");
                    if (!ListUtil.isEmpty(homeDataList)) {
                        homeDataList.set(decoratePosition, data);
                    }
                }

                break;
            case 4: //我的优惠券
                // Same insert and replace rules as the goods case, with a coupon module of type
                // "4".
                if (decorateType == 3) {
                    HomeDataBean<CouponModularBean> data = new HomeDataBean<CouponModularBean>();
                    data.setData(event.getCouponModular());
                    data.setModularType("4");
                    data.setModularId(event.getCouponModular().getModularId());
                    if (!ListUtil.isEmpty(homeDataList)) {
                        if (decoratePosition + 1 < homeDataList.size()) {
                            homeDataList.add(decoratePosition + 1, data);
                        } else {
                            homeDataList.add(data);
                        }
                    }

                    if (homeDataList.size() > 1 && decoratePosition == 0) {
                        homeDataList.get(1).setUnderShopSign(true);
                        homeDataList.set(1, homeDataList.get(1));
                        if (homeDataList.size() > 2) {
                            homeDataList.get(2).setUnderShopSign(false);
                            homeDataList.set(2, homeDataList.get(2));
                        }

                    }
                } else if (decorateType == 2) {

                    HomeDataBean<CouponModularBean> data = new HomeDataBean<CouponModularBean>();
                    data.setUnderShopSign(homeDataList.get(decoratePosition).isUnderShopSign());
                    data.setData(event.getCouponModular());
                    data.setModularType("4");
                    data.setModularId(event.getCouponModular().getModularId());
                    if (!ListUtil.isEmpty(homeDataList)) {
                        homeDataList.set(decoratePosition, data);
                    }
                }

                break;
            default:
                break;
        }


        // Rebinds every row after any change. After an edit, the list scrolls so the edited row
        // sits at the top.
        mAdapter.notifyDataSetChanged();
        if (decorateType == 2) {  //编辑的时候刷新当前
            ((LinearLayoutManager)
                    mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(decoratePosition, 0);
        }
    }


    /***************************deleteModularData********************************/

    @Override
    public void deleteMicroShopModularDataFail() {
    }


    @Override
    public void deleteMicroShopModularDataSuccess(String data) {
        //删除店招下方的模块时，下一个模块移到店招下方
        if (homeDataList.size() > 2 && decoratePosition == 1) {
            // The flag is set before removal because the element at index 2 shifts up to index 1
            // once the row at decoratePosition is removed.
            homeDataList.get(2).setUnderShopSign(true);
            homeDataList.set(2, homeDataList.get(2));

        }

        // Removes the row at the recorded position, then runs a full notifyDataSetChanged 300 ms
        // later.
        mAdapter.remove(decoratePosition);
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 300);
    }


    /*********************ReRangeModularData*********************/

    @Override
    public void reRangeModularDataFail() {

    }

    @Override
    public void reRangeModularDataSuccess(String data) {
        // Moving index 2 up to 1 swaps the under-sign flag: the moving module is marked true and
        // the one at index 1 false, before the adapter moves them.
        if (homeDataList.size() > 2 && decoratePosition == 2) {
            homeDataList.get(2).setUnderShopSign(true);
            homeDataList.set(2, homeDataList.get(2));

            homeDataList.get(1).setUnderShopSign(false);
            homeDataList.set(1, homeDataList.get(1));

        }



        // Asks the adapter to move the row from decoratePosition to the slot above it.
        mAdapter.ItemClickMoved(decoratePosition, decoratePosition - 1);
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 300);


    }


    /*
    * 滑动
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DecorateGoodsClickEvent event) {
        // Uses the clicked view and a 68 dp value to compute a vertical offset. A nonzero result
        // is smooth-scrolled on the RecyclerView's next frame.
        if (event != null) {
            if (event.getClickedView() == null) {
                return;
            }
            final int offset = mScrollHelper.calcPopupOffset(0, event.getClickedView(),
                    SizeUtils.dp2px(68));

            if (offset != 0) {

                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.smoothScrollBy(0, offset);
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScrollHelper = null;
        // Pairs with the register call in onCreateMvp, so no further events reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
