/*
 * Edits a shop sign: its name, notice and background image, and whether name and notice show in
 * the header preview. onCreateMvp fills the edit rows and the header from the intent. Taps open
 * the name and notice editors for a result, or open a picture dialog. A picked picture goes to
 * ImageCropActivity and comes back as an ImagePathEvent. Tapping 完成 runs saveImage, which uploads
 * any pending bitmap and then, through imageUpdateFinish, calls save. decorationFinish posts a
 * CouponModularEvent with the saved item and closes the screen.
 */
package app.valrelin.a15852.view.microshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseMvpActivity;
import app.valrelin.guide.model.event.CouponModularEvent;
import app.valrelin.a15852.model.event.ImageCropEvent;
import app.valrelin.a15852.model.event.ImagePathEvent;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignItemBean;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignModularBean;
import app.valrelin.guide.view.store.GuiderShopDymicEditActivity;
import app.valrelin.guide.view.store.GuiderShopNameEditActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureTaker.PictureTakeDialog;
import com.u1city.androidframe.Component.pictureTaker.PictureTaker;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.permission.base.OnPermissionListener;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 微招牌
 */
public class MicroShopSignsActivity extends DgBaseMvpActivity<ShopSignsContract.View, ShopSignPresenter> implements ShopSignsContract.View {
    public static final String INTENT_SHOP_NAME = "daRenShopName";//店招名称
    public static final String INTENT_SHOP_NOTICE = "daRenShopInfo";//通告
    public static final String INTENT_SHOP_BACK_PIC_URL = "daRenShopBackPicUrl";//背景图
    public static final String INTENT_SHOP_LOGO_PIC_URL = "daRenShopLogoPicUrl";//logo
    public static final String INTENT_SHOP_SHOW_INFO = "showShopInfo";//是否显示店招
    public static final String INTENT_MODULAR_ID = "modularId";
    /**
     * Request codes for the name and notice editors; onActivityResult matches on them together
     * with result code 3.
     */
    public static final int DARENSHOP_NAME_REQUEST = 11;
    public static final int DARENSHOP_DYNAMIC_REQUEST = 22;

    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.msg_iv)
    ImageView mMsgIv;
    @Bind(R.id.head_shop_name_tv)
    TextView mHeadShopNameTv;
    @Bind(R.id.head_shop_notice_tv)
    TextView mHeadShopNoticeTv;
    @Bind(R.id.shop_msg_show_tv)
    TextView mShopMsgShowTv;
    @Bind(R.id.shop_msg_unshow_tv)
    TextView mShopMsgUnshowTv;
    @Bind(R.id.shop_name_tv)
    TextView mShopNameTv;
    @Bind(R.id.shop_name_layout)
    RelativeLayout mShopNameLayout;
    @Bind(R.id.shop_notice_tv)
    TextView mShopNoticeTv;
    @Bind(R.id.shop_notice_layout)
    RelativeLayout mShopNoticeLayout;
    @Bind(R.id.shop_bg_layout)
    RelativeLayout mShopBgLayout;
    @Bind(R.id.shop_bg_iv)
    ImageView mShopBgIv;

    /**
     * Style, title and icon are never reassigned here, so every save sends "0", "" and "".
     */
    private String mModularStyle = "0";
    private String mModularTitle = "";
    private String mModularIcon = "";
    private String mShopLogoUrl;
    private String mShopName;
    private String mShopNotice;
    private String mShopBgUrl;
    private String mModularId;
    private PictureTaker mPictureTaker;
    private PictureTakeDialog mPictureTakeDialog;
    /**
     * A non-null bitmap means the background must be uploaded before saving. It is set from the
     * default drawable or from a picked image path.
     */
    private Bitmap mShopBgBitmap = null;
    /**
     * 1 shows name and notice in the header, 0 hides them; save sends it as the string "1" or "0".
     */
    private int mIsShowShopInfo = 1;
    private ShopSignItemBean mShopSignItemBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImagePathEvent imagePathEvent) {
        if (!StringUtils2.isEmpty(imagePathEvent.getPath())) {
            String imagePath = imagePathEvent.getPath();
            mShopBgBitmap = ImageUtils.getBitmap(imagePath);
            ImageLoader.getInstance().displayImage(imagePath, mShopBgIv);
        }
        mPictureTaker.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateMvp; without it the event bus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, false);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_micro_shop_signs;
    }

    @NonNull
    @Override
    public ShopSignPresenter createPresenter() {
        return new ShopSignPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        setImmersion();
        setU1cityBaseToolBar(mToolbar, "店铺信息");
        mToolbarRightTv.setText("完成");
        mToolbarRightTv.setVisibility(View.VISIBLE);
        bindRxListener();//绑定监听
        // Registers before the intent is read, so ImagePathEvent can reach this screen as soon as
        // it is created.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            mModularId = getIntent().getStringExtra(INTENT_MODULAR_ID);
            mShopName = getIntent().getStringExtra(INTENT_SHOP_NAME);
            mShopNotice = getIntent().getStringExtra(INTENT_SHOP_NOTICE);
            mShopBgUrl = getIntent().getStringExtra(INTENT_SHOP_BACK_PIC_URL);
            mShopLogoUrl = getIntent().getStringExtra(INTENT_SHOP_LOGO_PIC_URL);
            // Defaults to 0 when the extra is absent, so the info starts hidden even though the
            // field starts at 1.
            mIsShowShopInfo = getIntent().getIntExtra(INTENT_SHOP_SHOW_INFO, 0);//是否显示店铺信息
            mShopNameTv.setText(mShopName);
            mHeadShopNameTv.setText(mShopName);
            mShopNoticeTv.setText(mShopNotice);
            mHeadShopNoticeTv.setText(mShopNotice);
            ImageLoader.getInstance().displayImage(mShopBgUrl, R.drawable.ic_manager_bg, mShopBgIv);
            // The modular id is required: without it the screen shows a toast and closes.
            if (StringUtils2.isEmpty(mModularId)) {
                showToast("mModularId不能为空");
                finishAnimation();
            } else {
                if (StringUtils2.isEmpty(mShopBgUrl) || !mShopBgUrl.startsWith("http")) {
                    mShopBgBitmap = ImageUtils.getBitmap(R.drawable.ic_manager_bg);
                }
                changeShopInfo(mIsShowShopInfo == 1);
            }
        } else {
            showToast("参数异常");
            finishAnimation();
        }

    }

    private void bindRxListener() {
        // throttleFirst passes the first click and drops any others within one second. This keeps
        // a double tap from uploading or saving twice.
        RxView.clicks(mToolbarRightTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                saveImage();

            }
        });
        RxView.clicks(mShopBgIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showPicturePickDialog();
            }
        });
        RxView.clicks(mShopNameTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(mContext, GuiderShopNameEditActivity.class);
                // The extra key matches INTENT_SHOP_NAME. The current text is passed, so the
                // editor starts from any unsaved change.
                intent.putExtra("daRenShopName", mShopNameTv.getText().toString());
                startActivityForResult(intent, DARENSHOP_NAME_REQUEST);
            }
        });
        RxView.clicks(mShopNoticeTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(mContext, GuiderShopDymicEditActivity.class);
                // The extra key matches INTENT_SHOP_NOTICE. The result comes back under
                // DARENSHOP_DYNAMIC_REQUEST.
                intent.putExtra("daRenShopInfo", mShopNoticeTv.getText().toString());
                startActivityForResult(intent, DARENSHOP_DYNAMIC_REQUEST);
            }
        });
    }

    @OnClick({R.id.shop_msg_show_tv, R.id.shop_msg_unshow_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.shop_msg_show_tv:
                changeShopInfo(true);
                break;
            case R.id.shop_msg_unshow_tv:
                changeShopInfo(false);
                break;
        }
    }

    private void changeShopInfo(boolean showInfo) {
        // Keeps the header preview, the tab check icons, the notice row and mIsShowShopInfo in
        // step; anything that toggles the info should go through here.
        mHeadShopNameTv.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        mHeadShopNoticeTv.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        mShopMsgShowTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, showInfo ? R.drawable.ic_shopsigns_title_select : R.drawable.ic_shopsigns_title_unselect, 0);
        mShopMsgUnshowTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, !showInfo ? R.drawable.ic_shopsigns_title_select : R.drawable.ic_shopsigns_title_unselect, 0);
        shopNoticeLayoutAnimate(showInfo);
        mIsShowShopInfo = showInfo ? 1 : 0;
    }

    private void shopNoticeLayoutAnimate(boolean showInfo) {
        // Changes visibility only when it differs from the wanted state. A view that is INVISIBLE
        // is left as it is.
        if (mShopNoticeLayout.getVisibility() == View.VISIBLE && !showInfo) {
            mShopNoticeLayout.setVisibility(View.GONE);
        } else if (mShopNoticeLayout.getVisibility() == View.GONE && showInfo) {
            mShopNoticeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * PictureChoose Dialog
     */
    private void showPicturePickDialog() {
        // The picture taker must exist before the dialog, which is built around it once and then
        // reused.
        initPictureTaker();
        if (mPictureTakeDialog == null) {
            mPictureTakeDialog = new PictureTakeDialog(MicroShopSignsActivity.this, mPictureTaker);
        }
        // The dialog opens only after both camera and storage permissions are granted.
        requestPermission(new OnPermissionListener() {
            @Override
            public void onPermissionSuccessful() {
                mPictureTakeDialog.show();
            }

            @Override
            public void onPermissionFailure() {
                showToast("权限请求失败");
            }
        }, com.u1city.androidframe.permission.PermissionGroups.CAMERA, com.u1city.androidframe.permission.PermissionGroups.STORAGE);
    }

    private void initPictureTaker() {
        if (mPictureTaker == null) {
            mPictureTaker = new PictureTaker(this, "/VALRELIN");

            // Cropping is turned off here because the taken picture is sent to ImageCropActivity
            // instead.
            mPictureTaker.setNeedCrop(false);
            mPictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener2() {
                @Override
                public void onPictureTaked(String path) {
                    if (FileUtils.isFileExists(path)) {// 跳裁剪页面
                        Intent intent = new Intent();
                        intent.setClass(mContext, ImageCropActivity.class);
                        startActivity(intent);
                        // A sticky event stays on the bus after posting, so the crop screen can
                        // still receive the path if it subscribes after this call.
                        EventBus.getDefault().postSticky(new ImageCropEvent(path));

                    } else {
                        showToast("图片不存在");
                    }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPictureTaker != null) {
            // Passes every result to the picture taker first, so camera and gallery results reach
            // it no matter which request code they carry.
            mPictureTaker.handleActivityResult(data, requestCode);
        }
        // The editors signal a change with result code 3. An empty returned value leaves both the
        // row and the header unchanged.
        if (requestCode == DARENSHOP_NAME_REQUEST && resultCode == 3) {
            String darenShopName = data.getStringExtra("daRenShopName");
            if (!StringUtils2.isEmpty(darenShopName)) {
                mShopNameTv.setText(darenShopName);
                mHeadShopNameTv.setText(darenShopName);
            }
        }
        if (requestCode == DARENSHOP_DYNAMIC_REQUEST && resultCode == 3) {
            String darenShopDynamic = data.getStringExtra("daRenShopInfo");
            if (!StringUtils2.isEmpty(darenShopDynamic)) {
                mShopNoticeTv.setText(darenShopDynamic);
                mHeadShopNoticeTv.setText(darenShopDynamic);
            }
        }
    }

    /**
     * 保存
     */
    private void saveImage() {
        // With a pending bitmap, the bitmap is written to a file and uploaded, and the save
        // continues in imageUpdateFinish. With no bitmap but an http URL, the save runs at once.
        // With neither, nothing happens.
        if (mShopBgBitmap != null) {
            String imagePath = BitmapUtils.saveBitmap(mShopBgBitmap, 90);
            getPresenter().uploadShopImage(imagePath);
        } else if (!StringUtils2.isEmpty(mShopBgUrl) && mShopBgUrl.startsWith("http")) {
            save();
        }
    }

    @Override
    public void imageUpdateFinish(String imageUrl) {
        // The uploaded URL replaces the old one before save, so the save sends the new background.
        mShopBgUrl = imageUrl;
        save();
    }

    private void save() {
        if (StringUtils2.isEmpty(mModularId)) {
            // Name and notice come from the edit rows, not the fields, so edits returned by the
            // editors are included.
            getPresenter().saveDecoration(mModularStyle, mModularTitle, mModularIcon, mShopLogoUrl, mShopBgUrl, mShopNoticeTv.getText().toString(), mShopNameTv.getText().toString(), String.valueOf(mIsShowShopInfo));
        } else {
            getPresenter().saveDecoration(mModularId, mModularStyle, mModularTitle, mModularIcon, mShopLogoUrl, mShopBgUrl, mShopNoticeTv.getText().toString(), mShopNameTv.getText().toString(), String.valueOf(mIsShowShopInfo));
        }
    }


    @Override
    public void decorationFinish(ShopSignModularBean shopSignModularBean) {
        // Uses the first item of the returned list as the saved sign.
        ShopSignItemBean shopSignItemBean = shopSignModularBean.getModularDataList().get(0);
        //保存后更换对应的item
        CouponModularEvent couponModularEvent = new CouponModularEvent();
        if (mShopSignItemBean == null) {
            mShopSignItemBean = new ShopSignItemBean();
        }
        // The logo URL is cleared on the item sent back, whatever was passed in.
        mShopSignItemBean.setLogoUrl("");
        mShopSignItemBean.setShopBack(shopSignItemBean.getShopBack());
        mShopSignItemBean.setShopName(shopSignItemBean.getShopName());
        mShopSignItemBean.setShopNotice(shopSignItemBean.getShopNotice());
        mShopSignItemBean.setIsShowShopInfo(shopSignItemBean.getIsShowShopInfo() + "");
        mShopSignItemBean.setModularScale(shopSignModularBean.getModularScale());

        // Type 1 with the updated item is posted to listeners on the bus before the screen closes.
        couponModularEvent.setType(1);
        couponModularEvent.setItem(mShopSignItemBean);
        EventBus.getDefault().post(couponModularEvent);
        finishAnimation();
    }


}
