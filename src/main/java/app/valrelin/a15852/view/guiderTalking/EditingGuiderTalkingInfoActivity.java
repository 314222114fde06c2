/*
 * An Android screen where a guider edits their profile: the logo, the background image, the
 * nickname and the signature. initData fetches the guider's info from the server, and
 * mStandardCallback fills the views and records the logo and background URLs in logoImg and
 * backImg. Tapping the logo or background area sets picWhere and opens a picture dialog. The
 * cropped bitmap is uploaded by saveData, and the URL the server returns replaces logoImg or
 * backImg before upLoading sends the whole profile. Nickname and signature are edited in
 * SignatureEditActivity, launched for a result. A returned signature is uploaded at once, while a
 * returned nickname only updates the text.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.guider.MyInfoBean;
import app.valrelin.a15852.model.javabean.login.GuiderBean;
import app.valrelin.a15852.model.result.ApiResult;
import app.valrelin.a15852.sdk.IM.ContactInfoManager;
import app.valrelin.a15852.sdk.IM.GuideTransState;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureTaker.PictureTakeDialog;
import com.u1city.androidframe.Component.pictureTaker.PictureTaker;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.loading.LoadingDialog;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class EditingGuiderTalkingInfoActivity extends ValrelinBaseActivity implements View.OnClickListener {
    private static final String TAG = "EditingWayStationActivity";
    
    /**
     * Request code for the nickname editor; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_EDITING_NICKNAME = 1;
    
    /**
     * Request code for the signature editor; a result with this code triggers an immediate profile
     * upload.
     */
    public static final int REQUEST_CODE_EDITING_SIGNATURE = 2;
    
    /**
     * Keeps the most recent cropped bitmap from the picture taker.
     */
    private Bitmap showBmp;
    
    private ImageView infoRi;
    
    private ImageView backIv;
    
    
    private TextView nicknameEt;
    
    private TextView signatureEt;
    
    
    /**
     * URL of the current logo. It starts empty and is set either by the server fetch or by a
     * successful upload, and it is sent with every updateGuiderInfo call.
     */
    String logoImg = "";
    
    /**
     * URL of the current background image, kept the same way as logoImg.
     */
    String backImg = "";
    
    /**
     * Holds -1 until the user taps an image area, then 1 for the logo or 2 for the background.
     * saveData treats any value other than 1 as the background.
     */
    int picWhere = -1;
    
    private PictureTaker pictureTaker;
    
    private PictureTakeDialog mPictureTakeDialog;
    
    private boolean isStorageAvailable = true;
    
    /**
     * Nickname last received from the server; upLoading restores the text field to it when an
     * update is rejected.
     */
    private String nikeName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes both the content layout and the title layout to the base activity.
        super.onCreate(savedInstanceState, R.layout.activity_editingwaystation, R.layout.title_default);
    }
    
    
    
    @Override
    public void initView() {
        super.initView();
        initTitle();
        initInfo();
        // Crop is enabled before any picture is taken. A non-null result is compressed with
        // BitmapUtils.compressToString (75 is passed as its second argument) and uploaded with
        // type "station"; a null result shows a dialog instead.
        pictureTaker = new PictureTaker(this, "");
        pictureTaker.setNeedCrop(true);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                if (bitmap != null) {
                    showBmp = bitmap;
                    String imgStr =
                            BitmapUtils.compressToString(showBmp, 75);
                    saveData("station", imgStr);
                } else {
                    showDialog("");
                }
            }
        });
    }
    
    
    private void initInfo() {
        findViewById(R.id.rl_my_logo).setOnClickListener(this);
        findViewById(R.id.rl_my_back).setOnClickListener(this);
        nicknameEt = (TextView) findViewById(R.id.et_nickname);
        nicknameEt.setOnClickListener(this);
        infoRi = (ImageView) findViewById(R.id.my_info_image);
        backIv = (ImageView) findViewById(R.id.my_info_back);
        signatureEt = (TextView) findViewById(R.id.et_signature);
        signatureEt.setOnClickListener(this);
    }
    
    
    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("");
    }
    
    
    @Override
    public void initData() {
        super.initData();
        getUserInfoFromNet();
    }
    
    public void getUserInfoFromNet() {
        // Reads the id from AppSettings.guider, so that object must already be loaded when data is
        // initialised.
        ApiClient.getInstance().getGuiderInfo(AppSettings.guider.getGuiderId(), mStandardCallback);
    }
    
    ApiCallback mStandardCallback = new ApiCallback(this) {
        @Override
        public void onResult(ApiResponse response) throws Exception {
            // Only a non-empty result is parsed. Each view is updated only when its field is
            // non-empty, so blank server values keep the layout's defaults. Any exception goes to
            // onError(1), which does nothing.
            try {
                JsonParser jp = new JsonParser<MyInfoBean>();
                if (!StringUtils2.isEmpty(response.getResult())) {
                    MyInfoBean myInfoBean = jp.fromJson(response.getResult(), MyInfoBean.class);
                    Logger.debug(TAG, myInfoBean.toString());
                    // Stores the raw response in GuideTransState and the response's "" extra as
                    // the H5 URL before the views are filled.
                    GuideTransState.saveResponse(response);
                    AppSettings.setH5Url(response.getExtra(""));
                    if (!(StringUtils2.isEmpty(myInfoBean.getGuiderSignature()))) {
                        signatureEt.setText(myInfoBean.getGuiderSignature());
                    }
                    if (!(StringUtils2.isEmpty(myInfoBean.getGuiderNick()))) {
                        nicknameEt.setText(myInfoBean.getGuiderNick());
                        nikeName = myInfoBean.getGuiderNick();
                    }
                    if (!(StringUtils2.isEmpty(myInfoBean.getGuiderLogo()))) {
                        logoImg = myInfoBean.getGuiderLogo();
                        ImageLoader.getInstance().displayCircle(myInfoBean.getGuiderLogo(), infoRi);
                    }
                    if (!(StringUtils2.isEmpty(myInfoBean.getGuiderBack()))) {
                        backImg = myInfoBean.getGuiderBack();
                        ImageLoader.getInstance().display(myInfoBean.getGuiderBack(), backIv);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(1);
                
            }
        }
        
        @Override
        public void onError(int errorCode) {
        }
    };
    
    private void saveData(String type, String string) {
        ApiClient.getInstance().saveImage(new ResponseCallback(new LoadingDialog(this)) {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The server reports success as Code 0. Its Result field is itself a JSON
                    // string holding two URLs, "half" and "all".
                    int code = NumberParser.toInt(response.getString("Code"));
                    if (code == 0) {
                        JSONObject jo = new JSONObject(response.getString("Result"));
                        String halfImage = jo.getString("half");
                        String allImage = jo.getString("all");
                        // For a logo (picWhere 1) the "half" URL is kept and shown as a circle.
                        // Otherwise the "all" URL becomes the background; for example, picWhere 2
                        // stores the "all" value in backImg.
                        if (picWhere == 1) {
                            logoImg = halfImage;
                            ImageLoader.getInstance().displayCircle(logoImg, infoRi);
                        } else {
                            backImg = allImage;
                            ImageLoader.getInstance().display(backImg, backIv);
                        }
                        
                        // Uploading the image alone does not change the profile. The whole profile
                        // is resent with the new URL and the current nickname and signature text.
                        String nickname = nicknameEt.getText().toString().trim();
                        String signature = signatureEt.getText().toString().trim();
                        upLoading(nickname, signature);
                        
                    } else {
                        ToastUtil.showMessage(
                                EditingGuiderTalkingInfoActivity.this, "图片上传失败," + response.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.show(EditingGuiderTalkingInfoActivity.this, "");
            }
        }, type, string, "0");
    }
    
    private void setDone() {
        // Always reports RESULT_CANCELED, with an Intent aimed at GuiderTalkingActivity, before
        // finishing with the animation.
        setResult(RESULT_CANCELED, new Intent(this, GuiderTalkingActivity.class));
        finishAnimation();
    }
    
    private void upLoading(final String nickname, final String signature) {
        // Logs an analytics event on every upload, including uploads triggered by nickname or
        // signature edits.
        MobclickAgent.onEvent(this, "ReplaceShopLogoEvent");
       
        Logger.error(TAG, "logo=" + logoImg + ";" + "backImg=" + backImg);
      
        ApiClient.getInstance().updateGuiderInfo(AppSettings.guider.getGuiderId(), logoImg, backImg, nickname, signature,
                new ResponseCallback(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        ApiResult apiResponse = new ApiResult(response);
                        if (apiResponse.isSuccess()) {
                            // The local guider cache is refreshed only when a logo URL is known.
                            // The toast is shown either way.
                            if (!StringUtils2.isEmpty(logoImg)) {
                                uploadGuiderLogoToLocal(nickname);
                            }
                            ToastUtil.show(EditingGuiderTalkingInfoActivity.this, "");
                        } else if (apiResponse.isFailure()) {
                            // When the server rejects the update, the nickname field falls back to
                            // the last nickname fetched from the server.
                            nicknameEt.setText(nikeName);
                            ToastUtil.showMessage(EditingGuiderTalkingInfoActivity.this.getApplicationContext(),
                                    apiResponse.getMessage());
                        }
                    }
                    
                    @Override
                    public void onFailure(VolleyError error) {
                        ToastUtil.showFailToast(EditingGuiderTalkingInfoActivity.this);
                    }
                });
    }
    
    
    /*
     * 保存导购基本信息到本地.
     */
    private void uploadGuiderLogoToLocal(String realName) {
        // The nickname and logo are written to the guider object and saved through DataCache.
        // AppSettings is then reloaded from that cache, and the IM contact is refreshed last so it
        // sees the updated guider.
        GuiderBean guiderBean = AppSettings.guider;
        if (guiderBean != null) {
            guiderBean.setGuiderNick(realName);
            guiderBean.setGuiderLogo(logoImg);
            DataCache.getInstance(this).saveGuider(guiderBean);
            AppSettings.loadGuider(this);
            ContactInfoManager.getInstance().updateGuiderContact();
        }
    }
    
    private void showDialog(String msg) {
        new AlertDialog.Builder(this).setTitle("").setMessage(msg).setPositiveButton("", null).show();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the guider from storage if it has been cleared, because the fetch and the update
        // both read its id.
        if (AppSettings.guider == null) {
            AppSettings.loadGuider(this);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error(TAG, "onActivityResult" + requestCode + "  " + resultCode);
        // Every result reaches the picture taker first, because camera, gallery and crop results
        // arrive here under their own request codes. The switch below handles only the two editor
        // codes.
        pictureTaker.onActivityResult(data, requestCode);
        String s;
        switch (requestCode) {
            case REQUEST_CODE_EDITING_NICKNAME:
                if (data != null) {
                    // A nickname result only changes the displayed text; nothing is uploaded here.
                    s = data.getStringExtra("resultValue");
                    StringUtils2.setText(nicknameEt, s);
                }
                break;
            case REQUEST_CODE_EDITING_SIGNATURE:
                if (data != null) {
                    s = data.getStringExtra("resultValue");
                    // The nickname is read from the field before the signature text changes, then
                    // the new signature s is uploaded together with it.
                    String nickname = nicknameEt.getText().toString().trim();
                    StringUtils2.setText(signatureEt, s);
                    upLoading(nickname, s);
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, calls setDone, so key repeats are
        // ignored. The method returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setDone();
        }
        return false;
    }
    
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.rl_my_logo:
                // picWhere is set before the dialog opens so that saveData knows which image the
                // upload replaces.
                picWhere = 1;
                showPicturePickDialog();
                break;
            case R.id.et_nickname:
                i = new Intent(this, SignatureEditActivity.class);
                i.putExtra("valueType", "nick");
                String nick = nicknameEt.getText().toString().trim();
                // If the field still shows the nickname prompt, an empty value is sent. The logo,
                // background and signature are passed along so the editor has the rest of the
                // profile.
                i.putExtra("value", ("请输入您的昵称".equals(nick)) ? ""
                        : nick);
                i.putExtra("logoImg", logoImg);
                i.putExtra("backImg", backImg);
                i.putExtra("guiderSignature", signatureEt.getText().toString().trim());
                startActivityForResult(i, REQUEST_CODE_EDITING_NICKNAME, false);
                break;
            case R.id.et_signature:
                i = new Intent(this, SignatureEditActivity.class);
                i.putExtra("valueType", "signature");
                String signature = signatureEt.getText().toString().trim();
                i.putExtra(
                        "value",
                        ("请输入您的签名".equals(signature)) ? ""
                                : signature);
                startActivityForResult(i, REQUEST_CODE_EDITING_SIGNATURE, false);
                break;
            case R.id.rl_my_back:
                // Marks the background as the upload target.
                picWhere = 2;
                showPicturePickDialog();
                break;
            case R.id.ibt_back:
                setDone();
                break;
            default:
                break;
        }
    }
    
    
    private void showPicturePickDialog() {
        // The dialog is created once, on first use, and reused for both the logo and the
        // background.
        if (mPictureTakeDialog == null) {
            mPictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
        }
        mPictureTakeDialog.show();
    }
    
}
