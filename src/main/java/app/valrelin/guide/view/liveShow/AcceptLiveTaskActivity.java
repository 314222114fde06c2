/*
 * Shows one assigned live-stream task and lets the guide set a cover picture, accept the task, or
 * reject it with a reason. initView reads liveId from the intent and binds the views, initData
 * fetches the task into response, and refreshView fills the screen; every resume after the first
 * fetches the task again. A picked and cropped picture is uploaded and its returned URL is saved
 * for the live; only then is the cover shown and recorded in response, which accepting requires.
 * Accept and reject both send replyLiveTask through acceptTaskCallBack, which reads showDialogType
 * to know which dialog to close before finishing.
 */
package app.valrelin.guide.view.liveShow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customerGroup.EditDialog;

import app.valrelin.a15852.api.ApiClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureTaker.PictureTakeDialog;
import com.u1city.androidframe.Component.pictureTaker.PictureTaker;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.module.common.JsonParser;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * desc: 接收直播任务
 */
public class AcceptLiveTaskActivity extends ValrelinBaseActivity implements OneSelectorDialog.OnSelectorListener {

    /**
     * Reply codes passed to replyLiveTask: 1 accepts the task, and 2 rejects it together with a
     * reason.
     */
    public static final int ACCEPT_TASK = 1;
    public static final int REJECT_TASK = 2;
    @Bind(R.id.ibt_back)
    ImageButton back;
    @Bind(R.id.tv_title)
    TextView actionBarTitle;
    @Bind(R.id.tv_accept_task_info)
    TextView textInfo;
    @Bind(R.id.tv_accept_task_title)
    TextView taskTitle;
    @Bind(R.id.tv_accept_task_start_time)
    TextView starTime;
    @Bind(R.id.tv_accept_task_long_time)
    TextView longTime;
    @Bind(R.id.iv_accept_task_pic)
    ImageView pic;
    @Bind(R.id.tv_submit)
    TextView submit;
    @Bind(R.id.tv_accept_task_has_select)
    TextView selectProduct;
    @Bind(R.id.llyt_accept_task_modify)
    LinearLayout modify;
    @Bind(R.id.setting_cover_fl)
    RelativeLayout setPic;

    /**
     * Stays -1 when the intent carries no liveId extra, and that -1 is then sent in every request.
     */
    private int liveId = -1;
    private PictureTaker pictureTaker;
    private PictureTakeDialog pictureTakeDialog;
    /**
     * The last task loaded by initData. It stays null until a non-empty result arrives, and the
     * submit branch of onContextViewClick checks it before accepting.
     */
    private LiveTaskBean response;
    /**
     * Lets onResume skip its first call and reload only on later resumes.
     */
    private boolean firstIn = true;
    private String picUrl;

    /**
     * Set just before a dialog is shown, so that acceptTaskCallBack dismisses the right one.
     */
    private int showDialogType = 0; //0通过1拒绝
    CustomConfirmDialog cancelOrderDialog;
    private EditDialog editDialog;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_accept_task_new, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears the flag. Later resumes, such as returning from
        // LiveShowCommodityActivity or the picture picker, call initData to fetch the task again.
        if (firstIn) {
            firstIn = !firstIn;
        } else {
            initData();
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        super.initView();
        cancelOrderDialog = new CustomConfirmDialog(this);
        if (getIntent() != null) {
            liveId = getIntent().getIntExtra("liveId", -1);
        }
        // Views must be bound before initTitle writes to actionBarTitle.
        ButterKnife.bind(this);
        initTitle();
        initPicTakerConfig();
    }

    private void initTitle() {
        actionBarTitle.setText("直播任务");
    }

