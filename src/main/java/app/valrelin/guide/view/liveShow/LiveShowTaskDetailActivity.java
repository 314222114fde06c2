/*
 * Shows one live-show task. The task id comes from the launching intent's data URI or from an int
 * extra, initData fetches the task into response, and refreshView copies it into the bound views
 * and sets the submit and refuse controls by task status. Taps start the live stream, open the
 * commodity screen, open a picture dialog or share the task. A chosen cover image goes through two
 * chained calls: an upload, then a submit of the returned URL for the task, and only the second
 * success updates the picture. Views are bound in initView and released in onDestroy.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.a15852.presenter.liveShow.LiveShowStreamingPresenter;
import app.valrelin.a15852.view.ValrelinBaseActivity;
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
import com.u1city.module.common.ResponseCallback;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

import org.json.JSONObject;

public class LiveShowTaskDetailActivity extends ValrelinBaseActivity {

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
    @Bind(R.id.refuse_task_tv)
    TextView refuseTaskTv;
    @Bind(R.id.live_display_rl)
    RelativeLayout liveDisplayRl;
    @Bind(R.id.iv_share)
    ImageView ivShare;

    /**
     * Latest task details. It stays null until a fetch returns non-empty data, and it is read by
     * refreshView, the share handler and the cover update.
     */
    private LiveTaskBean response;
    private PictureTaker pictureTaker;
    private PictureTakeDialog pictureTakeDialog;
    private String picUrl;
    private Bitmap bitmap;
    /**
     * -1 means the intent carried no id. It is still sent to the server and passed on to other
     * screens unchanged.
     */
    private int liveId = -1;
    /**
     * Lets the first onResume skip reloading. Every later resume, such as after coming back from
     * the commodity screen, calls initData again.
     */
    private boolean firstIn = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_accept_task_new, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstIn) {
            firstIn = !firstIn;
        } else {
            initData();
        }

    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        if (getIntent() != null) {
            Uri data = getIntent().getData();
            // A data URI takes precedence over the extra, and liveId is then parsed from its
            // liveId query parameter. For example, a URI ending in ?liveId=42 gives 42.
            if (data != null) {
                String channelCode = data.getHost();
                String dd = getIntent().getDataString();
                liveId = Integer.valueOf(data.getQueryParameter("liveId"));
            } else {
                // Without a URI the int extra is used, defaulting to -1.
                liveId = getIntent().getIntExtra("liveId", -1);
            }
        }
        initTitle();
        initPicTakerConfig();
    }

    /**
     * Pictures are cropped to a 1:1 square and output at 800 by 800. Only a non-null bitmap is
     * uploaded.
     */
    private void initPicTakerConfig() {
        pictureTaker = new PictureTaker(this, "");
        pictureTaker.setCropEnabled(true);
        pictureTaker.setOutputX(800);
        pictureTaker.setOutputY(800);
        pictureTaker.setAspectX(1);
        pictureTaker.setAspectY(1);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                if (bitmap != null) {
                    postImage(bitmap);
                }
            }
        });
    }

    private void postImage(Bitmap bitmap) {
        // The bitmap is kept so submitPicUrlCallback can display it once the server accepts the
        // new URL. The upload result arrives in postStandardCallback.
        this.bitmap = bitmap;
        startLoading();
        ApiClient.getInstance().uploadImage(postStandardCallback, "", BitmapUtils.encode(bitmap, 70), "0");
    }

    private void initTitle() {
        actionBarTitle.setText("");
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.drawable.ic_share);
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches the task for the current guider and liveId. Errors only stop the loading
        // indicator and leave the screen as it was.
        ApiClient.getInstance().getLiveTaskDetail(AppSettings.guider.getGuiderId(), liveId, new ApiCallback(this) {
            @Override
            public void onResult(ApiResponse apiResponse) throws Exception {
                JsonParser<LiveTaskBean> parser = new JsonParser<>();
                // Empty data leaves response and the views unchanged instead of parsing nothing.
                if (!StringUtils2.isEmpty(apiResponse.getData())) {
                    response = parser.parse(apiResponse.getData(), LiveTaskBean.class);
                    refreshView();
                }
            }

            @Override
            public void onError(int errorCode) {
                stopLoading();
            }
        });
    }

    /**
     * Fills the text fields first, then picks the submit and refuse-view state from
     * getLiveTaskStatus. Statuses that are not listed leave those controls as they are.
     */
    private void refreshView() {
        if (response != null) {
            StringUtils2.setText(taskTitle, response.getLiveTitle());
            StringUtils2.setText(textInfo, response.getLiveTaskDescription());
            // The start time is formatted with this pattern and an empty fallback. s is reused
            // below as the text of the disabled submit button.
            String s = StringUtils2.formatDate(response.getStartTime(), "yyyy-MM-dd HH:mm:ss", "");
            StringUtils2.setText(starTime, "" + s);
            // longTime keeps its previous text when the hour value is empty.
            if (!StringUtils2.isEmpty(response.getLiveHour())) {
                StringUtils2.setText(longTime, "" + response.getLiveHour() + "");
            }
            selectProduct.setVisibility(View.VISIBLE);
            StringUtils2.setText(selectProduct, "" + response.getItemNum());
            StringUtils2.setText(taskTitle, response.getLiveTitle());
            ImageLoader.getInstance().displayImage(response.getLivePicUrl(), pic);
            modify.setVisibility(View.VISIBLE);
            switch (response.getLiveTaskStatus()) {
                case 2:
                case 3:
                    // For statuses 2 and 3, getIsTimeToLive decides. 0 disables submit and, when a
                    // start time exists, shows that time on a grey button. 1 enables submit. In
                    // both cases the refuse view is hidden.
                    switch (response.getIsTimeToLive()) {
                        case 0:
                            submit.setFocusable(false);
                            submit.setEnabled(false);
                            refuseTaskTv.setVisibility(View.GONE);
                            if (!StringUtils2.isEmpty(s)) {
                                submit.setText(s + "");
                                submit.setBackgroundResource(R.drawable.bg_gary_corner);
                            }
                            break;
                        case 1:
                            refuseTaskTv.setVisibility(View.GONE);
                            submit.setEnabled(true);
                            submit.setText("");
                            break;
                        default:
                            break;
                    }
                    break;
                // Statuses 4 to 6 disable both submit and liveDisplayRl, so neither click handler
                // runs for those views.
                case 4:
                case 5:
                case 6:
                    submit.setText("");
                    refuseTaskTv.setVisibility(View.GONE);
                    submit.setBackgroundResource(R.drawable.bg_gary_corner);
                    liveDisplayRl.setFocusable(false);
                    liveDisplayRl.setEnabled(false);
                    submit.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.ibt_back})
    public void onTitleViewClick(View view) {
        // Only the back button is handled, and it calls finishAnimation.
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_accept_task_pic, R.id.live_display_rl, R.id.tv_submit, R.id.setting_cover_fl})
    public void onContextViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Each tap builds a new presenter and asks it to start the live for liveId as
                // text.
                LiveShowStreamingPresenter presenter=new LiveShowStreamingPresenter(LiveShowTaskDetailActivity.this);
                presenter.startLive(String.valueOf(liveId));
                break;
            case R.id.setting_cover_fl:
                // The dialog is created on the first tap and then reused, sharing the configured
                // pictureTaker.
                if (pictureTakeDialog == null) {
                    pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
                }
                pictureTakeDialog.show();
                break;
            // Opens the commodity screen with the same liveId extra that initView reads.
            // iv_accept_task_pic is listed for this method but matches no case, so tapping it does
            // nothing.
            case R.id.live_display_rl:
                Intent intent = new Intent();
                intent.putExtra("liveId", liveId);
                intent.setClass(LiveShowTaskDetailActivity.this, LiveShowCommodityActivity.class);
                startActivity(intent, false);
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to pictureTaker with its request code before the base class sees
        // it.
        pictureTaker.handleActivityResult(data, requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Handles the upload. On success it reads the URL under the key all from the returned JSON
     * and, if the URL is non-empty, submits it for this task. A malformed JSON body makes onResult
     * throw.
     */
    ApiCallback postStandardCallback = new ApiCallback(this) {

        @Override
        public void onResult(ApiResponse apiResponse) throws Exception {
            if (apiResponse.isSuccess()) {
                String s = apiResponse.getData();
                JSONObject object = new JSONObject(s);
                picUrl = object.getString("all");
                if (picUrl != null && !"".equals(picUrl)) {
                    ApiClient.getInstance().submitLivePicUrl(AppSettings.guider.getGuiderId(), liveId, picUrl, (ResponseCallback) submitPicUrlCallback);
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            ToastUtil.showMessage(LiveShowTaskDetailActivity.this, "上传失败，请重试");
        }
    };

    /**
     * Only after the server accepts the URL does the screen show the stored bitmap and record the
     * URL in response, so a later share uses the new cover. A failure is ignored.
     */
    ApiCallback submitPicUrlCallback = new ApiCallback(this) {
        @Override
        public void onResult(ApiResponse apiResponse) throws Exception {
            if (apiResponse.isSuccess()) {
                pic.setImageBitmap(bitmap);
                response.setLivePicUrl(picUrl);
            }
        }

        @Override
        public void onError(int errorCode) {

        }
    };

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        // Sharing needs loaded details, so a tap before the first fetch does nothing. Title,
        // summary, image and link all come from response, and the platforms come from ShareConfig
        // with argument 4.
        if(response!=null){
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(response.getShareTitle());
            shareContent.setText(response.getShareSummary());
            shareContent.setImageUrl(response.getLivePicUrl());
            shareContent.setTargetUrl(response.getShareUrl());
            GoodsShareHelper.shareWithPlatforms(this, shareContent, ShareConfig.getPlatforms(4), null, new ShareCallback() {
                @Override
                public void onShareComplete(int code, Platform platform) {
                    // Only result code 3 shows a toast. Other codes are ignored.
                    switch (code) {
                        case 3:
                            ToastUtil.show(App.getContext(), "");
                            break;
                    }
                }
            });
        }

    }
}
