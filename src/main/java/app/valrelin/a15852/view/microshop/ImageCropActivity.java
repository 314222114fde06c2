/*
 * Lets the user crop a photo to a free or fixed aspect ratio and saves the result as a compressed
 * JPEG. The photo path arrives as a sticky ImageCropEvent, which is delivered once onCreate
 * registers with EventBus after the tabs, ratios and tab listener are ready. Selecting a tab looks
 * up the ratio at the same index and resizes the crop box over the displayed bitmap. On finish,
 * the crop box is mapped back into bitmap pixels and clipped on a background stream. The
 * compressed file's path is then posted as an ImagePathEvent before the activity closes.
 */
package app.valrelin.a15852.view.microshop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseActivity;
import app.valrelin.a15852.model.event.ImageCropEvent;
import app.valrelin.a15852.model.event.ImagePathEvent;
import app.valrelin.a15852.view.microshop.cropview.CropImageView;
import app.valrelin.a15852.view.microshop.cropview.ImageViewTouch;
import app.valrelin.a15852.view.microshop.cropview.ImageViewTouchBase;
import app.valrelin.a15852.view.microshop.cropview.Matrix3;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.u1city.androidframe.common.storage.StorageParams;
import com.u1city.androidframe.common.storage.StorageUtils;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.image.PictureDegreeUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.compress.ImageCompressor;
import com.u1city.androidframe.dialog.DialogHelper;
import app.valrelin.guide.center.RxSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 照片裁剪
 *
 */