    /**
     * Crops with a 1:1 aspect and an 800 by 800 output, so the cover comes back as a square
     * bitmap; a null bitmap is ignored by the listener.
     */
    private void initPicTakerConfig() {
        pictureTaker = new PictureTaker(this, "/VALRELIN");
        pictureTaker.setCrop(true);
        pictureTaker.setOutputWidth(800);
        pictureTaker.setOutputHeight(800);

        pictureTaker.setAspectX(1);
        pictureTaker.setAspectY(1);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                // 使用bitmap
                if (bitmap != null) {
                    postImage(bitmap);
                }
            }
        });
    }

    /**
     * Held from the upload until its URL is saved, so that submitPicUrlCallback can show this same
     * image.
     */
    private Bitmap bitmap;

    private void postImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        startLoading();
        // The upload result carries the stored URL, and postStandardCallback continues the flow
        // from there.
        ApiClient.getService().uploadImage(postStandardCallback, "", BitmapUtils.encode(bitmap, 70), "0");
    }

    ApiCallback postStandardCallback = new ApiCallback(this) {
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            if (response.isSuccess()) {
                ToastUtil.showMessage(AcceptLiveTaskActivity.this, "上传成功");
                String result = response.getResult();
                JSONObject jsonObject = new JSONObject(result);
                // The key all holds the uploaded picture's URL. An empty URL stops the chain here,
                // so no cover is saved.
                picUrl = jsonObject.getString("all");
                if (picUrl != null && !"".equals(picUrl)) {
                    // Second request: attach the uploaded URL to this live as its cover.
                    ApiClient.getService().setLivePicUrl(AppSettings.guider.getGuiderId(), liveId, picUrl, submitPicUrlCallback);
                }
            }
        }

        @Override
        public void onError(int code) {
            ToastUtil.showMessage(AcceptLiveTaskActivity.this, "上传失败，请重试");
        }
    };

    ApiCallback submitPicUrlCallback = new ApiCallback(this) {
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            if (response.isSuccess()) {
                // The picture is shown and response updated only after the server stores the URL,
                // and that update is what lets the submit button accept.
                pic.setImageBitmap(bitmap);
                modify.setVisibility(View.VISIBLE);
                AcceptLiveTaskActivity.this.response.setLivePicUrl(picUrl);
            }
        }

        @Override
        public void onError(int code) {
            ToastUtil.showMessage(AcceptLiveTaskActivity.this, "设置封面失败，请重试");
        }
    };

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // Fetches the task by guide id and liveId. An empty result leaves both response and the
        // screen unchanged.
        ApiClient.getService().getLiveTask(AppSettings.guider.getGuiderId(), liveId, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                JsonParser<LiveTaskBean> parser = new JsonParser<>();
                if (!StringUtils2.isEmpty(response.getResult())) {
                    AcceptLiveTaskActivity.this.response = parser.fromJson(response.getResult(), LiveTaskBean.class);
                    refreshView();
                }
            }

            @Override
            public void onError(int code) {
                stopLoading();
            }
        });
    }

    private void refreshView() {
        if (response != null) {
            StringUtils2.setText(taskTitle, response.getLiveTitle());
            StringUtils2.setText(textInfo, response.getLiveTaskDescription());
            // Reformats the server start time from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm, dropping
            // the year and the seconds.
            String startText = StringUtils2.formatDate(response.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
            StringUtils2.setText(starTime, "开播时间：" + startText);
            // An empty duration leaves the layout's own text. Otherwise a value of 90 shows as the
            // duration label, then 90, then the minutes suffix.
            if (!StringUtils2.isEmpty(response.getLiveHour())) {
                StringUtils2.setText(longTime, "时长：" + response.getLiveHour() + "分钟");
            }
            // A count of zero leaves selectProduct as the layout sets it; any other count makes it
            // visible and shows the number.
            if (response.getItemNum() != 0) {
                selectProduct.setVisibility(View.VISIBLE);
                StringUtils2.setText(selectProduct, "" + response.getItemNum());
            }

            StringUtils2.setText(taskTitle, response.getLiveTitle());
            StringUtils2.setText(taskTitle, response.getLiveTitle());
            // With no cover URL, the set-cover frame is shown and modify is hidden. With a URL,
            // the image is loaded with a placeholder drawable and modify is shown.
            if (response.getLivePicUrl() == null) {
                modify.setVisibility(View.GONE);
                setPic.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(response.getLivePicUrl(), R.drawable.img_pic_none, pic);
                modify.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.refuse_task_tv, R.id.ibt_back})
    public void onTitleViewClick(View view) {
        // Back closes the screen. The refuse link opens a one-option selector, and picking that
        // option reaches onSelector and then rejectTask.
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.refuse_task_tv:
                OneSelectorDialog dialog2 = new OneSelectorDialog(this);
                dialog2.setSelector("无法接受任务");
                dialog2.setOnSelectorListener(this);
                dialog2.show();
                break;
        }
    }

    @OnClick({R.id.tv_submit, R.id.iv_accept_task_pic, R.id.setting_cover_fl, R.id.live_display_rl})
    public void onContextViewClick(View view) {
        switch (view.getId()) {
            case R.id.live_display_rl:
                // Passes liveId on to the goods screen; when the user comes back, onResume reloads
                // the task.
                Intent intent = new Intent();
                intent.putExtra("liveId", liveId);
                intent.setClass(this, LiveShowCommodityActivity.class);
                startActivity(intent, false);
                break;
            case R.id.iv_accept_task_pic:
            case R.id.setting_cover_fl:
                // The picture dialog is created once and reused, and it shares pictureTaker with
                // its crop settings.
                if (pictureTakeDialog == null) {
                    pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
                }
                pictureTakeDialog.show();
                break;
            case R.id.tv_submit:
                // Accepting needs a loaded task that has a cover URL. With no task loaded, the tap
                // does nothing.
                if (response != null) {
                    if (response.getLivePicUrl() != null) {
                        acceptTask();
                    } else {
                        ToastUtil.showToast(this, "暂未设置直播封面");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields that were bound in initView.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker result goes to pictureTaker first, which is how onPictureTaked gets its
        // bitmap. This relies on initView having set up pictureTaker.
        pictureTaker.onActivityResult(data, requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelector(View v) {
        // The selector has only one option, so any pick leads to rejectTask.
        rejectTask();
    }


    /**
     * 接受任务
     */
    private void acceptTask() {
        // The confirm listener is set again on every call. Tapping confirm sends ACCEPT_TASK with
        // an empty reason.
        cancelOrderDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiClient.getService().replyLiveTask(AppSettings.guider.getGuiderId(), liveId, ACCEPT_TASK, "", acceptTaskCallBack);
            }
        });
        showDialogType = 0;
        cancelOrderDialog.show();
    }

    /**
     * 拒绝任务
     */
    private void rejectTask() {
        showDialogType = 1;
        // The reason dialog is built on the first rejection and reused after that, keeping its
        // listeners.
        if (editDialog == null) {
            editDialog = new EditDialog(this);
            editDialog.setEditTextHint("请输入原因");
            editDialog.setCustomTitle("无法接受直播任务");
            editDialog.setConfirmText("确定");
            editDialog.setCancelText("取消");
            editDialog.setInputType(InputType.TYPE_CLASS_TEXT);
            editDialog.setCanceledOnTouchOutside(false);
            editDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editDialog.dismiss();
                }
            });
            editDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rejectReason = editDialog.getText();
                    // A null or empty reason is refused with a toast, and no request is sent.
                    if (rejectReason != null && !rejectReason.equals("")) {
                        startLoading();
                        ApiClient.getService().replyLiveTask(AppSettings.guider.getGuiderId(), liveId, REJECT_TASK, rejectReason, acceptTaskCallBack);
                    } else {
                        ToastUtil.showToast(AcceptLiveTaskActivity.this, "请输入原因");
                    }
                }
            });
        }
        editDialog.show();
    }

    ApiCallback acceptTaskCallBack = new ApiCallback(this, true) {
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            if (response.isSuccess()) {
                // showDialogType picks which dialog to close, and an accept also posts the loaded
                // task on EventBus for any subscriber. Both paths then finish the screen; a
                // response that is not a success leaves the dialog open.
                if (showDialogType == 0) {
                    EventBus.getDefault().post(AcceptLiveTaskActivity.this.response);
                    cancelOrderDialog.dismiss();
                } else {
                    editDialog.dismiss();
                }
                finishAnimation();
            }
        }

        @Override
        public void onError(int code) {
        }
    };
}
