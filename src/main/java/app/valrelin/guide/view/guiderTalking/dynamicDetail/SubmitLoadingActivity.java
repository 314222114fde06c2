/*
 * Uploads a set of bitmaps held in BitmapLoader's shared static lists one at a time, showing
 * progress, a percentage and the current image, then returns to the caller, sends group messages
 * or submits a dynamic post. The "photos" extra picks both the source list and the path. In the
 * "sendAllPhoto" and "sendAllCamera" modes, publishImageSendAll sends each image as a group
 * message and calls itself again from its own success callback. The other modes upload through
 * sendImages, which queues the next image through the handler and, for a dynamic post, ends in
 * commitDarenDynamic and SubmitSuccessActivity. Every exit path clears the shared lists, so the
 * caller must fill them before starting this screen.
 */
package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.ProductInfoBean;
import app.valrelin.a15852.model.javabean.guiderTalking.DynamicDetailAddingInfoBean;
import app.valrelin.a15852.model.json.JsonResult;
import app.valrelin.a15852.presenter.guiderTalking.BitmapLoader;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.guiderTalking.GuiderTalkingActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubmitLoadingActivity extends ValrelinBaseActivity implements View.OnClickListener {
    /**
     * Result code set after a dynamic post is submitted successfully.
     */
    public static final int PublishedStateActivity_refresh = 0;
    /**
     * Value placed in Message.arg1 to ask the handler to upload the next image; arg2 then holds
     * that image's position.
     */
    public static final int PublishedStateActivity_new_message = 1;
    private ImageView imgPublishimgPublishstate;

    private TextView tvPublishpercentPublishstate;
    private ProgressBar pbPublisingPublishstate;
    /**
     * Position of the current image in the send-all flow; it only advances in
     * publishImageSendAll's success callback.
     */
    private int imageIndex = 0;
    private File protraitFile;
    private List<Bitmap> bitmaps;
    public String tagIds;
    public String groupId;
    private DynamicDetailAddingInfoBean info;
    private ArrayList<ProductInfoBean> ductInfoList;

    /**
     * Collects one "all,height,width,half~#a6" entry per uploaded image; it is sent untrimmed as
     * the picture list of the dynamic post.
     */
    private StringBuffer buffer = new StringBuffer();
    private StringBuffer ductInfoListbuffer = new StringBuffer();

    /**
     * Product list with its trailing separator removed; stays "" when there are no products.
     */
    private String ductInfoLists = "";
    /**
     * Position of the next image to record in the sendImages flow; the handler also reads it
     * through Message.arg2.
     */
    private int index;
    private String toUser;
    /**
     * Holds the "half" URL of the first uploaded image only; it is later passed to the success
     * screen.
     */
    private String picUrl = "";
    /**
     * Set when the user leaves; send-all callbacks check it to stop sending further images.
     */
    private boolean isBack;

    /**
     * Mode read from the "photos" extra and compared with equals throughout, so this screen
     * expects that extra to be present.
     */
    private String isPhoto = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set content view
        super.onCreate(savedInstanceState, R.layout.activity_published_state, R.layout.title_default);

    }

    @Override
    public void initView() {
        super.initView();

        ((TextView) this.findViewById(R.id.tv_title)).setText("发表中...");
        findViewById(R.id.ibt_back).setOnClickListener(this);

        pbPublisingPublishstate = (ProgressBar) findViewById(R.id.pb_publising_publishstate);
        tvPublishpercentPublishstate = (TextView) findViewById(R.id.tv_publishpercent_publishstate);
        imgPublishimgPublishstate = (ImageView) findViewById(R.id.img_publishimg_publishstate);

        Intent intent = getIntent();
        isPhoto = intent.getStringExtra("photos");
        tagIds = intent.getStringExtra("tagIds");
        groupId = intent.getStringExtra("groupId");
        toUser = intent.getStringExtra("toUser");
        // Camera modes read bitmapBuffer and picker modes read bitmaps; any other value is a
        // dynamic post, which also needs the "info" and "ductInfoList" extras.
        if (isPhoto.equals("yesphoto") || isPhoto.equals("sendAllCamera")) {
            bitmaps = BitmapLoader.bitmapBuffer;

        } else if (isPhoto.equals("photopic") || isPhoto.equals("sendAllPhoto")) {
            bitmaps = BitmapLoader.bitmaps;
        } else {
            info = (DynamicDetailAddingInfoBean) intent.getSerializableExtra("info");
            ductInfoList = (ArrayList<ProductInfoBean>) intent.getSerializableExtra("ductInfoList");
            // Requires a non-null product list, because the loop reads its size.
            combinationProductIDlist(ductInfoList);
            bitmaps = BitmapLoader.bitmaps;
        }

        // Only the first image is compressed (quality 75) and sent here; later images are started
        // from the callbacks. An empty list makes get throw, which, like a null first bitmap, ends
        // in startPhotos.
        try {
            Bitmap bitmap = bitmaps.get(imageIndex);
            if (bitmap == null) {
                startPhotos();
                return;
            }
            imgPublishimgPublishstate.setImageBitmap(bitmap);
            String compressJpeg = BitmapUtils.compress(bitmap, 75);
            if (isPhoto.equals("sendAllPhoto") || isPhoto.equals("sendAllCamera")) {
                // The send-all path passes the compressed image as the image and "" as the video
                // URL.
                publishImageSendAll(compressJpeg, "");
            } else if (isPhoto.equals("yesphoto")) {
                publishImage("", compressJpeg);
            } else {
                publishImage("", compressJpeg);
            }

        } catch (Exception e) {
            startPhotos();
            return;
        }

    }

    /**
     * Shows a message, clears the shared lists and returns result code 8 through toActivity.
     */
    private void startPhotos() {
        ToastUtil.showToast(SubmitLoadingActivity.this, "图片像素太差，请重新选择图片！");
        clearImage();
        toActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibt_back:
            // In send-all photo mode the user must confirm first; other modes cancel pending
            // requests and leave at once.
            if (isPhoto.equals("sendAllPhoto")) {
                startDialog();
            } else {
                isBack = true;
                ApiClient.getInstance().cancelRequests(this);
                clearImage();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }

            break;

        }
    }

    /**
     * Empties all four static lists in BitmapLoader, so the next selection starts from empty
     * lists.
     */
    private void clearImage() {
        if (BitmapLoader.bitmaps.size() > 0) {
            BitmapLoader.bitmaps.clear();
        }
        if (BitmapLoader.filePaths.size() > 0) {
            BitmapLoader.filePaths.clear();
        }
        if (BitmapLoader.decodedBitmaps.size() > 0) {
            BitmapLoader.decodedBitmaps.clear();
        }
        if (BitmapLoader.bitmapBuffer.size() > 0) {
            BitmapLoader.bitmapBuffer.clear();
        }
    }

    /**
     * Joins "localItemId,itemType" pairs, each followed by "~#a6". For example, products (12,1)
     * and (15,2) give "12,1~#a615,2~#a6", and cutting the last four characters leaves
     * "12,1~#a615,2". The length check skips the cut when the list is empty.
     */
    private void combinationProductIDlist(ArrayList<ProductInfoBean> ductInfoList) {
        for (int i = 0; i < ductInfoList.size(); i++) {
            ductInfoListbuffer.append(ductInfoList.get(i).getLocalItemId() + "," + ductInfoList.get(i).getItemType() + "~#a6");// 商品id,商品类型
        }
        if (ductInfoListbuffer.length() > 4) {
            ductInfoLists = new String(ductInfoListbuffer.substring(0, ductInfoListbuffer.length() - 4));
        }
    }

    /**
     * Moves the next upload back onto the main thread: it compresses the bitmap at arg2 and calls
     * publishImage. Other arg1 values are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
            case PublishedStateActivity_new_message:
                String compressJpeg = BitmapUtils.compress(bitmaps.get(msg.arg2), 75);
                publishImage("", compressJpeg);
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }

    };

    private void publishImage(String tag, String image) {
        // sendType is "1" for the photopic and yesphoto modes and "0" for a dynamic post.
        String sendType = "0";
        if (isPhoto.equals("photopic") || isPhoto.equals("yesphoto")) {
            sendType = "1";
        }

        // The total count is passed so that the callback can tell when the last image has been
        // uploaded.
        sendImages(tag, image, sendType, bitmaps.size());

    }

    /**
     * Uploads one image. On success it reads the "half" and "all" URLs from the response data,
     * advances the progress display, records the entry, and then either queues the next image or
     * finishes.
     */
    private void sendImages(String tag, String image, String sendType, final int size) {
        ApiClient.getInstance().uploadImage(new ApiCallback(this) {

            @Override
            public void onResult(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    String json = response.getData().toString();
                    JSONObject object = new JSONObject(json);
                    String url = object.getString("half");
                    if (StringUtils2.isEmpty(picUrl)) {
                        picUrl = url;
                    }
                    String detailUrl = object.getString("all");
                    // Progress grows by 100/size with integer division. For example, 3 images add
                    // 33 each and reach only 99, so the final branch sets 100 explicitly.
                    pbPublisingPublishstate.setProgress(pbPublisingPublishstate.getProgress() + 100 / bitmaps.size());
                    tvPublishpercentPublishstate.setText(pbPublisingPublishstate.getProgress() + "%");

                    imgPublishimgPublishstate.setImageBitmap(bitmaps.get(index));

                    buffer.append(detailUrl + "," + bitmaps.get(index).getHeight() + "," + bitmaps.get(index).getWidth()
                            + "," + url + "~#a6");

                    index++;
                    // With size 3, the first success makes index 1 and queues image 1, and the
                    // third success makes index 3 == size and enters the final branch. With size
                    // 1, the first condition fails and index 1 == size finishes at once.
                    if (size > 1 && index <= size - 1) {
                        Message message = handler.obtainMessage();
                        message.arg1 = PublishedStateActivity_new_message;
                        message.arg2 = index;
                        handler.sendMessage(message);

                    } else if (size == index) {
                        pbPublisingPublishstate.setProgress(100);
                        tvPublishpercentPublishstate.setText("100%");
                        imgPublishimgPublishstate.setImageBitmap(bitmaps.get(size - 1));

                        // The yesphoto and photopic modes return result code 8 to the caller; a
                        // dynamic post goes on to submit its content, products and picture list.
                        if (isPhoto.equals("yesphoto")) {
                            clearImage();
                            toActivity();
                            if (protraitFile != null) {
                                protraitFile.deleteOnExit();
                            }
                        } else if (isPhoto.equals("photopic")) {
                            clearImage();
                            toActivity();
                        } else {
                            commitDarenDynamic(info.getContent(), ductInfoLists, new String(buffer));
                        }
                        ToastUtil.showToast(SubmitLoadingActivity.this, "图片上传成功！");
                    }
                } else {
                    // A failed response only shows its message; nothing further is queued, so the
                    // remaining images are not uploaded.
                    ToastUtil.showToast(SubmitLoadingActivity.this, response.getMessage());
                }

            }

            @Override
            public void onError(int errorCode) {
                // A network error shows a toast and leaves this screen open, with no retry.
                ToastUtil.showToast(SubmitLoadingActivity.this, "上传失败，请检查网络");
            }
        }, tag, image, sendType);

    }

    /**
     * Sets result code 8 with a "backway" extra and closes this screen; the intent only carries
     * the result and does not start GuiderTalkingActivity.
     */
    private void toActivity() {
        Intent intent = new Intent(SubmitLoadingActivity.this, GuiderTalkingActivity.class);
        intent.putExtra("backway", "backway");
        setResult(8, intent);
        finishAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event and mirrors the back button, except that pending
        // requests are not cancelled here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            {
                if (isPhoto.equals("sendAllPhoto")) {
                    startDialog();
                } else {
                    isBack = true;
                    clearImage();
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        }
        return false;
    }

    /**
     * The tagIds parameter hides the field and carries the product list string. The picUrl
     * parameter carries the joined picture buffer, while SubmitLoadingActivity.this.picUrl is the
     * first "half" URL.
     */
    private void commitDarenDynamic(String summary, String tagIds, String picUrl) {
        int GuiderId = AppSettings.guider.getGuiderId();
        ApiClient.getInstance().submitDynamic(GuiderId, summary, tagIds, picUrl, new ResponseCallback(SubmitLoadingActivity.this) {

            @Override
            public void onSuccess(JSONObject jsobj) {
                JsonResult jsonResult = new JsonResult(jsobj);
                // When the result is not successful, nothing happens and this screen stays open.
                if (jsonResult.isSuccess()) {
                    String realOperatorId = jsonResult.getString("id");
                    clearImage();
                    Intent intent = new Intent();
                    // Only non-empty values are put into the intent for SubmitSuccessActivity,
                    // which reads "id", "summary" and "picurl".
                    if (!StringUtils2.isEmpty(realOperatorId)) {
                        intent.putExtra("id", realOperatorId);
                    }

                    if (!StringUtils2.isEmpty(summary)) {
                        intent.putExtra("summary", summary);
                    }
                    if (!StringUtils2.isEmpty(SubmitLoadingActivity.this.picUrl)) {
                        intent.putExtra("picurl", SubmitLoadingActivity.this.picUrl);
                    }

                    intent.setClass(SubmitLoadingActivity.this, SubmitSuccessActivity.class);
                    startActivity(intent, true);
                    setResult(PublishedStateActivity_refresh, intent);
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                ToastUtil.showToast(SubmitLoadingActivity.this, "发表动态失败，请检查网络");
                // A failed submission closes the screen after showing a toast.
                finishAnimation();
                return;
            }

        });

    }

    /**
     * Chooses the target. Non-empty tagIds take precedence as type 0; otherwise groupId gives type
     * 1 and toUser gives type 2. If all three are empty, the type stays 0 and tagIds is passed as
     * is.
     */
    private void publishImageSendAll(String image, String videoUrl) {
        int sendType = 0;
        String groupOrAccountId = "";
        if (StringUtils2.isEmpty(tagIds)) {
            if (!StringUtils2.isEmpty(groupId)) {
                sendType = 1;
            } else if (!StringUtils2.isEmpty(toUser)) {
                sendType = 2;
            }
        }

        if (sendType == 0) {
            groupOrAccountId = tagIds;
        } else if (sendType == 1) {
            groupOrAccountId = groupId;
        } else if (sendType == 2) {
            groupOrAccountId = toUser;
        }
        ApiClient.getInstance().sendGroupMessage(AppSettings.guider.getGuiderId(), 6, groupOrAccountId, AppSettings.guider.getTargetAppKey(),
                image, videoUrl, sendType, "", new ResponseCallback(SubmitLoadingActivity.this) {
                    @Override
                    public void onSuccess(JSONObject jsobj) {
                        Logger.log("sendGroupPic", "lala:" + jsobj.toString());
                        // While images remain and the user has not left, the progress display
                        // advances, imageIndex moves on and the next image is sent. Once isBack is
                        // set, sending stops without a message.
                        if (imageIndex + 1 < bitmaps.size()) {
                            if (!isBack) {
                                pbPublisingPublishstate.setProgress(pbPublisingPublishstate.getProgress()
                                        + 100 / bitmaps.size());
                                tvPublishpercentPublishstate.setText(pbPublisingPublishstate.getProgress() + "%");
                                imgPublishimgPublishstate.setImageBitmap(bitmaps.get(imageIndex));
                                imageIndex++;
                                publishImageSendAll(BitmapUtils.compress(bitmaps.get(imageIndex), 75), "");
                            }

                        } else {
                            // After the last image the bar shows 100%; if the user is still on
                            // this screen, it resets imageIndex, clears the lists and closes.
                            pbPublisingPublishstate.setProgress(100);
                            tvPublishpercentPublishstate.setText("100%");

                            if (!isBack) {
                                imgPublishimgPublishstate.setImageBitmap(bitmaps.get(imageIndex));

                                ToastUtil.showToast(SubmitLoadingActivity.this, "群发送成功");
                                imageIndex = 0;
                                clearImage();
                                SubmitLoadingActivity.this.finishAnimation();
                            }
                        }
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        // Any failure ends the whole send-all, and the remaining images are not
                        // sent.
                        Logger.log("sendGroupPic", "onFailure" + volleyError.toString());
                        ToastUtil.showToast(SubmitLoadingActivity.this, "群发送失败");
                        SubmitLoadingActivity.this.finishAnimation();
                    }
                });
    }

    /**
     * Confirming sets isBack so that pending success callbacks stop sending, clears the lists,
     * cancels requests and closes; cancelling only dismisses the dialog.
     */
    private void startDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SubmitLoadingActivity.this);
        builder.setTitle("提示").setMessage("确定要退出吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isBack = true;
                        clearImage();
                        ApiClient.getInstance().cancelRequests(SubmitLoadingActivity.this);
                        SubmitLoadingActivity.this.finishAnimation();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