public class ImageCropActivity extends DgBaseActivity {
    /**
     * These view fields are filled by the generated binder's bind() and set back to null by its
     * unbind().
     */
    @Bind(R.id.main_image_iv)
    ImageViewTouch mMainImageIv;
    @Bind(R.id.crop_view)
    CropImageView mCropView;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.back_iv)
    ImageView mBackIv;
    @Bind(R.id.finish_iv)
    ImageView mFinishIv;

    /**
     * This is the output folder for crops. It is also the guard in delMainImagePath: only paths
     * under it are ever deleted.
     */
    private String mTargetDir; //目标文件夹
    /**
     * Each entry lines up by index with the tab of the same label built in addTabItem.
     * changeCropView reads a ratio by tab position, so both lists must keep the same order.
     */
    private List<ShopSignDraft> mCropRatioItems = new ArrayList<>(); //裁剪框比例
    private RectF mBitmapRect = new RectF(); //位图边框
    /**
     * Holds the source bitmap after any rotation applied in onEvent. saveImage clips from it, so
     * its pixels are the coordinate space the crop box is mapped into.
     */
    private Bitmap mMainBitmap; //原位图
    private String mMainImagePath; //原图地址
    private ArrayList<ShopSignMenuItem> mTabLayoutItemBeans;
    private MaterialDialog mLoadingDialog; //加载条

    /**
     * Runs on the main thread. Because the event is sticky, an ImageCropEvent posted before
     * register() is still delivered when onCreate registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ImageCropEvent event) {
        if (event.getImagePath() != null) {
            mMainImagePath = event.getImagePath();
            // A degree of 0 or less keeps the decoded bitmap as is. Any positive degree produces a
            // rotated copy, so the crop works on the upright image.
            int degree = PictureDegreeUtils.readDegree(mMainImagePath);
            Bitmap bitmap = ImageUtils.getBitmap(event.getImagePath());
            if (bitmap == null) {
                showToast("图片不存在");
                // The sticky event is removed on this early return too, so a missing file is not
                // reported again on a later registration.
                EventBus.getDefault().removeStickyEvent(event);
                return;
            }
            mMainBitmap = degree > 0 ? BitmapUtils.rotate(bitmap, degree) : bitmap;
            mMainImageIv.setImageBitmap(mMainBitmap);
            mMainImageIv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            mCropView.setVisibility(View.VISIBLE);
            // Tab 3 is the 3:2 ratio (1.5). Selecting it is deferred through post so the crop box
            // is sized after the new bitmap and fit-to-screen display above have been applied.
            mMainImageIv.post(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.getTabAt(3).select();
                }
            });
        }
        // Removing the sticky event keeps a later registration from receiving this same path
        // again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().statusBarColor(R.color.color_353739);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_image_crop;
    }

    @Override
    protected void onCreate() {
        // The order matters: the tabs and ratio lists must exist before the tab listener can map
        // positions. Registration comes last so the sticky event finds the views and ratios ready.
        setImmersion();
        addTabItem();
        initCropRatio();
        bindListener();
        initData();
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.back_iv, R.id.finish_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv: {
                // Deletes the source image only when it lies inside mTargetDir, then closes
                // without saving.
                delMainImagePath(mMainImagePath);
                finishAnimation();
                break;
            }
            case R.id.finish_iv: {
                saveImage();
                break;
            }
        }
    }

    /**
     * Both the tabs and the item list are cleared first, so calling this again rebuilds six tabs
     * instead of appending duplicates.
     */
    private void addTabItem() {
        if (mTabLayoutItemBeans == null) {
            mTabLayoutItemBeans = new ArrayList<>();
        }
        mTabLayout.removeAllTabs();
        mTabLayoutItemBeans.clear();
        mTabLayoutItemBeans.add(new ShopSignMenuItem("自由", R.drawable.selector_crop_tab_imag1));
        mTabLayoutItemBeans.add(new ShopSignMenuItem("1:1", R.drawable.selector_crop_tab_imag2));
        mTabLayoutItemBeans.add(new ShopSignMenuItem("2:3", R.drawable.selector_crop_tab_imag3));
        mTabLayoutItemBeans.add(new ShopSignMenuItem("3:2", R.drawable.selector_crop_tab_imag4));
        mTabLayoutItemBeans.add(new ShopSignMenuItem("3:4", R.drawable.selector_crop_tab_imag5));
        mTabLayoutItemBeans.add(new ShopSignMenuItem("4:3", R.drawable.selector_crop_tab_imag6));
        for (int i = 0; i < mTabLayoutItemBeans.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabView(i)));
        }
    }

    /**
     * Inflates a fresh tab view each call, with the title and icon taken from mTabLayoutItemBeans
     * at the same position.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.imagecrop_tab_item_layout, null);
        ((TextView) view.findViewById(R.id.tab_item_tv)).setText(mTabLayoutItemBeans.get(position).getTitle());
        ((ImageView) view.findViewById(R.id.tab_item_iv)).setImageResource(mTabLayoutItemBeans.get(position).getIconRes());
        return view;
    }

    /**
     * Each scale is the label's width divided by height, e.g. "3:4" gives 0.75 and "3:2" gives
     * 1.5. The first entry uses -1 instead of a ratio.
     */
    private void initCropRatio() {
        mCropRatioItems.add(new ShopSignDraft("自由", -1f));
        mCropRatioItems.add(new ShopSignDraft("1:1", 1f));
        mCropRatioItems.add(new ShopSignDraft("2:3", 2.0f / 3.0f));
        mCropRatioItems.add(new ShopSignDraft("3:2", 1.5f));
        mCropRatioItems.add(new ShopSignDraft("3:4", 3.0f / 4.0f));
        mCropRatioItems.add(new ShopSignDraft("4:3", 4.0f / 3.0f));
    }

    //比例tab选中监听
    private void bindListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position doubles as the index into mCropRatioItems.
                changeCropView(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initData() {
        StorageParams options = new StorageParams();
        options.setDirType(6);
        // Resolves the app storage directory for dir type 6 once. The absolute path is kept for
        // naming outputs and guarding deletions.
        mTargetDir = StorageUtils.getDir(mContext, options).getAbsolutePath();
    }

    /**
     * 按选中的比例设置裁剪框
     */
    private void changeCropView(int position) {
        // The bitmap rectangle is read from the image view at selection time, so it reflects the
        // current display of the bitmap, not a cached size.
        mBitmapRect = mMainImageIv.getBitmapRect();
        mCropView.setRatioCropRect(mBitmapRect, mCropRatioItems.get(position).getScale());
    }

    /**
     * 获取图片的宽度和高度
     */
    private RectF getBitmapRect() {
        mMainImageIv.getDrawable();
        float width = mMainImageIv.getWidth();
        float height = mMainImageIv.getHeight();
        mBitmapRect.set(0, 0, width, height);
        return mBitmapRect;
    }

    //显示或隐藏加载框
    private void insertDialog(boolean isShow) {
        if (!isShow) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } else {
            if (mLoadingDialog == null) {
                mLoadingDialog = DialogHelper.getInstance().createBuilder(this).content("正在插入图片...").progress(true, 0).cancelable(false).build();
            }
            mLoadingDialog.show();
        }
    }

    //生成新图
    private void saveImage() {
        // Without a loaded bitmap there is nothing to clip, so only a toast is shown and no dialog
        // or work is started.
        if (mMainBitmap == null) {
            showToast("原图片不存在");
        } else {
            insertDialog(true);
            // The crop runs in this stream. bindUntilEvent drops delivery once the activity is
            // destroyed, and RxSchedulers sets the threads the work and callbacks run on.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String fileName = "";
                    try {
                        RectF rectF = mCropView.getCropRect();
                        // The image view matrix maps bitmap coordinates to view coordinates. Its
                        // inverse, loaded into a new Matrix, maps the on-screen crop box back into
                        // bitmap pixels. Example: with scale 0.5 and a vertical shift of 100, a
                        // box (50,150)-(250,350) becomes (100,100)-(500,500).
                        Matrix matrix = mMainImageIv.getImageViewMatrix();
                        float[] f = new float[9];
                        matrix.getValues(f);
                        Matrix3 matrix3 = new Matrix3(f);
                        matrix = new Matrix();
                        matrix.setValues(matrix3.invert().getValues());
                        matrix.mapRect(rectF);
                        // Each value is truncated toward zero by the int cast, so from the example
                        // above x=100, y=100, width=400 and height=400 are passed to clip.
                        int x = (int) rectF.left;
                        int y = (int) rectF.top;
                        int wdith = (int) rectF.width();
                        int height = (int) rectF.height();
                        Bitmap bitmap = ImageUtils.clip(mMainBitmap, x, y, wdith, height);
                        // The name takes the current time in milliseconds, so each save gets a new
                        // file in mTargetDir.
                        fileName = mTargetDir + "/shopsigns_" + new Date().getTime() + ".jpg";
                        ImageUtils.save(bitmap, fileName, Bitmap.CompressFormat.JPEG);
                        // Only the first file returned by the compressor is emitted. The
                        // uncompressed JPEG just written is removed in finally.
                        subscriber.onNext(ImageCompressor.compress(mContext, fileName, mTargetDir).get(0).getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(new Throwable(e.getMessage()));
                    } finally {
                        // This runs on success and on failure. It removes the source image if it
                        // lies in mTargetDir and the intermediate uncompressed file, leaving only
                        // the compressed output.
                        delMainImagePath(mMainImagePath);
                        delMainImagePath(fileName);
                        subscriber.onCompleted();
                    }
                }
            }).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<String>() {
                @Override
                public void onCompleted() {
                    // Completion hides the loading dialog. The saved path is handled in onNext,
                    // which comes before it.
                    insertDialog(false);
                }

                @Override
                public void onError(Throwable e) {
                    showToast(e.getMessage());
                    insertDialog(false);
                }

                @Override
                public void onNext(String path) {
                    onImageSaved(path);
                }

                // An empty path, or one whose file does not exist, counts as a failed save.
                // Otherwise listeners receive the path and the activity closes.
                private void onImageSaved(String path) {
                    if (StringUtils2.isEmpty(path) || !FileUtils.isFileExists(path)) {
                        showToast("图片保存失败");
                    } else {
                        EventBus.getDefault().post(new ImagePathEvent(path));
                        finishAnimation();
                    }
                }
            });
        }
    }

    private void delMainImagePath(String path) {
        // A null path, or one outside mTargetDir, is left alone, so files the user picked from
        // elsewhere are never deleted.
        if (path != null && path.startsWith(mTargetDir)) {
            FileUtils.delete(path);
        }
    }
}
