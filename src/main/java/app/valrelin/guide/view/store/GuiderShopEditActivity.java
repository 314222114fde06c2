/*
 * Screen for editing a guider's shop name, description, logo and background image, with each
 * change pushed to the server as soon as it is made. initView prepares the crop target file and a
 * PictureTaker, whose callback encodes the picked bitmap and passes it to saveData for upload. A
 * successful upload stores the returned URL in LogoImg or BackImg, chosen by picWhere, then calls
 * save, which sends every field through toCompletedecoration. Name and description are edited in
 * child activities; a result code of 3 from either writes the new text into its view and triggers
 * save. picWhere must be set in onClick before the picture dialog opens, because the upload result
 * reads it later.
 */
package app.valrelin.guide.view.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.login.GuiderBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureTaker.PictureTakeDialog;
import com.u1city.androidframe.Component.pictureTaker.PictureTaker;
import com.u1city.androidframe.common.storage.StorageUtils;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.image.PhotoCropUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.loading.LoadingDialog;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 编辑微店
 */
public class GuiderShopEditActivity extends ValrelinBaseActivity implements
        View.OnClickListener {
    private static final String TAG = "GuiderShopEditActivity";

    /**
     * Only the crop and sd-card codes are checked in onActivityResult below; a gallery pick starts
     * a crop, and the crop result then reads the cropped file.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 5;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 6;
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 7;
    /**
     * Set as the result code after a successful shop update, so the caller can tell that the shop
     * data changed.
     */
    public static final int DARENSHOP_RESULT = 111;
    /**
     * The name and description editors both report a change with result code 3, which
     * onActivityResult checks.
     */
    public static final int DARENSHOP_NAME_REQUEST = 11; // onActivityResult请求码
    public static final int DARENSHOP_DYNAMIC_REQUEST = 22; // onActivityResult请求码
    /**
     * Image slot for the next picture: 1 means logo, any other value means background. Set in
     * onClick, read by setBitmap and by the upload callback.
     */
    int picWhere = 1;
    /**
     * URLs returned by uploads in this session, logo then background. While a value is still
     * empty, save falls back to the URL this screen was opened with.
     */
    String LogoImg = "";
    String BackImg = "";
    private String shopName;
    private String shopInfo;
    private String backPicUrl;
    private String logoPicUrl;
    private PictureTakeDialog pictureTakeDialog;

    private ImageButton backIb;
    private TextView rightBtnTv, titleTv;

    private TextView shopnameEt, shopdynamicEt;
    private ImageView shoplogoIv, shopbgIv;
    private LinearLayout shoplogoLl, shopbgLl, shopdynamicLl;

    /**
     * Crop output location, filled by initUri; both stay null when no storage directory is found.
     */
    private File photoDir;
    private File protraitFile;
    private Uri cropUri;
    private boolean isStorageAvailable = true;
    /**
     * bitmap holds the last decode from getBitamp and is cleared after an upload response; showBmp
     * is the image currently being uploaded or shown.
     */
    private Bitmap bitmap = null, showBmp = null;
    private PictureTaker pictureTaker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the content layout and the title bar layout to the base activity's setup.
        super.onCreate(savedInstanceState, R.layout.activity_daren_shop_edit, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        titleTv = (TextView) findViewById(R.id.tv_title);
        backIb = (ImageButton) findViewById(R.id.ibt_back);
        rightBtnTv = (TextView) findViewById(R.id.tv_rightBtn);
        // The save button stays hidden, so saving happens only after an upload succeeds or a child
        // editor returns a change.
        rightBtnTv.setVisibility(View.GONE);

        shopnameEt = (TextView) findViewById(R.id.edt_shopname_dsedit);
        shopdynamicEt = (TextView) findViewById(R.id.edt_shopdynamic_dsedit);
        shoplogoIv = (ImageView) findViewById(R.id.img_shoplogo_dsedit);
        shopbgIv = (ImageView) findViewById(R.id.img_shopbg_dsedit);

        shoplogoLl = (LinearLayout) findViewById(R.id.ll_shoplogo_dsedit);
        shopbgLl = (LinearLayout) findViewById(R.id.ll_shopbg_dsedit);
        shopdynamicLl = (LinearLayout) findViewById(R.id.ll_shopdynamic_dsedit);

        // Hides the loading indicator after 1000 ms, whether or not anything has loaded.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                stopLoading();
            }
        }, 1000);
        // A failure here is only logged; cropUri then stays null, and the gallery branch in
        // onActivityResult skips cropping.
        try {
            initUri();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Cropping is enabled, and onActivityResult forwards every result to this taker so it can
        // finish its own camera or gallery flow.
        pictureTaker = new PictureTaker(this, "");
        pictureTaker.setCropEnabled(true);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                if (bitmap != null) {
                    showBmp = bitmap;
                    // Compresses the bitmap at quality 70 into the string that the upload request
                    // sends.
                    String base64Str = BitmapUtils.compressBitmap(
                            showBmp, 70);
                    // 存储到服务器
                    saveData("", base64Str);
                }
            }
        });
    }

    /**
     * 初始化图片保存路径
     */
    private void initUri() throws IOException {

        // A null directory marks storage unavailable and leaves protraitFile and cropUri null.
        String path = StorageUtils.getSdCardDir(this);
        if (path != null) {

            photoDir = new File(path + "");
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }

            SimpleDateFormat df = new SimpleDateFormat("");
            String fileName = df.format(new Date()) + "";
            String name = "" + fileName + ".jpg";
            String cropFileName = "" + fileName + ".jpg";

            // The crop writes its output to this file, and setBitmap later decodes it from the
            // same path.
            protraitFile = new File(photoDir, cropFileName);

            if (Build.VERSION.SDK_INT >= 24) { //android 7.0 使用provider方式
                cropUri = FileProvider.getUriForFile(this, "app.valrelin.a15852.updateProvider", protraitFile);
            } else {
                cropUri = Uri.fromFile(protraitFile);
            }

        } else {
            isStorageAvailable = false;
        }
    }


    /**
     * The rows and the text views inside them get the same handlers, so a tap anywhere on a row
     * opens the same editor.
     */
    public void setListener() {
        shopnameEt.setOnClickListener(this);
        shopdynamicEt.setOnClickListener(this);

        shoplogoLl.setOnClickListener(this);
        shopbgLl.setOnClickListener(this);
        shopdynamicLl.setOnClickListener(this);

        backIb.setOnClickListener(this);
        rightBtnTv.setOnClickListener(this);

        findViewById(R.id.ll_shopname_dsedit).setOnClickListener(this);
        findViewById(R.id.ll_shopdynamic_dsedit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        shopName = intent.getStringExtra("daRenShopName");
        shopInfo = intent.getStringExtra("daRenShopInfo");
        backPicUrl = intent.getStringExtra("");
        logoPicUrl = intent.getStringExtra("");

        titleTv.setText("");
        rightBtnTv.setText("");

        setEditContent();
        setListener();
    }

    @Override
    public void onClick(View v) {
        // Logo and background share one picture dialog; picWhere records which slot the result
        // will fill.
        switch (v.getId()) {
            // 店铺logo
            case R.id.ll_shoplogo_dsedit:
                picWhere = 1;
                // Closes the soft keyboard so it does not cover the picture dialog.
                hideSoftInputFromWindow(v);
                showPicturePickDialog();
                break;
            case R.id.ll_shopname_dsedit:
                Intent shopintentnameedit1 = new Intent(this, GuiderShopNameEditActivity.class);
                shopintentnameedit1.putExtra("daRenShopName", shopName);
                startActivityForResult(shopintentnameedit1, DARENSHOP_NAME_REQUEST);
                break;
            case R.id.edt_shopname_dsedit:
                Intent shopintentnameedit = new Intent(this, GuiderShopNameEditActivity.class);
                shopintentnameedit.putExtra("daRenShopName", shopName);
                startActivityForResult(shopintentnameedit, DARENSHOP_NAME_REQUEST);
                break;
            case R.id.ll_shopdynamic_dsedit:
                Intent shopintentdynamicedit1 = new Intent(this, GuiderShopDymicEditActivity.class);
                startActivityForResult(shopintentdynamicedit1, DARENSHOP_DYNAMIC_REQUEST);
                break;
            case R.id.edt_shopdynamic_dsedit:
                Intent shopintentdynamicedit = new Intent(this, GuiderShopDymicEditActivity.class);
                startActivityForResult(shopintentdynamicedit, DARENSHOP_DYNAMIC_REQUEST);
                break;

            case R.id.ll_shopbg_dsedit:
                picWhere = 2;
                hideSoftInputFromWindow(v);
                showPicturePickDialog();
                break;

            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                save();
                break;
        }
    }

    /**
     * 显示选择图片的对话框
     */
    public void showPicturePickDialog() {
        // The dialog is created on first use and reused for every later pick.
        if (null == pictureTakeDialog) {
            pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
        }
        pictureTakeDialog.show();
    }

    /**
     * 保存请求
     */
    private void save() {
        // Falls back to the URLs the screen was opened with, so an update that changes only text
        // keeps the current images. Example: only the name changes, LogoImg is empty, logoPicUrl
        // holds a URL, so that URL is sent.
        if (StringUtils2.isEmpty(
                LogoImg) && !StringUtils2.isEmpty(
                logoPicUrl)) {
            LogoImg = logoPicUrl;
        }
        if (StringUtils2.isEmpty(
                BackImg) && !StringUtils2.isEmpty(
                backPicUrl)) {
            BackImg = backPicUrl;
        }
        // Reads the text from the views, not from the fields, so text set from child-editor
        // results is included.
        toCompletedecoration(shopnameEt.getText().toString(),
                LogoImg, BackImg,
                shopdynamicEt.getText().toString());
    }

    /**
     * 设置编辑内容
     */
    private void setEditContent() {
        // The logo goes through displayLogo and the background through displayImage; an image is
        // requested only when its URL is non-empty.
        shopnameEt.setText(shopName);
        shopdynamicEt.setText(shopInfo);
        if (!StringUtils2.isEmpty(logoPicUrl)) {
            ImageLoader.getInstance().displayLogo(logoPicUrl, shoplogoIv);
        }
        if (!StringUtils2.isEmpty(backPicUrl)) {
            ImageLoader.getInstance().displayImage(backPicUrl, shopbgIv);
        }

    }

    /**
     * 根据文件获得完整图片
     */
    public Bitmap getBitamp(File file) {
        // Decodes the file at full size (inSampleSize 1) into the bitmap field. If the file is
        // missing, the exception is logged and the method returns whatever the field already held.
        FileInputStream fis = null;
        try {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, opts);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                // Requests garbage collection after each full-size decode.
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return bitmap;
    }

    /**
     * 设置图像
     */
    private void setBitmap() {

        // Shows the decoded crop in the slot picked by picWhere; with no crop file it shows a
        // toast instead.
        if (protraitFile != null) {
            showBmp = getBitamp(protraitFile);
            if (showBmp != null) {
                if (picWhere == 1) {
                    shoplogoIv.setImageBitmap(showBmp);
                } else {
                    shopbgIv.setImageBitmap(showBmp);
                }

            }
        } else {
            ToastUtil.showToast(this, "");
        }
    }

    /**
     * 用户图片存储
     */
    private void saveData(final String companyId, final String byteString) {

        // A LoadingDialog is shown for the length of the request; companyId, the encoded image and
        // "0" are passed to the upload call.
        ApiClient.getService().uploadImage(new ResponseCallback(new LoadingDialog(this)) {
            @Override
            public void onSuccess(JSONObject jo) {
                try {
                    // The code is parsed as a number, and only 0 counts as success; on any other
                    // code the server's Message is shown.
                    if (NumberParser.parseInt(jo.getString("Code")) == 0) {
                        JSONObject result = new JSONObject(
                                jo.getString("Result"));
                        // The result carries two URLs: the logo keeps "half" and the background
                        // keeps "all".
                        String halfImg = result.getString("half");
                        String allImg = result.getString("all");

                        if (picWhere == 1) {
                            LogoImg = halfImg;
                            ImageLoader.getInstance().displayLogo(LogoImg, shoplogoIv);
                        } else {
                            BackImg = allImg;
                            ImageLoader.getInstance().displayImage(BackImg, shopbgIv);
                        }
                        ToastUtil.showSuccess(GuiderShopEditActivity.this, "图片上传保存成功!");
                        // Saves right away so the new image URL is stored on the server along with
                        // the other fields.
                        save();
                    } else {
                        ToastUtil.showSuccess(GuiderShopEditActivity.this, "" + jo.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clears the decoded bitmap once a successful response is handled, whatever its
                // code; the error path leaves it set.
                bitmap = null;
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.showToast(GuiderShopEditActivity.this, "");
            }
        }, companyId, byteString, "0");
    }

    private void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    private void showDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(msg)
                .setPositiveButton("", null).show();
    }

    /**
     * 提交微店信息
     */
    private void toCompletedecoration(String shopName, String logoImg, String backImg, String dynamicStr) {

        // When the name has changed, it is written to the cached guider and persisted through
        // DataCache before the request is sent, so the local copy changes even if the update later
        // fails.
        if (!AppSettings.guider.getGuiderShopName().equals(shopName)) {
            GuiderBean sharedPreferenceUtil = AppSettings.guider;
            if (null != sharedPreferenceUtil) {
                sharedPreferenceUtil.setGuiderShopName(shopName);
                DataCache.getInstance(getApplicationContext()).save(sharedPreferenceUtil);
            }
        }

        // The guider id is sent as a decimal string.
        int guiderId = AppSettings.guider.getGuiderId();
        ApiClient.getService().updateShopInfo(guiderId + "", shopName, logoImg,
                backImg, dynamicStr, new ResponseCallback(this) {

                    @Override
                    public void onSuccess(JSONObject jo) {
                        try {
                            // Success here is the string "000". DARENSHOP_RESULT is set only on
                            // success, so the caller sees a change only when the update went
                            // through.
                            if ("000".equals(jo.getString("Code"))) {
                                ToastUtil.showToast(GuiderShopEditActivity.this, "");
                                setResult(DARENSHOP_RESULT);
                            } else {
                                ToastUtil.showToast(GuiderShopEditActivity.this, "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ToastUtil.showToast(GuiderShopEditActivity.this, "");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to pictureTaker first, because it started the camera and gallery
        // requests itself.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("onActivityResult" + requestCode + "  " + resultCode);
        //pictureTaker 转发result
        pictureTaker.handleActivityResult(data, requestCode);
        switch (requestCode) {
            // A cancelled crop is ignored. Otherwise the crop file is decoded, shown and uploaded;
            // if decoding gives null, a dialog is shown instead.
            case REQUEST_CODE_GETIMAGE_BYCROP:
                if (resultCode != RESULT_OK) {
                    break;
                }
                setBitmap();
                if (showBmp != null) {
                    String base64Str = BitmapUtils.compressBitmap(
                            showBmp, 70);
                    // 存储到服务器
                    saveData("", base64Str);
                } else {
                    showDialog("");
                }
                break;

            case REQUEST_CODE_GETIMAGE_BYSDCARD:

                // A gallery pick is cropped into cropUri, and that crop comes back under
                // REQUEST_CODE_GETIMAGE_BYCROP. Without both a picked Uri and a crop target,
                // nothing happens.
                if (data != null && data.getData() != null && cropUri != null) {
                    PhotoCropUtils.cropPhoto(GuiderShopEditActivity.this, data.getData(),
                            cropUri, REQUEST_CODE_GETIMAGE_BYCROP);
                }
                break;
        }

        // After a name change, the text is applied only if non-empty, but save runs either way.
        if (requestCode == DARENSHOP_NAME_REQUEST && resultCode == 3) {
            String shopName = data.getStringExtra("daRenShopName");
            if (!StringUtils2.isEmpty(shopName)) {
                shopnameEt.setText(shopName);
            }
            save();
        }

        // After a description change, the text is applied and saved only if non-empty.
        if (requestCode == DARENSHOP_DYNAMIC_REQUEST && resultCode == 3) {

            String dynamic = data.getStringExtra("daRenShopInfo");
            if (!StringUtils2.isEmpty(dynamic)) {
                shopdynamicEt.setText(dynamic);
                save();
            }
        }


    }


}
